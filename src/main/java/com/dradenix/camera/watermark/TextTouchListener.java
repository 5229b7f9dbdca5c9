/*
 * Forwards every touch on a text view to the owning unit's gesture detector, which one chosen by
 * the unit's runtime type.
 */
package com.dradenix.camera.watermark;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes a text's touches on: a tap opens the text unit's editor, or a complex unit's place picker.
 */
final class TextTouchListener implements View.OnTouchListener
{
	private WaterMarkUnit unit;
	
	TextTouchListener(WaterMarkUnit unit)
	{
		this.unit = unit;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		// A TextInputUnit gets its touchDispatcher. Any other unit is cast to ComplexWaterMarkUnit
		// and gets its locationDetector.
		if(unit instanceof TextInputUnit)
		{
			((TextInputUnit) unit).touchDispatcher.onTouchEvent(event);
		}
		else
		{
			((ComplexWaterMarkUnit) unit).locationDetector.onTouchEvent(event);
		}
		// Every event is consumed so the detector sees the full down-to-up sequence.
		return true;
	}
}
