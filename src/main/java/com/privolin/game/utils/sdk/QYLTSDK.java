/*
 * Maps the game's login, logout, payment and role calls onto DragonSDK. Each DragonSDK call is
 * posted to the UI thread of the Context held by QJavaSDK, so that Context must be a
 * Cocos2dxActivity. Results return to the game as QSDKObserver notifications posted to the
 * Cocos2dx GL thread. login registers the pay and user-center callbacks and fills accessToken on
 * success, so it must run before the calls that rely on them.
 */
package com.privolin.game.utils.sdk;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.brinevia.sdk.DeviceUuidFactory;
import com.brinevia.sdk.DragonSDK;
import com.brinevia.sdk.SDKCallbackListener;
import com.brinevia.sdk.Util;
import com.brinevia.sdk.pojo.PayParams;

import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;

public class QYLTSDK implements QJavaSDK.JavaSDKInterface {

	/**
	 * Both start empty and are replaced on each successful login; getAccessToken returns
	 * accessToken.
	 */
	private String userName = "";
	private String accessToken = "";

	public void login() {

		// Pay results are only logged here, and nothing is forwarded to the game from this
		// callback.
		DragonSDK.getInstance().setPayCallback(new SDKCallbackListener.ImpPayCallback() {

			@Override
			public void onSuccess(String responseCallbackInfo) {
				Util.log(responseCallbackInfo);
			}

			@Override
			public void onFailure(String errorCode, String errorInfo) {
				Util.log(errorCode.concat(" | ").concat(errorInfo));
			}

		});

		// A logout started from the SDK's user center sends the same onLogoutNotify(1) that
		// logout() sends, so the game handles both through one path.
		DragonSDK.getInstance().setUserCenterCallback(
				new SDKCallbackListener.ImpUserCenterCallback() {

					@Override
					public void onLogout() {
						//执行注销后的操作
						Util.log("---logout---:onLogout回调");
						Cocos2dxActivity activity = (Cocos2dxActivity) QJavaSDK.getContext();
						activity.runOnGLThread(new Runnable() {

							@Override
							public void run() {
								QSDKObserver.sharedQSDKObserver().onLogoutNotify(1);
							}
							
						});
					}

					@Override
					public void onBindUser() {
					}

					@Override
					public void onFailed() {
						// 执行用户中心调起失败的回调	
						Toast.makeText(QJavaSDK.getContext(), "该功能暂未开放", Toast.LENGTH_LONG).show();
					}

				});

		//登陆
		Activity activity = (Activity) (QJavaSDK.getContext());
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				DragonSDK.getInstance().login(new SDKCallbackListener.ImpLoginCallback() {

					@Override
					public void onSuccess(String authResult,
							String verifyResult) {

						// authResult is stored as the access token and verifyResult as the user
						// name.
						userName = verifyResult;
						accessToken = authResult;
						// 登录成功，执行登录回调方法
						Util.log("login onSuccess");
						Cocos2dxActivity activity = (Cocos2dxActivity) QJavaSDK.getContext();
						// The observer runs on the GL thread with the game code, while enterGame
						// goes back to the UI thread. The two posts target different threads, so
						// their relative order is not fixed.
						activity.runOnGLThread(new Runnable() {

							@Override
							public void run() {
								QSDKObserver.sharedQSDKObserver().onLoginNotify(1, ""); 
							}
							
						});
						
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// This server ID matches the one that pay and createRole send.
								DragonSDK.getInstance().enterGame("1001", "逐鹿三国");
							}
							
						});

					}

					// Failure and error tell the game with code 0, on the GL thread.
					@Override
					public void onFailure(final String errorCode) {
						((Cocos2dxActivity) QJavaSDK.getContext()).runOnGLThread(new Runnable() {

							@Override
							public void run() {
								QSDKObserver.sharedQSDKObserver().onLoginNotify(0, errorCode);
							}

						});
					}

					// The throwable's string form becomes the error code string, so the game
					// receives code 0 with that text.
					@Override
					public void onError(Throwable throwable) {
						//异常回调
						onFailure(String.valueOf(throwable));
					}

				});

			}
		});

	}

	
	public void logout() {

		Util.log("---logout---:调用");
		// 注销
		Activity activity = (Activity) (QJavaSDK.getContext());
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only onLogout notifies the game, and onError sends no logout notice.
				DragonSDK.getInstance().logout(new SDKCallbackListener.ImpLogoutCallback() {

					@Override
					public void onLogout() {
						//执行注销后的操作
						Util.log("---logout---:onLogout回调");
						Cocos2dxActivity activity = (Cocos2dxActivity) QJavaSDK.getContext();
						activity.runOnGLThread(new Runnable() {

							@Override
							public void run() {
								QSDKObserver.sharedQSDKObserver().onLogoutNotify(1);
							}
							
						});

					}

					@Override
					public void onError(Throwable e) {
					}
				});

			}
		});
	}

	public void usercenter() {
		Util.log("---usercenter---:调用");
		// 调用用户中心
		Activity activity = (Activity) (QJavaSDK.getContext());
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DragonSDK.getInstance().usercenter();
			}
		});

	}

	/**
	 * Returns a constant empty string; getUid and getTime likewise return the constant 0.
	 */
	public String getOpenId() {

		return "";
	}

	public String getAccessToken() {
		// 返回登录成功后获得的Token

		return accessToken;
	}

	public long getUid() {
		return 0;
	}

	/**
	 * Builds a new DeviceUuidFactory from QJavaSDK's Context on every call and returns the UUID in
	 * its string form.
	 */
	public String getUdid() {

		DeviceUuidFactory dev = new DeviceUuidFactory(QJavaSDK.getContext());
		UUID udid = dev.getDeviceUuid();

		return udid.toString();
	}

	public long getTime() {
		return 0;
	}

	/**
	 * The parameters are final so that the UI-thread Runnable below can capture them.
	 */
	public void pay(final int pUid, 
				    final String pOrderId, 
				    final String pProductId, 
				    final String pProductName, 
				    final float pAmount, 
				    final String pDesc) {
		
		
		Activity activity = (Activity) (QJavaSDK.getContext());
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PayParams params = new PayParams();
				// 必填 金额
				params.setAmount(String.valueOf(pAmount));
				// 必填 数量
				params.setRealQuantity(String.valueOf(pAmount));
				// 必填 商品ID
				params.setProductId(pProductId);
				// 必填 产品名称
				params.setProductName(pProductName);
				// 必填 玩家角色所处的服务器（自定义）
				params.setServerId("1001");
				// 必填 必须填写 rmb
				params.setCurrency("rmb");
				// 可选 这里填写cp透传信息 建议封装成json格式
				params.setExtra(String.format("{\"trade_no\":\"%s\"}", pOrderId));
				// 支付成功后游戏服务器回调地址
				params.setUrl("");
				Log.d("cocos2d", "start pay");
				DragonSDK.getInstance().pay(params);
				
				Util.log("---QYLTSDK pay---:[orderId]"+pOrderId+"[productId]"+pProductId+"[productName]"+pProductName+"[cash]"+pAmount);
				
			}
		});

	}

	public void binduser() {

		// 本处设为空实现
	}

	/**
	 * Returns the CNY constant, while pay sends "rmb" as the currency string.
	 */
	public String getCurrency() {
		return QJavaSDK.CNY;
	}

	/**
	 * Role creation is sent with the same fixed server ID that pay uses, in place of pServerId,
	 * and with an empty second argument.
	 */
	public void createRole(final String pServerId, final String pRoleId, final String pRoleName) {

		Util.log("---createRole---调用:【serverId】"+pServerId+"【roleId】"+pRoleId+"【roleName"+pRoleName);
		
		Activity activity = (Activity) (QJavaSDK.getContext());
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DragonSDK.getInstance().createRole("1001", "", pRoleId, pRoleName, "逐鹿三国");
			}
		});
	}

}
