/*
 * Confirming the save dialog dismisses it first, then calls PersonActivity.saveProfile.
 */
package com.dradenix.camera;

import android.content.DialogInterface;

final class SaveClickListener implements DialogInterface.OnClickListener {

	private final PersonActivity activity;

	SaveClickListener(PersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.saveProfile();
	}
}
