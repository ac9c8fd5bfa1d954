/*
 * Stand-in for Flurry's analytics agent (com.flurry.android.FlurryAgent), a remote service that
 * can't be had here. It sends nothing: each call only logs, so the activities run as they do.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "onStartSession " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "onEndSession " + context.getClass().getSimpleName());
	}

	public static void logEvent(String eventId) {
		Log.i("FlurryAgent", "logEvent " + eventId);
	}
}
