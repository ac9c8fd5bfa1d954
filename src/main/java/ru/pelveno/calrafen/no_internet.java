package ru.pelveno.calrafen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Tells the user that the server can't be reached; its button starts the app again.
 */
public class no_internet extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_internet);
	}

	public void redownload(View view) {
		startActivity(new Intent(this, MainActivity.class));
		// Finished, so that back from the new MainActivity does not return to this screen.
		finish();
	}
}
