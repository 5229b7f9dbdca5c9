/*
 * Feeds each touch to the unit's dispatcher; when the tap callback has set hasReleased, it clears
 * the flag and rebinds the first icon.
 */
package com.dradenix.camera.watermark;

import android.view.MotionEvent;
import android.view.View;

class ImageUnitFirstTouchListener implements View.OnTouchListener
{
	final ImageUnit unit;
	
	ImageUnitFirstTouchListener(ImageUnit unit)
	{
		this.unit = unit;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		unit.dispatcher.onTouchEvent(event);
		if(unit.hasReleased)
		{
			// Cleared before binding, so one tap rebinds only once.
			unit.hasReleased = false;
			bindIcon();
		}
		return true;
	}
	
	/**
	 * Package-private hook called from the touch path; a subclass can override it to change what a
	 * tap rebinds.
	 */
	void bindIcon()
	{
		unit.bindFirstIcon();
	}
}
