package ru.calrafen.tab;

import android.app.Activity;
import android.os.Bundle;

import com.androidquery.AQuery;

import ru.calrafen.util.Constants;
import ru.pelveno.calrafen.R;

/**
 * Shows a dish's large photo on its own screen; the caller puts its path in url_im.
 */
public class FullImageActivity extends Activity {
	/**
	 * Static, so it must be set before the activity starts. It holds a path that is joined to
	 * Constants.URL_WEB.
	 */
	public static String url_im;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_image);
		AQuery aq = new AQuery(this);
		aq.id(R.id.full_image_view).progress(R.id.progressGrid_f_i).image(Constants.URL_WEB + url_im, false, false);
	}
}
