/*
 * On a single tap, sends message 0 to the unit's handler and consumes the tap.
 */
package com.dradenix.camera.watermark;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A tap asks the unit's handler to show the current weather again.
 */
final class WeatherLoadListener extends GestureDetector.SimpleOnGestureListener
{
	private ComplexWaterMarkUnit unit;
	
	WeatherLoadListener(ComplexWaterMarkUnit unit)
	{
		this.unit = unit;
	}
	
	@Override
	public final boolean onSingleTapUp(MotionEvent event)
	{
		unit.handler.sendEmptyMessage(0);
		return true;
	}
}
