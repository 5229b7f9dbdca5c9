/*
 * Shows the bitmap of a URL, taken from a process-wide cache keyed by URL when present. Otherwise
 * it downloads and decodes the image on a new thread and posts the result to the main thread. The
 * url field remembers the latest request, so a late download for an older URL is cached but not
 * shown. The cache is guarded by its own lock and emptied only by clearCache.
 */
package com.dradenix.camera.view;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dradenix.camera.util.log.Logger;

/**
 * An ImageView that shows the image of a URL, loaded off the main thread and kept in a cache.
 */
public class RemoteImageView extends ImageView {
	/**
	 * Shared by all instances; entries are never evicted.
	 */
	private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

	private String url;

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void clearCache() {
		synchronized (cache) {
			cache.clear();
		}
	}

	public void setImageUrl(final String imageUrl) {
		url = imageUrl;
		Bitmap cached;
		synchronized (cache) {
			cached = cache.get(imageUrl);
		}
		if (cached != null) {
			setImageBitmap(cached);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(imageUrl).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// An undecodable stream is neither cached nor shown, and the view keeps its
					// previous image.
					if (bitmap == null)
						return;
					synchronized (cache) {
						cache.put(imageUrl, bitmap);
					}
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							// Drops the result when setImageUrl was called with another URL in the
							// meantime.
							if (imageUrl.equals(url))
								setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					Logger.error("RemoteImageView", "cannot load " + imageUrl, e);
				}
			}
		}).start();
	}
}
