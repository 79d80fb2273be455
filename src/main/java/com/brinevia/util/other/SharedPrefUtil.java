/*
 * Persists the three Token fields under fixed keys in one private preferences file and rebuilds a
 * new Token from them on each read.
 */
package com.brinevia.util.other;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinevia.sdk.pojo.Token;

/**
 * 保存登录后的Token
 */
public class SharedPrefUtil {
	private static final String PREFS_NAME = "dragon_sdk_token";

	public static void setUserToken(Context context, Token token) {
		// apply writes in the background, but a read made right after already sees the new values
		// in memory.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString("token", token.getToken())
				.putString("userId", token.getUserId())
				.putString("expiry", token.getExpiry())
				.apply();
	}

	/**
	 * When nothing is saved, each field comes back as "", never null, so an absent token looks the
	 * same as a saved empty one.
	 */
	public static Token getUserToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		Token token = new Token();
		token.setToken(prefs.getString("token", ""));
		token.setUserId(prefs.getString("userId", ""));
		token.setExpiry(prefs.getString("expiry", ""));
		return token;
	}
}
