/*
 * Shows a static text screen. onCreateView inflates about_fragment, and onActivityCreated then
 * looks up its text views and applies two Garamond typefaces whose asset paths come from Fonts.
 * Because onActivityCreated runs after the view has been created, getView() is available there.
 * The title, textAbout_7 and the four views ending in n get the bold face, and the other body
 * views get the regular face.
 */
package ru.calrafen.tab;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.pelveno.calrafen.R;
import ru.calrafen.util.Fonts;

public class AboutFragment extends BaseFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both typefaces are loaded from the app assets each time this runs; nothing caches them
		// between fragment instances.
		Typeface GR = Typeface.createFromAsset(getActivity().getAssets(),        Fonts.Garamond_Regular);
		Typeface GB = Typeface.createFromAsset(getActivity().getAssets(),        Fonts.Garamond_Bold);
		TextView tvDeliveryTitleA = (TextView) getView().findViewById(R.id.tvDeliveryTitleA);
		tvDeliveryTitleA.setTypeface(GB);
		
		TextView textAbout_1 = (TextView) getView().findViewById(R.id.textAbout_1);
		TextView textAbout_2 = (TextView) getView().findViewById(R.id.textAbout_2);
		TextView textAbout_2_2 = (TextView) getView().findViewById(R.id.textAbout_2_2);
		TextView textAbout_3 = (TextView) getView().findViewById(R.id.textAbout_3);
		TextView textAbout_3_2 = (TextView) getView().findViewById(R.id.textAbout_3_2);
		TextView textAbout_4 = (TextView) getView().findViewById(R.id.textAbout_4);
		TextView textAbout_4_2 = (TextView) getView().findViewById(R.id.textAbout_4_2);
		TextView textAbout_5 = (TextView) getView().findViewById(R.id.textAbout_5);
		TextView textAbout_6 = (TextView) getView().findViewById(R.id.textAbout_6);
		TextView textAbout_7 = (TextView) getView().findViewById(R.id.textAbout_7);
		
	
		// These views ending in n are set bold below, unlike their numbered counterparts, which
		// use the regular face.
		TextView textAbout_2n = (TextView) getView().findViewById(R.id.textAbout_2n);
		TextView textAbout_3n = (TextView) getView().findViewById(R.id.textAbout_3n);
		TextView textAbout_4n = (TextView) getView().findViewById(R.id.textAbout_4n);
		TextView textAbout_5n = (TextView) getView().findViewById(R.id.textAbout_5n);
		
		
		textAbout_1.setTypeface(GR);
		textAbout_2.setTypeface(GR);
		textAbout_2_2.setTypeface(GR);
		textAbout_3.setTypeface(GR);
		textAbout_3_2.setTypeface(GR);
		textAbout_4.setTypeface(GR);
		textAbout_4_2.setTypeface(GR);
		textAbout_5.setTypeface(GR);
		textAbout_6.setTypeface(GR);
		textAbout_7.setTypeface(GB);
		textAbout_2n.setTypeface(GB);
		textAbout_3n.setTypeface(GB);
		textAbout_4n.setTypeface(GB);
		textAbout_5n.setTypeface(GB);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	// Inflated with a null root, so layout attributes on the XML root are not resolved against the
	// container; the returned view is attached by the fragment framework.
	View v = inflater.inflate(R.layout.about_fragment, null);
	return v;
	}
}
