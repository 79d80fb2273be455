/*
 * Draggable floating window hosted by WindowManager: it shows a logo, snaps to the nearer screen
 * edge after a drag, shrinks to a narrow edge icon after one idle second, and toggles a
 * PopMenuView beside the logo on a tap. setParams must receive the LayoutParams the view was added
 * with before any touch, because every position change writes mParams and calls updateViewLayout.
 * Every touch event cancels the pending shrink, and release or an outside touch re-arms it through
 * the Handler message. menuMode, picked from which half of the screen the window sits in, decides
 * the menu side, the arrow image and the shrink target.
 */
package com.weldavel.game321sdk.pop;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldavel.game321sdk.R;
import com.weldavel.game321sdk.tools.LogUtil;

import java.lang.reflect.Field;

/**
 * 悬浮窗口视图<br>
 * 触屏为logo显示状态
 *
 *
 */
public class PopView extends LinearLayout{
	/**
	 * Container holding the logo and arrow; PopMenuView is added to and removed from it as the
	 * menu opens and closes.
	 */
	private LinearLayout popLayout;
	
	public static final String TAG = "FloatWindowSmallView";

	/** 记录当前的偏好 */
	private int menuMode = PopMenuView.MODE_MENU_LEFT;
	
	/** 记录小悬浮窗的宽度 */
	public static int popViewWidth;
	/** 记录小悬浮窗的高度 */
	public static int popViewHeight;
	/** 记录系统状态栏的高度 */
	private static int statusBarHeight;

	/** 小悬浮窗的参数 */
	private WindowManager.LayoutParams mParams;

	/** 记录屏幕的宽度 */
	int windowWidth = 0;
	
	/**
	 * Read in the constructor before any layout pass, when getWidth and getHeight still report 0.
	 */
	public static int popLogoWidth;
	public static int popLogoHeight;
	
	public Context context;

	private ImageView iv_pop_menu_logo;
	private ImageView iv_pop_menu_narrow;
	
	/** 用于更新小悬浮窗的位置 */
	private WindowManager windowManager;

	/** 记录手指按下时在屏幕上的横坐标的值 */
	private float xDownInScreen;

	/** 记录手指按下时在屏幕上的纵坐标的值 */
	private float yDownInScreen;

	/** 记录手指按下时在悬浮窗的View上的横坐标的值 */
	private float xDownInView;

	/** 记录手指按下时在悬浮窗的View上的纵坐标的值 */
	private float yDownInView;
	
	/** 记录手指移动时在屏幕上的横坐标的值 */
	private float xMoveInScreen;

	/** 记录手指移动时在屏幕上的纵坐标的值 */
	private float yMoveInScreen;

	private boolean isPressed;
	
	/**
	 * 悬浮窗菜单显示
	 */
	PopMenuView mPopMenuView;

	/* 状态改变 */
	public static final int CHANGE_POPSTATUS_SHARINKAGE = 0x01;//状态处于缩放状态
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so the view must be built
	 * on a thread that has one, normally the main thread.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case CHANGE_POPSTATUS_SHARINKAGE:
				shrickagePop(true);
				break;
			}
		}
	};

	public PopView(Context context) {
		super(context);
		this.context = context;
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Captured once and used for every edge decision and snap target afterwards.
		windowWidth = windowManager.getDefaultDisplay().getWidth();
		LayoutInflater.from(context).inflate(R.layout.com_weldavel_view_pop_menu,
				this);
		popLayout = (LinearLayout)findViewById(R.id.layout_pop_menu);
		//获取指定控件指定属性
		popViewWidth = popLayout.getLayoutParams().width;
		popViewHeight = popLayout.getLayoutParams().height;

		iv_pop_menu_logo = (ImageView)findViewById(R.id.iv_pop_menu_logo);
		iv_pop_menu_narrow = (ImageView)findViewById(R.id.iv_pop_menu_narrow);
		
		popLogoWidth = iv_pop_menu_logo.getWidth();
		popLogoHeight = iv_pop_menu_logo.getHeight();
		// Arms the first automatic shrink as soon as the view is built.
		delayedSharinkage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		LogUtil.d("PopView", "event = " + event.getAction());
		// Cancelling on every event keeps the window from shrinking while the finger is down or
		// moving.
		resetSharinkage();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isPressed = true;
			// Pressing expands the window back to the logo; shrickagePop does nothing while the
			// menu is open.
			shrickagePop(false);
			// 手指按下时记录必要数据,纵坐标的值都需要减去状态栏高度
			xDownInView = event.getX();
			yDownInView = event.getY();
			xDownInScreen = event.getRawX();
			yDownInScreen = event.getRawY() - getStatusBarHeight();
			// Move coordinates start equal to the down point, so a tap with no ACTION_MOVE passes
			// the 5 px tap test on release.
			xMoveInScreen = event.getRawX();
			yMoveInScreen = event.getRawY() - getStatusBarHeight();
			LogUtil.d(TAG, "xDown = " + xDownInView + ";yDown = " + yDownInView);
			break;
		case MotionEvent.ACTION_MOVE:
			// While the menu is open the window cannot be dragged; returning false declines the
			// move event.
			if (isMenuShow()) {
				return false;
			}
			xMoveInScreen = event.getRawX();
			yMoveInScreen = event.getRawY() - getStatusBarHeight();
			// 手指移动的时候更新
			updateViewPosition((int)(xMoveInScreen - xDownInView), (int)(yMoveInScreen - yDownInView));
			LogUtil.d(TAG, "xMove = " + xMoveInScreen + ";yMove = " + yMoveInScreen);
			break;
		case MotionEvent.ACTION_UP:
			isPressed = false;
			delayedSharinkage();
			float xup = event.getX();
			float yup = event.getY();
			// Less than 5 px of travel on both axes counts as a tap: down at x 100 and last move
			// at 103 toggles the menu and skips edge snapping.
			if (Math.abs(xDownInScreen - xMoveInScreen) < 5
					&& Math.abs(yDownInScreen - yMoveInScreen) < 5) {
				if (isMenuShow()) {
					dismissMenu();
				} else {
					showMenu();
				}
				return true;
			}
				// Snapping needs the release point at or beyond popViewWidth inside the view; a
				// left edge below half the screen snaps to x 0 in left mode, above half to
				// windowWidth minus popViewWidth in right mode, and exactly half snaps nowhere and
				// keeps the mode (e.g. width 1080, left edge 300 snaps to 0).
				if (xup >= popViewWidth
						&& (int)(xMoveInScreen - xDownInView) < windowWidth / 2) {
					// 手指抬起的时候更新
					updateViewPosition(0, (int)(yMoveInScreen - yDownInView));
					menuMode = PopMenuView.MODE_MENU_LEFT;
					iv_pop_menu_narrow.setImageResource(R.drawable.com_weldavel_pop_icon_narrow_left);
				}else if (xup >= popViewWidth
						&& (int)(xMoveInScreen - xDownInView) > windowWidth / 2) {
					// 手指抬起的时候更新
					updateViewPosition(windowWidth - popViewWidth, (int)(yMoveInScreen - yDownInView));
					iv_pop_menu_narrow.setImageResource(R.drawable.com_weldavel_pop_icon_narrow_right);
					menuMode = PopMenuView.MODE_MENU_RIGHT;
				}
			break;
		// Delivered only when the window was added with FLAG_WATCH_OUTSIDE_TOUCH; a touch
		// elsewhere closes an open menu.
		case MotionEvent.ACTION_OUTSIDE:
			LogUtil.d(TAG, "ACTION_OUTSIDE");
			delayedSharinkage();
			if (isMenuShow()) {
				dismissMenu();
			}
			break;
		}
		return true;
	}

	/**
	 * Uses <= here, so a window whose x is exactly half the width starts in left mode.
	 */
	public void setParams(WindowManager.LayoutParams params) {
		mParams = params;
		if (mParams.x <= windowWidth / 2) {
			menuMode = PopMenuView.MODE_MENU_LEFT;
			iv_pop_menu_narrow.setImageResource(R.drawable.com_weldavel_pop_icon_narrow_left);
		} else {
			menuMode = PopMenuView.MODE_MENU_RIGHT;
			iv_pop_menu_narrow.setImageResource(R.drawable.com_weldavel_pop_icon_narrow_right);
		}
	}

	/**
	 * One PopMenuView is reused; it is detached first because adding a view that already has a
	 * parent throws IllegalStateException, and setConfig rebuilds its buttons for the current
	 * mode.
	 */
	public void showMenu() {
		if (mPopMenuView == null) {
			mPopMenuView = new PopMenuView(context);
		}
		if (mPopMenuView.getParent() != null) {
			popLayout.removeView(mPopMenuView);
		}
		mPopMenuView.setConfig(menuMode);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
		if (menuMode == PopMenuView.MODE_MENU_RIGHT) {
			//菜单添加在logo左侧
			popLayout.addView(mPopMenuView,0,params);
			iv_pop_menu_logo.setBackgroundResource(R.drawable.com_weldavel_pop_menu_bg_right_normal);
		} else {
			popLayout.addView(mPopMenuView,params);
			iv_pop_menu_logo.setBackgroundResource(R.drawable.com_weldavel_pop_menu_bg_left_normal);
		}
	}

	/**
	 * After the menu is removed the window is moved back to its edge, keeping the current y; the
	 * right-edge x is the screen width minus the logo width.
	 */
	public void dismissMenu() {
		iv_pop_menu_logo.setBackgroundResource(getResources().getColor(android.R.color.transparent));
		if (mPopMenuView != null && mPopMenuView.getParent() != null) {
			popLayout.removeView(mPopMenuView);
		}
		int x;
		int y;
		if (menuMode == PopMenuView.MODE_MENU_LEFT) {
			x = 0;
			LogUtil.d(TAG, "");
		} else {
			x = windowWidth - iv_pop_menu_logo.getWidth();
			LogUtil.d(TAG, "");
		}
		y = mParams.y;
		updateViewPosition(x, y);
	}

	/**
	 * The menu counts as open exactly while it is attached to some parent.
	 */
	public boolean isMenuShow() {
		return mPopMenuView != null && mPopMenuView.getParent() != null;
	}
	
	/**
	 * 用于更新小悬浮窗在屏幕中的位置。
	 */
	private void updateViewPosition(int x, int y) {
		LogUtil.d("updateViewPosition", x+""+y);
		mParams.x = x;
		mParams.y = y;
		// Requires the view to be attached to windowManager already, or the update throws.
		windowManager.updateViewLayout(this, mParams);
	}

	/**
	 * The arrow's visibility doubles as the shrunk flag, so no separate state field exists.
	 */
	public boolean isShrickageStatus() {
		return iv_pop_menu_narrow.getVisibility() == View.VISIBLE;
	}

	/**
	 * 切换收缩状态，菜单显示时不处理
	 * @param ok true为收缩到屏幕边缘，false为显示logo
	 */
	public void shrickagePop(boolean ok) {
		// With the menu open neither shrinking nor expanding happens, so an open menu is always
		// shown beside the full logo.
		if (isMenuShow()) {
			return;
		}
		if (ok) {
			// 隐藏小悬浮窗
			iv_pop_menu_logo.setVisibility(View.GONE);
			iv_pop_menu_narrow.setVisibility(View.VISIBLE);
			if (menuMode == PopMenuView.MODE_MENU_LEFT) {
				updateViewPosition(0, mParams.y);
			} else {
				// the icon was hidden until now, so it is measured: its width may not be laid out yet
				iv_pop_menu_narrow.measure(0, 0);
				updateViewPosition(windowWidth - iv_pop_menu_narrow.getMeasuredWidth(),
						mParams.y);
			}
		} else {
			// 显示小悬浮窗工具栏
			iv_pop_menu_logo.setVisibility(View.VISIBLE);
			iv_pop_menu_narrow.setVisibility(View.GONE);
		}
	}

	/**
	 * 取消自动收缩的计时
	 */
	public void resetSharinkage() {
		// Only removes the pending message; the current expanded or shrunk state stays as it is.
		mHandler.removeMessages(CHANGE_POPSTATUS_SHARINKAGE);
	}

	/**
	 * 1s没任何操作就自动收缩到屏幕边缘
	 */
	public void delayedSharinkage() {
		// Posts nothing while already shrunk; while expanded, each call without a reset queues
		// another message, and each one simply runs shrickagePop(true).
		if (!isShrickageStatus()) {
			mHandler.sendEmptyMessageDelayed(CHANGE_POPSTATUS_SHARINKAGE,
					1000 * 1);
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	
	/**
	 * 关闭
	 */
	public void closePopView() {
		// Stops the timer and tears down the menu's statics through onDestroy; this view itself
		// stays attached to the window manager here.
		resetSharinkage();
		if (mPopMenuView != null) {
			mPopMenuView.onDestroy();
			mPopMenuView = null;
		}
	}

	/**
	 * 用于获取状态栏的高度。
	 * 
	 * @return 返回状态栏高度的像素值。
	 */
	private int getStatusBarHeight() {
		// The height is cached in a static after the first lookup; the reflection reads the
		// platform's internal status_bar_height resource id and resolves it to pixels, and if
		// anything throws the value stays 0 and the lookup is tried again on the next call.
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}
}
