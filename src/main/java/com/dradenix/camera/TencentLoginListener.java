/*
 * Tencent Weibo counterpart of SinaLoginListener for SnsLoginActivity. Success runs completeLogin
 * with login type 2 and the Tencent bound, name and avatar keys. An error or cancel shows its own
 * toast through showFailure on the UI thread.
 */
package com.dradenix.camera;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dradenix.camera.constans.PrefKeys;

final class TencentLoginListener implements PlatformActionListener {

	private final SnsLoginActivity activity;

	TencentLoginListener(SnsLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		SinaLoginListener.completeLogin(activity, platform, 2, PrefKeys.TENCENT_BOUND, PrefKeys.TENCENT_NAME,
				PrefKeys.TENCENT_AVATAR);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		SinaLoginListener.showFailure(activity, "腾讯微博登录失败");
	}

	@Override
	public void onCancel(Platform platform, int action) {
		SinaLoginListener.showFailure(activity, "已取消腾讯微博登录");
	}
}
