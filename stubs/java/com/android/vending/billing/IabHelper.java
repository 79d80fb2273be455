package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for Google Play billing's IabHelper (billing is not rebuilt): no purchase screen;
// every purchase is answered on the main looper as not paid (the user cancelled).
public class IabHelper {

	public interface OnPurchaseFinishedListener {
		void onPurchaseFinished(boolean paid, String message, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase);
	}

	private static boolean sPays = false;
	private static int sOrderCount = 0;

	private String mKey;
	private Handler mHandler;
	private boolean mSetupDone = false;
	private int mRequestCode;
	private String mSku;
	private String mPayload;
	private OnPurchaseFinishedListener mPurchaseListener = null;

	/** For tests only: when set, purchases are answered as paid. Nothing else may call it. */
	public static void setPaysForTest(boolean pays) {
		sPays = pays;
	}

	public IabHelper(Context context, String key) {
		mKey = key;
		mHandler = new Handler(context.getMainLooper());
	}

	public void startSetup() {
		mSetupDone = true;
	}

	public void launchPurchaseFlow(String sku, final int requestCode, OnPurchaseFinishedListener listener, String payload) {
		if (!mSetupDone) {
			listener.onPurchaseFinished(false, "Billing service is not set up", null);
			return;
		}
		mSku = sku;
		mPayload = payload;
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		// The purchase screen's answer, as it would come back through onActivityResult
		final int resultCode = sPays ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				handleActivityResult(requestCode, resultCode, null);
			}
		});
	}

	// Returns whether the result was that of the pending purchase
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (mPurchaseListener == null || requestCode != mRequestCode) {
			return false;
		}
		OnPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		if (resultCode == Activity.RESULT_OK) {
			listener.onPurchaseFinished(true, "OK", newPurchase());
		} else {
			listener.onPurchaseFinished(false, "User cancelled", null);
		}
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase);
	}

	public void dispose() {
		mSetupDone = false;
		mPurchaseListener = null;
	}

	private Purchase newPurchase() {
		String orderId = "GPA.STANDIN-" + (++sOrderCount);
		JSONObject json = new JSONObject();
		try {
			json.put("orderId", orderId);
			json.put("productId", mSku);
			json.put("developerPayload", mPayload);
			json.put("purchaseTime", System.currentTimeMillis());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		String data = json.toString();
		return new Purchase(mSku, mPayload, orderId, data, sign(data));
	}

	// SHA-256 of key and data, in Base64
	private String sign(String data) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(mKey.getBytes(StandardCharsets.UTF_8));
			md.update(data.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
