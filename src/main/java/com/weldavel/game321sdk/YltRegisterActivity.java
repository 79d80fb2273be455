/*
 * Collects a user name, a password and a confirmation, checks them in a fixed order and, when all
 * pass, stores the credentials through GuestUtil and reports a login through NGameDefinition
 * before closing. onCreate binds the views and routes both buttons to onClick, which either runs
 * register or returns to YltgameLoginActivity. The two public static pattern checks repeat the
 * ones in YltgameLoginActivity.
 */
package com.weldavel.game321sdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.weldavel.game321sdk.tools.NGameDefinition;
import com.weldavel.game321sdk.util.GuestUtil;
import com.weldavel.game321sdk.util.Util;

public class YltRegisterActivity extends FacebookActivity implements
		View.OnClickListener {

	private EditText et_register_account;
	private EditText et_register_password;
	private Button btn_register;
	private Button btn_title_back;
	private EditText et__confirm_register_password;
	private String rUserName;
	private String rPassword;
	private String confirmPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_yltgame_activity_register);
		findview();
		btn_register.setOnClickListener(this);
		btn_title_back.setOnClickListener(this);
	}

	private void findview() {
		et_register_account = (EditText) findViewById(R.id.et_register_account);
		et_register_password = (EditText) findViewById(R.id.et_register_password);
		et__confirm_register_password = (EditText) findViewById(R.id.et__confirm_register_password);
		btn_register = (Button) findViewById(R.id.u9gc_btn_register);
		btn_title_back = (Button) findViewById(R.id.btn_title_back);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == btn_register.getId()) {
			Util.preventDoubleClick(v, 1000);
			register();
		} else if (id == btn_title_back.getId()) {
			startActivity(new Intent(getApplicationContext(),
					YltgameLoginActivity.class));
			finish();
			overridePendingTransition(R.anim.u9gc_ac_enter, R.anim.u9gc_ac_exit);
		}
	}

	/**
	 * Only the first failing check is reported. An empty password gets a toast rather than a field
	 * error, because the emptiness test runs before the pattern test. On success, id, email and
	 * token are empty strings and the user type is 1.
	 */
	private void register() {
		rUserName = et_register_account.getText().toString();
		rPassword = et_register_password.getText().toString();
		confirmPassword = et__confirm_register_password.getText().toString();
		if (!YltRegisterActivity.isRegistName(rUserName)) {
			et_register_account
					.setError("Please use the four combinations of letters and numbers");
		} else if (TextUtils.isEmpty(rPassword)) {
			Toast.makeText(this, "password can not be blank", Toast.LENGTH_LONG)
					.show();
		} else if (!YltRegisterActivity.isPassWord(rPassword)) {
			et_register_password
					.setError("Please use the six combinations of letters and numbers");
		} else if (!rPassword.equals(confirmPassword)) {
			et__confirm_register_password
					.setError("Enter the password twice inconsistent");
		} else {
			String id = "";
			String email = "";
			String token = "";
			int usertype = 1;
			GuestUtil.creatGustFile(this, rUserName, rPassword);
			// The last argument is 3 here, where YltgameLoginActivity passes 1 for the same call.
			NGameDefinition.onLoginSuccess(getApplicationContext(), id,
					rUserName, email, token, rPassword,
					Integer.toString(usertype), 3);
			finish();

		}
	}

	/**
	 * Accepts 4 to 50 characters from letters, digits, @, dot, underscore and |. For example, ab_1
	 * passes and abc fails on length.
	 */
	public static boolean isRegistName(String value) {
		return value.matches("^[a-zA-Z0-9@._|]{4,50}$");
	}

	/**
	 * Accepts 6 to 20 characters from letters, digits and !@#$%^&*()_+=-, with the trailing hyphen
	 * taken literally. For example, abc123 passes and abc 123 fails on the space.
	 */
	public static boolean isPassWord(String value) {
		return value.matches("^[a-zA-Z0-9!@#$%^&*()_+=-]{6,20}$");
	}

}
