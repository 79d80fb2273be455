/*
 * Shows a user-centre screen whose layout depends on whether LoginActivity.BindLogintype equals
 * LoginActivity.isguestbind. In that case it inflates a stub that adds a bind button; otherwise it
 * inflates a stub without one. All buttons route to onClick. The bind button sets
 * NGameDefinition.BindFacebook and starts a Facebook login, and a successful login hands the token
 * to LoginActivity.loginFaceBook.
 */
package com.weldavel.game321sdk;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.login.LoginResult;
import com.weldavel.game321sdk.tools.NGameDefinition;
import com.weldavel.game321sdk.util.NGamesAgent;
import com.weldavel.game321sdk.util.Util;

public class YltUsercenterActivity extends FacebookActivity implements
		View.OnClickListener {

	private Button btn_title_back;
	private Button u9gc_btn_facebookfans;
	private Button u9gc_btn_binduser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_yltgame_activity_usercentre);
		// The buttons are looked up only after their stub is inflated. In the non-guest branch
		// u9gc_btn_binduser is never assigned and stays null.
		if (LoginActivity.BindLogintype == LoginActivity.isguestbind) {
			ViewStub viewstub_isguestLogin = (ViewStub) findViewById(R.id.viewstub_isguestLogin);
			viewstub_isguestLogin.inflate();
			initIsguestLogin();
		} else {
			ViewStub viewstub_noguestLogin = (ViewStub) findViewById(R.id.viewstub_noguestLogin);
			viewstub_noguestLogin.inflate();
			initnoguestLogin();
		}

	}

	private void initnoguestLogin() {
		u9gc_btn_facebookfans = (Button) findViewById(R.id.u9gc_btn_facebookfans);
		btn_title_back = (Button) findViewById(R.id.btn_title_back);
		u9gc_btn_facebookfans.setOnClickListener(this);
		btn_title_back.setOnClickListener(this);
	}

	private void initIsguestLogin() {
		u9gc_btn_binduser = (Button) findViewById(R.id.u9gc_btn_binduser);
		u9gc_btn_facebookfans = (Button) findViewById(R.id.u9gc_btn_facebookfans);
		btn_title_back = (Button) findViewById(R.id.btn_title_back);
		u9gc_btn_binduser.setOnClickListener(this);
		u9gc_btn_facebookfans.setOnClickListener(this);
		btn_title_back.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Views are compared by object, so the bind branch cannot match when that button was not
		// set up.
		if (v.equals(btn_title_back)) {
			finish();
		} else if (v.equals(u9gc_btn_facebookfans)) {
			NGamesAgent.toFacebookFans(this);
		} else if (v.equals(u9gc_btn_binduser)) {
			Util.preventDoubleClick(v, 1000);
			binduser();
		}

	}

	private void binduser() {
		NGameDefinition.BindFacebook = true;
		// When a token already exists, it is logged out first so that onClickLogin starts a new
		// login instead of reusing the old session.
		if (AccessToken.getCurrentAccessToken() == null) {
			onClickLogin();
		} else {
			onClickLogout();
			onClickLogin();
		}
	}

	@Override
	public void onFacebookLoginSuccess(LoginResult loginResult) {
		AccessToken accessToken = loginResult.getAccessToken();
		// The token string is passed on with a null third argument before the superclass handler
		// runs.
		if (accessToken != null) {
			LoginActivity.loginFaceBook(this, accessToken.getToken(), null);
		}
		super.onFacebookLoginSuccess(loginResult);
	}

}
