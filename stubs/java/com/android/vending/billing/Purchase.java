package com.android.vending.billing;

// Stand-in for Google Play billing's Purchase (billing is not rebuilt): one purchase as
// IabHelper answers it, its purchase data (JSON naming sku and payload) and signature.
public class Purchase {
	private String mSku;
	private String mDeveloperPayload;
	private String mOrderId;
	private String mOriginalJson;
	private String mSignature;

	public Purchase(String sku, String developerPayload, String orderId, String originalJson, String signature) {
		mSku = sku;
		mDeveloperPayload = developerPayload;
		mOrderId = orderId;
		mOriginalJson = originalJson;
		mSignature = signature;
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	public String getOrderId() {
		return mOrderId;
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	public String getSignature() {
		return mSignature;
	}
}
