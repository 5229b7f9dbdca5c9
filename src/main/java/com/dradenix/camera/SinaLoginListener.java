/*
 * Finishes a Weibo login for SnsLoginActivity. On success, completeLogin records the account as
 * the signed-in one, stores its user id in Gl and moves on to the next screen. On error or cancel,
 * showFailure shows a short toast. TencentLoginListener reuses both static methods with the
 * Tencent keys and login type 2.
 */
package com.dradenix.camera;

import java.util.HashMap;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.constans.PrefKeys;

final class SinaLoginListener implements PlatformActionListener {

	private final SnsLoginActivity activity;

	SinaLoginListener(SnsLoginActivity activity) {
		this.activity = activity;
	}

	/** Writes the Weibo account as the signed-in one (type 1 Sina, 2 Tencent) and goes on. */
	static void completeLogin(SnsLoginActivity activity, Platform platform, int loginType,
			String boundKey, String nameKey, String avatarKey) {
		PlatformDb db = platform.getDb();
		// The activity's shared editor stores the login type, bound flag, name and avatar together
		// in a single commit.
		SharedPreferences.Editor editor = activity.accountPrefsEditor;
		editor.putInt(PrefKeys.LOGIN_TYPE, loginType);
		editor.putBoolean(boundKey, true);
		editor.putString(nameKey, db.getUserName());
		editor.putString(avatarKey, db.getUserIcon());
		editor.commit();
		// The user id stays in Gl, and ApiClient's share posts send it as the userId field.
		Gl.setUserId(db.getUserId());
		Intent intent = new Intent();
		// With a captured image held in Gl, control goes to ShareActivity with shareType 0 and the
		// current watermark flags. Without one, it goes to SettingActivity.
		if (Gl.getCapturedImage() != null) {
			intent.putExtra("shareType", 0);
			if (Gl.getWatermark().isWeather())
				intent.putExtra("is_weather_wm", true);
			if (Gl.getWatermark().isSolar())
				intent.putExtra("is_solar_wm", true);
			intent.setClass(activity, ShareActivity.class);
		} else {
			intent.setClass(activity, SettingActivity.class);
			// CLEAR_TOP reuses an existing SettingActivity on the task and closes the activities
			// above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		activity.startActivity(intent);
		activity.finish();
	}

	static void showFailure(final SnsLoginActivity activity, final String text) {
		// runOnUiThread shows the toast on the main thread, whichever thread delivered the
		// callback.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		completeLogin(activity, platform, 1, PrefKeys.SINA_BOUND, PrefKeys.SINA_NAME, PrefKeys.SINA_AVATAR);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		showFailure(activity, "新浪微博登录失败");
	}

	@Override
	public void onCancel(Platform platform, int action) {
		showFailure(activity, "已取消新浪微博登录");
	}
}
