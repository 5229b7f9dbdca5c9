/*
 * Reacts to a finished Weibo authorization started from the binding settings screen or from the
 * share platform dialog. Each constructor sets one of the two fields, and bind uses whichever is
 * non-null to pick the editor and where control goes next. TencentAuthListener reuses bind with
 * its own keys and type 2. Errors and cancels do nothing and leave preferences untouched.
 */
package com.dradenix.camera;

import java.util.HashMap;

import android.content.Intent;
import android.content.SharedPreferences;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dradenix.camera.constans.PrefKeys;

/**
 * Stores the bound flag and name of an authorized Weibo account; the binding screen then shows
 * them, the share dialog goes on to ShareActivity.
 */
final class SinaAuthListener implements PlatformActionListener {

	private BindBlogSettingActivity bindActivity;
	private SharePlatformDialog dialog;

	SinaAuthListener(BindBlogSettingActivity activity) {
		this.bindActivity = activity;
	}

	SinaAuthListener(SharePlatformDialog dialog) {
		this.dialog = dialog;
	}

	/** type: 1 Sina, 2 Tencent (the shareType and the BindBlogHandler message). */
	static void bind(BindBlogSettingActivity bindActivity, SharePlatformDialog dialog, Platform platform,
			String boundKey, String nameKey, int type) {
		// The binding screen's own editor is used when it is present, otherwise a new editor from
		// the dialog's preferences; passing both as null throws NullPointerException.
		SharedPreferences.Editor editor = bindActivity != null ? bindActivity.editor : dialog.sharePrefs.edit();
		editor.putBoolean(boundKey, true);
		editor.putString(nameKey, platform.getDb().getUserName());
		// commit writes synchronously, so the flag and the name are stored before the handler
		// message or the new activity runs.
		editor.commit();
		if (bindActivity != null) {
			bindActivity.handler.sendEmptyMessage(type);
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("shareType", type);
		// The watermark flags come from the dialog's own intent and default to false, so
		// ShareActivity receives the same choice.
		intent.putExtra("is_weather_wm", dialog.getIntent().getBooleanExtra("is_weather_wm", false));
		intent.putExtra("is_solar_wm", dialog.getIntent().getBooleanExtra("is_solar_wm", false));
		intent.setClass(dialog, ShareActivity.class);
		dialog.startActivity(intent);
		// Finishing the dialog means Back from ShareActivity does not return to it.
		dialog.finish();
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		bind(bindActivity, dialog, platform, PrefKeys.SINA_BOUND, PrefKeys.SINA_NAME, 1);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}
}
