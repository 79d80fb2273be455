// Stand-in for the AppsFlyer SDK (trackers are not rebuilt): logs every call and its values.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {

	private static final String TAG = "AppsFlyerLib";

	public static void setAppsFlyerKey(String key) {
		Log.i(TAG, "setAppsFlyerKey " + key);
	}

	public static void setCustomerUserId(String userId) {
		Log.i(TAG, "setCustomerUserId " + userId);
	}

	public static void sendTracking(Context context) {
		Log.i(TAG, "sendTracking");
	}

	/**
	 * Only logs here; the AppsFlyer SDK would send the event to its servers.
	 */
	public static void sendTrackingWithEvent(Context context, String event, String value) {
		Log.i(TAG, "sendTrackingWithEvent " + event + " " + value);
	}

	public static void trackEvent(Context context, String event, Map<String, Object> values) {
		Log.i(TAG, "trackEvent " + event + " " + values);
	}
}
