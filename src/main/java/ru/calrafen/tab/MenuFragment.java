/*
 * Runs the menu tab, which shows a grid of menu items and a button naming the current city. On the
 * first creation of an instance, loadCity reads each city name from the "cities" table into name,
 * in cursor order. The button text is then picked by using Constants.URL_ID as an index into that
 * list. Tapping the button empties the static basket lists, opens ActivityCity and finishes the
 * current activity.
 */
package ru.calrafen.tab;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.androidquery.AQuery;

import java.util.ArrayList;

import ru.pelveno.calrafen.ActivityCity;
import ru.pelveno.calrafen.MainActivity;
import ru.pelveno.calrafen.R;
import ru.calrafen.database.CatsDataBase;
import ru.calrafen.types.product;
import ru.calrafen.util.Constants;
import ru.calrafen.util.Fonts;

public class MenuFragment extends BaseFragment {

    AQuery aQuery;
    /**
     * City names in the order the query returned them; Constants.URL_ID is used directly as a
     * position in this list.
     */
    ArrayList<String> name = new ArrayList<String>();
    /**
     * Set by loadCity so a later onActivityCreated on the same instance keeps the list already
     * loaded.
     */
    Boolean updateCity = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        aQuery = new AQuery(getActivity());

        GridView gridview1 = (GridView) getActivity().findViewById(R.id.gridview);
        gridview1.setAdapter(new ImageTextAdapter(getActivity(), aQuery));

        Typeface GB = Typeface.createFromAsset(getActivity().getAssets(), Fonts.Garamond_Bold);

        TextView tvDeliveryTitle = (TextView) getView().findViewById(R.id.tvDeliveryTitle);
        TextView textCytiButton = (TextView) getView().findViewById(R.id.textCytiButton);
        textCytiButton.setTypeface(GB);
        tvDeliveryTitle.setTypeface(GB);
        if (!updateCity)
            loadCity();

        // URL_ID is parsed as an int and must fall within the loaded list, or get throws
        // IndexOutOfBoundsException.
        textCytiButton.setText(name.get(Integer.valueOf(Constants.URL_ID)));
        FrameLayout CytiButton = (FrameLayout) getActivity().findViewById(R.id.CytiButton);
        CytiButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                MainActivity.CityChoice = true;
                // Empties every listed basket field and sets kol to 0, so the basket starts empty
                // once a city is chosen again.
                product.name_d.clear();
                product.category_id_d.clear();
                product.size1_d.clear();
                product.size2_d.clear();
                product.weight1_d.clear();
                product.weight2_d.clear();
                product.price1_d.clear();
                product.price2_d.clear();
                product.l_photo_d.clear();
                product.s_photo_d.clear();
                product.info_label_d.clear();
                product.ingredients_d.clear();
                product.kolichestvo_d.clear();
                product.summ_d.clear();
                product.tupe_d.clear();
                product.size_d.clear();
                product.kol = 0;

                Intent intent = new Intent(mActivity, ActivityCity.class);
                startActivity(intent);
                // Finishing this activity removes it from the back stack, so Back from the city
                // screen does not return to the old menu.
                mActivity.finish();

            }
        });

    }


    private void loadCity() {

        CatsDataBase sqh = new CatsDataBase(getActivity());
        SQLiteDatabase db = sqh.getWritableDatabase();

        // Set before the query runs, so a failed query is not retried when the view is created
        // again.
        updateCity = true;
        name.clear();
        try {
            Cursor citiesCursor = db.query("cities", new String[]{"id", "name"}, null, null, null, null, null, null);
            // On an empty table moveToFirst leaves the cursor after the last row, so the
            // isAfterLast check skips the loop and name stays empty.
            citiesCursor.moveToFirst();
            if (!citiesCursor.isAfterLast()) {
                do {
                    // Index 1 is "name", following the order of the projection array.
                    name.add(citiesCursor.getString(1));
                } while (citiesCursor.moveToNext());
            }
            citiesCursor.close();
            db.close();

        } catch (SQLException e) {
            Log.e("PIZZA", "Error loadCyti " + e);
        }
    }

}
