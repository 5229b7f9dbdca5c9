/*
 * Listens to an animation that PanelAnimator runs and acts only at its start, reading the
 * animator's panel field when the start fires.
 */
package com.dradenix.camera;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the panel as it starts sliding in.
 */
final class SlideInListener implements Animation.AnimationListener {
	private PanelAnimator animator;

	SlideInListener(PanelAnimator animator) {
		this.animator = animator;
	}

	public final void onAnimationStart(Animation animation) {
		// Visibility has to be set before the first frame, or a GONE panel would animate unseen.
		animator.panel.setVisibility(View.VISIBLE);
	}

	public final void onAnimationEnd(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}
}
