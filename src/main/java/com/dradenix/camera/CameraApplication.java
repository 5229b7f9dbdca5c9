/*
 * Runs once per process, before any activity, so Gl has the application context from the start.
 */
package com.dradenix.camera;

import android.app.Application;

import com.dradenix.camera.constans.Gl;

/**
 * Hands Gl the app context.
 */
public class CameraApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Gl.setAppContext(this);
	}
}
