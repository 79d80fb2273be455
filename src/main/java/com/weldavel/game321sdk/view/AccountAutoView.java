/*
 * Builds a vertical list of saved accounts, one row per account holding a name and a delete icon,
 * and tracks which account is selected. setData replaces the list and selects its first entry.
 * Tapping a name selects it and redraws the list. Tapping the icon removes the account from the
 * database and from the list, then tells the listener whether any accounts remain. Every change
 * rebuilds all rows from mUsers.
 */
package com.weldavel.game321sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldavel.game321sdk.db.User;
import com.weldavel.game321sdk.inf.AccountDeleteListener;
import com.weldavel.game321sdk.tools.DBTools;

import java.util.ArrayList;

/**
 * 帐号选择框：显示本机帐号，点击选择，可删除
 */
public class AccountAutoView extends LinearLayout {

	private ArrayList<User> mUsers = new ArrayList<User>();
	private User mCurrentUser;
	private AccountDeleteListener mAccountDeleteListener;

	public AccountAutoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setData(ArrayList<User> users) {
		mUsers = users;
		// An empty list leaves no selection, so callers must handle a null from getCurrentUser.
		mCurrentUser = users.isEmpty() ? null : users.get(0);
		showUsers();
	}

	public void setAccountDeleteListener(AccountDeleteListener listener) {
		mAccountDeleteListener = listener;
	}

	public User getCurrentUser() {
		return mCurrentUser;
	}

	private void showUsers() {
		removeAllViews();
		for (final User user : mUsers) {
			LinearLayout row = new LinearLayout(getContext());
			TextView name = new TextView(getContext());
			name.setText(user.getAccount());
			// This is an identity comparison, so the selected user must be the very object held in
			// mUsers.
			name.setTextColor(user == mCurrentUser ? Color.BLUE : Color.DKGRAY);
			name.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mCurrentUser = user;
					showUsers();
				}
			});
			row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			ImageView delete = new ImageView(getContext());
			delete.setImageResource(android.R.drawable.ic_menu_delete);
			delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteUser(user);
				}
			});
			row.addView(delete);
			addView(row);
		}
	}

	private void deleteUser(User user) {
		DBTools.deleteAccount(getContext(), user);
		// mUsers is the list object passed to setData, so this removal also changes the caller's
		// list.
		mUsers.remove(user);
		if (user == mCurrentUser) {
			mCurrentUser = mUsers.isEmpty() ? null : mUsers.get(0);
		}
		showUsers();
		if (mAccountDeleteListener != null) {
			if (mUsers.isEmpty()) {
				mAccountDeleteListener.onNull();
			} else {
				mAccountDeleteListener.onChange();
			}
		}
	}
}
