/*
 * Signs in with a username and password on the account-binding layout: the right button validates
 * the inputs and posts them as "game321Login", and the left button opens YltRegisterActivity.
 * check() stores the entered values in mUserName and mPassword, which login() then sends, so it
 * must run first. A successful reply is reported through NGameDefinition.onLoginSuccess with
 * account type 1, after which the activity finishes; errors appear in the hint text below the
 * inputs. Both the back key and the title back action return to LoginActivity.
 */
package com.weldavel.game321sdk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavel.game321sdk.net.NetCallBack;
import com.weldavel.game321sdk.net.NetWork;
import com.weldavel.game321sdk.tools.LogUtil;
import com.weldavel.game321sdk.tools.NGameDefinition;
import com.weldavel.game321sdk.util.ProgressDialogUtil;
import com.weldavel.game321sdk.util.Util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录.
 * 
 * 
 */
public class NGamesLoginActivity extends FacebookActivity implements View.OnClickListener {

	// 用户账号输入框.
	private EditText mInputAccountEdt;
	
	// 密码输入框.
	private EditText mInputPasswordEdt;
	
	// 输入框下面的提示信息.
	private TextView mHintTv;

	// 用户名.
	private String mUserName;
	
	// 密码.
	private String mPassword;
	
	// 注册按钮.	
	private Button mLeftBtn;
	
	// 登录按钮.
	private Button mRightBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_weldavel_layout_account_binding);
		setViewTitle(getString(R.string.com_weldavel_ngames_account_login));

		mHintTv = (TextView) findViewById(R.id.hint_tv);
		mInputAccountEdt = (EditText) findViewById(R.id.input_account_edt);
		mInputPasswordEdt = (EditText) findViewById(R.id.input_password_edt);
		mLeftBtn = (Button) findViewById(R.id.left_button);
		mRightBtn = (Button) findViewById(R.id.right_button);

		mLeftBtn.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);

		// Only the right button's text is changed; the left keeps the text from the layout.
		mRightBtn.setText(R.string.com_weldavel_login_games);
	}

	/**
	 * 按钮监听事件.
	 */
	@Override
	public void onClick(View v) {
		
		final int id = v.getId();
		
		// Buttons are told apart by view id rather than by reference.
		if (id == mLeftBtn.getId()) {
			
			// 跳转到注册界面.
			Intent intent = new Intent(getApplicationContext(), YltRegisterActivity.class);
			// The extras are passed as they stand; YltRegisterActivity does not read them.
			intent.putExtra("registerType", 0);
			intent.putExtra("intent_from", 3);
			startActivity(intent);
			finish();
			
		} else if (id == mRightBtn.getId()) {
			
			Util.preventDoubleClick(v, 1000);
			
			if (check()) {
				login();
			}
		}
	}

	/**
	 * 返回键监听.
	 */
	@Override
	public void onBackPressed() {

		// Routes the system back key through onTitleBack, so it opens LoginActivity instead of
		// only closing this screen.
		onTitleBack(null);
	}

	@Override
	public void onTitleBack(View v) {
		
		startActivity(new Intent(getApplicationContext(), LoginActivity.class));
		finish();
	}

	/**
	 * 效验用户编辑数据.
	 * 
	 * @return 布尔值.
	 */
	private boolean check() {
		
		boolean flag = false;

		// The password is read only when the account is non-empty, so an empty account shows its
		// hint first; when both are filled the hint is cleared and true is returned.
		mUserName = mInputAccountEdt.getText().toString();

		if (TextUtils.isEmpty(mUserName)) {
			
			mHintTv.setText(getString(R.string.com_weldavel_hint_input_account));
			
		} else {
			
			mPassword = mInputPasswordEdt.getText().toString();
			
			if (TextUtils.isEmpty(mPassword)) {
				
				mHintTv.setText(getString(R.string.com_weldavel_hint_input_password));
				
			} else {
				
				mHintTv.setText(null);
				flag = true;
			}
		}

		return flag;
	}

	/**
	 * 调用后台接口进行用户登录
	 */
	private void login() {
		
		final ProgressDialog progress = ProgressDialogUtil.showProgressView(NGamesLoginActivity.this, R.string.com_weldavel_wait_login);
		
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("username", mUserName);
		dataMap.put("password", mPassword);
		// The guest id is sent as an empty string, so this request names no guest account.
		dataMap.put("guestId", "");
	
		NetWork netWork = new NetWork();
		netWork.asyncHttp(this, "game321Login", dataMap);
		netWork.setNetCallBack(new NetCallBack() {
			
			@Override
			public void onResult(int resultCode, String msg, String result) {
				switch (resultCode) {
				
				case 0:
					
					LogUtil.d("data",result);
					
					try {
						
						JSONObject dataJSON = new JSONObject(result);
						dataJSON = dataJSON.getJSONObject("data");
						
						String id = dataJSON.getString("id");
						String email = Util.isNullJSON(dataJSON.getString("email"));
						String service_token = Util.isNullJSON(dataJSON.optString("token"));
	
						Toast.makeText(getApplicationContext(), getString(R.string.com_weldavel_login_success), Toast.LENGTH_SHORT).show();
						
						// The fourth token argument is empty and the account type is "1"; the name
						// passed is the one typed, not one read from the reply.
						NGameDefinition.onLoginSuccess(getApplicationContext(),id, mUserName, email,"",service_token, Integer.toString(1), 1);
						
						finish();
						
					} catch (JSONException e) {
						
						// A parse failure is only printed; the activity stays open and the
						// progress dialog is still cancelled below.
						e.printStackTrace();
					}
					
					break;
					
				case NetWork.NET_FAULT:
					
					mHintTv.setText(getString(R.string.com_weldavel_net_work_fault));
					break;

				default:

					// Any other result code shows the server's message text in the hint view.
					mHintTv.setText(msg);
					break;
				}

				progress.cancel(); // 取消进度条.
			}
		});
	}
}
