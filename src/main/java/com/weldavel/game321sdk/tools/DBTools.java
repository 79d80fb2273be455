/*
 * Keeps the accounts that have logged in on this device in one SQLite table and reads them back,
 * newest first. Each call opens the database through a new helper and closes it before returning,
 * so no connection stays open between calls.
 */
package com.weldavel.game321sdk.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weldavel.game321sdk.db.User;

import java.util.ArrayList;

/**
 * 本机登录过的帐号，每个帐号与类型一行，最近登录的在前
 */
public class DBTools {

	private static final String DB_NAME = "ngames_accounts.db";
	private static final String TABLE = "accounts";

	private static SQLiteDatabase getDatabase(Context context) {
		// At version 1 with an empty onUpgrade, the table is created only when the database file
		// is first made.
		return new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// ON CONFLICT REPLACE drops the old row for the same (account, type) before
				// inserting, so a re-saved account gets a higher AUTOINCREMENT _id and sorts
				// first.
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, account TEXT, email TEXT,"
						+ " token TEXT, service_token TEXT, type INTEGER, UNIQUE (account, type) ON CONFLICT REPLACE)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	public static void saveAccount(Context context, User user) {
		ContentValues values = new ContentValues();
		values.put("id", user.getId());
		values.put("account", user.getAccount());
		values.put("email", user.getEmail());
		values.put("token", user.getToken());
		values.put("service_token", user.getService_token());
		values.put("type", user.getAccountType());
		SQLiteDatabase db = getDatabase(context);
		db.insert(TABLE, null, values);
		db.close();
	}

	public static void deleteAccount(Context context, User user) {
		SQLiteDatabase db = getDatabase(context);
		// Matches the same pair as the UNIQUE constraint, so at most one row is removed; the type
		// is passed as text, which SQLite converts for the INTEGER column.
		db.delete(TABLE, "account = ? AND type = ?", new String[] { user.getAccount(), Integer.toString(user.getAccountType()) });
		db.close();
	}

	public static boolean getAccountExist(Context context) {
		// Loads the full list and returns true when at least one account is saved.
		return !getAccountList(context).isEmpty();
	}

	public static ArrayList<User> getAccountList(Context context) {
		ArrayList<User> list = new ArrayList<User>();
		SQLiteDatabase db = getDatabase(context);
		Cursor cursor = db.query(TABLE, new String[] { "id", "account", "email", "token", "service_token", "type" },
				null, null, null, null, "_id DESC");
		while (cursor.moveToNext()) {
			// Column indexes follow the projection order above, ending with type at index 5.
			list.add(new User(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
					cursor.getString(4), cursor.getInt(5)));
		}
		cursor.close();
		db.close();
		return list;
	}
}
