/*
 * Closes the about screen when the view this listener is attached to is clicked.
 */
package com.dradenix.camera;

import android.view.View;

final class AboutusBackListener implements View.OnClickListener {

	private final AboutusActivity activity;

	AboutusBackListener(AboutusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
