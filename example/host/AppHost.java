/*
 * The host's part of running the app under Robolectric, as Android does it on a device: it gives
 * the app its data folder at /data/data/ru.pelveno.calrafen, lets background requests land on
 * the main looper, and builds each activity that the app starts.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

public class AppHost {
	/**
	 * The path the app reads its files from on a device. prepare() makes it a symbolic link to the
	 * data folder Robolectric gives the app.
	 */
	public static final File DEVICE_DATA = new File("/data/data/ru.pelveno.calrafen");
	/** The activity on the screen. */
	public static Activity current;
	/** Each activity built so far, the newest last. */
	static final List<Activity> opened = new ArrayList<Activity>();

	/** Starts the stand-in server and links the device's data folder to this app's. */
	public static void prepare() throws Exception {
		StandInServer.start();
		// Only activities of this run are listed, so follow() never falls back to one from an
		// earlier run.
		opened.clear();
		Application app = RuntimeEnvironment.getApplication();
		File dataDir = new File(app.getApplicationInfo().dataDir);
		new File(dataDir, "databases").mkdirs();
		DEVICE_DATA.getParentFile().mkdirs();
		// A link left by an earlier run would make createSymbolicLink throw
		// FileAlreadyExistsException. Deleting a link removes only the link, not the folder it
		// points to.
		Files.deleteIfExists(DEVICE_DATA.toPath());
		Files.createSymbolicLink(DEVICE_DATA.toPath(), dataDir.toPath());
	}

	/**
	 * Runs the main looper, with the clock moving on and view animations ended as their time
	 * passes, until AQuery's requests have answered and nothing is left to run.
	 */
	public static void settle() throws Exception {
		int quiet = 0;
		// Stops after 10 quiet passes in a row, or after at most 1000 passes, which is 50 s of
		// looper time.
		for (int i = 0; i < 1000 && quiet < 10; i++) {
			ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
			if (current != null) {
				endAnimations(current.getWindow().getDecorView());
			}
			// A running or queued AQuery request, or a queued message, starts the quiet count
			// again from zero.
			quiet = (requestsPending() || !ShadowLooper.shadowMainLooper().isIdle()) ? 0 : quiet + 1;
			// AQuery's fetch threads run in real time, not on the looper's clock, so they need
			// this real pause to finish.
			Thread.sleep(10);
		}
	}

	/** Nothing draws frames here, so an animation would never reach its end by itself. */
	static void endAnimations(View view) {
		if (view.getAnimation() != null) {
			view.clearAnimation();
		}
		if (view instanceof ViewGroup) {
			((ViewGroup) view).clearDisappearingChildren();
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				endAnimations(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** Draws the screen as it is now. */
	public static Bitmap draw() {
		View decor = current.getWindow().getDecorView();
		// The decor must already be laid out. createBitmap throws on a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		return bitmap;
	}

	static boolean requestsPending() throws Exception {
		// fetchExe is AQuery's private static pool, reached by reflection. It is null until the
		// first request.
		Field field = Class.forName("com.androidquery.callback.AbstractAjaxCallback").getDeclaredField("fetchExe");
		field.setAccessible(true);
		ThreadPoolExecutor exe = (ThreadPoolExecutor) field.get(null);
		return exe != null && (exe.getActiveCount() > 0 || !exe.getQueue().isEmpty());
	}

	/** Launches an activity as Android does. */
	public static Activity launch(Class<? extends Activity> cls, Intent intent) throws Exception {
		// setup() takes the activity through create, start and resume and makes its window
		// visible.
		current = Robolectric.buildActivity(cls, intent).setup().get();
		opened.add(current);
		settle();
		return current;
	}

	/**
	 * Builds each activity of this app that was started since the last call, and returns the newest
	 * one, or the given one when none was; when that one has finished, the newest one below it that
	 * is still open is shown again. An intent for another app is returned in outside[0].
	 */
	@SuppressWarnings("unchecked")
	public static Activity follow(Activity activity, Intent[] outside) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent next;
		// Each recorded intent is handed out once, so each started activity is built once.
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			// An intent with no component goes outside this app. Only the last such intent is
			// kept.
			if (next.getComponent() == null) {
				if (outside != null) {
					outside[0] = next;
				}
				continue;
			}
			activity = launch((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
		}
		// Walks down from the newest activity. If every one is finishing, the finished one is
		// returned.
		for (int i = opened.size() - 1; activity.isFinishing() && i >= 0; i--) {
			if (!opened.get(i).isFinishing()) {
				activity = current = opened.get(i);
				settle();
			}
		}
		return activity;
	}
}
