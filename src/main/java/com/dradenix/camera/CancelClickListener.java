/*
 * Both forms dismiss the dialog. Only the PersonActivity form also finishes that screen, because
 * the no-argument form leaves activity null.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.content.DialogInterface;

/** Closes the dialog; with a screen given, leaves that screen without saving. */
final class CancelClickListener implements DialogInterface.OnClickListener {

	private Activity activity;

	CancelClickListener(PersonActivity activity) {
		this.activity = activity;
	}

	CancelClickListener() {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (activity != null)
			activity.finish();
	}
}
