/*
 * Drives the SDK's login screens end to end: guest login, registration, login by account and
 * password, the stored-account list, NGamesLoginActivity, logout and the user center. Private
 * helpers open each screen by clicking from one activity to the next. Success is counted from the
 * game's "onLoginNotify code=1" log lines, so each wait states the total number of logins expected
 * so far in the test.
 */
package com.privolin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevia.util.other.SharedPrefUtil;
import com.privolin.game.utils.sdk.QJavaSDK;
import com.weldavel.game321sdk.LoginActivity;
import com.weldavel.game321sdk.NGamesLoginActivity;
import com.weldavel.game321sdk.R;
import com.weldavel.game321sdk.YltRegisterActivity;
import com.weldavel.game321sdk.YltUsercenterActivity;
import com.weldavel.game321sdk.YltgameLoginActivity;
import com.weldavel.game321sdk.db.User;
import com.weldavel.game321sdk.tools.DBTools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;
import java.util.UUID;

import standin.StandInServer;

public class LoginScreensTest extends GameTestBase {

	@Test
	public void guestLoginTellsTheGameAndStoresTheAccount() throws Exception {
		LoginActivity login = openLogin();
		login.findViewById(R.id.btn_guest_login).performClick();
		waitForLogins(1);
		String token = QJavaSDK.getAccessToken();
		// Round-tripping through UUID.fromString checks that the token is in canonical UUID form.
		assertEquals(token, UUID.fromString(token).toString());
		assertEquals(token, SharedPrefUtil.getUserToken(game).getToken());
		List<User> accounts = DBTools.getAccountList(game);
		assertEquals(1, accounts.size());
		assertEquals(0, accounts.get(0).getAccountType());

		// With an account saved, the main login button reuses it, and no second account is stored.
		openLogin().findViewById(R.id.btn_login).performClick();
		waitForLogins(2);
		accounts = DBTools.getAccountList(game);
		assertEquals(1, accounts.size());
		assertEquals("0", accounts.get(0).getAccount());
	}

	@Test
	public void registerChecksInputRegistersAndRefusesATakenName() throws Exception {
		YltRegisterActivity screen = openRegister();
		// Validation starts with the name: a too-short name sets an error on the account field.
		register(screen, "ab", "", "");
		assertNotNull(text(screen, R.id.et_register_account).getError());
		String name = newName();
		register(screen, name, "", "");
		// A blank password is reported by a toast rather than by a field error.
		assertEquals("password can not be blank", ShadowToast.getTextOfLatestToast());
		register(screen, name, "ab", "ab");
		assertNotNull(text(screen, R.id.et_register_password).getError());
		register(screen, name, "secret1", "secret2");
		// Passwords of equal length but different text fail only the confirmation field.
		assertNotNull(text(screen, R.id.et__confirm_register_password).getError());
		register(screen, name, "secret1", "secret1");
		// A successful registration also logs in, so the login count reaches 1.
		waitForLogins(1);

		// Registering the same name again is refused with a toast that contains the name.
		register(openRegister(), name, "secret1", "secret1");
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(name));
		// next asserts that the refusal started the register screen again, and the login count
		// stays at 1.
		next(game, YltRegisterActivity.class);
		assertEquals(1, logins());
	}

	@Test
	public void accountLoginRefusesAWrongPasswordThenLogsIn() throws Exception {
		String name = newName();
		register(openRegister(), name, "secret1", "secret1");
		waitForLogins(1);
		YltgameLoginActivity screen = openYltLogin();
		yltLogin(screen, name, "secret9");
		waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, logins());
		// The failed attempt starts the login screen again, so the retry uses that new instance.
		yltLogin(next(game, YltgameLoginActivity.class), name, "secret1");
		waitForLogins(2);
	}

	@Test
	public void storedAccountsLogInTheChosenOneAndCanBeDeleted() throws Exception {
		String first = newName();
		String second = newName();
		register(openRegister(), first, "secret1", "secret1");
		waitForLogins(1);
		register(openRegister(), second, "secret2", "secret2");
		waitForLogins(2);

		LoginActivity login = openLogin();
		ViewGroup list = login.findViewById(R.id.accountAutoView);
		assertEquals(2, list.getChildCount());
		// The most recently registered account is listed first.
		assertEquals(second, rowName(list, 0).getText().toString());
		// Clicking a name only changes the selection. The login button then uses that account, as
		// the u field of the auth request shows.
		rowName(list, 1).performClick();
		login.findViewById(R.id.btn_login).performClick();
		waitForLogins(3);
		assertEquals(first, StandInServer.lastRequest("/auth/googleplay").get("u"));

		login = openLogin();
		list = login.findViewById(R.id.accountAutoView);
		// Each click on the delete icon of row 0 removes that row, so the loop ends once the list
		// is empty. With no accounts left, the guest button shows.
		while (list.getChildCount() > 0) {
			((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
		}
		assertTrue(login.findViewById(R.id.btn_guest_login).isShown());
		assertFalse(DBTools.getAccountExist(game));
	}

	@Test
	public void ngamesLoginHintsAndLogsInThroughTheApi() throws Exception {
		String name = newName();
		register(openRegister(), name, "secret1", "secret1");
		waitForLogins(1);
		NGamesLoginActivity screen = Robolectric.buildActivity(NGamesLoginActivity.class,
				new Intent(game, NGamesLoginActivity.class)).setup().get();
		TextView hint = screen.findViewById(R.id.hint_tv);
		View button = screen.findViewById(R.id.right_button);
		// Each click with missing input shows the next hint instead of sending a request.
		button.performClick();
		assertEquals(screen.getString(R.string.com_weldavel_hint_input_account), hint.getText().toString());
		text(screen, R.id.input_account_edt).setText(name);
		button.performClick();
		assertEquals(screen.getString(R.string.com_weldavel_hint_input_password), hint.getText().toString());
		text(screen, R.id.input_password_edt).setText("secret9");
		button.performClick();
		waitFor(() -> "Wrong password".equals(hint.getText().toString()));
		text(screen, R.id.input_password_edt).setText("secret1");

		// Points the HTTPS proxy at a port that has just been closed, so the next request cannot
		// connect and the network-fault hint appears. The finally block restores the property.
		String proxyPort = System.getProperty("https.proxyPort");
		// Port 0 lets the system pick a free port; after closing, nothing listens there.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
		try {
			button.performClick();
			String fault = screen.getString(R.string.com_weldavel_net_work_fault);
			waitFor(() -> fault.equals(hint.getText().toString()));
		} finally {
			System.setProperty("https.proxyPort", proxyPort);
		}

		button.performClick();
		waitFor(() -> screen.isFinishing());
		assertEquals("secret1", StandInServer.lastRequest("/game321Login").get("password"));
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.com_weldavel_login_success)));
		assertEquals(name, DBTools.getAccountList(game).get(0).getAccount());
		waitForLogins(2);

		// The account that NGamesLoginActivity saved is then reused by the main login button.
		openLogin().findViewById(R.id.btn_login).performClick();
		waitForLogins(3);
		assertEquals(name, StandInServer.lastRequest("/auth/googleplay").get("u"));
	}

	@Test
	public void logoutTellsTheGame() throws Exception {
		QJavaSDK.login(12);
		QJavaSDK.logout();
		waitForLog("Game", "onLogoutNotify code=1");
	}

	@Test
	public void usercenterAndBinduserOpenTheUserCenter() throws Exception {
		// binduser and usercenter both open YltUsercenterActivity; the first instance is only
		// checked, not used.
		QJavaSDK.binduser(12);
		next(game, YltUsercenterActivity.class);
		QJavaSDK.usercenter();
		YltUsercenterActivity center = next(game, YltUsercenterActivity.class);
		center.findViewById(R.id.u9gc_btn_facebookfans).performClick();
		Intent fans = shadowOf(center).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, fans.getAction());
		assertEquals("https://fans.ngames.example/page", fans.getDataString());
	}

	private LoginActivity openLogin() {
		QJavaSDK.login(12);
		return next(game, LoginActivity.class);
	}

	/** From LoginActivity's account-login entry, whichever layout it shows. */
	private YltgameLoginActivity openYltLogin() {
		LoginActivity login = openLogin();
		// Only one of the two ids exists, depending on the layout, so whichever lookup returns
		// non-null is clicked.
		View entry = login.findViewById(R.id.btn_yltgame_login);
		(entry != null ? entry : login.findViewById(R.id.ll_yltgame_login)).performClick();
		return next(login, YltgameLoginActivity.class);
	}

	private YltRegisterActivity openRegister() {
		YltgameLoginActivity login = openYltLogin();
		login.findViewById(R.id.ll_login_regist).performClick();
		return next(login, YltRegisterActivity.class);
	}

	/**
	 * All three fields are set before the click, so each call fully replaces the previous input.
	 */
	private static void register(Activity screen, String name, String password, String confirm) {
		text(screen, R.id.et_register_account).setText(name);
		text(screen, R.id.et_register_password).setText(password);
		text(screen, R.id.et__confirm_register_password).setText(confirm);
		screen.findViewById(R.id.u9gc_btn_register).performClick();
	}

	private static void yltLogin(Activity screen, String name, String password) {
		text(screen, R.id.u9gc_et_Login_account).setText(name);
		text(screen, R.id.u9gc_et_login_password).setText(password);
		screen.findViewById(R.id.u9gc_btn_login).performClick();
	}

	private static EditText text(Activity screen, int id) {
		return screen.findViewById(id);
	}

	private static TextView rowName(ViewGroup list, int row) {
		// Each row holds the name at index 0 and the delete icon at index 1, in the order
		// AccountAutoView adds them.
		return (TextView) ((ViewGroup) list.getChildAt(row)).getChildAt(0);
	}

	/** A name the stand-in server has not seen (its accounts outlive a test). */
	private static String newName() {
		// nanoTime is masked to a non-negative value and written in base 36, so 35 becomes "z".
		// The "t" prefix makes the name start with a letter.
		return "t" + Long.toString(System.nanoTime() & Long.MAX_VALUE, 36);
	}

	private static int logins() {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Game")) {
			n += item.msg.contains("onLoginNotify code=1") ? 1 : 0;
		}
		return n;
	}

	private static void waitForLogins(int n) throws Exception {
		// This waits for an exact total, so one unexpected extra login also runs the wait to its
		// timeout.
		waitFor(() -> logins() == n);
	}
}
