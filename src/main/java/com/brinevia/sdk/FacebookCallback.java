/*
 * Bridges a game client to an account server, a purchase SDK and several tracking libraries,
 * turning platform callbacks into the game's login, pay and logout callbacks. init stores the
 * context and InitParam, starts NetTool and ChannelStatistics, and registers the product ids with
 * GoogleJPaySDK. initTrueOnCreate installs the NGamesAgent handler that turns each login or
 * register event into a server request, whose reply goes through paresJson. pay asks the server
 * for an order, and paresJson then hands that order to StartgooglePay. init must run before login
 * or pay, because minitParam is read in those paths, and the login and pay callbacks must be set
 * before replies arrive.
 */
package com.brinevia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.kochava.android.tracker.Feature;
import com.maxent.android.tracking.sdk.MaxentTracking;
import com.weldavel.game321sdk.tools.NGameDefinition;
import com.weldavel.game321sdk.util.NGamesAgent;
import com.weldavel.game321sdk.util.UserInfo;
import com.brinevia.channelstatistics.ChannelStatistics;
import com.brinevia.overseas.sdk.GoogleCallbackListener;
import com.brinevia.overseas.sdk.GoogleJPaySDK;
import com.brinevia.overseas.sdk.GooglePayParamBean;
import com.brinevia.sdk.pojo.InitParam;
import com.brinevia.sdk.pojo.PayParams;
import com.brinevia.sdk.pojo.Token;
import com.brinevia.util.json.JsonUtil;
import com.brinevia.util.other.SharedPrefUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FacebookCallback implements ImpSdkCallback {
	protected Context mContext = null;
	protected SDKCallbackListener.ImpLoginCallback mLoginCallback = null;
	protected SDKCallbackListener.ImpUserCenterCallback mUserCenterCallback = null;
	protected SDKCallbackListener.ImpPayCallback mPayCallback = null;
	protected SDKCallbackListener.ImpLogoutCallback mLogoutCallback = null;
	protected SDKCallbackListener.ImpInitCallback mInitCallback = null;
	/**
	 * Starts as "0" and is replaced by the token expiry string once paresJson handles a successful
	 * login reply.
	 */
	protected String TOKEN_TIME = "0";
	protected PayParams mPayParams = null;
	/**
	 * Set by init and read by every server call here for channel and pay-kind values, so a call
	 * before init would dereference null.
	 */
	protected InitParam minitParam = null;
	/**
	 * Holds the last user seen by the onLogin handler, whatever message type it carried.
	 */
	protected UserInfo mUserInfo=null;

	protected Map<String, String> mProductMap = null;


	/** 
	 *    OnActivityResult 回调 
	 * @param requestCode 
	 * @param resultCode 
	 * @param data 
	 */  
	public void onActivityResultGoogle(int requestCode, int resultCode, Intent data) {
		// Forwards activity results to the purchase SDK so that a purchase flow it started can
		// complete.
		GoogleJPaySDK.getInstance().onActivityResultGooglePay(requestCode, resultCode, data);
	}


	@Override
	public FacebookCallback  init(Context context, InitParam initParam) {
		// The context is kept for the whole lifetime of this object and is later cast to Activity,
		// so it must be an Activity for login, user centre and the onLogin handler to work.
		mContext = context;

		minitParam = initParam;
		// NetTool is set up first because the udid encoding below and every later request go
		// through its singleton.
		NetTool.getInstance().init(mContext,minitParam);
		ChannelStatistics.getInstance().init(mContext, minitParam.getDwSecret(),minitParam.getDwProject(),minitParam.getDwSource(),minitParam.getDwChannelId());
		ChannelStatistics.getInstance().launch();
		//是否开启日志输入
		  Util.setlog(true);
		 // Stays empty if encoding fails, and the empty value is then passed to the init callback.
		 String udid ="";
		 try {
			udid = NetTool.getInstance().passportEncodeUtf8(new DeviceUuidFactory(context).getDeviceUuid().toString());
			} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		   Util.log("udid="+udid);

		// The init callback only gets the result if it was assigned before init runs; otherwise
		// init just logs and carries on.
		if(mInitCallback != null) {
			mInitCallback.onFinished(initParam.getDwSource(), initParam.getDwChannelId(), "android", udid);
		} else {
			Util.log("初始化回调未设置！");
		}
		//内购方法：
		  Util.setlog(true);
		//自己本身的上下文 ，RSA—key，要支付的sku
		 ArrayList<String> skuList = new ArrayList<String>();
		 // This list must match the ids accepted by matchProdectIdToSKU, since a product id
		 // missing from either one cannot be bought.
		 skuList.add("com.privolin.zlsg.100yb");
		 skuList.add("com.privolin.zlsg.320yb");
		 skuList.add("com.privolin.zlsg.1400yb");
		 skuList.add("com.privolin.zlsg.4000yb");
		 skuList.add("com.privolin.zlsg.7800yb");
		 skuList.add("com.privolin.zlsg.month");
		 skuList.add("com.privolin.zlsg.fesgift101");
		 skuList.add("com.privolin.zlsg.fesgift301");
		 skuList.add("com.privolin.zlsg.gift101");
		 skuList.add("com.privolin.zlsg.gift102");
		 skuList.add("com.privolin.zlsg.gift128");
		 skuList.add("com.privolin.zlsg.gift301");
		 skuList.add("com.privolin.zlsg.gift302");
		 skuList.add("com.privolin.zlsg.gift348");
		 skuList.add("com.privolin.zlsg.gift648");
		 skuList.add("com.privolin.zlsg.giftmonth");
		 skuList.add("com.privolin.zlsg.weekgift101");
		 skuList.add("com.privolin.zlsg.weekgift102");
		 skuList.add("com.privolin.zlsg.weekgift301");
		 
		 // The channel pay key from InitParam is handed to the purchase SDK together with the
		 // product list.
		 GoogleJPaySDK.getInstance().initOverseas(mContext,minitParam.getChannelPayKey(),skuList);	
		return this;
	}

	@Override
	public void login(SDKCallbackListener.ImpLoginCallback loginCallback) {
		// The callback is only stored here; it fires later from paresJson once the server accepts
		// a login, register or third-party login made through the onLogin handler.
		mLoginCallback = loginCallback;
		NGamesAgent.toLogin((Activity) mContext);
	}

	public void setPayCallback(SDKCallbackListener.ImpPayCallback payCallback) {
		// Must be set before pay, because both purchase outcomes call this callback without a null
		// check.
		mPayCallback = payCallback;
	}

	@Override
	public void pay(PayParams payParams) {
		//验证，并发起支付调用CP服务器
		if(null != payParams && payParams.paramsCheck()){
			// Kept in a field because the order reply and the purchase result both arrive later
			// and read the product, amount and currency from it.
			mPayParams = payParams;
			// Uses the token saved by the last successful login; with no saved login the token
			// fields come from whatever SharedPrefUtil returns.
			Token mToken = SharedPrefUtil.getUserToken(mContext);
			NetTool.getInstance().recharge(mToken.getToken(), minitParam.getPrChannel(), mToken.getUserId(), mPayParams.getAmount(), mPayParams.getRealQuantity(),
							minitParam.getPrPayKind(), mPayParams.getProductId(), mPayParams.getProductName(), mPayParams.getServerId(),mPayParams.getExtra(),"" ,mPayParams.getCurrency(),DragonSDK.ISDEBUG?"1":"0", mPayParams.getRate(),new NetTool.Callback() {
				
				@Override
				public void doBack(String json) {//返回支付接口得到ORDER
					// false tells paresJson that the reply carries an order number, not a login
					// token.
					paresJson(json, false);
				}
			});
		}else{
			// Shown when payParams is null or paramsCheck rejects it; no order is requested.
			NetTool.getInstance().showToast("支付参数有误!无法支付!");
		}
	}
	 
	
	//匹配商品号与游戏里的商品号
	private String matchProdectIdToSKU(String mProdectId) 
	{
		// Returns the given id unchanged when it is one of the listed product ids, and an empty
		// string, with a toast, otherwise.
		String sku_now = "";
		if (mProdectId.equals("com.privolin.zlsg.100yb")) 
		{
			sku_now = "com.privolin.zlsg.100yb";
		} 
		else if (mProdectId.equals("com.privolin.zlsg.320yb")) 
		{
			sku_now = "com.privolin.zlsg.320yb";
		}
		else if (mProdectId.equals("com.privolin.zlsg.1400yb")) 
		{
			sku_now = "com.privolin.zlsg.1400yb";
		}
		else if (mProdectId.equals("com.privolin.zlsg.4000yb")) 
		{
			sku_now = "com.privolin.zlsg.4000yb";
		}
		else if (mProdectId.equals("com.privolin.zlsg.7800yb")) 
		{
			sku_now = "com.privolin.zlsg.7800yb";
		}
		else if (mProdectId.equals("com.privolin.zlsg.month")) 
		{
			sku_now = "com.privolin.zlsg.month";
		}
		else if (mProdectId.equals("com.privolin.zlsg.fesgift101")) 
		{
			sku_now = "com.privolin.zlsg.fesgift101";
		}
		else if (mProdectId.equals("com.privolin.zlsg.fesgift301")) 
		{
			sku_now = "com.privolin.zlsg.fesgift301";
		}
		else if (mProdectId.equals("com.privolin.zlsg.gift101")) 
		{
			sku_now = "com.privolin.zlsg.gift101";
		}
		else if (mProdectId.equals("com.privolin.zlsg.gift102")) 
		{
			sku_now = "com.privolin.zlsg.gift102";
		}
		else if (mProdectId.equals("com.privolin.zlsg.gift128")) 
		{
			sku_now = "com.privolin.zlsg.gift128";
		}
		else if (mProdectId.equals("com.privolin.zlsg.gift301")) 
		{
			sku_now = "com.privolin.zlsg.gift301";
		}
		else if (mProdectId.equals("com.privolin.zlsg.gift302")) 
		{
			sku_now = "com.privolin.zlsg.gift302";
		}
		else if (mProdectId.equals("com.privolin.zlsg.gift348")) 
		{
			sku_now = "com.privolin.zlsg.gift348";
		}
		else if (mProdectId.equals("com.privolin.zlsg.gift648")) 
		{
			sku_now = "com.privolin.zlsg.gift648";
		}
		else if (mProdectId.equals("com.privolin.zlsg.giftmonth")) 
		{
			sku_now = "com.privolin.zlsg.giftmonth";
		}
		else if (mProdectId.equals("com.privolin.zlsg.weekgift101")) 
		{
			sku_now = "com.privolin.zlsg.weekgift101";
		}
		else if (mProdectId.equals("com.privolin.zlsg.weekgift102")) 
		{
			sku_now = "com.privolin.zlsg.weekgift102";
		}
		else if (mProdectId.equals("com.privolin.zlsg.weekgift301")) 
		{
			sku_now = "com.privolin.zlsg.weekgift301";
		}
		else{
			// The empty result is still passed to the purchase SDK by StartgooglePay.
			Toast.makeText(mContext, "无此类商品", Toast.LENGTH_LONG).show();
		}
		return sku_now;
	}

	public void setUserCenterCallback(SDKCallbackListener.ImpUserCenterCallback userCenterCallback) {
		mUserCenterCallback = userCenterCallback;
	}

	@Override
	public void usercenter() {
		// Casts the stored context, so init must have received an Activity.
		NGamesAgent.toYltUsercentre((Activity) mContext);
	}

	@Override
	public void logout(SDKCallbackListener.ImpLogoutCallback logoutCallback) {
		// Logout has no server step here; the callback is stored and told at once.
		mLogoutCallback = logoutCallback;
		mLogoutCallback.onLogout();
		
	}

	@Override
	public void setLogoInitLocation(int location) {
	}

	@Override
	public void showIconAfterLogined(boolean show) {
	}

	/**
	 * Reports a registration event to AppsFlyerLib and MaxentTracking when a role is created; the
	 * ids and server arguments are not used.
	 */
	@Override
	public void createRole(String server, String uid, String roleId, String roleName, String serverName) {
		//角色创建时调用
		//创建角色事件上传
		AppsFlyerLib.sendTrackingWithEvent(mContext,"registration", "");
	    //为应用报注册数据
		MaxentTracking.reportRegistration(roleName);
	}

	@Override
	public void enterGame(String serverId, String serverName) {
		//角色进入游戏时调用
	}

	
	//--------------------------------------------------------------------------------------------------------------------//
	/**  充值时设置绑定的用户信息 * @param roleId 角色id 
	 * @param roleName 角色昵称 
	 * @param serverId 所在区，没有可不填 
	 */
	public void setRechargeUserInfo(String roleId, String roleName, String serverId) {
		// Only roleId is passed to the purchase SDK; roleName and serverId are ignored.
		GoogleJPaySDK.getInstance().saveRoleId(roleId);
	}
	
	public void initTrueOnDestroy(Context context) {
		// Releases the purchase SDK's resources for the given context.
		GoogleJPaySDK.getInstance().onDestroyGooglePay(context);
	}


	/**
	 *    OnActivityResult 回调 
	 * @param requestCode 
	 * @param resultCode 
	 * @param data 
	 */  
	public void initTrueOnActivityResultGooglePay(int requestCode, int resultCode, Intent data) {
		// Does the same as onActivityResultGoogle; either entry point feeds the purchase SDK.
		GoogleJPaySDK.getInstance().onActivityResultGooglePay(requestCode, resultCode, data);
	}


	public void initTrueOnCreate(Context context) {
		// Replaces the context set by init, so both must refer to the same Activity.
		mContext = context;

		//---------------- AppsFlyer ----start------------------------
		InitParam mInitParam=new InitParam();
		try {
			// Builds a separate InitParam from the app's config for the tracking keys; a load
			// failure is only printed and the getters below then read an unfilled object.
			Util.loadInitParams(mContext, mInitParam);
		} catch (IOException e) {
			e.printStackTrace();
		}
		//AppsFlyer 开发者key
		AppsFlyerLib.setAppsFlyerKey(mInitParam.getChannelAppKey());
		Log.i("sdk_log", "devke set");

		//设置 账号ID 
		try {
			// The same encoded device uuid that init reports is used as the tracking customer id.
			AppsFlyerLib.setCustomerUserId(NetTool.passportEncodeUtf8(new DeviceUuidFactory(context).getDeviceUuid().toString()));
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
		}
		
		//--------------------------------------
		//AppsFlyer SDK 的 API 事件发送
		//启用启动或 SDK 安装跟踪
		AppsFlyerLib.sendTracking(context);

	
		//Maxent SDK初始化
		MaxentTracking.init(mContext, mInitParam.getChannelMerchantId());
		//为应用报激活数据
		MaxentTracking.reportActivation();
		//设置应用内的购买货币 例如人民币输入 RMB
		MaxentTracking.setCurrency("RMB");
		//------------------------------------------------------------------
		HashMap<String, Object> datamap = new HashMap<String, Object>();
		// The Kochava tracker gets its app id from the ChannelRsaPublic field of the loaded
		// params.
		datamap.put("kochava_app_id",mInitParam.getChannelRsaPublic());
		new Feature(mContext, datamap);		
		//-----------------------------------------------------------------------------
		//test  region start
		NGamesAgent.setDebugMode(true);
		String lang="en";		
		NGamesAgent.setConfigLang(mContext, lang);
		//test  region end	

		//初始化 
		NGamesAgent.create((Activity) mContext, new NGamesAgent.NGamesAgentCallBack() {//此方法非登录
			// Receives login, bind, register and register-bind results from the account UI; only
			// types 1 and 3 start server requests here.
			@Override
			public void onLogin(UserInfo userInfo) {
				// 此处只接收webview 登录  注册  绑定 注册绑定的数据 
				String message = "id:" + userInfo.getId() + ", username = " + userInfo.getUserName() + ", userType = " + userInfo.getUserType() + ", service_token = " + userInfo.getServiceToken() + ", email = " + userInfo.getEmail();
				// Each case builds its own request map from productParams, so fields set for one
				// event do not leak into another.
				switch (userInfo.getMessageType()) {
				case 1: {//登录
					message += " \n登录成功";
					Map<String, String> params = NetTool.getInstance().productParams();
					String uid =userInfo.getId();//pass_id
					String t = userInfo.getServiceToken();
					String username=userInfo.getUserName();//昵称
					String userType=userInfo.getUserType();
					String email=userInfo.getEmail();
					//判断
					if("2".equals(userType)){//facebook google
						// The BindFacebook flag picks between logging in through bridging and
						// binding the account to the user who is already logged in.
						if(!NGameDefinition.BindFacebook){//非绑定 调bridging登录
							
							try {
								params.put("uid",NetTool.getInstance().passportEncodeUtf8(uid));
								params.put("username", NetTool.getInstance().passportEncodeUtf8(username));
								params.put("email",NetTool.getInstance().passportEncodeUtf8(email));
							} catch (UnsupportedEncodingException e1) {
								e1.printStackTrace();
							}
							((Activity) mContext).runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									// Requests run on the UI thread and their replies go to
									// paresJson with hasToken true, which fires the login
									// callback.
									NetTool.getInstance().bridging(minitParam.getPbChannel(), params, new NetTool.Callback() {
										
										@Override
										public void doBack(String json) {
											paresJson(json, true);
										}
									});
									
								}
							});
							
						}else{//绑定
							// The flag is cleared first so the next event of this user type logs
							// in again instead of binding.
							NGameDefinition.BindFacebook=false;
							Util.log("---绑定账号---:"+"调用");
							String t1 = SharedPrefUtil.getUserToken(mContext).getToken();
							//网络请求map，子map
							JSONObject info = new JSONObject();
							try {
								// The bound account's id, name and email are put in a JSON object,
								// then the whole object is encoded as one "info" value.
								info.put("userid",NetTool.getInstance().passportEncodeUtf8(uid));//绑定列表ID要bind的账户
								info.put("username", NetTool.getInstance().passportEncodeUtf8(username));//绑定列表昵称
								info.put("email",NetTool.getInstance().passportEncodeUtf8(email));//绑定列表email
							} catch (UnsupportedEncodingException e1) {
								e1.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							try {
								// Binding uses the token of the user already saved, with the new
								// account id sent as pid.
								params.put("t",NetTool.getInstance().passportEncodeUtf8(t1));
								params.put("pid",NetTool.getInstance().passportEncodeUtf8(uid));
								params.put("info",NetTool.getInstance().passportEncodeUtf8(info.toString()));
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							
							((Activity) mContext).runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									NetTool.getInstance().bindplatment(minitParam.getPbChannel(), params, new NetTool.Callback() {

										@Override
										public void doBack(String json) {
											try {
												// The bind reply's message is shown as a toast
												// whatever the code; no login callback fires for a
												// bind.
												JSONObject jsonObject = new JSONObject(json);
												String share = jsonObject.getString("message");
												Toast.makeText(mContext, share, Toast.LENGTH_LONG).show();												
											} catch (JSONException e) {
												e.printStackTrace();
											}												
										}
									});
									
								}
							});
						}
						
					}
					else if("1".equals(userType)){//普通类型	email
						username = userInfo.getUserName();
						String pass = userInfo.getServiceToken();
						int plenth=pass.length();
						// Only tokens shorter than 20 characters are sent, after padding to
						// exactly 20 and hashing.
						if (plenth < 20) {
							//补零到20位后再做md5
							int alenth = 20 - plenth;
							// The format zero-pads 0 to the missing width; for a 12-character
							// token alenth is 8, "%1$08d" gives "00000000" and the result is 20
							// characters.
							pass =pass +String.format("%1$0" + alenth + "d", 0);
							pass = encryptMd5(pass);
							try {
								params.put("u",NetTool.getInstance().passportEncodeUtf8(username));
								params.put("p",NetTool.getInstance().passportEncodeUtf8(pass));
							} catch (UnsupportedEncodingException e) {
								
								e.printStackTrace();
							}
							((Activity) mContext).runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									NetTool.getInstance().auth(minitParam.getPbChannel(), params, new NetTool.Callback() {
										
										@Override
										public void doBack(String json) {
											//网路请求(如果数据，缓存登录数据)
											try {
												JSONObject jsonObject = new JSONObject(json);
											    int code = jsonObject.getInt("code");
												// Code 0 is passed to paresJson to save the token;
												// any other code shows the server message and
												// reopens the login screen.
												if(code == 0){
													paresJson(json, true);
												}else{
													String share = jsonObject.getString("message");
													Toast.makeText(mContext, share, Toast.LENGTH_LONG).show();
													//网络请求失败后，转登录页面
													NGamesAgent.toYltLogin((Activity) context);
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}												
										}
									});
									
								}
							});
						} else {
							// Reached when the token has 20 or more characters; nothing is sent.
							Toast.makeText(mContext, "Password length must be less than 20",Toast.LENGTH_LONG).show();
						}
					}else {//第三方账号
						((Activity) mContext).runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// Other user types send the bare productParams map to quicklog
								// with no user fields added.
								NetTool.getInstance().quicklog(minitParam.getPbChannel(), params, new NetTool.Callback() {
									
									@Override
									public void doBack(String json) {
										//网路请求(如果数据，缓存登录数据)										
										paresJson(json, true);
									}
								});
								
							}
						});
					}
					
					break;
				}
				case 2://绑定
					message += " \n绑定成功";
					break;
				case 3: {//注册
					message += " \n注册成功";
					// Registration pads and hashes the token exactly as email login does, then
					// sends it to register.
					Map<String, String> rParams = NetTool.getInstance().productParams();
					String username = userInfo.getUserName();
					String pass = userInfo.getServiceToken();
					int plenth=pass.length();
					if (plenth < 20) {
						//补零到20位后再做md5
						int alenth = 20 - plenth;
						pass =pass +String.format("%1$0" + alenth + "d", 0);
						pass = encryptMd5(pass);
						try {
							rParams.put("u",NetTool.getInstance().passportEncodeUtf8(username));
							rParams.put("p",NetTool.getInstance().passportEncodeUtf8(pass));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						((Activity) mContext).runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								NetTool.getInstance().register(minitParam.getPbChannel(), rParams, new NetTool.Callback() {
									
									@Override
									public void doBack(String json) {
										//网路请求(如果数据，缓存注册数据)	
										try {
											JSONObject jsonObject = new JSONObject(json);
											int code = jsonObject.getInt("code");
											if(code == 0){
												paresJson(json, true);
											}else{
												String share = jsonObject.getString("message");
												Toast.makeText(mContext, share, Toast.LENGTH_LONG).show();
												// A rejected registration reopens the register
												// screen after showing the server message.
												NGamesAgent.toYltRegister((Activity) context);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}										
									}
								});
								
							}
						});
					} else {
						Toast.makeText(mContext, "Password length must be less than 20",Toast.LENGTH_LONG).show();
					}
					
					
					break;
				}
				case 4://注册绑定
					message += " \n注册绑定成功";
					break;
				default:
					break;
				}
				// Set for every message type, including ones that made no request.
				mUserInfo=userInfo;
			}
		});

	}
	/***
	 * 解析服务端返回的
	 * @param json  json数据
	 * @param hasToken 是否有Token
	 */
	private void paresJson(String json , boolean hasToken) {
		// Handles replies from every login-type request and from recharge; the server code decides
		// success, and on failure only its message is shown.
		try {
			JSONObject jsonObject = new JSONObject(json);
			int code = jsonObject.getInt("code");
			if(code == 0){
				// A non-empty redirect opens the URL in a VIEW intent and ends the process, so no
				// token is saved and no order is paid.
				if (jsonObject.getJSONObject("data").has("redirect")) {
					String uri = jsonObject.getJSONObject("data")
							.getString("redirect");
					if (!TextUtils.isEmpty(uri)) {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(uri);
						intent.setData(content_url);
						mContext.startActivity(intent);
						System.exit(0);
					}
				}
				
				// Login replies parse data into a Token, report it, fire the login callback and
				// then save it for later pay calls.
				if(hasToken){
					JsonUtil jsonUtil = new JsonUtil();
					Token mToken = jsonUtil.parserJson(jsonObject.getString("data"), Token.class);
					ChannelStatistics.getInstance().login(mToken.getUserId(), "0", "2", "");
					mLoginCallback.onSuccess(mToken.getToken(),mToken.getUserId());
					//为应用报激活数据
					MaxentTracking.reportActivation();
					TOKEN_TIME = mToken.getExpiry();
					SharedPrefUtil.setUserToken(mContext, mToken);
				}else{
					// Order replies must contain data.order_sn, otherwise the JSONException is
					// printed and no purchase starts.
					String order = jsonObject.getJSONObject("data").getString("order_sn");
					String extra= jsonObject.getJSONObject("data").getString("e3");
					StartgooglePay(order);
				}
			}else{
				NetTool.getInstance().showToast(jsonObject.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	//调用谷歌支付
		private void StartgooglePay(String orderNo) {
		    
			// Reads the amount, currency and product fields of the PayParams stored by pay, so it
			// is only valid after a pay call.
			String sku_now = matchProdectIdToSKU(mPayParams.getProductId());//匹配商品号与游戏里的商品号
			GooglePayParamBean googlePayParams = new GooglePayParamBean();
			googlePayParams.setAmount(mPayParams.getAmount());
			googlePayParams.setCurrency(mPayParams.getCurrency());
			// The server order number is carried as the purchase's extra value, tying the store
			// purchase to the server order.
			googlePayParams.setExtra(orderNo);
			googlePayParams.setProductDesc(mPayParams.getProductDesc());
			googlePayParams.setProductId(mPayParams.getProductId());
			googlePayParams.setProductName(mPayParams.getProductName());
			googlePayParams.setRate(mPayParams.getRate());
			googlePayParams.setRealQuantity(mPayParams.getRealQuantity());
			googlePayParams.setServerId(mPayParams.getServerId());
			googlePayParams.setUrl(mPayParams.getUrl());

			// The outcome comes back through the listener, which reports it to trackers and then
			// to mPayCallback.
			GoogleJPaySDK.getInstance().payOverseas(googlePayParams,sku_now, new GoogleCallbackListener.GooglePayCallbackListener() {
				@Override
				public void onSuccess(String orderNo) {//支付成功
                    Token mToken = SharedPrefUtil.getUserToken(mContext);
                    String price = mPayParams.getAmount();
                    // The revenue sent is the amount cut at the first dot, for example "6.99"
                    // becomes "6" and "30" stays "30".
                    int dot = price.indexOf(".");
                    if (dot >= 0) {
                        price = price.substring(0 , dot);
                    }
                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put("af_revenue", price);
                    eventValue.put("af_content_id", mToken.getUserId());
                    eventValue.put("af_currency", "CNY");
                    AppsFlyerLib.trackEvent(mContext, "af_purchase", eventValue);
					//购买成功up的事件
					MaxentTracking.reportTrade(orderNo,mPayParams.getAmount());
					// The pay callback receives the order number that the purchase SDK returns.
					mPayCallback.onSuccess(orderNo);
				}
				@Override
				public void onFailed(String msg, String orderNo) {//支付失败，自行处理
					//购买失败
					AppsFlyerLib.sendTrackingWithEvent(mContext, "purchase", "");
					// Failure passes the order number first and the message second to the pay
					// callback.
					mPayCallback.onFailure(orderNo, msg);
				}
			});
			Util.log("---DragonSDK---pay[ProductId]:" + mPayParams.getProductId() + ";[ProductName]:" + mPayParams.getProductName() + ";[amount]:" + mPayParams.getAmount() + ";[Extra]:" + mPayParams.getExtra());
		}



	public void initTrueOnRestart(Context context) {
		// Forwards the activity restart to NGamesAgent.
		NGamesAgent.restart();
	}

	
	public void initTrueOnConfigurationChanged(Configuration newConfig) {
		// Forwards configuration changes so NGamesAgent can adjust its views.
		NGamesAgent.configurationChanged(newConfig);
	}
	
    //字符串转md5算法
	private  String encryptMd5(String pass) {
		// Hashes the UTF-8 bytes with MD5 and returns lowercase hex; a missing MD5 provider ends
		// the process.
		MessageDigest algorithm = null;
		try {
			algorithm = MessageDigest.getInstance("MD5");
			algorithm.reset();
			algorithm.update(pass.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {			
		}		
		final byte[] md5Bytes = algorithm.digest();
		final StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			// Bytes below 0x10 give one hex digit, so a zero is prepended; 0x0a becomes "0a",
			// keeping the result at 32 characters.
			if (Integer.toHexString(0xFF & md5Bytes[i]).length() == 1) {
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & md5Bytes[i]));
			} else {
				md5StrBuff.append(Integer.toHexString(0xFF & md5Bytes[i]));
			}
		}
		return md5StrBuff.toString();
	}
	
}
