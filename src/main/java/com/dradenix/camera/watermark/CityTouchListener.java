/*
 * Forwards every touch on a place text to the unit's locationDetector, where CityLoadListener
 * handles the tap.
 */
package com.dradenix.camera.watermark;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes a place text's touches to the unit's location detector; a tap opens the place picker.
 */
final class CityTouchListener implements View.OnTouchListener
{
	private ComplexWaterMarkUnit unit;
	
	CityTouchListener(ComplexWaterMarkUnit unit)
	{
		this.unit = unit;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		unit.locationDetector.onTouchEvent(event);
		// Returning true keeps the whole gesture here, so the detector also gets the up event that
		// a tap needs.
		return true;
	}
}
