/*
 * Receives share results for SharePlatformDialog and turns success and failure into toasts; a
 * cancel shows nothing.
 */
package com.dradenix.camera;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Tells the result of a WeChat or QQ share.
 */
final class ShareActionListener implements PlatformActionListener {
	private SharePlatformDialog dialog;

	ShareActionListener(SharePlatformDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Posts through runOnUiThread because a Toast must be shown on the UI thread, whichever thread
	 * delivers the result.
	 */
	private void tell(final int message) {
		dialog.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(dialog, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public final void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// Every platform gets the same success text.
		tell(R.string.share_success_earn_none);
	}

	@Override
	public final void onError(Platform platform, int action, Throwable t) {
		tell(R.string.share_failed);
	}

	@Override
	public final void onCancel(Platform platform, int action) {
	}
}
