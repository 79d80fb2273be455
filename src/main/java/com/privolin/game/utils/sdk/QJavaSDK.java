/*
 * Static bridge from the game to a platform login and payment SDK. initialized sets up DragonSDK
 * and stores the Context, which later calls cast to an Activity to post work to the UI thread.
 * login or binduser chooses the JavaSDKInterface implementation from a platform number, and the
 * other static methods forward to that implementation. Only platform 12 has an implementation,
 * QYLTSDK.
 */
package com.privolin.game.utils.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brinevia.sdk.DragonSDK;
import com.brinevia.sdk.Util;
import com.brinevia.sdk.pojo.InitParam;

import java.io.IOException;

public class QJavaSDK {
	
	public static final String CNY = "CNY"; 
	public static final String TAG = "QJAVASDK";

	public interface JavaSDKInterface {
		void  login();
		void  logout();
		void  binduser();
		void  usercenter();
	    String getOpenId();
	    String getAccessToken();
	    long   getUid();
	    long   getTime();
	    String getUdid();
	    void   pay(int uid, String orderId, String productId, String productName, float cash, String desc);
	    String getCurrency();
	    void   createRole(String serverId, String roleId, String roleName);
	};
	
	/**
	 * Created on first use by defaultQJavaSDK. The instance holds no state of its own, because
	 * every field is static, including the pContext that initialized writes.
	 */
	private static QJavaSDK sharedQJavaSDK = null;
		 
	private static boolean   hasInit = false;
	
	/**
	 * Holds the platform number from the last init call made while hasInit was false, and
	 * onActivityResult switches on it.
	 */
	public static int   	 pPlatform = 0;
	public static JavaSDKInterface pJavaSDKInterface = null;
	public static Context pContext = null;			    
	
	public static QJavaSDK defaultQJavaSDK(){   
	    if(sharedQJavaSDK == null) 
	    	sharedQJavaSDK = new QJavaSDK();  
	    return sharedQJavaSDK;  
	}
	
	/**
	 * Must run before login, pay or any call that casts pContext to an Activity. If loading the
	 * init parameters throws IOException, the trace is printed and DragonSDK is still initialized
	 * with params as they stand.
	 */
	public void initialized(Context _pContext)
	{
		pContext = _pContext;
		InitParam params = new InitParam();
		
		try {
			Util.loadInitParams(_pContext, params); // 加载初始化参数
		} catch (IOException e) {
			e.printStackTrace();
		}
		DragonSDK.getInstance().init(pContext, params);
		DragonSDK.getInstance().initTrueOnCreate(pContext);
		Util.setlog(true);// 是否在Logcat显示log
	}
    
	public static Context getContext() {
		return pContext;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (pPlatform) {
		default:
			break;
		}

	}
	
	/**
	 * Once an implementation is installed, platform values passed later are ignored. Only 12
	 * installs one. For 10, 11, 15 and unknown values, pJavaSDKInterface stays null and hasInit
	 * stays false, so a later call can still install one.
	 */
	private static void init(int platform) {
		if(hasInit == false) {
			pPlatform = platform;

			switch (platform) {
			case 12:
				pJavaSDKInterface = new QYLTSDK();
				break;
			case 10:
			case 11:
			case 15:
				
				break;
			default:
				Log.e(TAG, platform + "platform was not supported");
				break;
			}
			hasInit = pJavaSDKInterface != null;
		}
	}
	
	/**
	 * login and binduser are the only callers of init, so one of them must run before any other
	 * forwarding method. Without an implementation for the platform, they do nothing.
	 */
	public static void login(int platform) {
		init(platform);
		if (pJavaSDKInterface != null)
			pJavaSDKInterface.login();
	}
	
	public static void logout() {
		pJavaSDKInterface.logout();
	}
	
	public static String getOpenId() {
		return pJavaSDKInterface.getOpenId();
	}
	
	public static String getAccessToken() {
		return pJavaSDKInterface.getAccessToken();
	}
	
	public static long getUid() {
		return pJavaSDKInterface.getUid();
	}

	public static long getTime() {
		return pJavaSDKInterface.getTime();
	}

	public static String getUdid() {
		return pJavaSDKInterface.getUdid();
	}
	
	public static void pay(int uid, String orderId, String productId, String productName, float cash, String desc) {
		pJavaSDKInterface.pay(uid, orderId, productId, productName, cash, desc);
	}
	
	/**
	 * The server ID is fixed to "0" and the int role ID is sent as its decimal string, so 42
	 * becomes "42". QYLTSDK then sends its own fixed server ID in place of the one it receives.
	 */
	public static void createRole(int roleId, String roleName) {
		pJavaSDKInterface.createRole("0", Integer.toString(roleId), roleName);
	}
	
	/**
	 * After the implementation's binduser runs, the DragonSDK user center is opened directly on
	 * the UI thread, so pContext must be the Activity given to initialized.
	 */
	public static void binduser(int platform) {
		init(platform);
		if (pJavaSDKInterface == null)
			return;
		pJavaSDKInterface.binduser();
		Activity activity = (Activity) (QJavaSDK.getContext());
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DragonSDK.getInstance().usercenter();
			}
		});
	}
	
	public static void usercenter() {
		pJavaSDKInterface.usercenter();
	}
	
	public static String getCurrency() {
		return pJavaSDKInterface.getCurrency();
	}
}
