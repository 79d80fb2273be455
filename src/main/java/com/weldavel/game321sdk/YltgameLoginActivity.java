/*
 * Signs a user in with a name and a password typed on screen. onCreate binds the views and
 * registers five controls with onClick. onClick logs in, opens YltRegisterActivity, clears both
 * fields, or returns to LoginActivity. login checks the input in a fixed order and, when it
 * passes, hands off to YltloginSucceed. YltloginSucceed stores the credentials through GuestUtil,
 * reports the login through NGameDefinition and closes the screen.
 */
package com.weldavel.game321sdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavel.game321sdk.tools.LogUtil;
import com.weldavel.game321sdk.tools.NGameDefinition;
import com.weldavel.game321sdk.util.GuestUtil;
import com.weldavel.game321sdk.util.Util;

public class YltgameLoginActivity extends FacebookActivity implements
		View.OnClickListener {
	private EditText et_Login_account;
	private ImageView btn_login_account_delete;
	private EditText et_login_password;
	private Button btn_login;
	private Button btn_title_back;
	private TextView tv_login_in_title_username;
	private String mUserName;
	private String mPassword;
	private LinearLayout btn_login_regist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_yltgame_activity_login);
		findview();
		btn_login_account_delete.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_title_back.setOnClickListener(this);
		tv_login_in_title_username.setOnClickListener(this);
		btn_login_regist.setOnClickListener(this);
	}

	public void findview() {
		et_Login_account = (EditText) findViewById(R.id.u9gc_et_Login_account);
		btn_login_account_delete = (ImageView) findViewById(R.id.u9gc_btn_login_account_delete);
		et_login_password = (EditText) findViewById(R.id.u9gc_et_login_password);
		btn_login = (Button) findViewById(R.id.u9gc_btn_login);
		btn_title_back = (Button) findViewById(R.id.btn_title_back);
		tv_login_in_title_username = (TextView) findViewById(R.id.tv_login_in_title_username);
		btn_login_regist = (LinearLayout) findViewById(R.id.ll_login_regist);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == btn_login.getId()) {
			Util.preventDoubleClick(v, 1000);
			login();
		} else if (id == btn_login_regist.getId()) {
			startActivity(new Intent(getApplicationContext(),
					YltRegisterActivity.class));
			finish();
		} else if (id == btn_login_account_delete.getId()) {
			et_Login_account.setText("");
			et_login_password.setText("");

		} else if (id == btn_title_back.getId()) {
			startActivity(new Intent(getApplicationContext(),
					LoginActivity.class));
			finish();
			overridePendingTransition(R.anim.u9gc_ac_enter, R.anim.u9gc_ac_exit);
		}
	}

	/**
	 * Checks run in the same order as registration, minus the confirmation. An empty password gets
	 * a toast because the emptiness test comes before the pattern test, and only the first failure
	 * is shown.
	 */
	private void login() {
		mUserName = et_Login_account.getText().toString();
		mPassword = et_login_password.getText().toString();
		if (!YltgameLoginActivity.isLoginName(mUserName)) {
			et_Login_account
					.setError("Please use the four combinations of letters and numbers");
		} else if (TextUtils.isEmpty(mPassword)) {
			Toast.makeText(this, "password can not be blank", Toast.LENGTH_LONG)
					.show();
		} else if (!YltgameLoginActivity.isPassWord(mPassword)) {
			et_login_password
					.setError("Please use the six combinations of letters and numbers");
		} else {
			YltloginSucceed(mUserName, mPassword);
		}
	}

	/**
	 * This method is used to perform operations when the user login
	 * successfully.
	 */
	public void YltloginSucceed(String yltaccount, String yltPassword) {
		LogUtil.d("BaseActivity", yltaccount);
		String username = yltaccount;
		String Password = yltPassword;
		// id, email and token are empty and the user type is the string 1. The final argument, 1,
		// differs from the 3 that YltRegisterActivity passes.
		String id = "";
		String email = "";
		String token = "";
		int usertype = 1;
		GuestUtil.creatGustFile(this, username, Password);
		NGameDefinition.onLoginSuccess(getApplicationContext(), id, username,
				email, token, Password,
				Integer.toString(usertype), 1);
		finish();
	}

	/**
	 * Uses the same pattern as YltRegisterActivity.isRegistName: 4 to 50 letters, digits, @, dot,
	 * underscore or |. For example, user.name passes and ab fails.
	 */
	public static boolean isLoginName(String value) {
		return value.matches("^[a-zA-Z0-9@._|]{4,50}$");
	}

	/**
	 * Uses the same pattern as YltRegisterActivity.isPassWord, 6 to 20 characters long. For
	 * example, abc123 passes and abc12 fails on length.
	 */
	public static boolean isPassWord(String value) {
		return value.matches("^[a-zA-Z0-9!@#$%^&*()_+=-]{6,20}$");
	}
}
