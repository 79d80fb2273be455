/*
 * Tests device-side helpers against Robolectric shadows: local notifications scheduled as alarms,
 * push registration kept in preferences, asset lookup inside an expansion zip, and the Android ID.
 * Expected alarm times come from minuteAhead, whose whole-minute rounding the test expects
 * Notification to match.
 */
package com.privolin.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.privolin.game.lib.QTZLib;
import com.privolin.game.utils.Notification;
import com.privolin.game.utils.Q2Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DeviceTest extends GameTestBase {

	private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
		// Copies the shadow's alarm list so it can be sorted. Sorting by trigger time puts the
		// earliest alarm at index 0.
		List<ShadowAlarmManager.ScheduledAlarm> list = new ArrayList<>(shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms());
		Collections.sort(list, (a, b) -> Long.compare(a.triggerAtTime, b.triggerAtTime));
		return list;
	}

	// the minute sec seconds from now, seconds dropped
	private static Calendar minuteAhead(long sec) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.SECOND, (int) sec);
		// Zeroing seconds and milliseconds floors the time to the minute. For example, 3600 s
		// after 10:15:42 gives 11:15:00.
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}

	@Test
	public void pushMessageSchedulesOnceOrFifteenDaysAndRemoves() {
		Calendar once = minuteAhead(3600);
		Notification.pushMessage("come back", 3600, 0);
		assertEquals(1, alarms().size());
		assertEquals(once.getTimeInMillis(), alarms().get(0).triggerAtTime);
		// first date the 25th of a month: the 15 dates cross its end
		Calendar day25 = Calendar.getInstance();
		// Using the 25th makes the 15 daily dates cross a month end, for example 25 Jan to 8 Feb.
		// On the 25th or later, next month's 25th is used so the offset stays positive.
		if (day25.get(Calendar.DAY_OF_MONTH) >= 25) {
			day25.add(Calendar.MONTH, 1);
		}
		day25.set(Calendar.DAY_OF_MONTH, 25);
		// Seconds from now to the 25th at the current time of day, truncated toward zero.
		long sec = (day25.getTimeInMillis() - System.currentTimeMillis()) / 1000;
		Calendar daily = minuteAhead(sec);
		Notification.pushMessage("daily", (int) sec, 1);
		List<ShadowAlarmManager.ScheduledAlarm> all = alarms();
		// The count is the earlier one-shot alarm plus 15 daily ones. The one-shot sorts first
		// because it is an hour away, while the 25th is at least a day away.
		assertEquals(16, all.size());
		for (int i = 1; i <= 15; i++) {
			assertEquals(daily.getTimeInMillis(), all.get(i).triggerAtTime);
			daily.add(Calendar.DAY_OF_MONTH, 1);
		}
		Notification.removeNotification();
		assertEquals(0, alarms().size());
	}

	@Test
	public void registerNotificationKeepsAccountAndChannel() {
		Notification.registerNotification("u42");
		SharedPreferences prefs = game.getSharedPreferences("XGPush", Context.MODE_PRIVATE);
		assertEquals("u42", prefs.getString("account", null));
		assertEquals("googleplay", prefs.getString("tag", null));
		assertEquals("googleplay", prefs.getString("channel", null));
	}

	@Test
	public void assetDescriptorReadsExpansionZip() throws Exception {
		// obbResFile is static and never reset: this is the only test that sets it
		assertNull(QTZLib.getAssetDescriptor("a.txt"));
		File notZip = new File(game.getCacheDir(), "bad.obb");
		// An empty file is not a valid zip, yet lookup must still return null rather than throw.
		new FileOutputStream(notZip).close();
		QTZLib.setObbResourceFile(notZip.getPath());
		assertNull(QTZLib.getAssetDescriptor("a.txt"));
		File zip = new File(game.getCacheDir(), "main.obb");
		byte[] content = "hello obb".getBytes(StandardCharsets.UTF_8);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// The entry lives under assets/, while lookup takes the bare name.
			out.putNextEntry(new ZipEntry("assets/a.txt"));
			out.write(content);
		}
		QTZLib.setObbResourceFile(zip.getPath());
		assertArrayEquals(content, read("a.txt"));
		assertNull(QTZLib.getAssetDescriptor("b.txt"));
		// The test expects a.txt to remain readable, so setting an unreadable file must not drop
		// the zip already opened.
		QTZLib.setObbResourceFile(notZip.getPath());
		assertArrayEquals(content, read("a.txt"));
	}

	private static byte[] read(String name) throws Exception {
		try (InputStream in = QTZLib.getAssetDescriptor(name).createInputStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void androidIdIsTheDevices() {
		// Robolectric's settings provider lets the test choose the ID that getAndroidID must
		// return.
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		assertEquals("a1b2c3d4", Q2Utils.getAndroidID());
	}
}
