// Replacement for Tencent XG push's service (the push SDK can't be had): started by a local
// notification's alarm, it shows that notification's title and content.
package com.tencent.android.tpush.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public class XGPushService extends Service {

	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_CONTENT = "content";
	private static final String CHANNEL_ID = "xgpush";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Started by Notification.init there is nothing to show.
		if (intent == null || !intent.hasExtra(EXTRA_CONTENT)) {
			return START_NOT_STICKY;
		}
		String title = intent.getStringExtra(EXTRA_TITLE);
		String content = intent.getStringExtra(EXTRA_CONTENT);

		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "XG Push", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		Notification notification = builder
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(title)
				.setContentText(content)
				.setAutoCancel(true)
				.build();
		nm.notify(startId, notification);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
