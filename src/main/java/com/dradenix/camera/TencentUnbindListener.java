/*
 * On a click in the confirmation dialog, removes the Tencent Weibo account through
 * SinaUnbindListener.unbind with the Tencent keys and type 2, then dismisses the dialog.
 */
package com.dradenix.camera;

import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;

import com.dradenix.camera.constans.PrefKeys;

final class TencentUnbindListener implements DialogInterface.OnClickListener {

	private final BindBlogSettingActivity activity;
	private final Platform platform;

	TencentUnbindListener(BindBlogSettingActivity activity, Platform platform) {
		this.activity = activity;
		this.platform = platform;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SinaUnbindListener.unbind(activity, platform, PrefKeys.TENCENT_BOUND, PrefKeys.TENCENT_NAME, 2);
		dialog.dismiss();
	}
}
