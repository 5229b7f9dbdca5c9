package com.dradenix.camera.watermark;

import android.widget.TextView;

/**
 * A tap on the note opens the list of mood texts (show_list 2).
 */
final class PeriodTouchListener2 extends NoteTouchListener
{
	PeriodTouchListener2(ComplexWaterMarkUnit unit, TextView textView)
	{
		super(textView, 2);
	}
}
