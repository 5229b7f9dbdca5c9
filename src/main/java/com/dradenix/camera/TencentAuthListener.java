/*
 * Tencent Weibo counterpart of SinaAuthListener. It is built with the binding screen or the share
 * dialog, and hands a completed authorization to SinaAuthListener.bind with the Tencent keys and
 * type 2, so ShareActivity receives shareType 2. Errors and cancels do nothing.
 */
package com.dradenix.camera;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dradenix.camera.constans.PrefKeys;

final class TencentAuthListener implements PlatformActionListener {

	private BindBlogSettingActivity bindActivity;
	private SharePlatformDialog dialog;

	TencentAuthListener(BindBlogSettingActivity activity) {
		this.bindActivity = activity;
	}

	TencentAuthListener(SharePlatformDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		SinaAuthListener.bind(bindActivity, dialog, platform, PrefKeys.TENCENT_BOUND, PrefKeys.TENCENT_NAME, 2);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}
}
