/*
 * Opens the system picker for any image type with request code 1, so the chosen image comes back
 * to the activity's onActivityResult under that code.
 */
package com.dradenix.camera;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dradenix.camera.util.log.Logger;

final class PhotoPickClickListener implements View.OnClickListener {

	private final PersonActivity activity;

	PhotoPickClickListener(PersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		try {
			// 启动相册
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			activity.startActivityForResult(intent, 1);
			// The avatar dialog closes only after the picker starts; if starting it throws, the
			// dialog stays open and a toast is shown.
			activity.avatarDialog.dismiss();
		} catch (Exception e) {
			Toast.makeText(activity, R.string.avatar_pick_failed,
					Toast.LENGTH_SHORT).show();
			Logger.debug("PersonActivity", e.toString(), e);
		}

	}
}
