/*
 * Shows the order-success screen: it styles its title, text and two buttons, lets the user dial a
 * fixed phone number, and returns to the tab at index 1. Views are looked up through the activity,
 * so the layout from onCreateView must already be attached when onActivityCreated runs.
 */
package ru.calrafen.tab;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ru.pelveno.calrafen.R;
import ru.pelveno.calrafen.TabHostActivity;
import ru.calrafen.util.Fonts;

public class SendTrueFragment extends BaseFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), Fonts.Garamond_Bold);
        Typeface typefaceEB = Typeface.createFromAsset(getActivity().getAssets(), Fonts.Garamond_Regular);
        Typeface typefaceSemiBold = Typeface.createFromAsset(getActivity().getAssets(), Fonts.Georgia_Bold);
        Typeface.createFromAsset(getActivity().getAssets(), Fonts.Arial_Bold);

        TextView tvDeliveryTitleSendTrue = (TextView) getActivity().findViewById(R.id.tvDeliveryTitleSendTrue);
        tvDeliveryTitleSendTrue.setTypeface(typeface);

        TextView textTitle1True = (TextView) getActivity().findViewById(R.id.textTitle1True);
        textTitle1True.setTypeface(typefaceSemiBold);

        TextView textTitle2True = (TextView) getActivity().findViewById(R.id.textTitle2True);
        textTitle2True.setTypeface(typefaceEB);

        Button buttonCallSendT = (Button) getActivity().findViewById(R.id.buttonCallSendT);
        buttonCallSendT.setTypeface(typefaceEB);

        buttonCallSendT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL dials at once with no confirmation screen, and Android requires the
                // CALL_PHONE permission for it.
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+7(000)5550100"));
                startActivity(callIntent);
            }
        });

        Button buttonBackMenuT = (Button) getActivity().findViewById(R.id.buttonBackMenuT);
        buttonBackMenuT.setTypeface(typeface);

        buttonBackMenuT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back on the activity's stack, then switches the host to tab index 1.
                mActivity.onBackPressed();
                TabHostActivity.setCurrentTab(1);
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; its views are reached through getActivity().findViewById.
        View v = inflater.inflate(R.layout.send_true_fragment, null);
        return v;
    }

}
