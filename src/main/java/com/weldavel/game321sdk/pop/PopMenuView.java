/*
 * Builds the horizontal row of menu buttons that PopView inserts beside its floating logo, and
 * routes each tap to the user center activity, a recharge dialog or an external web page. Account
 * and role data live in static fields filled by setRechargeUserInfo, so they must be set before a
 * recharge dialog is built, or the dialog receives their initial values. setConfig rebuilds the
 * row on every call: it clears the children, inflates the buttons through addButton, then adds a
 * weighted filler whose side depends on the menu mode. The bind button and the recharge callback
 * are static, so updatePopViewUI and onDestroy reach them without an instance.
 */
package com.weldavel.game321sdk.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.weldavel.game321sdk.R;
import com.weldavel.game321sdk.YltUsercenterActivity;
import com.weldavel.game321sdk.tools.LogUtil;
import com.weldavel.game321sdk.tools.NGameDefinition;
import com.weldavel.game321sdk.tools.SPTools;
import com.weldavel.game321sdk.view.RechargeDialog;

/**
 * 悬浮窗口菜单栏<br>
 * 功能包括绑定账号；游戏内充值；Facebook粉丝团；巴哈姆特<br>
 * <br>
 * 注意 在接入方法中如果开启充值功能，需要把相关的初始化数据传给悬浮窗口菜单栏<br>
 * {@link #setRechargeUserInfo(String, String, String, String)}
 *
 */
public class PopMenuView extends LinearLayout implements View.OnClickListener {

	public static final String TAG = "PopMenuView";
	
	/**绑定标识*/
	public static final int TYPE_MENU_BING = 1;
	/**充值标识*/
	public static final int TYPE_MENU_TOPUP = 2;
	/**感言标识*/
	public static final int TYPE_MENU_COMMENT = 3;
	/**论坛标识*/
	public static final int TYPE_MENU_BBS = 4;
	
	/**菜单项绘制由左向右*/
	public static final int MODE_MENU_LEFT = 1;
	/**菜单项绘制由右向左*/
	public static final int MODE_MENU_RIGHT = 2;

	/**
	 * Must be an Activity in practice, because showRechargeDialog casts it to Activity and would
	 * throw ClassCastException otherwise.
	 */
	public Context mContext;
	public int menuMode = MODE_MENU_LEFT;

	public static String mUserid = "";
	public static String mUsertype = "";
	public static String mUSid = "";
	/** 角色名 */
	public static String mCharacterName = "";

	/** 账号类型，为0时显示绑定按钮 */
	public static String mAccountType = Integer
			.toString(0);

	/**
	 * Static so updatePopViewUI can reach it; each addButton call overwrites it with the newest
	 * inflated bind button, and onDestroy clears it.
	 */
	static Button bindBtn;
	Button rechargeBtn;
	Button bbsBtn;
	Button bahamutBtn;

	/**
	 * One callback shared by both showRechargeDialog variants; it is set through
	 * setNGamesMenuCallBack and cleared by onDestroy.
	 */
	private static NGamesMenuCallBack mNGamesMenuCallBack = null;

	public PopMenuView(Context context) {
		super(context);
		init(context);
	}

	public void init(Context context) {
		mContext = context;
		setOrientation(LinearLayout.HORIZONTAL);
	}

	@Override
	public void onClick(View v) {
		// Dispatch compares against the buttons stored by the latest addButton call, so setConfig
		// must have run before clicks can match anything.
		if (v.equals(bindBtn)) {
			Intent intent = new Intent(mContext, YltUsercenterActivity.class);
			mContext.startActivity(intent);
		} else if (v.equals(rechargeBtn)) {
			showRechargeDialog();
		} else if (v.equals(bbsBtn)) {
			showFacebookFans(mContext);
		} else if (v.equals(bahamutBtn)) {
			showBahamut(mContext);
		}
	}

	/**
	 * The user fields come from the statics set by setRechargeUserInfo; the callback, if set,
	 * receives the dialog right after it is created.
	 */
	public void showRechargeDialog() {
		String ngameAppID = NGameDefinition
				.getNGameAppID(mContext);
		RechargeDialog mRechargeDialog = RechargeDialog
				.recharge((Activity) mContext, ngameAppID, mUserid, mUSid,
						mCharacterName, mUsertype);
		if (mNGamesMenuCallBack != null) {
			mNGamesMenuCallBack.onRechargeMenuShow(mRechargeDialog);
		}
	}
	
	/**
	 * Static variant for callers that hold no PopMenuView; it uses the same static user data and
	 * callback as the instance method.
	 */
	public static void showRechargeDialog(Activity activity) {
		String ngameAppID = NGameDefinition
				.getNGameAppID(activity);
		RechargeDialog mRechargeDialog = RechargeDialog
				.recharge(activity, ngameAppID, mUserid, mUSid,
						mCharacterName, mUsertype);
		if (mNGamesMenuCallBack != null) {
			mNGamesMenuCallBack.onRechargeMenuShow(mRechargeDialog);
		}
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so an unconfigured address only logs and starts
	 * no activity.
	 */
	public static void showFacebookFans(Context context) {
		String facebook = NGameDefinition
				.getNGameFacebookFans(context);
		if (!TextUtils.isEmpty(facebook)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebook));
			context.startActivity(intent);
		} else {
			LogUtil.d(TAG,"");
		}
	}

	/**
	 * Same flow as showFacebookFans, but with the address returned by getNGameBahamut.
	 */
	public static void showBahamut(Context context) {
		String facebook = NGameDefinition
				.getNGameBahamut(context);
		if (!TextUtils.isEmpty(facebook)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebook));
			context.startActivity(intent);
		} else {
			LogUtil.d(TAG,"");
		}
	}

	/**
	 * removeAllViews runs first so repeated calls replace the row instead of stacking a second set
	 * of buttons and fillers.
	 */
	public void setConfig(int menuMode) {
		//移除所有的按钮
		removeAllViews();
		
		this.menuMode = menuMode;
		addButton();
		// The filler has weight 1 and takes the leftover width; in left mode it goes after the
		// buttons, in right mode it is inserted at index 0, matching the side PopView places the
		// menu on relative to the logo.
		if (menuMode == PopMenuView.MODE_MENU_LEFT) {
			LinearLayout ll_last = new LinearLayout(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			ll_last.setBackgroundResource(R.drawable.com_weldavel_pop_menu_bg_right_normal);
			addView(ll_last, params);
		} else {
			LinearLayout ll_last = new LinearLayout(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			ll_last.setBackgroundResource(R.drawable.com_weldavel_pop_menu_bg_left_normal);
			addView(ll_last, 0, params);
		}
	}

	/**
	 * Visibility is read from mAccountType and the SPTools flags only at inflate time, so changed
	 * settings show up the next time setConfig runs.
	 */
	public void addButton() {
		LinearLayout ll_button = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.com_weldavel_pop_menu_item, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		bindBtn = (Button) ll_button.findViewById(R.id.pop_menu_bind_btn);
		bindBtn.setOnClickListener(this);

		// The bind button is shown only when mAccountType is exactly "0"; calling equals on the
		// literal side keeps a null mAccountType from throwing.
		if (Integer.toString(0).equals(mAccountType)) {
			bindBtn.setVisibility(VISIBLE);
		} else {
			bindBtn.setVisibility(GONE);
		}
		rechargeBtn = (Button) ll_button.findViewById(R.id.pop_menu_recharge_btn);
		rechargeBtn.setOnClickListener(this);
		if (SPTools.getInstance(mContext).isShowRecharge()) {
			rechargeBtn.setVisibility(VISIBLE);
		} else {
			rechargeBtn.setVisibility(GONE);
		}
		bbsBtn = (Button) ll_button.findViewById(R.id.pop_menu_bbs_btn);
		bbsBtn.setOnClickListener(this);
		if (SPTools.getInstance(mContext).isShowFacebook()) {
			bbsBtn.setVisibility(VISIBLE);
		} else {
			bbsBtn.setVisibility(GONE);
		}
		
		bahamutBtn = (Button) ll_button.findViewById(R.id.pop_menu_bahamut_btn);
		bahamutBtn.setOnClickListener(this);
		if (SPTools.getInstance(mContext).isShowBahamut()) {
			bahamutBtn.setVisibility(VISIBLE);
		} else {
			bahamutBtn.setVisibility(GONE);
		}
		addView(ll_button, params);
	}

	/**
	 * Only the callback and the static bind button are cleared; the user info statics keep their
	 * values for any later menu.
	 */
	public void onDestroy() {
		mNGamesMenuCallBack = null;
		bindBtn = null;
	}

	public static void setRechargeUserInfo(String userid, String userType,
			String sid, String characterName) {
		mUserid = userid;
		mUsertype = userType;
		mUSid = sid;
		mCharacterName = characterName;
	}

	/**
	 * Returns quietly when no row has been built yet or after onDestroy; otherwise it re-applies
	 * the same "0" rule addButton uses.
	 */
	public static void updatePopViewUI() {
		if (null == bindBtn) {
			return;
		}
		if (!TextUtils.isEmpty(mAccountType)
				&& Integer.toString(0).equals(mAccountType)) {
			bindBtn.setVisibility(VISIBLE);
		} else {
			bindBtn.setVisibility(GONE);
		}
	}

	/**
	 * Called right after either showRechargeDialog creates a dialog, with that dialog as the
	 * argument.
	 */
	public interface NGamesMenuCallBack {
		void onRechargeMenuShow(RechargeDialog rechargeDialog);
	}

	public static void setNGamesMenuCallBack(
			NGamesMenuCallBack nGamesMenuCallBack) {
		mNGamesMenuCallBack = nGamesMenuCallBack;
	}
}
