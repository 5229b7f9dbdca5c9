/*
 * A single shared handler that appends each uncaught exception, with the time and thread name, to
 * crash.log in the app's files dir. It then passes the exception on to the handler that was the
 * default when init ran. init must run before a crash, since the write needs the context.
 * handleException only logs an exception that was already caught.
 */
package com.dradenix.camera.util.log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

import android.content.Context;

/**
 * Writes an uncaught exception to crash.log in the app's files, then hands it to the default
 * handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler instance = new CrashHandler();

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// Taken when init runs; if this handler is already the default, the check in
		// uncaughtException keeps it from calling itself.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static void handleException(Exception e) {
		Logger.error("CrashHandler", "handled", e);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			// Opened in append mode, so earlier crashes stay in the file.
			PrintWriter out = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true));
			out.println(new Date() + " " + thread.getName());
			ex.printStackTrace(out);
			out.close();
		} catch (Exception e) {
			Logger.error("CrashHandler", "cannot write crash log", e);
		}
		if (defaultHandler != null && defaultHandler != this)
			defaultHandler.uncaughtException(thread, ex);
	}
}
