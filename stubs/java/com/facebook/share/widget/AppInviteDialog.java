// Stand-in for the Facebook SDK's AppInviteDialog (app invites are gone): never available; an
// invitation fails, told to the callback registered last.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {

	private static FacebookCallback<Result> callback;

	public AppInviteDialog(Activity activity) {
	}

	public static boolean canShow() {
		return false;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
		AppInviteDialog.callback = callback;
	}

	public static void show(Activity activity, AppInviteContent content) {
		callback.onError(new FacebookException("App invites are no longer available"));
	}

	public static class Result {

		private final Bundle data;

		Result(Bundle data) {
			this.data = data;
		}

		public Bundle getData() {
			return data;
		}
	}
}
