/*
 * Fills the binding screen's status and name views from activity.prefs. It runs on the main
 * looper, so any thread may send it a message.
 */
package com.dradenix.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.dradenix.camera.constans.PrefKeys;

/** Message 1 shows the Sina binding, 2 the Tencent one, as stored in the preferences. */
final class BindBlogHandler extends Handler {

	private final BindBlogSettingActivity activity;

	BindBlogHandler(BindBlogSettingActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only 1 selects Sina; 2 and every other value fall to Tencent.
		boolean sina = msg.what == 1;
		TextView status = sina ? activity.sinaStatus : activity.tencentStatus;
		TextView name = sina ? activity.sinaNameText : activity.tencentNameText;
		// A missing bound flag counts as unbound, and a missing name shows as empty text.
		if (activity.prefs.getBoolean(sina ? PrefKeys.SINA_BOUND : PrefKeys.TENCENT_BOUND, false)) {
			status.setText("已绑定");
			name.setText(activity.prefs.getString(sina ? PrefKeys.SINA_NAME : PrefKeys.TENCENT_NAME, ""));
		} else {
			status.setText("请绑定");
			// Clearing the name keeps an earlier account's name from staying on screen after
			// unbinding.
			name.setText("");
		}
	}
}
