/*
 * Contract for an SDK layer covering account, payment and game lifecycle calls. Results come back
 * through the nested callbacks of SDKCallbackListener, and init is the only call here that returns
 * a value.
 */
package com.brinevia.sdk;

import android.content.Context;

import com.brinevia.sdk.pojo.InitParam;
import com.brinevia.sdk.pojo.PayParams;

/**
 * 龙神SDK接口
 */
public interface ImpSdkCallback {
	FacebookCallback init(Context context, InitParam initParam);

	void setInitCallback(SDKCallbackListener.ImpInitCallback impInitCallback);

	void login(SDKCallbackListener.ImpLoginCallback loginCallback);

	void logout(SDKCallbackListener.ImpLogoutCallback logoutCallback);

	/**
	 * Unlike login and logout, pay takes no callback argument.
	 */
	void pay(PayParams payParams);

	void usercenter();

	void setLogoInitLocation(int location);

	void showIconAfterLogined(boolean show);

	void createRole(String server, String uid, String roleId, String roleName, String serverName);

	void enterGame(String serverId, String serverName);

	void gameQuit(Context context, SDKCallbackListener.ImpGameQuitCallback impGameQuitCallback);
}
