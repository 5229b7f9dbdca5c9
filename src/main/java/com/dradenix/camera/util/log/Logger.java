/*
 * Wraps android.util.Log. debug, verbose and log check isDebug on every call, which reads the
 * debuggable flag of Gl's app context, so they write nothing before that context is set. info and
 * error always write.
 */
package com.dradenix.camera.util.log;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.dradenix.camera.constans.Gl;

/**
 * The app's log. Debug, verbose and log lines are written only in a debuggable build.
 */
public class Logger {

	public static boolean isDebug() {
		// A missing context counts as a release build.
		return Gl.getAppContext() != null
				&& (Gl.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void debug(String tag, String msg) {
		if (isDebug())
			Log.d(tag, msg);
	}

	public static void debug(String tag, String msg, Exception e) {
		if (isDebug())
			Log.d(tag, msg, e);
	}

	public static void verbose(String tag, String msg) {
		if (isDebug())
			Log.v(tag, msg);
	}

	public static void log(String tag, String msg) {
		if (isDebug())
			Log.i(tag, msg);
	}

	public static void log(String tag, String msg, Exception e) {
		if (isDebug())
			Log.i(tag, msg, e);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void error(String tag, String msg, Exception e) {
		Log.e(tag, msg, e);
	}
}
