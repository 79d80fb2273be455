package com.privolin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privolin.game.utils.sdk.QJavaSDK;

import org.junit.Test;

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
	public void udidIsStableUuidAndCurrencyCny() {
		QJavaSDK.login(12);
		String udid = QJavaSDK.getUdid();
		assertEquals(udid, UUID.fromString(udid).toString());
		assertEquals(udid, QJavaSDK.getUdid());
		assertEquals("CNY", QJavaSDK.getCurrency());
	}
}
