/*
 * Shows the SDK sign-in screen and completes a login in one of four ways: Facebook, the chooser of
 * accounts already stored on the device, a guest login, or handing off to YltgameLoginActivity.
 * onCreate inflates one of two ViewStub layouts depending on whether a local account exists, and
 * the matching init method binds only the views of that layout; onClick then dispatches on
 * whichever view fields were set. Successful paths end in NGameDefinition.onLoginSuccess, a toast
 * and finish(). The static BindLogintype records whether the last choice was a guest login
 * (isguestbind) or not (notguestbind).
 */
package com.weldavel.game321sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.weldavel.game321sdk.db.User;
import com.weldavel.game321sdk.inf.AccountDeleteListener;
import com.weldavel.game321sdk.net.NetCallBack;
import com.weldavel.game321sdk.net.NetWork;
import com.weldavel.game321sdk.tools.DBTools;
import com.weldavel.game321sdk.tools.LogUtil;
import com.weldavel.game321sdk.tools.NGameDefinition;
import com.weldavel.game321sdk.util.GuestUtil;
import com.weldavel.game321sdk.util.ProgressDialogUtil;
import com.weldavel.game321sdk.util.Util;
import com.weldavel.game321sdk.view.AccountAutoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登入界面.
 * 
 * 
 */
public class LoginActivity extends FacebookActivity implements View.OnClickListener
{
	public static final String TAG = "LoginActivity";
	/**
	 * Set in onCreate from the local account store, and set to true again when a Facebook token
	 * arrives.
	 */
	private boolean isLogin = false;// 是否已登录过用户，有用户帐号情况下显示
	ViewStub viewstub_login_exist;// 有帐号情况显示的登陆界面
	Button btn_yltgame_login;
	Button btn_guest_login;
	private TextView btn_login;// 登录按钮

	AccountAutoView accountAutoView;
	public User currentUser;

	private LinearLayout ll_login_facebook;
	private LinearLayout ll_yltgame_login;
	/**
	 * These are the values stored in the static BindLogintype; being static, the last value
	 * outlives this activity instance.
	 */
	public static final int isguestbind = 1;
	public static final int notguestbind = 2;

	// 登录进度框
	ProgressDialog loginProgress;
	public static int BindLogintype;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_weldavel_activity_login);
		
		isLogin = DBTools.getAccountExist(LoginActivity.this.getApplicationContext());
		
		// Only one stub is inflated, so the view fields of the other layout stay null until onNull
		// may inflate it later.
		if ( isLogin ){
			
			viewstub_login_exist = (ViewStub)findViewById(R.id.viewstub_login_exist);
			viewstub_login_exist.inflate();
	
			initExistLayout();
			
		}else{	
			
			ViewStub viewstub_login_noexist = (ViewStub)findViewById(R.id.viewstub_login_noexist);
			viewstub_login_noexist.inflate();
			
			initNoExistLayout();
		}	
	}

	/**
	 * 初始化登录已有帐号
	 */
	public void initExistLayout(){
		btn_login = (TextView)findViewById(R.id.btn_login);
		ll_login_facebook = (LinearLayout)findViewById(R.id.ll_login_facebook);
		ll_yltgame_login = (LinearLayout)findViewById(R.id.ll_yltgame_login);
		
		btn_login.setOnClickListener(this);
		ll_login_facebook.setOnClickListener(this);
		ll_yltgame_login.setOnClickListener(this);
		
		// 初始化帐号选择框
		accountAutoView = (AccountAutoView)findViewById(R.id.accountAutoView);
		
		// The chooser is filled from the database list; the entry that getCurrentUser returns
		// later decides which branch onClick takes.
		ArrayList<User> userlist = DBTools.getAccountList(getApplicationContext());
		accountAutoView.setData(userlist);
		accountAutoView.setAccountDeleteListener(new AccountDeleteListener() {
						
			@Override
			public void onChange() {
				
			}
			
			// Called by the chooser when its list becomes empty, so the screen switches to the
			// no-account layout without restarting the activity.
			@Override
			public void onNull() {
				
				// 如果本地帐号为空，切换到无帐号界面
				LogUtil.d(TAG, "本地无帐号");
				// After inflation a ViewStub forwards setVisibility to the view it inflated, so
				// this hides the whole existing-account layout.
				viewstub_login_exist.setVisibility(View.GONE);
				
				ViewStub viewstub_login_noexist = (ViewStub)findViewById(R.id.viewstub_login_noexist);
				viewstub_login_noexist.inflate();				
				// Binds ll_login_facebook again with a fresh lookup now that the second layout
				// exists, and sets the guest and Ylt buttons, which were null until now.
				initNoExistLayout();	
			}
		});
	}
	
	/**
	 * 初始化没有帐号
	 */
	public void initNoExistLayout(){
		ll_login_facebook = (LinearLayout)findViewById(R.id.ll_login_facebook);
		btn_yltgame_login = (Button)findViewById(R.id.btn_yltgame_login);
		btn_guest_login = (Button)findViewById(R.id.btn_guest_login);
		
		ll_login_facebook.setOnClickListener(this);
		btn_guest_login.setOnClickListener(this);
		btn_yltgame_login.setOnClickListener(this);
	}	

	/**
	 * Returns true without inflating any menu resource, so the options menu has no items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * facebook登录成功
	 */
	@Override
	public void onFacebookLoginSuccess(LoginResult loginResult) {

		// 获取facebook的token
		AccessToken accessToken = loginResult.getAccessToken();

		// A null token skips the server login; hintTv is passed as null so any failure is shown in
		// a dialog rather than in a text view.
		if (accessToken != null) {
			isLogin = true;
			
			loginFaceBook(LoginActivity.this, accessToken.getToken(), null);
		}

		super.onFacebookLoginSuccess(loginResult);
	}

	/**
	 * 取消facebook登录
	 */
	@Override
	public void onFacebookLoginCancel() {

		super.onFacebookLoginCancel();
	}

	/**
	 * facebook登录错误
	 */
	@Override
	public void onFacebookLoginError(FacebookException error) {

		super.onFacebookLoginError(error);
	}

	/**
	 * 按钮响应方法.
	 */
	@Override
	public void onClick(View v)
	{ 
		// Each branch compares against a stored view field; fields of the layout that was not
		// inflated are null and equals(null) is false, so those branches cannot fire.
		if(v.equals(btn_login))
		{
			LogUtil.d(TAG,"click 登录 ");
			Util.preventDoubleClick(v, 1000);
			
			// loginProgress must be assigned before any direct-login method runs, because each of
			// them dismisses it.
			loginProgress = ProgressDialogUtil.showProgressView(LoginActivity.this, R.string.com_weldavel_wait_login);
			currentUser = accountAutoView.getCurrentUser();					
			
			// Account type picks the path: 2 takes the Facebook branch, 0 the guest branch, and
			// any other value, for example 1, the Ylt branch. The direct-login methods call
			// finish(), which does not return early, so BindLogintype is still assigned
			// afterwards.
			if(currentUser.getAccountType() == 2){		

						onFaceBookDirLogin();
						
						BindLogintype = notguestbind;
			}
			else if (currentUser.getAccountType() == 0){
				LogUtil.d(TAG,"click 登录  Guest");
				onGuestDirLogin();
					
				BindLogintype = isguestbind;
				
			}else{
				onYltDirLogin();
				BindLogintype = notguestbind;				
			}			
		}
		else if (v.equals(ll_login_facebook)){
			// With no current Facebook token the login starts at once; otherwise the existing
			// session is logged out first, so both branches end in a fresh onClickLogin.
			if (AccessToken.getCurrentAccessToken() == null) {
				onClickLogin();
				
				BindLogintype = notguestbind;
				
			} else{
				onClickLogout();
				onClickLogin();
				
				BindLogintype = notguestbind;
			}
		}
		else if (v.equals(btn_guest_login)){
			
			Util.preventDoubleClick(v, 1000);
			
			// A guest login keeps BindLogintype at isguestbind, so the user center offers binding.
			BindLogintype = isguestbind;
			
			loginProgress = ProgressDialogUtil.showProgressView(LoginActivity.this, R.string.com_weldavel_wait_login);
			// The guest id is fixed at "0" and the service token is "###"; loginSucceed passes
			// both to the guest file before reporting success.
			loginSucceed("0", "###");	
			
		}
		else if (v.equals(btn_yltgame_login))
		{
			
			Intent intent = new Intent(getApplicationContext(),YltgameLoginActivity.class);
			startActivity(intent);
			 
			BindLogintype = notguestbind;
			
			// Finishing removes this screen, leaving only YltgameLoginActivity open.
			this.finish();
		}else if (v.equals(ll_yltgame_login)){
			
			Intent intent = new Intent(getApplicationContext(),YltgameLoginActivity.class);
			startActivity(intent); 
			
			BindLogintype = notguestbind;
			
			this.finish();
		}
	}
		
	/** 
	 * 有帐号点击facebook一键登录进入
	 */
	public void onFaceBookDirLogin(){
		
		// Reports the stored Facebook account as logged in from its saved id, account, email,
		// Facebook token and service token, without contacting the server.
		NGameDefinition
							.onLoginSuccess(getApplicationContext(),
									currentUser.getId(), 
									currentUser.getAccount(),
									currentUser.getEmail(),
									currentUser.getToken(),
									currentUser.getService_token(),
									Integer.toString(currentUser.getAccountType()), 1);
		
		// 关闭加载框
		loginProgress.dismiss();
		// 显示登录成功,并关闭界面
		Toast.makeText(getApplicationContext(),getResources().getString(R.string.com_weldavel_login_success), Toast.LENGTH_SHORT).show();
		LoginActivity.this.finish();
	}
	
	/**
	 * 有帐号点击悦乐通快捷登录
	 */
	public void onYltDirLogin(){
		
		// Only the account name, service token and type come from the stored user; id, email and
		// the fourth token argument are empty strings.
		NGameDefinition
				.onLoginSuccess(getApplicationContext(),
						"", 
						currentUser.getAccount(),
						"",
						"",
						currentUser.getService_token(),
						Integer.toString(currentUser.getAccountType()), 1);
		
		// 关闭加载框
		loginProgress.dismiss();
		// 显示登录成功,并关闭界面
		Toast.makeText(getApplicationContext(),getResources().getString(R.string.com_weldavel_login_success), Toast.LENGTH_SHORT).show();
		LoginActivity.this.finish();
	}
	
	/**
	 * 有帐号点击游客登录
	 */
	public void onGuestDirLogin(){
		
		// Reports a guest with id "0", empty name, email and tokens, and type "0"; unlike
		// loginSucceed it does not create the guest file.
		NGameDefinition
						.onLoginSuccess(getApplicationContext(),
								"0", 
								"",
								"",
								"",
								"",
								"0", 1);
		
		// 关闭加载框
		loginProgress.dismiss();
		// 显示登录成功,并关闭界面
		Toast.makeText(getApplicationContext(),getResources().getString(R.string.com_weldavel_login_success), Toast.LENGTH_SHORT).show();
		LoginActivity.this.finish();
	}
	
   private void getGuestID() {
		
		loginSucceed("0", "");	
	}
	
	/**
	 * 游客登录，保存游客文件，无返回值
	 * @param guestID
	 */
	public void loginSucceed(String guestID,String service_token)
	{
		LogUtil.d(TAG,guestID);
		
		// The guest id serves as both account id and username, the email is empty and the account
		// type is 0.
		String id = guestID;
		String username = guestID;
		String email = "";
		int usertype = 0;
		
		GuestUtil.creatGustFile(LoginActivity.this,guestID, service_token);
		
		NGameDefinition
		.onLoginSuccess(getApplicationContext(),
				id, 
				username,
				email,
				"",
				service_token,
				Integer.toString(usertype), 1);
		
		// 关闭加载框
		loginProgress.dismiss();
		// 显示登录成功,并关闭界面
		Toast.makeText(getApplicationContext(),getResources().getString(R.string.com_weldavel_login_success), Toast.LENGTH_SHORT).show();
		LoginActivity.this.finish();
	}
	
	/**
	 * 调用Net模块，后台检测该游客ID是否之前绑定过
	 * @param guestID
	 */
	private void checkGuestIsBind(final String guestID)
	{		
		// This dialog is cancelled once the callback finishes, whatever the result code.
		final ProgressDialog progress = ProgressDialogUtil.showProgressView(LoginActivity.this, R.string.com_weldavel_check_guest_is_bind_getinfo);
		
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("guestId", guestID);
		
		NetWork netWork = new NetWork();
		netWork.asyncHttp(this, "checkGuestIdBinding", dataMap);
		netWork.setNetCallBack(new NetCallBack()
		{
			
			@Override
			public void onResult(int resultCode, String msg, String result)
			{
				// Result code 0 means success with JSON in result; NET_FAULT shows the network
				// error text, and any other code shows the server message.
				switch (resultCode)
				{
				case 0:
					try
					{
						//返回guest登录状态，判断是否绑定过
						JSONObject resultJSON = new JSONObject(result);
						// getBoolean throws JSONException when "data" is missing or not a boolean;
						// the catch below only prints it, so no login happens in that case.
						boolean isBind =  resultJSON.getBoolean("data");						
						
						//已绑定，以绑定的帐号登录；未绑定，以游客ID登录
						if(isBind)
						{
							String info = resultJSON.getString("info");
							LogUtil.d(TAG, "info :" + info);
						
							JSONObject infoJSON = resultJSON.getJSONObject("info");
							String id = infoJSON.getString("id");
							String name = infoJSON.getString("name");
							String type = infoJSON.getString("type");
							// optString yields an empty string when "token" is absent, so a
							// missing token does not abort the login.
							String service_token = infoJSON.optString("token");

							int accountType;
							// Type "ngames" maps to account type 1, and any other type string maps
							// to 2.
							if ("ngames".equals(type))
							{	
								accountType = 1;
							}
							else
							{
								accountType = 2;
							}
							NGameDefinition
							.onLoginSuccess(getApplicationContext(),
									id, 
									name,
									"",
									"",
									service_token,
									Integer.toString(accountType), 1);
							
							// 关闭加载框
							loginProgress.dismiss();
							// 显示登录成功,并关闭界面
							Toast.makeText(getApplicationContext(),getResources().getString(R.string.com_weldavel_login_success), Toast.LENGTH_SHORT).show();
							LoginActivity.this.finish();
						}
						else
						{												
							// If reading the local guest token throws IOException, this empty
							// default is what loginSucceed receives.
							String guestToken = "";
							try {
								// 获取guest文件的token
								guestToken = GuestUtil.getLocalGuestToken(getApplicationContext());
								
							} catch (IOException e) {
								
								e.printStackTrace();
							}
							
							loginSucceed(guestID,guestToken);
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					break;
				case NetWork.NET_FAULT:
					
					showHintDialog(getString(R.string.com_weldavel_net_work_fault));
					
					break;

				default:
					
					showHintDialog(msg);
					
					break;
				}
				
               progress.cancel();
			}
		});
	}

	/**
	 * 调用Net模块，后台FacebookToken登录.
	 * 
	 * @param activity
	 * @param token
	 * @param hintTv
	 */
	public static void loginFaceBook(final Activity activity, final String token, final TextView hintTv)
	{
		// The method is static, so the progress dialog, toasts and finish() all act on the
		// activity passed in.
		final ProgressDialog progress = ProgressDialogUtil.showProgressView(activity, R.string.com_weldavel_info_obtain);
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("token", token);
		
		NetWork netWork = new NetWork();
		netWork.asyncHttp(activity, "facebookLogin", dataMap);
		netWork.setNetCallBack(new NetCallBack()
		{
			@Override
			public void onResult(int resultCode, String msg, String result)
			{
				
				switch (resultCode)
				{
				case 0:
					try
					{
						JSONObject json = new JSONObject(result);
						JSONObject json_data = json.getJSONObject("data");
						
						// 昵称
						String name = json_data.getString("name");
						// 账号ID
						String id = json_data.getString("id");										
						
						String email = "";
						String service_token = "";
						
						service_token = json_data.optString("token");
						
						
						// A JSON null read with getString comes back as the text "null", so that
						// literal is mapped to an empty email.
						if ("null".equals(json_data.getString("email")))
						{
							email = "";
						}
						else
						{
							email = json_data.getString("email");
						}
							
						// 登陆成功
						Toast.makeText(activity, activity.getString(R.string.com_weldavel_login_success), Toast.LENGTH_SHORT).show();
						
						// The Facebook access token goes in as the fourth argument and the server
						// token as the fifth, with account type "2".
						NGameDefinition
						.onLoginSuccess(activity,
								id, 
								name,
								email,
								token,
								service_token, String.valueOf(2), 1);
						
						activity.finish();												
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					break;
				case NetWork.NET_FAULT:
					// Without a hint view the error goes to a dialog; with one it is written into
					// that text view.
					if (hintTv == null)
					{
						ProgressDialogUtil.showDialog(activity, R.string.com_weldavel_hint, activity.getString(R.string.com_weldavel_net_work_fault),
							R.string.com_weldavel_confirm);
					}
					else
					{
						hintTv.setText(activity.getString(R.string.com_weldavel_net_work_fault));
					}
					break;
				default:
					if (hintTv == null)
					{
						ProgressDialogUtil.showDialog(activity, R.string.com_weldavel_hint, msg, R.string.com_weldavel_confirm);
					}
					else
					{
						hintTv.setText(msg);
					}
					break;
				}
				// Cancelled after the switch, so the dialog closes on success, on network or
				// server errors and on JSON parse errors alike.
				progress.cancel();
			}
		});
	}
	/**
	 * Closes a login dialog still showing when a launched activity returns a result; the null
	 * check covers the case where no login was started.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if (loginProgress != null && loginProgress.isShowing())
			loginProgress.dismiss();
	}
}
