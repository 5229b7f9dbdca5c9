package com.dradenix.camera.watermark;

import android.view.MotionEvent;
import android.view.View;

final class ImageUnitFirstTouchListener implements View.OnTouchListener
{
	private ImageUnit unit;
	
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
			unit.hasReleased = false;
			unit.bindFirstIcon();
		}
		return true;
	}
}
