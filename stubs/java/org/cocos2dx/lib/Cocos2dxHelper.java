package org.cocos2dx.lib;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the cocos2d-x engine's helper (not rebuilt): the application's label, and the
 * channel given in the manifest's meta-data CHANNEL_ID.
 */
public class Cocos2dxHelper {

	private static Activity sActivity = null;

	public static void init(Activity activity) {
		sActivity = activity;
	}

	public static String getAppName() {
		return sActivity.getApplicationInfo().loadLabel(sActivity.getPackageManager()).toString();
	}

	public static String getChannelID() {
		try {
			ApplicationInfo info = sActivity.getPackageManager().getApplicationInfo(sActivity.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData.getString("CHANNEL_ID");
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
