/*
 * Checks that launching the game activity sets up its SDKs. The network helper must carry the
 * configured keys, each tracking library must log its init with configured values, the login
 * callback must be registered and the push service must be started. GameTestBase builds the
 * activity before each test.
 */
package com.privolin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brinevia.sdk.NetTool;
import com.tencent.android.tpush.service.XGPushService;
import com.weldavel.game321sdk.util.NGamesAgent;

import java.util.Map;

import org.junit.Test;

public class AppActivityTest extends GameTestBase {

	@Test
	public void startInitialisesTheSdk() {
		// NetTool signs its requests with the config file's keys
		Map<String, String> params = NetTool.getInstance().productParams();
		assertEquals("key", params.get("oauth_consumer_key"));
		assertEquals("appid", params.get("pj"));
		assertTrue(logged("ChannelStatistics", "init dwsecret dwproject googleplay 1001"));
		assertTrue(logged("ChannelStatistics", "launch"));
		assertTrue(logged("AppsFlyerLib", "appsflyerkey"));
		assertTrue(logged("MaxentTracking", "maxentmerchant"));
		assertTrue(logged("Feature", "kochavaappid"));
		assertNotNull(NGamesAgent.getCallBack());
		// This checks only the first service the activity started.
		assertEquals(XGPushService.class.getName(), shadowOf(game).getNextStartedService().getComponent().getClassName());
	}
}
