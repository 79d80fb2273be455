// Replacement for Tencent XG push's local message (the push SDK can't be had): the title, content,
// date (yyyyMMdd), hour and minute of one local notification.
package com.tencent.android.tpush;

public class XGLocalMessage {

	private String title;
	private String content;
	private String date;
	private String hour;
	private String min;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}
}
