/*
 * Lets any thread refresh the settings screen's account line, because the main looper runs it
 * where statusView may be changed.
 */
package com.dradenix.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dradenix.camera.constans.PrefKeys;

/** Message 2 shows the signed-in account's name (own, Sina or Tencent) in the status view. */
final class SettingHandler extends Handler {

	private final SettingActivity activity;

	SettingHandler(SettingActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 2)
			return;
		SharedPreferences prefs = activity.getSharedPreferences(PrefKeys.USER_PREFS_NAME, Context.MODE_PRIVATE);
		// A missing login type reads as -1 and falls to the nickname key, as does any value other
		// than 1 and 2.
		int type = prefs.getInt(PrefKeys.LOGIN_TYPE_KEY, -1);
		String key = type == 1 ? PrefKeys.SINA_NAME : type == 2 ? PrefKeys.TENCENT_NAME : PrefKeys.NICKNAME;
		// A missing name shows as empty text.
		activity.statusView.setText(prefs.getString(key, ""));
	}
}
