/*
 * A Runnable holding a SplashActivity; each run opens CaptureImageActivity.
 */
package com.dradenix.camera;

import android.content.Intent;

/**
 * Leaves the splash for the camera screen.
 */
final class SplashDelayTask implements Runnable {
	private SplashActivity activity;

	SplashDelayTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.startActivity(new Intent(activity, CaptureImageActivity.class));
		// Finishing the splash keeps Back from returning to it.
		activity.finish();
	}
}
