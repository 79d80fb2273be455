/*
 * Launcher activity of a Cocos2d-x game. After the engine activity is created, it initializes the
 * game's helper libraries and SDK wrapper. It then forwards activity results, restart,
 * configuration changes and destruction to DragonSDK.
 */
package com.privolin.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.brinevia.sdk.DragonSDK;
import com.privolin.game.lib.QTZLib;
import com.privolin.game.utils.Notification;
import com.privolin.game.utils.Q2Utils;
import com.privolin.game.utils.sdk.QJavaSDK;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity: starts the engine, then the SDK layer.
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These run after super.onCreate, so the engine activity already exists when each init
		// receives it.
		QTZLib.init(this);
		Q2Utils.init(this);
		Notification.init(this);
		QJavaSDK.defaultQJavaSDK().initialized(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed to both QJavaSDK and DragonSDK, whatever its request code.
		QJavaSDK.defaultQJavaSDK().onActivityResult(requestCode, resultCode, data);
		DragonSDK.getInstance().initTrueOnActivityResultGooglePay(requestCode, resultCode, data);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		DragonSDK.getInstance().initTrueOnRestart(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DragonSDK.getInstance().initTrueOnConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		// DragonSDK gets its destroy call before super.onDestroy runs, while the activity is still
		// fully alive.
		DragonSDK.getInstance().initTrueOnDestroy(this);
		super.onDestroy();
	}
}
