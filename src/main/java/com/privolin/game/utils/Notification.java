/*
 * Schedules local notifications through the XG push library and registers the device for remote
 * pushes. init must run first, because it stores the Context that every other method passes to
 * XGPushManager, and it starts the push service. pushMessage turns a delay in seconds into the
 * wall-clock hour, minute and date that a local message carries.
 */
package com.privolin.game.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxHelper;

public class Notification {

	private static Context pContext = null;
	
	public static void init(Context _pContext) {
		pContext = _pContext;
		
		Intent service = new Intent(pContext, XGPushService.class);
		pContext.startService(service);
	}
	
	/**
	 * 发送推送消息
	 * @param msg
	 * 消息内容
	 * @param sec
	 * 几秒钟后发送
	 * @param repeatation
	 * 是否重复推送
	 */
	public static void pushMessage(String msg, int sec, int repeatation) {
		// The current time plus sec gives the firing moment, but only its hour, minute and date
		// are kept, so the seconds are dropped.
		Calendar cal = Calendar.getInstance();
		
		XGLocalMessage localMessage = new XGLocalMessage();
		localMessage.setTitle(Cocos2dxHelper.getAppName());
		
		Log.i("@@@111" + msg, cal.get(Calendar.MINUTE) + "");

		// Calendar.add carries into the larger fields, so 23:59 plus 120 seconds becomes 00:01 on
		// the next day, and the date computed below follows that change.
		cal.add(Calendar.SECOND, sec);
		Log.i("@@@" + msg, cal.get(Calendar.HOUR_OF_DAY) + "");
		Log.i("@@@" + msg, cal.get(Calendar.MINUTE) + "");

		localMessage.setContent(msg);
		localMessage.setHour(String.valueOf(cal.get(Calendar.HOUR_OF_DAY)));
		localMessage.setMin(String.valueOf(cal.get(Calendar.MINUTE)));

		// A value of zero schedules one message. Any other value schedules 15 messages on
		// consecutive days at the same hour and minute, reusing one localMessage and changing only
		// its date on each pass.
		if(repeatation == 0)
		{
			// MONTH is zero-based, hence the +1, so month index 2 and day 5 format as "0305" after
			// the four-digit year.
			String date = String.format("%d%02d%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
			Log.i("@@@@@single", date);
			localMessage.setDate(date);  
			XGPushManager.addLocalNotification(pContext, localMessage); 
		}else
		{
			// The first pass uses the computed day, and each later pass first moves the calendar
			// one day forward.
			for(int i = 0; i < 15; ++i)
			{				    
				if(i != 0)
					cal.add(Calendar.DAY_OF_MONTH, 1);
				
				String date = String.format("%d%02d%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
				Log.i("@@@@@" + i, date);
				localMessage.setDate(date);  
				XGPushManager.addLocalNotification(pContext, localMessage);  				    
			}
		}				
	}
	
	/**
	 * The channel ID from Cocos2dxHelper is set both as the install channel and as a tag.
	 */
	public static void registerNotification(String userid) {
		XGPushManager.registerPush(pContext, userid); 
		XGPushConfig.setInstallChannel(pContext, Cocos2dxHelper.getChannelID());
		XGPushManager.setTag(pContext, Cocos2dxHelper.getChannelID());
	}
	
	public static void removeNotification() {
		XGPushManager.clearLocalNotifications(pContext);
	}
}
