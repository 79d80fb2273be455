/*
 * Value object for a logged-in user: the constructor sets all six fields and nothing in the class
 * changes them afterwards, so each getter returns exactly what was passed in.
 */
package com.weldavel.game321sdk.util;

/**
 * 登录成功后交给NGamesAgentCallBack的用户信息
 */
public class UserInfo {
	private String id;
	private String userName;
	private String email;
	private String serviceToken;
	private String userType;
	/**
	 * An int code, unlike the other five string fields; the class gives it no meaning of its own.
	 */
	private int messageType;

	public UserInfo(String id, String userName, String email, String serviceToken, String userType, int messageType) {
		this.id = id;
		this.userName = userName;
		this.email = email;
		this.serviceToken = serviceToken;
		this.userType = userType;
		this.messageType = messageType;
	}

	public String getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getEmail() {
		return email;
	}

	public String getServiceToken() {
		return serviceToken;
	}

	public String getUserType() {
		return userType;
	}

	public int getMessageType() {
		return messageType;
	}
}
