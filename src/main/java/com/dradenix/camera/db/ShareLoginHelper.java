/*
 * Wraps share_login.db, schema version 1, which holds one accounts table. hasAccount queries it
 * and saveAccount appends to it. The table has no key or unique constraint, so saving the same
 * account twice adds a second row unless callers check hasAccount first.
 */
package com.dradenix.camera.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The accounts saved on this device, one row per account and login type.
 */
public class ShareLoginHelper extends SQLiteOpenHelper {
	private static final String TABLE = "accounts";

	public ShareLoginHelper(Context context) {
		super(context, "share_login.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (user_id TEXT, nick_name TEXT, account TEXT, password TEXT, login_type TEXT, face TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** True when an account of this login type is saved under the name, as account or nickname. */
	public boolean hasAccount(String name, String loginType) {
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT 1 FROM " + TABLE + " WHERE (account = ? OR nick_name = ?) AND login_type = ?",
				new String[] { String.valueOf(name), String.valueOf(name), loginType });
		try {
			// moveToFirst is true exactly when at least one row matched, and the finally block
			// closes the cursor on every path.
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	public long saveAccount(String userId, String nickName, String account, String password, String loginType,
			String face) {
		ContentValues values = new ContentValues();
		values.put("user_id", userId);
		values.put("nick_name", nickName);
		values.put("account", account);
		values.put("password", password);
		values.put("login_type", loginType);
		values.put("face", face);
		// insert returns the new row id, or -1 when the insert fails.
		return getWritableDatabase().insert(TABLE, null, values);
	}
}
