package ru.pelveno.calrafen;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import host.AppStart;

/**
 * Runs the app as its host does (see host.AppHost) and puts the app's static state back as it was
 * at start before each test, since Robolectric keeps it across tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static Map<Field, Object> initial;
	protected Activity activity;

	@Before
	public void resetApp() throws Exception {
		// The snapshot is taken once per JVM, at the first test, before any test has changed a
		// static.
		if (initial == null) {
			initial = new HashMap<Field, Object>();
			// Walks the app's compiled classes; pkg grows with each folder, as in
			// "ru.calrafen.util.".
			snapshot(new File("target/classes"), "");
		}
		for (Map.Entry<Field, Object> e : initial.entrySet()) {
			// Set from a fresh copy, so a test that adds to a list leaves the snapshot as it was.
			e.getKey().set(null, copy(e.getValue()));
		}
		AppHost.prepare();
	}

	static void snapshot(File dir, String pkg) throws Exception {
		for (File f : dir.listFiles()) {
			String name = pkg + f.getName();
			if (f.isDirectory()) {
				snapshot(f, name + ".");
			} else if (name.startsWith("ru.") && name.endsWith(".class")) {
				// Drops ".class" (6 characters): "ru.calrafen.util.Constants.class" gives
				// "ru.calrafen.util.Constants". Loading the class runs its static initializer.
				for (Field field : Class.forName(name.substring(0, name.length() - 6)).getDeclaredFields()) {
					// Final fields are left out: they keep their start values, and set would
					// refuse them.
					if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
						field.setAccessible(true);
						initial.put(field, copy(field.get(null)));
					}
				}
			}
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	static Object copy(Object value) {
		// Only ArrayList and HashMap are copied, and only one level deep; other mutable values and
		// the elements are shared with the snapshot.
		if (value instanceof ArrayList) {
			return new ArrayList((ArrayList) value);
		}
		if (value instanceof HashMap) {
			return new HashMap((HashMap) value);
		}
		return value;
	}

	/** Launches the app from its launcher activity and follows it to the screen it settles on. */
	protected Activity startApp() throws Exception {
		activity = AppHost.follow(AppHost.launch(MainActivity.class, null), null);
		return activity;
	}

	/** A first start that picks the city by its name; ends on the tabs. */
	protected Activity startWithCity(String city) throws Exception {
		startApp();
		return tap(city);
	}

	/** Taps the view that shows this text, lets the app answer, and returns the screen then. */
	protected Activity tap(String text) throws Exception {
		return tap(view(text));
	}

	protected Activity tap(View view) throws Exception {
		AppStart.tap(view);
		return settle();
	}

	protected Activity settle() throws Exception {
		AppHost.settle();
		activity = AppHost.follow(activity, null);
		return activity;
	}

	/** Taps tab i: 0 about, 1 menu, 2 offers, 3 basket, 4 other. */
	protected Activity tab(int i) throws Exception {
		return tap(TabHostActivity.mTabHost.getTabWidget().getChildAt(i));
	}

	protected Activity tap(int id) throws Exception {
		return tap(activity.findViewById(id));
	}

	protected String text(int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The basket tab's price bubble, "" when hidden. */
	protected static String bubble() {
		View tab = TabHostActivity.mTabHost.getTabWidget().getChildAt(3);
		return tab.findViewById(R.id.button_basket_price_indicator_rl).getVisibility() == View.VISIBLE
				? text(tab, R.id.button_basket_price_indicator) : "";
	}

	protected View view(String text) {
		return AppStart.findText(activity.getWindow().getDecorView(), text);
	}

	protected String screen() {
		StringBuilder texts = new StringBuilder();
		AppStart.print(activity.getWindow().getDecorView(), texts);
		return texts.toString();
	}
}
