/*
 * Acknowledging the success dialog dismisses it and finishes the activity that ran the
 * RetrievePsdTask.
 */
package com.dradenix.camera;

import android.content.DialogInterface;

final class RetrieveSuccessListener implements DialogInterface.OnClickListener {

	private final RetrievePsdTask task;

	RetrieveSuccessListener(RetrievePsdTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		task.activity.finish();
	}
}
