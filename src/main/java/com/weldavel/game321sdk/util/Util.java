/*
 * Static helpers for guarding views against repeated taps and for cleaning string values.
 */
package com.weldavel.game321sdk.util;

import android.view.View;

public class Util {

	/**
	 * 防止重复点击：在time毫秒内禁用该控件
	 */
	public static void preventDoubleClick(final View view, long time) {
		view.setEnabled(false);
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setEnabled(true);
			}
		}, time);
	}

	/**
	 * 把null或"null"转换为""
	 */
	public static String isNullJSON(String value) {
		// The comparison is case-sensitive, so "NULL" or "Null" comes back unchanged.
		if (value == null || "null".equals(value)) {
			return "";
		}
		return value;
	}
}
