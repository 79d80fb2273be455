/*
 * Groups the callback interfaces through which an SDK layer reports init, account, payment, user
 * center and quit results to the game.
 */
package com.brinevia.sdk;

/**
 * 龙神SDK回调接口
 */
public class SDKCallbackListener {

	public interface ImpLoginCallback {
		void onSuccess(String authResult, String verifyResult);

		void onFailure(String errorCode);

		void onError(Throwable throwable);
	}

	public interface ImpLogoutCallback {
		void onLogout();

		void onError(Throwable e);
	}

	public interface ImpPayCallback {
		void onSuccess(String responseCallbackInfo);

		void onFailure(String errorCode, String errorInfo);
	}

	public interface ImpUserCenterCallback {
		void onLogout();

		void onBindUser();

		void onFailed();
	}

	public interface ImpInitCallback {
		void onFinished(String source, String channelId, String os, String udid);
	}

	/**
	 * Declares no methods, so it carries no result back to the game.
	 */
	public interface ImpGameQuitCallback {
	}
}
