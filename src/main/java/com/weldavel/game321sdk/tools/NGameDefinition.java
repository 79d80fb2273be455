/*
 * Finishes a login by saving named accounts, updating PopMenuView's account type and view, and
 * notifying the game's callback. It also reads string settings from the app's manifest meta-data.
 */
package com.weldavel.game321sdk.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.weldavel.game321sdk.db.User;
import com.weldavel.game321sdk.pop.PopMenuView;
import com.weldavel.game321sdk.util.NGamesAgent;
import com.weldavel.game321sdk.util.UserInfo;

public class NGameDefinition {

	/** 是否为绑定Facebook的登录 */
	public static boolean BindFacebook = false;

	/**
	 * 登录成功：保存有名字的帐号，更新悬浮菜单，回调NGamesAgentCallBack
	 */
	public static void onLoginSuccess(Context context, String id, String username, String email, String token,
			String serviceToken, String userType, int messageType) {
		// A login with an empty username skips the account list but still updates the menu and the
		// callback; userType must parse as an integer, or parseInt throws before the menu is
		// touched.
		if (!TextUtils.isEmpty(username))
			DBTools.saveAccount(context, new User(id, username, email, token, serviceToken, Integer.parseInt(userType)));
		PopMenuView.mAccountType = userType;
		PopMenuView.updatePopViewUI();
		// The callback is optional, and nothing is reported if NGamesAgent.create was never
		// called.
		if (NGamesAgent.getCallBack() != null) {
			NGamesAgent.getCallBack().onLogin(new UserInfo(id, username, email, serviceToken, userType, messageType));
		}
	}

	public static String getNGameAppID(Context context) {
		return getMetaData(context, "NGAME_APPID");
	}

	public static String getNGameFacebookFans(Context context) {
		return getMetaData(context, "NGAME_FACEBOOK_FANS");
	}

	public static String getNGameBahamut(Context context) {
		return getMetaData(context, "NGAME_BAHAMUT");
	}

	private static String getMetaData(Context context, String name) {
		try {
			// 数字形式的值（如AppID）以Integer保存
			Object value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
					.metaData.get(name);
			// An absent key gives "", and toString turns a numeric value into its digits; for
			// example, 12345 becomes "12345".
			return value == null ? "" : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
