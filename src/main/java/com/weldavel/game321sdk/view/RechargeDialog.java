/*
 * Opens a dialog whose only content is a WebView with JavaScript enabled, loading the recharge URL
 * with app, user, server, character and user-type query parameters. The constructor is private, so
 * recharge is the only way to build one.
 */
package com.weldavel.game321sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;

import com.weldavel.game321sdk.net.NetWork;

/**
 * 游戏内充值：WebView打开NGames充值页面
 */
public class RechargeDialog extends Dialog {

	private RechargeDialog(Activity activity) {
		super(activity);
	}

	public static RechargeDialog recharge(Activity activity, String appId, String userId, String serverId,
			String characterName, String userType) {
		// appendQueryParameter percent-encodes each value. For example, a space in the character
		// name becomes %20.
		String url = Uri.parse(NetWork.RECHARGE_URL).buildUpon()
				.appendQueryParameter("appId", appId)
				.appendQueryParameter("userId", userId)
				.appendQueryParameter("serverId", serverId)
				.appendQueryParameter("characterName", characterName)
				.appendQueryParameter("userType", userType)
				.build().toString();
		RechargeDialog dialog = new RechargeDialog(activity);
		WebView webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		dialog.setContentView(webView);
		dialog.show();
		return dialog;
	}
}
