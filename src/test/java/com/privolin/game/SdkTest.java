/*
 * Tests of QJavaSDK, each going through login: role creation as seen in the tracker stubs' logs, a
 * login with no platform implementation set, and the device id and currency.
 */
package com.privolin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privolin.game.utils.sdk.QJavaSDK;
import com.weldavel.game321sdk.LoginActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.UUID;

public class SdkTest extends GameTestBase {

	@Test
	public void createRoleReportsRegistration() throws Exception {
		QJavaSDK.login(12);
		QJavaSDK.createRole(42, "Liu Bei");
		waitForLog("MaxentTracking", "reportRegistration Liu Bei");
		assertTrue(logged("AppsFlyerLib", "sendTrackingWithEvent registration"));
	}

	@Test
	public void loginOnAPlatformWithoutImplementationLeavesInitToALaterOne() throws Exception {
		// hasInit is private and static, so it is reset by reflection before the interface is
		// cleared.
		Field hasInit = QJavaSDK.class.getDeclaredField("hasInit");
		hasInit.setAccessible(true);
		hasInit.set(null, false);
		QJavaSDK.pJavaSDKInterface = null;
		QJavaSDK.login(10);
		QJavaSDK.login(12);
		next(game, LoginActivity.class);
	}

	@Test
	public void udidIsStableUuidAndCurrencyCny() {
		QJavaSDK.login(12);
		String udid = QJavaSDK.getUdid();
		// Only a canonical lower-case UUID string survives parsing and printing unchanged.
		assertEquals(udid, UUID.fromString(udid).toString());
		assertEquals(udid, QJavaSDK.getUdid());
		assertEquals("CNY", QJavaSDK.getCurrency());
	}
}
