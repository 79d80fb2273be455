/*
 * Callback pair through which a purchase reports success or failure, each time with its order
 * number.
 */
package com.brinevia.overseas.sdk;

public interface GoogleCallbackListener {

	interface GooglePayCallbackListener {
		void onSuccess(String orderNo);

		void onFailed(String msg, String orderNo);
	}
}
