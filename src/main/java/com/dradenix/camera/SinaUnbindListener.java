/*
 * On a click in a confirmation dialog, unbinds the Weibo account and then dismisses the dialog.
 * The static unbind is shared with TencentUnbindListener, which passes its own keys and type 2.
 */
package com.dradenix.camera;

import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;

import com.dradenix.camera.constans.PrefKeys;

final class SinaUnbindListener implements DialogInterface.OnClickListener {

	private final BindBlogSettingActivity activity;
	private final Platform platform;

	SinaUnbindListener(BindBlogSettingActivity activity, Platform platform) {
		this.activity = activity;
		this.platform = platform;
	}

	/** Removes the platform's account, clears its flag and name and shows it unbound. */
	static void unbind(BindBlogSettingActivity activity, Platform platform, String boundKey, String nameKey,
			int type) {
		platform.removeAccount();
		activity.editor.putBoolean(boundKey, false);
		// The name is removed rather than blanked, so a later read gets the caller's default.
		activity.editor.remove(nameKey);
		activity.editor.commit();
		// The same type number that bind sends tells the handler which platform changed.
		activity.handler.sendEmptyMessage(type);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		unbind(activity, platform, PrefKeys.SINA_BOUND, PrefKeys.SINA_NAME, 1);
		dialog.dismiss();
	}
}
