/*
 * Gives one stable UUID per app install: the first call builds the value and stores it, and later
 * calls parse the stored string.
 */
package com.brinevia.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备唯一标识：有ANDROID_ID时由它生成，否则随机生成，保存在SharedPreferences中
 */
public class DeviceUuidFactory {
	private static final String PREFS_FILE = "device_id.xml";
	private static final String PREFS_DEVICE_ID = "device_id";

	private final Context context;

	public DeviceUuidFactory(Context context) {
		this.context = context;
	}

	public UUID getDeviceUuid() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String id = prefs.getString(PREFS_DEVICE_ID, null);
		// A new ID is derived only on the first call, or after the stored preference has been
		// cleared.
		if (id == null) {
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// nameUUIDFromBytes is deterministic, so the same ANDROID_ID always maps to the same
			// UUID; an empty or missing one falls back to a random UUID.
			UUID uuid = TextUtils.isEmpty(androidId) ? UUID.randomUUID()
					: UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
			id = uuid.toString();
			// apply writes in the background, and the value returned below comes from id in
			// memory.
			prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
		}
		return UUID.fromString(id);
	}
}
