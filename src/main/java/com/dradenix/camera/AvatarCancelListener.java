/*
 * Dismisses PersonActivity's avatar dialog on click; avatarDialog must already exist when the
 * click arrives.
 */
package com.dradenix.camera;

import android.view.View;

final class AvatarCancelListener implements View.OnClickListener {

	private final PersonActivity activity;

	AvatarCancelListener(PersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.avatarDialog.dismiss();
	}
}
