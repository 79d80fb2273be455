// Stand-in for the Kochava tracker (trackers are not rebuilt): logs the data it is created with.
package com.kochava.android.tracker;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class Feature {

	public Feature(Context context, HashMap<String, Object> data) {
		Log.i("Feature", "Feature " + data);
	}
}
