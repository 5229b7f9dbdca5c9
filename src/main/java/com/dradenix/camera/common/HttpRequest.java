/*
 * Carries an optional progress listener for ApiClient's upload, whose send loop calls
 * reportProgress after each chunk it writes.
 */
package com.dradenix.camera.common;

/**
 * An upload request that reports its progress to a listener.
 */
public class HttpRequest {

	public interface ProgressListener {
		void onProgress(long sent, long total);
	}

	private final ProgressListener listener;

	public HttpRequest(ProgressListener listener) {
		this.listener = listener;
	}

	public void reportProgress(long sent, long total) {
		// A null listener is allowed, and progress is then dropped.
		if (listener != null)
			listener.onProgress(sent, total);
	}
}
