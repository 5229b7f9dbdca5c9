/*
 * Lets subclasses implement a doInBackground with no arguments; the parameters given to execute
 * are ignored.
 */
package com.dradenix.camera.common;

import android.os.AsyncTask;

/**
 * An AsyncTask whose background work takes no arguments.
 */
public abstract class BaseAsyncTask extends AsyncTask {

	protected abstract Object doInBackground();

	@Override
	protected Object doInBackground(Object... params) {
		return doInBackground();
	}
}
