/*
 * Holds the payment fields for payOverseas. Only extra, which carries the order number, has a
 * getter, so callers can set the other fields but never read them back through this class.
 */
package com.brinevia.overseas.sdk;

public class GooglePayParamBean {
	private String amount;
	private String currency;
	private String extra;// order number
	private String productDesc;
	private String productId;
	private String productName;
	private String rate;
	private String realQuantity;
	private String serverId;
	private String url;

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * payOverseas reads this value as the order number it reports in every callback.
	 */
	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setRealQuantity(String realQuantity) {
		this.realQuantity = realQuantity;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
