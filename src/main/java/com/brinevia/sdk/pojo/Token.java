/*
 * Login credential of token, user ID and expiry, all kept as strings; SharedPrefUtil stores it and
 * rebuilds it field by field.
 */
package com.brinevia.sdk.pojo;

/**
 * 登录凭证，字段名与通行证服务器返回的data一致
 */
public class Token {
	private String token;
	private String userId;
	private String expiry;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getExpiry() {
		return expiry;
	}

	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}

}
