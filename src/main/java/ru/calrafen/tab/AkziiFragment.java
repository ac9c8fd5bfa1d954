/*
 * Shows a title and a WebView that loads Constants.URL_Action followed by Constants.URL_ID, with
 * JavaScript enabled, a transparent background and no focus. Back presses step through the page's
 * history first and fall through to BaseFragment only when there is nothing to go back to.
 */
package ru.calrafen.tab;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import ru.pelveno.calrafen.R;
import ru.calrafen.util.Constants;
import ru.calrafen.util.Fonts;

public class AkziiFragment extends BaseFragment {
	WebView mWebView;

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Typeface typefaceSemibold = Typeface.createFromAsset(getActivity().getAssets(),        Fonts.Garamond_Bold);
		TextView tvDeliveryTitleAk = (TextView) getView().findViewById(R.id.tvDeliveryTitleAk);
		tvDeliveryTitleAk.setTypeface(typefaceSemibold);
		
		mWebView = (WebView) getView().findViewById(R.id.webView);
		mWebView.getSettings().setJavaScriptEnabled(true);
		 
		String url = Constants.URL_Action+Constants.URL_ID;
		// The WebView is made non-focusable both by key and by touch, so it does not take focus
		// inside the fragment.
		mWebView.setFocusable(false);
		mWebView.setFocusableInTouchMode(false);

		mWebView.setBackgroundColor(Color.TRANSPARENT);
		// setLayerType exists only from API 11, so software rendering is requested only on those
		// versions.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		mWebView.loadUrl(url);
		
	}
	@Override
	public boolean onBackPressed() {
		boolean ret = false;
		// Returning true reports the back press as handled after stepping back one page.
		if (mWebView.canGoBack()) 
		{mWebView.goBack();
		ret = true;
		} else ret = super.onBackPressed();
		

	return ret;
	}
	 @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Inflated with a null root; the framework attaches the returned view, and mWebView is
			// looked up later, in onActivityCreated.
			View v = inflater.inflate(R.layout.akzii_fragment, null);
			return v;
		}
	

}
