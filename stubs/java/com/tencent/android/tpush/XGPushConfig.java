// Replacement for Tencent XG push's config (the push SDK can't be had): keeps the install channel
// in the SharedPreferences "XGPush".
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	public static void setInstallChannel(Context context, String channel) {
		context.getSharedPreferences(XGPushManager.PREFS, Context.MODE_PRIVATE).edit().putString("channel", channel).apply();
	}
}
