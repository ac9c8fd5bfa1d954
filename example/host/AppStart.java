/*
 * Starts the app from its launcher activity in its host (Robolectric), then takes the user's
 * steps from the command line, in order, and after each prints what the screen shows and saves a
 * PNG of it under target/screens/. Steps: "tap:TEXT" (a view or list row by its visible text),
 * "tap:#ID" (a view by its id name), "type:ID=TEXT", "back", given as one argument joined by ";".
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.pelveno.calrafen.MainActivity;

/**
 * Runs as a single Robolectric test on SDK 35, and native graphics mode makes AppHost.draw() put
 * real pixels into each saved PNG.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	/**
	 * The activity on screen. AppHost.follow replaces it after each step, so the next step looks
	 * its views up in whatever screen the last one led to.
	 */
	Activity activity;
	/**
	 * Counts the screens saved so far and names the next file: 0 gives 00.png and 12 gives 12.png;
	 * from 100 on, the names have three digits.
	 */
	int shot = 0;

	public static void main(String[] args) {
		// The run happens inside Robolectric's sandbox, which loads this class anew.
		System.setProperty("steps", args.length == 0 ? "" : args[0]);
		// JUnit runs the test in a sandbox. Only the pass or fail result comes back, after each
		// failure's trace has been printed.
		Result result = new JUnitCore().run(AppStart.class);
		for (org.junit.runner.notification.Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// The exit code is 0 only when the run passed, so a script can check it.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		AppHost.prepare();
		activity = AppHost.launch(MainActivity.class, null);
		show("start");
		// "tap:Пицца;back" gives two steps. With no argument the property is "", which splits into
		// one empty piece, so only the start screen is shown.
		for (String step : System.getProperty("steps").split(";")) {
			if (step.isEmpty()) {
				continue;
			}
			if (step.equals("back")) {
				activity.onBackPressed();
			} else if (step.startsWith("type:")) {
				// The limit of 2 keeps later "=" signs in the text: "type:name=a=b" sets "a=b" in
				// the field with id name. A step with no "=" has no field[1] and fails.
				String[] field = step.substring(5).split("=", 2);
				int id = activity.getResources().getIdentifier(field[0], "id", activity.getPackageName());
				((EditText) activity.findViewById(id)).setText(field[1]);
			} else if (step.startsWith("tap:#")) {
				// This test must come before the plain "tap:" one, because "tap:#id" also starts
				// with "tap:".
				int id = activity.getResources().getIdentifier(step.substring(5), "id", activity.getPackageName());
				tap(activity.findViewById(id));
			} else if (step.startsWith("tap:")) {
				// A showing dialog is searched first, so its button wins over a view behind it
				// that has the same text.
				Dialog dialog = ShadowDialog.getLatestDialog();
				View found = dialog != null && dialog.isShowing() ? findText(dialog.getWindow().getDecorView(), step.substring(4)) : null;
				tap(found != null ? found : findText(activity.getWindow().getDecorView(), step.substring(4)));
			}
			show(step);
		}
	}

	/**
	 * Climbs from the view to the first ancestor that has a click listener and clicks it. A view
	 * whose parent is an AdapterView is a list row, so it gets an item click with its position and
	 * id. If neither is found before the root, the view itself is clicked.
	 */
	public static void tap(View view) {
		if (view == null) {
			throw new IllegalArgumentException("no such view on the screen");
		}
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.hasOnClickListeners()) {
				v.performClick();
				return;
			}
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
		}
		view.performClick();
	}

	/**
	 * Searches depth first in child order and returns the first TextView whose whole text is
	 * equal. A subtree that is not shown, because it or an ancestor is hidden, is skipped.
	 */
	public static View findText(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	void show(String step) throws Exception {
		AppHost.settle();
		// A one-slot array that follow fills when an intent has no component, that is, one meant
		// for another app.
		Intent[] outside = new Intent[1];
		activity = AppHost.follow(activity, outside);
		System.out.println("== " + step + " -> " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
		StringBuilder texts = new StringBuilder();
		print(activity.getWindow().getDecorView(), texts);
		System.out.println(texts);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + shadowOf(dialog).getTitle()
					+ (dialog instanceof AlertDialog ? " / " + shadowOf((AlertDialog) dialog).getMessage() : ""));
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			// The reset stops the same toast from being printed again after the next step.
			ShadowToast.reset();
		}
		if (outside[0] != null) {
			System.out.println("outside intent: " + outside[0].getAction() + " " + outside[0].getData());
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, String.format("%02d.png", shot++));
		FileOutputStream out = new FileOutputStream(file);
		AppHost.draw().compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + file);
	}

	/**
	 * Writes visible texts in tree order, each followed by " | ". An EditText's text is put in
	 * brackets and a WebView is given as its last loaded url, so a screen reads like "Меню |
	 * [text] | ". Empty TextViews are left out.
	 */
	public static void print(View view, StringBuilder texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof WebView) {
			texts.append("[web ").append(shadowOf((WebView) view).getLastLoadedUrl()).append("] ");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(view instanceof EditText ? "[" : "").append(((TextView) view).getText())
					.append(view instanceof EditText ? "]" : "").append(" | ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
