/*
 * Static entry point for the SDK's screens. It stores the login callback given to create and
 * starts each screen as a new activity. It also keeps a context and a language code so the locale
 * can be reapplied on restart and on configuration changes.
 */
package com.weldavel.game321sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.weldavel.game321sdk.LoginActivity;
import com.weldavel.game321sdk.YltRegisterActivity;
import com.weldavel.game321sdk.YltUsercenterActivity;
import com.weldavel.game321sdk.YltgameLoginActivity;
import com.weldavel.game321sdk.pop.PopMenuView;
import com.weldavel.game321sdk.tools.LogUtil;

import java.util.Locale;

/**
 * NGames SDK入口：打开各界面，登录结果交给NGamesAgentCallBack
 */
public class NGamesAgent {

	public interface NGamesAgentCallBack {
		void onLogin(UserInfo userInfo);
	}

	private static NGamesAgentCallBack mCallBack = null;
	private static Context mContext = null;
	private static String mLang = null;

	/**
	 * Only the callback is kept; the activity argument is not stored.
	 */
	public static void create(Activity activity, NGamesAgentCallBack callBack) {
		mCallBack = callBack;
	}

	public static NGamesAgentCallBack getCallBack() {
		return mCallBack;
	}

	public static void toLogin(Activity activity) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

	public static void toYltLogin(Activity activity) {
		activity.startActivity(new Intent(activity, YltgameLoginActivity.class));
	}

	public static void toYltRegister(Activity activity) {
		activity.startActivity(new Intent(activity, YltRegisterActivity.class));
	}

	public static void toYltUsercentre(Activity activity) {
		activity.startActivity(new Intent(activity, YltUsercenterActivity.class));
	}

	public static void toFacebookFans(Activity activity) {
		PopMenuView.showFacebookFans(activity);
	}

	public static void setDebugMode(boolean debug) {
		// Switches LogUtil.d output on or off across the SDK.
		LogUtil.isDebug = debug;
	}

	/**
	 * 设置SDK的语言，restart和configurationChanged时重新设置
	 */
	public static void setConfigLang(Context context, String lang) {
		// setConfigLang must run before restart or configurationChanged, because both rely on
		// mContext and mLang and fail while they are null.
		mContext = context;
		mLang = lang;
		updateLang(context.getResources().getConfiguration());
	}

	public static void restart() {
		// Reapplies the stored language to the context's current configuration.
		updateLang(mContext.getResources().getConfiguration());
	}

	public static void configurationChanged(Configuration newConfig) {
		updateLang(newConfig);
	}

	/**
	 * Changes the given Configuration in place and pushes it into the stored context's resources;
	 * for example, lang "en" sets an English locale with no country.
	 */
	private static void updateLang(Configuration config) {
		Resources resources = mContext.getResources();
		config.setLocale(new Locale(mLang));
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}
}
