package com.dradenix.camera;

import android.content.Context;
import android.os.Environment;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

/**
 * Slides a panel in or out; each slide runs 400 ms and hands this animator to its listener.
 */
public final class PanelAnimator {
	private Context context;
	LinearLayout panel;

	public PanelAnimator(Context context, LinearLayout panel) {
		this.context = context;
		this.panel = panel;
	}

	// 外部存储是否已挂载
	static boolean isExternalStorageMounted() {
		// Only the exact MEDIA_MOUNTED state counts; a read-only mount returns false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public final void slideIn() {
		Animation animation = AnimationUtils
				.loadAnimation(this.context, R.anim.panel_slide_in);
		// This duration overrides any set in the animation resource.
		animation.setDuration(400L);
		animation.setAnimationListener(new SlideInListener(this));
		this.panel.startAnimation(animation);
	}

	public final void slideOut() {
		Animation animation = AnimationUtils
				.loadAnimation(this.context, R.anim.panel_slide_out);
		animation.setDuration(400L);
		animation.setAnimationListener(new SlideOutListener(this));
		this.panel.startAnimation(animation);
	}
}
