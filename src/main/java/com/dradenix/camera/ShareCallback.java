/*
 * Every outcome, a cancel included, dismisses ShareActivity's progressDialog, so it never stays up
 * after the share returns.
 */
package com.dradenix.camera;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * The end of a Weibo share closes the progress dialog and tells its result.
 */
final class ShareCallback implements PlatformActionListener {
	private ShareActivity activity;

	ShareCallback(ShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs on the UI thread because it touches the dialog and shows toasts.
	 */
	private void finishShare(final int message) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.progressDialog.dismiss();
				// 0 means no toast; Android resource IDs are never 0, so it can't clash with a
				// real string.
				if (message != 0)
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public final void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		finishShare(R.string.share_success_earn_none);
	}

	@Override
	public final void onError(Platform platform, int action, Throwable t) {
		finishShare(R.string.share_failed);
	}

	@Override
	public final void onCancel(Platform platform, int action) {
		// A cancel only closes the progress dialog.
		finishShare(0);
	}
}
