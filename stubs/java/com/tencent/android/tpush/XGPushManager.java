// Replacement for Tencent XG push's manager (the push SDK can't be had): local notifications are
// AlarmManager alarms that start XGPushService; account and tag are kept in SharedPreferences "XGPush".
package com.tencent.android.tpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.android.tpush.service.XGPushService;

import java.util.Calendar;

public class XGPushManager {

	static final String PREFS = "XGPush";
	// Request codes 0 .. count-1 are the scheduled notifications.
	private static final String KEY_COUNT = "localCount";
	private static final int FLAGS = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

	public static void registerPush(Context context, String account) {
		prefs(context).edit().putString("account", account).apply();
	}

	public static void setTag(Context context, String tag) {
		prefs(context).edit().putString("tag", tag).apply();
	}

	/**
	 * Schedules the message as it is now for its date, hour and minute (local time).
	 */
	public static void addLocalNotification(Context context, XGLocalMessage msg) {
		String date = msg.getDate();
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6, 8)),
				Integer.parseInt(msg.getHour()), Integer.parseInt(msg.getMin()));

		Intent intent = new Intent(context, XGPushService.class);
		intent.putExtra(XGPushService.EXTRA_TITLE, msg.getTitle());
		intent.putExtra(XGPushService.EXTRA_CONTENT, msg.getContent());

		SharedPreferences prefs = prefs(context);
		int code = prefs.getInt(KEY_COUNT, 0);
		prefs.edit().putInt(KEY_COUNT, code + 1).apply();

		PendingIntent pi = PendingIntent.getService(context, code, intent, FLAGS);
		alarmManager(context).set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
	}

	public static void clearLocalNotifications(Context context) {
		SharedPreferences prefs = prefs(context);
		int count = prefs.getInt(KEY_COUNT, 0);
		AlarmManager am = alarmManager(context);
		for (int code = 0; code < count; ++code) {
			PendingIntent pi = PendingIntent.getService(context, code, new Intent(context, XGPushService.class), FLAGS);
			am.cancel(pi);
			pi.cancel();
		}
		prefs.edit().putInt(KEY_COUNT, 0).apply();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static AlarmManager alarmManager(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}
}
