/*
 * Shown after an order failed to send, offering three ways out: call by phone, retry, or go back
 * to the menu. A retry posts SendFragment.params again with AQuery, and the progress bar replaces
 * the option block while it waits. A JSON status of "ok" empties the static basket lists and
 * replaces this screen with SendTrueFragment. A "cancel" status, a non-OK HTTP message, any other
 * status or any exception brings the options back so the user can try again.
 */
package ru.calrafen.tab;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelveno.calrafen.R;
import ru.pelveno.calrafen.TabHostActivity;
import ru.calrafen.types.product;
import ru.calrafen.util.Fonts;

public class SendFalseFragment extends BaseFragment {

    /**
     * Endpoint that sendMess posts the order to; AQuery sends a POST when ajax is given a params
     * map.
     */
    private final String URL_TO_SEND = "https://pizza-order.example/api.php?action=ordering";
    private AQuery aq;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.send_false_fragment, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Typeface GB = Typeface.createFromAsset(getActivity().getAssets(), Fonts.Garamond_Bold);
        Typeface GR = Typeface.createFromAsset(getActivity().getAssets(), Fonts.Garamond_Regular);
        Typeface GeB = Typeface.createFromAsset(getActivity().getAssets(), Fonts.Georgia_Bold);

        ProgressBar progressBarSendF = (ProgressBar) getActivity().findViewById(R.id.progressBarSendF);
        // The spinner starts hidden so the options show first; sendMess switches the two views.
        progressBarSendF.setVisibility(View.GONE);

        TextView tvDeliveryTitleSendFalse = (TextView) getActivity().findViewById(R.id.tvDeliveryTitleSendFalse);
        tvDeliveryTitleSendFalse.setTypeface(GB);
        TextView textTitle1SendFalse = (TextView) getActivity().findViewById(R.id.textTitle1SendFalse);
        textTitle1SendFalse.setTypeface(GR);
        TextView textTitle2SendFalse = (TextView) getActivity().findViewById(R.id.textTitle2SendFalse);
        textTitle2SendFalse.setTypeface(GeB);

        Button buttonCallSendF = (Button) getActivity().findViewById(R.id.buttonCallSendF);
        buttonCallSendF.setTypeface(GeB);
        buttonCallSendF.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_CALL places the call at once without the dialer screen, which on Android
                // requires the CALL_PHONE permission.
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+7(000)1234567"));
                startActivity(callIntent);
            }
        });

        Button buttonReplaseF = (Button) getActivity().findViewById(R.id.buttonReplaseF);
        buttonReplaseF.setTypeface(GeB);
        buttonReplaseF.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendMess();
            }
        });

        Button buttonBackMenuF = (Button) getActivity().findViewById(R.id.buttonBackMenuF);
        buttonBackMenuF.setTypeface(GeB);
        buttonBackMenuF.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pops this screen off the stack, then switches TabHostActivity to tab index 1.
                mActivity.onBackPressed();
                TabHostActivity.setCurrentTab(1);
            }
        });
    }

    /**
     * Hides the option block, shows the progress bar and posts the stored order again. The
     * callback restores the options on every outcome except a "status" of "ok".
     */
    public void sendMess() {

        final ProgressBar progressBarSendF = (ProgressBar) getActivity().findViewById(R.id.progressBarSendF);
        final LinearLayout linearFalseF = (LinearLayout) getActivity().findViewById(R.id.linearFalseF);
        progressBarSendF.setVisibility(View.VISIBLE);
        linearFalseF.setVisibility(View.GONE);

        // The data comes from SendFragment's static params, so a retry sends the same data as the
        // failed attempt.
        Log.e("PIZZA SendMessFalseFrag", "Mess= " + SendFragment.params);

        aq = new AQuery(getActivity());
        // progress() hands R.id.progressBarSendF to AQuery so the request drives that bar.
        aq.progress(R.id.progressBarSendF).ajax(URL_TO_SEND, SendFragment.params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                try {
                    Log.d("post", "json= " + json);
                    Log.d("post", "\nResponse Code: " + status.getCode() + "\nMessage: " + status.getMessage());

                    // Checks the HTTP status message first. If the body could not be read as JSON,
                    // json is null and getString throws, which the catch below shows as a failure.
                    if (status.getMessage().equalsIgnoreCase("OK")) {

                        // The server declined the order, so the spinner is swapped back for the
                        // options.
                        if (json.getString("status").equalsIgnoreCase("cancel")) {
                            Log.e("PIZZA SEND Error", "Error ");
                            progressBarSendF.setVisibility(View.GONE);
                            linearFalseF.setVisibility(View.VISIBLE);
                            Log.e("PIZZA SEND", "Status: cansel");
                        } else if (json.getString("status").equalsIgnoreCase("ok")) {
                            Log.e("PIZZA SEND", "Status: ok");

                            // Success empties each listed basket field and resets kol, so the
                            // basket is empty after the order is sent.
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

                            // Pops this failure screen before pushing the success screen onto the
                            // same tab.
                            mActivity.onBackPressed();
                            BaseFragment fCat = new SendTrueFragment();
                            mActivity.pushFragments(getTabId(), fCat, true, true);
                        } else {
                            // Any other status is thrown so that it reaches the catch and gets the
                            // same failure display.
                            throw new JSONException("status " + json.getString("status"));
                        }
                        Log.d("PIZZA SEND", "*************************");

                    } else {
                        Log.e("PIZZA SEND Error", "Error ");
                        progressBarSendF.setVisibility(View.GONE);
                        linearFalseF.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    // Catches JSON errors, a null json and the thrown unknown status alike, and
                    // brings the options back so the user can retry.
                    Log.e("PIZZA SEND Error", "Exception when send basket to server. " + e.getMessage());
                    progressBarSendF.setVisibility(View.GONE);
                    linearFalseF.setVisibility(View.VISIBLE);
                }

            }
        });
    }

}
