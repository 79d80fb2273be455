/*
 * Runs one in-app product purchase through a billing helper. initOverseas creates and starts the
 * helper, and payOverseas launches the purchase flow. A paid purchase is posted to the server's
 * verify path, and it is consumed only after the server answers with code 0. Every outcome reaches
 * the caller through GooglePayCallbackListener, carrying the order number taken from the bean's
 * extra field. Every other instance method dereferences the helper, so initOverseas must run
 * first, and the role ID stored by saveRoleId goes out with each verification.
 */
package com.brinevia.overseas.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.Purchase;
import com.brinevia.overseas.sdk.utils.HttpClientUtil;
import com.brinevia.overseas.sdk.utils.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

public class GoogleJPaySDK {
	/**
	 * Request code handed to the purchase flow so that its activity result can be told apart from
	 * other requests.
	 */
	private static final int RC_REQUEST = 10001;

	/**
	 * Shared instance, created on the first getInstance call and reused afterwards.
	 */
	private static GoogleJPaySDK googleJPaySDK = null;

	private IabHelper mHelper = null;
	/**
	 * Sent as roleId with each verification; it stays empty until saveRoleId is called.
	 */
	private String mRoleId = "";

	public static GoogleJPaySDK getInstance() {
		if (googleJPaySDK == null) {
			googleJPaySDK = new GoogleJPaySDK();
		}
		return googleJPaySDK;
	}

	/**
	 * Each call builds a new helper and replaces any earlier one; skuList is read only for its
	 * size in the log line, so it must not be null.
	 */
	public void initOverseas(Context context, String rsaPublicKey, ArrayList<String> skuList) {
		mHelper = new IabHelper(context, rsaPublicKey);
		mHelper.startSetup();
		LogUtil.log("---GoogleJPaySDK---init, sku count:" + skuList.size());
	}

	public void saveRoleId(String roleId) {
		mRoleId = roleId;
	}

	public void onDestroyGooglePay(Context context) {
		mHelper.dispose();
	}

	public void onActivityResultGooglePay(int requestCode, int resultCode, Intent data) {
		// The handled flag is only logged; nothing else here depends on it.
		boolean handled = mHelper.handleActivityResult(requestCode, resultCode, data);
		LogUtil.log("---GoogleJPaySDK---onActivityResult(" + requestCode + "," + resultCode + ") handled:" + handled);
	}

	public void payOverseas(GooglePayParamBean bean, String sku, final GoogleCallbackListener.GooglePayCallbackListener listener) {
		// The order number travels in the bean's extra field and is echoed back in every callback,
		// including the early failure below.
		final String orderNo = bean.getExtra();
		LogUtil.log("---GoogleJPaySDK---pay sku:" + sku + ";orderNo:" + orderNo);
		// An empty sku is an unknown product
		if (TextUtils.isEmpty(sku)) {
			listener.onFailed("Unknown product: " + sku, orderNo);
			return;
		}
		// orderNo is passed to the helper together with the listener, and the outcome arrives
		// later in onPurchaseFinished.
		mHelper.launchPurchaseFlow(sku, RC_REQUEST, new IabHelper.OnPurchaseFinishedListener() {
			@Override
			public void onPurchaseFinished(boolean paid, String message, Purchase purchase) {
				// An unpaid result, whatever its reason, is reported with the helper's message and
				// never reaches verification.
				if (!paid) {
					LogUtil.log("---GoogleJPaySDK---not paid:" + message);
					listener.onFailed(message, orderNo);
					return;
				}
				verify(purchase, orderNo, listener);
			}
		}, orderNo);
	}

	// The Google-pay server checks the purchase; then it is consumed
	private void verify(final Purchase purchase, final String orderNo, final GoogleCallbackListener.GooglePayCallbackListener listener) {
		LogUtil.log("---GoogleJPaySDK---verify googleOrderId:" + purchase.getOrderId());
		RequestParams params = new RequestParams();
		// The server gets the payload stored in the purchase as orderNo, while the callbacks keep
		// using the orderNo passed in.
		params.put("orderNo", purchase.getDeveloperPayload());
		params.put("sku", purchase.getSku());
		params.put("purchaseData", purchase.getOriginalJson());
		params.put("signature", purchase.getSignature());
		params.put("roleId", mRoleId);
		// Every path through this handler ends in one listener call, and success is reported only
		// after consumption finishes.
		HttpClientUtil.post("verify", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject json = new JSONObject(new String(responseBody, StandardCharsets.UTF_8));
					// The reply must be JSON with an integer code; for example
					// {"code":1,"message":"x"} calls onFailed("x", orderNo) and leaves the
					// purchase unconsumed.
					if (json.getInt("code") != 0) {
						listener.onFailed(json.getString("message"), orderNo);
						return;
					}
				} catch (JSONException e) {
					// A malformed reply, such as a body without code, fails with the parser's
					// message instead of going on to consumption.
					listener.onFailed(e.getMessage(), orderNo);
					return;
				}
				// Reached only on code 0; onSuccess fires when the helper reports that consumption
				// has finished.
				mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
					@Override
					public void onConsumeFinished(Purchase purchase) {
						LogUtil.log("---GoogleJPaySDK---paid orderNo:" + orderNo);
						listener.onSuccess(orderNo);
					}
				});
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				LogUtil.log("---GoogleJPaySDK---verify failed:" + statusCode);
				// A failed HTTP call reports its status code; for example, a 500 gives "Verify
				// failed: 500".
				listener.onFailed("Verify failed: " + statusCode, orderNo);
			}
		});
	}
}
