// Stand-in for the Maxent tracking SDK (trackers are not rebuilt): logs every call and its values.
package com.maxent.android.tracking.sdk;

import android.content.Context;
import android.util.Log;

public class MaxentTracking {

	private static final String TAG = "MaxentTracking";

	public static void init(Context context, String merchantId) {
		Log.i(TAG, "init " + merchantId);
	}

	public static void reportActivation() {
		Log.i(TAG, "reportActivation");
	}

	public static void setCurrency(String currency) {
		Log.i(TAG, "setCurrency " + currency);
	}

	public static void reportRegistration(String roleName) {
		Log.i(TAG, "reportRegistration " + roleName);
	}

	public static void reportTrade(String orderNo, String amount) {
		Log.i(TAG, "reportTrade " + orderNo + " " + amount);
	}
}
