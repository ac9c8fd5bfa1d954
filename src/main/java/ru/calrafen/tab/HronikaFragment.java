/*
 * Shows a web page inside the app. onActivityCreated loads URL_CAT followed by Constants.URL_ID
 * into a transparent, non-focusable WebView with JavaScript on, and titles the screen with
 * tvDeliveryTitleH_text. Both the on-screen back button and onBackPressed step back through the
 * page history first, and leave the screen only when no history is left.
 */
package ru.calrafen.tab;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import ru.pelveno.calrafen.R;
import ru.calrafen.util.Constants;
import ru.calrafen.util.Fonts;

public class HronikaFragment extends BaseFragment  {
	WebView mWebView;	
	/**
	 * Static and read when the view is set up, so callers must set it and the title text before
	 * the fragment is shown. A null value is concatenated as the text null.
	 */
	public  static String URL_CAT; 
	public static String tvDeliveryTitleH_text; 	
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" }) 
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
				
		mWebView = (WebView) getView().findViewById(R.id.wvFranchise);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.getSettings().setJavaScriptEnabled(true);
		String url = URL_CAT+Constants.URL_ID;

		mWebView.setFocusable(false);
		mWebView.setFocusableInTouchMode(false);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		// setLayerType exists only from Honeycomb (API 11), so older devices skip this call.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}
		mWebView.loadUrl(url);
		
		
		// mActivity was set by BaseFragment.onCreate, which runs before onActivityCreated.
		Typeface GB = Typeface.createFromAsset(mActivity.getAssets(), Fonts.Garamond_Bold);
		TextView tvDeliveryTitleH = (TextView)getActivity().findViewById(R.id.tvDeliveryTitleH);
		tvDeliveryTitleH.setTypeface(GB);
		tvDeliveryTitleH.setText(tvDeliveryTitleH_text);
		
		Button backButtonHronika = (Button) getActivity().findViewById(R.id.backButtonHronika);
		backButtonHronika.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (mWebView.canGoBack()) {
            		mWebView.goBack();
				} else {
					getActivity().onBackPressed();
				}
			
	      }
	    });		
	}
	
    /**
     * Returns true when it went back in the page history, otherwise the base result false.
     */
    public boolean onBackPressed()   {
    	if(mWebView.canGoBack()) {
          mWebView.goBack();
          return true;
      } else {
          return super.onBackPressed();
      }
    }
    
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.hronika_fragment, null);	
		
		return v;
	}

}
