/*
 * Shows modal dialogs on an Activity: a progress spinner that the caller must dismiss itself, and
 * an alert with a single button.
 */
package com.weldavel.game321sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

public class ProgressDialogUtil {

	public static ProgressDialog showProgressView(Activity activity, int messageId) {
		ProgressDialog progress = new ProgressDialog(activity);
		progress.setMessage(activity.getString(messageId));
		// Neither Back nor an outside tap can close it, so only the returned reference ends it.
		progress.setCancelable(false);
		progress.show();
		return progress;
	}

	public static void showDialog(Activity activity, int titleId, String message, int buttonId) {
		new AlertDialog.Builder(activity)
				.setTitle(titleId)
				.setMessage(message)
				.setPositiveButton(buttonId, null)
				.show();
	}
}
