/*
 * Debug logging that stays silent until isDebug is set, which NGamesAgent.setDebugMode does.
 */
package com.weldavel.game321sdk.tools;

import android.util.Log;

public class LogUtil {

	public static boolean isDebug = false;

	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, msg);
		}
	}
}
