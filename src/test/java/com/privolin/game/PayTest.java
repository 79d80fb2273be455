/*
 * Tests in-game purchases after a guest login: a purchase that billing leaves unpaid, one it pays,
 * and ones refused before billing. IabHelper.setPaysForTest switches billing's outcome and is
 * reset after every test. StandInServer request counts are read before a purchase and compared
 * after it, so earlier traffic does not matter. Order numbers come from the pay code's log lines.
 */
package com.privolin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.IabHelper;
import com.brinevia.sdk.DragonSDK;
import com.brinevia.sdk.NetTool;
import com.brinevia.sdk.PayProductIdParamsKkams;
import com.privolin.game.utils.sdk.QJavaSDK;
import com.weldavel.game321sdk.LoginActivity;
import com.weldavel.game321sdk.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

public class PayTest extends GameTestBase {

	private static final String RECHARGE = "/payment/recharge";
	private static final String VERIFY = "/api.googlepay/verify";

	/**
	 * Resets billing after every test, so paying mode never carries into the next test.
	 */
	@After
	public void billingUnpaid() {
		IabHelper.setPaysForTest(false);
	}

	private void guestLogin() throws Exception {
		QJavaSDK.login(12);
		next(game, LoginActivity.class).findViewById(R.id.btn_guest_login).performClick();
		waitForLog("Game", "onLoginNotify code=1");
	}

	private static void waitForToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The order number of the last pay, as GoogleJPaySDK logs it. */
	private static String lastOrder() {
		List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("Passport");
		// Scans from the newest line so the latest order wins, and takes everything after the
		// marker: "x;orderNo:A9" gives "A9".
		for (int i = items.size() - 1; i >= 0; i--) {
			int at = items.get(i).msg.indexOf(";orderNo:");
			if (at >= 0) {
				return items.get(i).msg.substring(at + ";orderNo:".length());
			}
		}
		return null;
	}

	private static JSONObject notify(String order) throws Exception {
		// A one-element array lets the lambda store the result. waitFor idles the looper until the
		// callback fills it in.
		String[] answer = new String[1];
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_sn", order);
		NetTool.getInstance().notify("googleplay", params, result -> answer[0] = result);
		waitFor(() -> answer[0] != null);
		return new JSONObject(answer[0]);
	}

	@Test
	public void unpaidPurchaseReportsFailureAndItsOrderCanBeNotified() throws Exception {
		guestLogin();
		int recharges = StandInServer.count(RECHARGE), verifies = StandInServer.count(VERIFY);
		QJavaSDK.pay(7, "A1", PayProductIdParamsKkams.PRODUCT_ID_1, "100yb", 6.5f, "gold");
		// The purchase tracking event is logged even when billing does not pay.
		waitForLog("AppsFlyerLib", "sendTrackingWithEvent purchase");
		assertEquals(recharges + 1, StandInServer.count(RECHARGE));
		assertEquals(PayProductIdParamsKkams.PRODUCT_ID_1, StandInServer.lastRequest(RECHARGE).get("pn"));
		// An unpaid purchase creates a recharge order but never reaches verification.
		assertEquals(verifies, StandInServer.count(VERIFY));
		String order = lastOrder();
		assertTrue(logged("Passport", order + " | User cancelled"));

		// notify still accepts the unpaid order with code 0. An unknown order gets a non-zero code
		// and a message that names it.
		assertEquals(0, notify(order).getInt("code"));
		assertEquals(order, StandInServer.lastRequest("/payment/notify").get("order_sn"));
		JSONObject refused = notify("X1");
		assertNotEquals(0, refused.getInt("code"));
		assertTrue(refused.getString("message").contains("X1"));
	}

	@Test
	public void paidPurchaseIsVerifiedWithRoleAndTracked() throws Exception {
		guestLogin();
		IabHelper.setPaysForTest(true);
		// The role id given here must appear in the verify request.
		DragonSDK.getInstance().setRechargeUserInfo("777", "Liu Bei", "1001");
		QJavaSDK.pay(7, "A1", PayProductIdParamsKkams.PRODUCT_ID_2, "320yb", 6.5f, "gold");
		waitForLog("MaxentTracking", "reportTrade");
		Map<String, String> verify = StandInServer.lastRequest(VERIFY);
		assertEquals(PayProductIdParamsKkams.PRODUCT_ID_2, verify.get("sku"));
		assertEquals("777", verify.get("roleId"));
		assertTrue(logged("MaxentTracking", "reportTrade " + verify.get("orderNo") + " 6.5"));
		assertTrue(logged("AppsFlyerLib", "trackEvent af_purchase"));
		// Revenue 6.5 must be sent as the whole number 6; the next check rules out any decimal
		// form.
		assertTrue(logged("AppsFlyerLib", "af_revenue=6"));
		assertFalse(logged("AppsFlyerLib", "af_revenue=6."));
		assertTrue(ShadowLog.getLogsForTag("Passport").stream().anyMatch(item -> item.msg.equals(verify.get("orderNo"))));
	}

	@Test
	public void badPayParamsAndUnknownProductAreRefused() throws Exception {
		guestLogin();
		int recharges = StandInServer.count(RECHARGE);
		// An empty fourth argument is refused by a toast before any recharge request is sent.
		QJavaSDK.pay(7, "A1", PayProductIdParamsKkams.PRODUCT_ID_1, "", 6.5f, "gold");
		waitForToast("支付参数有误!无法支付!");
		assertEquals(recharges, StandInServer.count(RECHARGE));
		// billing would pay: only the unknown-product refusal reports a failure
		IabHelper.setPaysForTest(true);
		// An unknown product is refused by its own toast. The tracking event is still logged, but
		// no purchase event is.
		QJavaSDK.pay(7, "A1", "com.privolin.zlsg.none", "none", 6.5f, "gold");
		waitForToast("无此类商品");
		waitForLog("AppsFlyerLib", "sendTrackingWithEvent purchase");
		assertFalse(logged("AppsFlyerLib", "af_purchase"));
	}
}
