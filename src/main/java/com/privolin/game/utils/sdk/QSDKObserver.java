package com.privolin.game.utils.sdk;

/**
 * Tells the game (native code) of login and logout. The native methods are implemented by the game.
 */
public class QSDKObserver {

	private static QSDKObserver sharedObserver = null;

	public static QSDKObserver sharedQSDKObserver() {
		if (sharedObserver == null)
			sharedObserver = new QSDKObserver();
		return sharedObserver;
	}

	public native void onLoginNotify(int code, String msg);

	public native void onLogoutNotify(int code);
}
