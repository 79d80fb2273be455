// Stand-in for the channel statistics SDK (trackers are not rebuilt): logs every call and its values.
package com.brinevia.channelstatistics;

import android.content.Context;
import android.util.Log;

public class ChannelStatistics {

	private static final String TAG = "ChannelStatistics";
	private static final ChannelStatistics instance = new ChannelStatistics();

	public static ChannelStatistics getInstance() {
		return instance;
	}

	public void init(Context context, String secret, String project, String source, String channelId) {
		Log.i(TAG, "init " + secret + " " + project + " " + source + " " + channelId);
	}

	public void launch() {
		Log.i(TAG, "launch");
	}

	// The caller passes "0", "2", "" after the user id.
	public void login(String userId, String extra1, String extra2, String extra3) {
		Log.i(TAG, "login " + userId + " " + extra1 + " " + extra2 + " " + extra3);
	}
}
