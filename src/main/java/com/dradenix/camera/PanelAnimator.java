/*
 * Plays 400 ms slide-in and slide-out animations on one panel layout, each with its own listener
 * that receives this animator, and offers a static check for mounted external storage.
 */
package com.dradenix.camera;

import android.content.Context;
import android.os.Environment;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public final class PanelAnimator {
	private Context context;
	LinearLayout panel;

	public PanelAnimator(Context paramContext, LinearLayout paramLinearLayout) {
		this.context = paramContext;
		this.panel = paramLinearLayout;
	}

	// 外部存储是否已挂载
	static boolean isExternalStorageMounted() {
		// Only MEDIA_MOUNTED counts, so a read-only mount returns false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public final void slideIn() {
		Animation localAnimation = AnimationUtils
				.loadAnimation(this.context, R.anim.panel_slide_in);
		// This duration overrides any duration given in the animation resource.
		localAnimation.setDuration(400L);
		localAnimation.setAnimationListener(new SlideInListener(this));
		this.panel.startAnimation(localAnimation);
	}

	public final void slideOut() {
		Animation localAnimation = AnimationUtils
				.loadAnimation(this.context, R.anim.panel_slide_out);
		localAnimation.setDuration(400L);
		localAnimation.setAnimationListener(new SlideOutListener(this));
		this.panel.startAnimation(localAnimation);
	}
}
