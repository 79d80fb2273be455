package com.privolin.game;

import static org.robolectric.Shadows.shadowOf;

import com.privolin.game.utils.sdk.QJavaSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The README's start example (not part of the test run): plays the game's part. It starts the
 * stand-in server and the game's activity, logs in as the game's native code would, and prints
 * which screen opened.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() {
		System.out.println("stand-in server on port " + StandInServer.start());
		AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
		QJavaSDK.login(12);
		System.out.println("screen opened: " + shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}
}
