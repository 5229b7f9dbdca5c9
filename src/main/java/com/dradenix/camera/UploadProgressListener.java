/*
 * Passes HttpRequest's byte counts to UploadTask as a percent.
 */
package com.dradenix.camera;

import com.dradenix.camera.common.HttpRequest;

/**
 * Hands the upload's progress, in percent, to the task.
 */
final class UploadProgressListener implements HttpRequest.ProgressListener {
	private UploadTask task;

	UploadProgressListener(UploadTask task) {
		this.task = task;
	}

	@Override
	public final void onProgress(long sent, long total) {
		// For example, 4096 of 16384 bytes gives 25. A zero total reports 0 instead of dividing by
		// zero.
		task.onProgressUpdate(new Integer[] { (int) (total > 0 ? sent * 100 / total : 0) });
	}
}
