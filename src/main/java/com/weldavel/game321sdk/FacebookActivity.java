/*
 * Base activity that wires Facebook login into each subclass. onCreate initializes the SDK and
 * registers one callback whose three outcomes go to overridable hooks, and onActivityResult feeds
 * results back to that callback. It also gives subclasses a title setter, a back handler for
 * layouts and a hint dialog.
 */
package com.weldavel.game321sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.weldavel.game321sdk.tools.LogUtil;
import com.weldavel.game321sdk.util.ProgressDialogUtil;

import java.util.Arrays;

/**
 * 各界面的基类：Facebook登录、标题栏、提示框
 */
public class FacebookActivity extends Activity {

	public static final String TAG = "FacebookActivity";

	private CallbackManager callbackManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialized before the callback manager and the login manager are used below.
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		// By default the three hooks below only log; subclasses override them to act on the login
		// result.
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				onFacebookLoginSuccess(loginResult);
			}

			@Override
			public void onCancel() {
				onFacebookLoginCancel();
			}

			@Override
			public void onError(FacebookException error) {
				onFacebookLoginError(error);
			}
		});
	}

	/**
	 * facebook登录
	 */
	public void onClickLogin() {
		// Requests only read permissions for public_profile and email; the answer returns through
		// onActivityResult and then the registered callback.
		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
	}

	/**
	 * facebook登出
	 */
	public void onClickLogout() {
		LoginManager.getInstance().logOut();
	}

	public void onFacebookLoginSuccess(LoginResult loginResult) {
		LogUtil.d(TAG, "facebook login success");
	}

	public void onFacebookLoginCancel() {
		LogUtil.d(TAG, "facebook login cancel");
	}

	public void onFacebookLoginError(FacebookException error) {
		LogUtil.d(TAG, "facebook login error: " + error.getMessage());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding the login callback never fires, so a subclass that overrides
		// onActivityResult must call super.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Requires a layout with a TextView whose id is title_tv; without it findViewById returns null
	 * and setText throws.
	 */
	public void setViewTitle(String title) {
		((TextView) findViewById(R.id.title_tv)).setText(title);
	}

	/**
	 * 标题栏返回
	 */
	public void onTitleBack(View v) {
		// The View parameter lets a layout's onClick attribute bind to this method; the view
		// itself is ignored.
		finish();
	}

	public void showHintDialog(String msg) {
		ProgressDialogUtil.showDialog(this, R.string.com_weldavel_hint, msg, R.string.com_weldavel_confirm);
	}
}
