/*
 * Mutable holder for the ten string fields of one payment request, which is handed whole to
 * ImpSdkCallback.pay. paramsCheck tests only the six required fields.
 */
package com.brinevia.sdk.pojo;

import android.text.TextUtils;

/**
 * 支付参数
 */
public class PayParams {
	private String amount;
	private String realQuantity;
	private String productId;
	private String productName;
	private String serverId;
	private String currency;
	/**
	 * extra, url, rate and productDesc are outside paramsCheck, so they may be empty when it
	 * returns true.
	 */
	private String extra;
	private String url;
	private String rate;
	private String productDesc;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getRealQuantity() {
		return realQuantity;
	}

	public void setRealQuantity(String realQuantity) {
		this.realQuantity = realQuantity;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRate() {
		return rate;
	}

	public String getProductDesc() {
		return productDesc;
	}

	/**
	 * 必填参数（金额、数量、商品ID、产品名称、服务器ID、货币）都不为空时返回true
	 */
	public boolean paramsCheck() {
		// TextUtils.isEmpty treats null and "" alike, so an unset field fails the check, while a
		// single space passes. For example, amount "6" with all other required fields set returns
		// true, and clearing currency makes it false.
		return !TextUtils.isEmpty(amount) && !TextUtils.isEmpty(realQuantity) && !TextUtils.isEmpty(productId)
				&& !TextUtils.isEmpty(productName) && !TextUtils.isEmpty(serverId) && !TextUtils.isEmpty(currency);
	}
}
