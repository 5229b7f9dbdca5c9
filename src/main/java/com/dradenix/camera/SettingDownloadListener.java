/*
 * Reports a download result on the settings screen as a short toast.
 */
package com.dradenix.camera;

import android.widget.Toast;

/** The download's result: 1 finished, 0 failed. */
final class SettingDownloadListener implements com.umeng.a.b {

	private final SettingActivity activity;

	SettingDownloadListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int result) {
		// Any value other than 1, not just 0, shows the failure text.
		Toast.makeText(activity, result == 1 ? "新版本下载完成" : "新版本下载失败", Toast.LENGTH_SHORT).show();
	}
}
