/*
 * Receives the button code through a and reacts only to codes 5 and 6. Any other value leaves both
 * the screen and updateEnabled unchanged.
 */
package com.dradenix.camera;

import android.widget.Toast;

/** The update dialog's answer: 5 update now starts the download, 6 later allows a new check. */
final class UmsUpdateDialogListener implements com.umeng.a.a {

	private final SettingActivity activity;

	UmsUpdateDialogListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int button) {
		if (button == 5)
			Toast.makeText(activity, "正在下载新版本", Toast.LENGTH_SHORT).show();
		else if (button == 6)
			activity.updateEnabled = true;
	}
}
