/*
 * Lazily created singleton SDK entry point. Its init delegates to the FacebookCallback base and
 * casts the result back. The quit and init-callback overrides do nothing here.
 */
package com.brinevia.sdk;

import android.content.Context;

import com.brinevia.sdk.pojo.InitParam;

/**
 * 龙神SDK接口类
 */
public class DragonSDK extends FacebookCallback{
	private static DragonSDK dragonGameSDK;
	public static boolean ISDEBUG = false;
	
	/**
	 * Not synchronized; the first caller creates the shared instance.
	 */
	public static DragonSDK getInstance() {
		if (dragonGameSDK == null) {
			dragonGameSDK = new DragonSDK();
		}

		return dragonGameSDK;
	}
	
	/**
	 * 龙神SDK初始化接口
	 */
	@Override
	public DragonSDK init(Context context, final InitParam initParam) {
		return (DragonSDK) super.init(context, initParam);
	}
	
	@Override
	public void gameQuit(Context context, SDKCallbackListener.ImpGameQuitCallback impGameQuitCallback) {
	}
	
	@Override
	public void setInitCallback(SDKCallbackListener.ImpInitCallback impInitCallback) {
	}
	
	/**
	 * The static flag is never cleared in this class.
	 */
	public void openDebug() {
		ISDEBUG = true;
	}
}
