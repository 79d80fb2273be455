/*
 * Exercises Facebook login, binding Facebook to a guest account, and the share helper. Each test
 * drives the real screens and checks what StandInServer received. A login test opens LoginActivity
 * through next, clicks a button, then waits for the game's log line confirming the login.
 */
package com.privolin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brinevia.util.other.SharedPrefUtil;
import com.facebook.AccessToken;
import com.privolin.game.utils.sdk.QJavaSDK;
import com.weldavel.game321sdk.LoginActivity;
import com.weldavel.game321sdk.R;
import com.weldavel.game321sdk.YltUsercenterActivity;
import com.weldavel.game321sdk.db.User;
import com.weldavel.game321sdk.facebook.FBShareHelper;
import com.weldavel.game321sdk.tools.DBTools;
import com.weldavel.game321sdk.tools.NGameDefinition;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

public class FacebookTest extends GameTestBase {

	@Test
	public void facebookLoginTellsTheGame() throws Exception {
		QJavaSDK.login(12);
		LoginActivity login = next(game, LoginActivity.class);
		login.findViewById(R.id.ll_login_facebook).performClick();
		// The token is read straight after the click, before any waiting, so the login must
		// already have set it.
		String fbToken = AccessToken.getCurrentAccessToken().getToken();
		waitForLog("Game", "onLoginNotify code=1");
		assertEquals(fbToken, StandInServer.lastRequest("facebookLogin").get("token"));
		User account = DBTools.getAccountList(game).get(0);
		// A Facebook account is stored with type 2, while a guest account gets type 0.
		assertEquals(2, account.getAccountType());
		// The bridging request must carry the id of that stored account.
		assertEquals(account.getId(), StandInServer.lastRequest("/bridging/googleplay").get("uid"));
		assertTrue(login.isFinishing());
	}

	@Test
	public void guestBindsFacebookFromUserCenterThenLogsInAsTheGuest() throws Exception {
		QJavaSDK.login(12);
		next(game, LoginActivity.class).findViewById(R.id.btn_guest_login).performClick();
		waitForLog("Game", "onLoginNotify code=1");
		// Kept so it can be compared after the later Facebook login.
		String guest = SharedPrefUtil.getUserToken(game).getUserId();
		QJavaSDK.usercenter();
		next(game, YltUsercenterActivity.class).findViewById(R.id.u9gc_btn_binduser).performClick();
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("bound"));
		assertEquals("Facebook account " + DBTools.getAccountList(game).get(0).getId() + " bound to user " + guest,
				ShadowToast.getTextOfLatestToast());
		// The binding flag must be cleared once the binding completes.
		assertFalse(NGameDefinition.BindFacebook);

		// Clearing the logs makes the next waitForLog wait for the second login instead of
		// matching the first.
		ShadowLog.clear();
		QJavaSDK.login(12);
		next(game, LoginActivity.class).findViewById(R.id.ll_login_facebook).performClick();
		waitForLog("Game", "onLoginNotify code=1");
		// Once bound, a Facebook login must resolve to the guest's user rather than create a new
		// one.
		assertEquals(guest, SharedPrefUtil.getUserToken(game).getUserId());
	}

	@Test
	public void shareHelperReportsToItsCallbacks() {
		List<String> calls = new ArrayList<String>();
		FBShareHelper helper = new FBShareHelper(game, new Calls(calls, "share"), new Calls(calls, "invite"));
		helper.onCreate();
		helper.shareFacebook(game, "Three Kingdoms", "Join me", "https://game.example/", "");
		// The share path must leave a current access token set.
		assertNotNull(AccessToken.getCurrentAccessToken());
		helper.shareFacebookPhotos(game, "/no/such/shot.png");
		helper.invitationApp("https://game.example/app", "https://game.example/a.png");
		// Entries appear in firing order. The missing photo file and the invitation must both
		// report failure.
		assertEquals(Arrays.asList("share ok", "share failed", "invite failed"), calls);
	}

	/**
	 * Writes each callback into a shared list as its name plus "ok" or "failed", so one class
	 * serves both callback interfaces.
	 */
	static class Calls implements FBShareHelper.ShareCallBack, FBShareHelper.InvitationCallBack {
		final List<String> calls;
		final String name;

		Calls(List<String> calls, String name) {
			this.calls = calls;
			this.name = name;
		}

		public void onSuccess() {
			calls.add(name + " ok");
		}

		public void onFailure() {
			calls.add(name + " failed");
		}
	}
}
