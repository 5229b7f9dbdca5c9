/*
 * Listens to an animation that PanelAnimator runs and acts only at its end, reading the animator's
 * panel field when the end fires.
 */
package com.dradenix.camera;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the panel once it has slid out.
 */
final class SlideOutListener implements Animation.AnimationListener {
	private PanelAnimator animator;

	SlideOutListener(PanelAnimator animator) {
		this.animator = animator;
	}

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		// Hiding waits for the end so the slide stays visible, and GONE then frees the panel's
		// layout space.
		animator.panel.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}
}
