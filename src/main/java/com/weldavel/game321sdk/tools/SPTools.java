/*
 * Process-wide singleton over one private preferences file. The first caller's application context
 * is kept, and the context argument of later calls is ignored.
 */
package com.weldavel.game321sdk.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 悬浮菜单的开关，未设置时为开
 */
public class SPTools {

	private static SPTools mInstance = null;
	private SharedPreferences mPreferences;

	private SPTools(Context context) {
		mPreferences = context.getApplicationContext().getSharedPreferences("ngames_menu", Context.MODE_PRIVATE);
	}

	public static SPTools getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new SPTools(context);
		}
		return mInstance;
	}

	/**
	 * No method here writes these keys, so the values come from elsewhere or from the true
	 * default.
	 */
	public boolean isShowRecharge() {
		return mPreferences.getBoolean("show_recharge", true);
	}

	public boolean isShowFacebook() {
		return mPreferences.getBoolean("show_facebook", true);
	}

	public boolean isShowBahamut() {
		return mPreferences.getBoolean("show_bahamut", true);
	}
}
