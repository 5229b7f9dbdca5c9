/*
 * Rotates a bitmap when asked, writes it as a JPEG into the public DCIM/Camera folder under a name
 * built from the current milliseconds, and asks the media scanner to index it so galleries list
 * it. A folder or write failure reaches the caller as an IOException.
 */
package com.dradenix.camera.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.os.Environment;

/**
 * Saves a photo into the gallery's camera folder.
 */
public class ImageSaver {

	/** Turns the bitmap by orientation degrees, writes it as JPEG and tells the media scanner. */
	public static void save(Bitmap bitmap, Context context, int orientation) throws IOException {
		if (orientation != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(orientation);
			// The rotated copy replaces the local reference only; the caller's own reference is
			// not reassigned.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		if (!dir.exists() && !dir.mkdirs())
			throw new IOException("cannot create " + dir);
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		try {
			// Quality 95; the finally closes the stream even when compress throws.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		} finally {
			out.close();
		}
		MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() },
				new String[] { "image/jpeg" }, null);
	}
}
