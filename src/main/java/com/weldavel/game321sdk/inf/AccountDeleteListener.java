/*
 * Two no-argument notifications used after an account is deleted from the list.
 */
package com.weldavel.game321sdk.inf;

/**
 * 帐号列表删除帐号后的回调
 */
public interface AccountDeleteListener {
	void onChange();

	void onNull();
}
