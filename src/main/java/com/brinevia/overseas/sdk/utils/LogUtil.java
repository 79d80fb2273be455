/*
 * Writes messages at error level under one fixed tag, but only after setlog(true); logging starts
 * off.
 */
package com.brinevia.overseas.sdk.utils;

import android.util.Log;

public class LogUtil {

	private static String TAG = "Passport";
	private static boolean mCanLog = false;
	
	public static void setlog(boolean canLog_){
		mCanLog = canLog_;
	}
	
	public static void log(String msg){
		if(mCanLog){
			Log.e(TAG, msg);
		}
	}
}
