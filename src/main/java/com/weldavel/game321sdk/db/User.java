/*
 * Immutable record of one saved account, built by DBTools from a table row and by NGameDefinition
 * after login. Its fields are set once in the constructor and only read afterwards.
 */
package com.weldavel.game321sdk.db;

/**
 * 本机登录过的帐号
 */
public class User {
	private String id;
	private String account;
	private String email;
	private String token;
	private String service_token;
	/**
	 * Stored in the type column; together with account it identifies the row that DBTools replaces
	 * or deletes.
	 */
	private int accountType;

	public User(String id, String account, String email, String token, String service_token, int accountType) {
		this.id = id;
		this.account = account;
		this.email = email;
		this.token = token;
		this.service_token = service_token;
		this.accountType = accountType;
	}

	public String getId() {
		return id;
	}

	public String getAccount() {
		return account;
	}

	public String getEmail() {
		return email;
	}

	public String getToken() {
		return token;
	}

	public String getService_token() {
		return service_token;
	}

	public int getAccountType() {
		return accountType;
	}
}
