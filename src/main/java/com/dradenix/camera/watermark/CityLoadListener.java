/*
 * Receives the gestures that CityTouchListener feeds to the unit's locationDetector. On a single
 * tap it starts LocationActivity from the unit's context and reports the tap as handled.
 */
package com.dradenix.camera.watermark;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dradenix.camera.LocationActivity;

/**
 * A tap on a complex unit's place text opens the place picker.
 */
final class CityLoadListener extends GestureDetector.SimpleOnGestureListener
{
	private ComplexWaterMarkUnit unit;
	
	CityLoadListener(ComplexWaterMarkUnit unit)
	{
		this.unit = unit;
	}
	
	@Override
	public final boolean onSingleTapUp(MotionEvent event)
	{
		unit.context.startActivity(new Intent(unit.context, LocationActivity.class));
		return true;
	}
}
