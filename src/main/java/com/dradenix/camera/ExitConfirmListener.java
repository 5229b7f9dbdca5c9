/*
 * Confirming the exit dialog dismisses it and then finishes SuggestActivity.
 */
package com.dradenix.camera;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {

	private final SuggestActivity activity;

	ExitConfirmListener(SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
