/*
 * Reads the device's Settings.Secure ANDROID_ID through the Context stored by init, so init must
 * run before getAndroidID.
 */
package com.privolin.game.utils;

import android.content.Context;
import android.provider.Settings;

public class Q2Utils {

	private static Context pContext = null;
	
	public static void init(Context _pContext) {
		pContext = _pContext;
	}
	
	public static String getAndroidID() {
		
		return Settings.Secure.getString(pContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		
	}
	
}
