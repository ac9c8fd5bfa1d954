/*
 * Builds the "more" tab: a title and five buttons, each pushing a screen onto this tab's own
 * stack. Contacts opens its own fragment type. The other four all open HronikaFragment, and each
 * first writes that class's static URL_CAT and tvDeliveryTitleH_text. Because those fields are
 * static, the pushed instance shows whatever source and title the last tap set, so a button has to
 * assign both before pushing.
 */
package ru.calrafen.tab;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ru.pelveno.calrafen.R;
import ru.calrafen.util.Constants;
import ru.calrafen.util.Fonts;

public class More_Tab_Fragment extends BaseFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Two typefaces are loaded on each creation: the buttons use GeB and the title uses GB.
        Typeface GeB = Typeface.createFromAsset(getActivity().getAssets(), Fonts.Georgia_Bold);
        Typeface GB = Typeface.createFromAsset(getActivity().getAssets(), Fonts.Garamond_Bold);

        TextView tvDeliveryTitleM = (TextView) getView().findViewById(R.id.tvDeliveryTitleM);
        tvDeliveryTitleM.setTypeface(GB);


        Button buttonKontakti = (Button) getActivity().findViewById(R.id.buttonKontakti);
        buttonKontakti.setTypeface(GeB);
        buttonKontakti.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BaseFragment fCat = new KontaktiFragment();
                // getTabId() pushes onto this fragment's own tab stack, so the contacts screen
                // opens inside the More tab.
                mActivity.pushFragments(getTabId(), fCat, false, true);
            }
        });

        Button buttonHronika = (Button) getActivity().findViewById(R.id.buttonHronika);
        buttonHronika.setTypeface(GeB);
        buttonHronika.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BaseFragment fCat = new HronikaFragment();
                // These static assignments happen at click time, so each tap overwrites the values
                // left by the previous button.
                HronikaFragment.URL_CAT = Constants.URL_Hronika;
                HronikaFragment.tvDeliveryTitleH_text = "Хроника";
                mActivity.pushFragments(getTabId(), fCat, false, true);
            }
        });


        Button buttonRozisk = (Button) getActivity().findViewById(R.id.buttonRozisk);
        buttonRozisk.setTypeface(GeB);
        buttonRozisk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BaseFragment fCat = new HronikaFragment();
                // Same pattern as the button above, with its own URL constant and heading.
                HronikaFragment.URL_CAT = Constants.URL_Rozisk;
                HronikaFragment.tvDeliveryTitleH_text = "Розыск";
                mActivity.pushFragments(getTabId(), fCat, false, true);
            }
        });


        Button buttonDostavka = (Button) getActivity().findViewById(R.id.buttonDostavka);
        buttonDostavka.setTypeface(GeB);
        buttonDostavka.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BaseFragment fCat = new HronikaFragment();
                // Same pattern again; only the URL constant and heading differ.
                HronikaFragment.URL_CAT = Constants.URL_Dostavka;
                HronikaFragment.tvDeliveryTitleH_text = "Доставка";
                mActivity.pushFragments(getTabId(), fCat, false, true);
            }
        });


        Button buttonRecomenduem = (Button) getActivity().findViewById(R.id.buttonRecomenduem);
        buttonRecomenduem.setTypeface(GeB);
        buttonRecomenduem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BaseFragment fCat = new HronikaFragment();
                // Same pattern; whichever of these four buttons was tapped last decides what
                // HronikaFragment shows.
                HronikaFragment.URL_CAT = Constants.URL_Recommend;
                HronikaFragment.tvDeliveryTitleH_text = "Рекомендуем";
                mActivity.pushFragments(getTabId(), fCat, false, true);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's layout parameters are not resolved against a container
        // when inflating.
        View v = inflater.inflate(R.layout.more_tab_fragment, null);

        return v;
    }
}
