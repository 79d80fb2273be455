// Stand-in for the Facebook SDK's FacebookBroadcastReceiver (sign-in is not rebuilt): an app-call
// result broadcast (extras "call_id", "action"; an "error" extra means it failed) goes to the hooks.
package com.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class FacebookBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String appCallId = intent.getStringExtra("call_id");
		String action = intent.getStringExtra("action");
		Bundle extras = intent.getExtras();
		if (intent.hasExtra("error")) {
			onFailedAppCall(appCallId, action, extras);
		} else {
			onSuccessfulAppCall(appCallId, action, extras);
		}
	}

	protected abstract void onSuccessfulAppCall(String appCallId, String action, Bundle extras);

	protected abstract void onFailedAppCall(String appCallId, String action, Bundle extras);
}
