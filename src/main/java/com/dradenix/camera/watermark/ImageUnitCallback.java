/*
 * Advances the unit's frame counter on each tap and sets hasReleased. ImageUnitFirstTouchListener
 * checks that flag after feeding the touch to the detector, to know it must rebind the icon.
 */
package com.dradenix.camera.watermark;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A tap on an ImageUnit icon moves it to its next frame; the icon's touch listener binds it.
 */
final class ImageUnitCallback extends GestureDetector.SimpleOnGestureListener
{
	private ImageUnit unit;
	
	ImageUnitCallback(ImageUnit unit)
	{
		this.unit = unit;
	}
	
	@Override
	public final boolean onSingleTapUp(MotionEvent event)
	{
		unit.state++;
		unit.hasReleased = true;
		return true;
	}
}
