/*
 * Receives a request's result code, message and raw response body once NetWork finishes the
 * request.
 */
package com.weldavel.game321sdk.net;

public interface NetCallBack {
	void onResult(int resultCode, String msg, String result);
}
