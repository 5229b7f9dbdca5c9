/*
 * Starts the system camera from PersonActivity with faceImage.jpg in the mojiCamera folder on
 * external storage as the output file, then closes the avatar dialog. The dialog is dismissed only
 * after the intent has been started successfully.
 */
package com.dradenix.camera;

import java.io.File;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.dradenix.camera.util.log.Logger;

/** Takes a photo with the camera into the file that PersonActivity reads for request code 2. */
final class TakePhotoListener implements View.OnClickListener {

	private final PersonActivity activity;

	TakePhotoListener(PersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		try {
			File dir = new File(Environment.getExternalStorageDirectory() + "/mojiCamera/");
			// mkdirs creates the folder if it is missing; its result is ignored, since it also
			// returns false for an existing folder.
			dir.mkdirs();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, "faceImage.jpg")));
			activity.startActivityForResult(intent, 2);
			activity.avatarDialog.dismiss();
		} catch (Exception e) {
			Toast.makeText(activity, R.string.img_error, Toast.LENGTH_SHORT).show();
			Logger.debug("PersonActivity", e.toString(), e);
		}
	}
}
