/*
 * Downloads a JSON list of cities from Constants.URL_CITIES when the activity is created and shows
 * each entry's name in a ListView through AdapterCity. A null response, a status other than "ok",
 * or a JSON error opens the no_internet activity and closes this one. Tapping a row stores the row
 * position as a string in the static Constants.URL_ID, then opens MainActivity and finishes. That
 * shared field is how the choice reaches the next screen, because the intent carries no extras.
 */
package ru.pelveno.calrafen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.calrafen.util.Constants;

@SuppressLint("DefaultLocale") public class ActivityCity extends Activity {
    protected static final Context ActivityCity = null;
    ArrayList<String> city = new ArrayList<String>();

    @Override
    protected void onStart() {
        super.onStart();
        // Started in onStart and ended in onStop, so each analytics session covers one visible
        // period of the screen.
        FlurryAgent.onStartSession(this, "FLURRY_API_KEY_PLACEHOLDER");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_city);
        // This only starts the request; the list is filled later in the asynchronous callback,
        // after onCreate has returned.
        loadCity();
    }

    public void loadCity() {
        AQuery aq = new AQuery(getApplicationContext());
        Log.e("PIZZA Load data", "Загружаем города");
        aq.ajax(Constants.URL_CITIES, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {

                // A null json means the request or its parsing failed, and it is handled like a
                // bad status.
                if (json != null) {
                    try {
                        // Проверяем статус
                        String statusText = json.getString("status").toLowerCase();
                        // The comparison ignores case, so "OK" passes. A missing "status" key
                        // throws JSONException, which the catch block handles.
                        if (statusText.equalsIgnoreCase("ok")) {
                            JSONArray jarrCities = json.getJSONArray("cities");
                            // Each cities entry must be an object with a "name" string; one
                            // missing name throws JSONException and aborts the whole load, so the
                            // no-internet screen is shown instead of the list.
                            for (int i = 0; i < jarrCities.length(); i++) {
                                // The list starts empty, so add(i, ...) appends and keeps the
                                // server's order. Row positions therefore match indexes in the
                                // cities array.
                                city.add(i, jarrCities.getJSONObject(i).getString("name"));
                                Log.e("PIZZA", "City=" + jarrCities.getJSONObject(i).getString("name"));
                                Log.e("PIZZA", "City=" + city.get(i));
                            }
                            // The adapter is set only after every name has been parsed.
                            loadLV();
                        } else {
                            actionNoInternetAct();
                        }
                    } catch (JSONException e) {
                        if (BuildConfig.DEBUG)
                            Log.e("PIZZA-ActCity", e.toString());
                        actionNoInternetAct();


                    }
                } else {
                    actionNoInternetAct();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_city, menu);
        return true;
    }

    public void actionNoInternetAct() {
        Intent intent = new Intent(this, no_internet.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from no_internet does not
        // return here.
        finish();
    }

    void loadLV() {
        Log.e("PIZZA ActCity", "load LV");

        ListView lvMain = (ListView) findViewById(R.id.listView1);
        // The adapter gets this same list object rather than a copy.
        lvMain.setAdapter(new AdapterCity(getApplicationContext(), city));
        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int
                    position, long id) {
                Log.e("PIZZA ActCity", "itemClick: position = " + position
                        + ", id = " + id);
                Intent intent = new Intent(ActivityCity.this, MainActivity.class);
                // The position is the 0-based row index, so the third row stores "2".
                Constants.URL_ID = String.valueOf(position);
                Log.e("PIZZA ActCity", "Constants.URL_ID=" + Constants.URL_ID);
                startActivity(intent);
                // Finishing means Back from MainActivity does not return to the city picker.
                finish();
            }
        });
    }
}
