/*
 * Dismisses the dialog it is attached to on click and changes nothing else.
 */
package com.dradenix.camera;

import android.content.DialogInterface;

final class SinaCancelListener implements DialogInterface.OnClickListener {

	SinaCancelListener() {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
