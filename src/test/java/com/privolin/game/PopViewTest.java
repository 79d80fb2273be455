/*
 * Tests the floating logo view that the game adds to its window. Tapping opens and closes its
 * menu, dragging moves it to an edge, and when left untouched it shrinks to a narrow icon. addPop
 * adds the view the way the game does. touch feeds events whose raw screen x and window x differ
 * by params.x. idleFor advances the looper clock so that delayed work runs.
 */
package com.privolin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.privolin.game.utils.sdk.QJavaSDK;
import com.weldavel.game321sdk.LoginActivity;
import com.weldavel.game321sdk.R;
import com.weldavel.game321sdk.YltUsercenterActivity;
import com.weldavel.game321sdk.net.NetWork;
import com.weldavel.game321sdk.pop.PopMenuView;
import com.weldavel.game321sdk.pop.PopView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

public class PopViewTest extends GameTestBase {

	private PopView pop;
	private WindowManager.LayoutParams params;

	/** The game runs in landscape, where the whole menu fits beside the logo. */
	@Test
	@Config(qualifiers = "land")
	public void tapShowsMenuAndDragMovesItRight() throws Exception {
		login(R.id.btn_guest_login);
		addPop(0);
		tap();
		// Advances the looper clock one second so posted work runs before visibility and widths
		// are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(pop.isMenuShow());
		assertEquals(View.VISIBLE, pop.findViewById(R.id.iv_pop_menu_logo).getVisibility());
		for (int id : new int[] { R.id.pop_menu_bind_btn, R.id.pop_menu_recharge_btn, R.id.pop_menu_bbs_btn, R.id.pop_menu_bahamut_btn }) {
			assertEquals(View.VISIBLE, pop.findViewById(id).getVisibility());
			assertTrue(pop.findViewById(id).getWidth() > 0);
		}
		// After a Facebook login, the bind button is hidden.
		login(R.id.ll_login_facebook);
		assertEquals(View.GONE, pop.findViewById(R.id.pop_menu_bind_btn).getVisibility());
		tap();
		assertFalse(pop.isMenuShow());
		// Drags from raw x 20 to 300 and releases; the view is expected to settle at the right
		// edge, at screen width minus popViewWidth.
		touch(MotionEvent.ACTION_DOWN, 20);
		touch(MotionEvent.ACTION_MOVE, 300);
		touch(MotionEvent.ACTION_UP, 300);
		assertEquals(game.getWindowManager().getDefaultDisplay().getWidth() - PopView.popViewWidth, params.x);
		ImageView narrow = (ImageView) pop.findViewById(R.id.iv_pop_menu_narrow);
		// Once the view sits on the right, the narrow icon uses its right-facing drawable.
		assertEquals(R.drawable.com_weldavel_pop_icon_narrow_right, shadowOf(narrow.getDrawable()).getCreatedFromResId());

		// on the right, tapping the logo again puts it back at the screen's edge
		tap();
		assertTrue(pop.isMenuShow());
		shadowOf(Looper.getMainLooper()).idle();
		tap();
		assertFalse(pop.isMenuShow());
		int logo = pop.findViewById(R.id.iv_pop_menu_logo).getWidth();
		assertTrue(logo > 0);
		// With the menu closed on the right, x is the screen width minus the logo's width, for
		// example 1280 - 60 = 1220.
		assertEquals(game.getWindowManager().getDefaultDisplay().getWidth() - logo, params.x);
		// untouched, it shrinks to the narrow icon at the right edge
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		int icon = narrow.getWidth();
		assertTrue(icon > 0);
		// After shrinking, x shifts again so the narrow icon's right side meets the screen edge.
		assertEquals(game.getWindowManager().getDefaultDisplay().getWidth() - icon, params.x);
	}

	@Test
	public void menuButtonsOpenTheirPages() throws Exception {
		login(R.id.btn_guest_login);
		addPop(0);
		tap();
		pop.findViewById(R.id.pop_menu_bind_btn).performClick();
		next(game, YltUsercenterActivity.class);
		// These values become the recharge URL's query, with the character name percent-encoded.
		PopMenuView.setRechargeUserInfo("u7", "0", "s9", "Liu Bei");
		final Dialog[] handed = new Dialog[1];
		// The callback must receive the very dialog that the recharge button opened.
		PopMenuView.setNGamesMenuCallBack(dialog -> handed[0] = dialog);
		pop.findViewById(R.id.pop_menu_recharge_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertSame(dialog, handed[0]);
		// A dialog's setContentView places the WebView as the only child of android.R.id.content.
		WebView web = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(NetWork.RECHARGE_URL + "?appId=1001&userId=u7&serverId=s9&characterName=Liu%20Bei&userType=0",
				shadowOf(web).getLastLoadedUrl());
		pop.findViewById(R.id.pop_menu_bbs_btn).performClick();
		assertEquals("https://fans.ngames.example/page", shadowOf(game).getNextStartedActivity().getDataString());
		pop.findViewById(R.id.pop_menu_bahamut_btn).performClick();
		assertEquals("https://forum.bahamut.example/board", shadowOf(game).getNextStartedActivity().getDataString());
	}

	@Test
	public void untouchedItShrinksToTheEdge() {
		addPop(100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(View.GONE, pop.findViewById(R.id.iv_pop_menu_logo).getVisibility());
		assertEquals(View.VISIBLE, pop.findViewById(R.id.iv_pop_menu_narrow).getVisibility());
		// Starting at x 100 and left untouched for a second, the view shrinks and moves to the
		// left edge.
		assertEquals(0, params.x);
	}

	/** Logs in through LoginActivity with the given button and waits till the game is told. */
	private void login(int button) throws Exception {
		// Clearing the logs makes waitForLog match this login, not an earlier one.
		ShadowLog.clear();
		QJavaSDK.login(12);
		next(game, LoginActivity.class).findViewById(button).performClick();
		waitForLog("Game", "onLoginNotify code=1");
	}

	/** Plays the game's part: adds the floating logo to its window at x. */
	private void addPop(int x) {
		pop = new PopView(game);
		params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, 0, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.x = x;
		params.y = 100;
		game.getWindowManager().addView(pop, params);
		// The test reads params.x after drags, so the view is expected to update this same object.
		pop.setParams(params);
	}

	/** A touch as the device gives it: raw x on the screen, x in the window, whose left edge is params.x. */
	private void touch(int action, int rawX) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, rawX, 120, 0);
		// obtain sets both raw and local x to rawX. Shifting only the location makes local x
		// window-relative: rawX 110 with params.x 100 gives local x 10.
		event.offsetLocation(-params.x, 0);
		pop.onTouchEvent(event);
	}

	private void tap() {
		// A tap is a down and an up at the same point, 10 px inside the view's left edge.
		touch(MotionEvent.ACTION_DOWN, params.x + 10);
		touch(MotionEvent.ACTION_UP, params.x + 10);
	}
}
