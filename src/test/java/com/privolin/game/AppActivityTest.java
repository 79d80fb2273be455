package com.privolin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.android.tpush.service.XGPushService;

import org.junit.Test;

import standin.StandInServer;

public class AppActivityTest extends GameTestBase {

	@Test
	public void startInitialisesTheSdk() {
		// NetTool signs with the config file's params: the passport key reaches the server
		assertEquals(XGPushService.class.getName(), shadowOf(game).getNextStartedService().getComponent().getClassName());
		assertTrue(logged("ChannelStatistics", "launch"));
		assertTrue(logged("AppsFlyerLib", "appsflyerkey"));
		assertTrue(logged("MaxentTracking", "maxentmerchant"));
		assertTrue(logged("Feature", "kochavaappid"));
	}
}
