package com.dradenix.camera.watermark;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A gesture detector over the callback it wraps.
 */
final class LoadCallbackWrapper
{
	private GestureDetector detector;
	
	LoadCallbackWrapper(GestureDetector.SimpleOnGestureListener callback)
	{
		detector = new GestureDetector(callback);
	}
	
	final boolean onTouchEvent(MotionEvent event)
	{
		return detector.onTouchEvent(event);
	}
}
