/*
 * Shows the text unit's editor popup, centred on screen, on every single tap. The window is built
 * on the first tap and kept on the unit, so later taps show that same window again.
 */
package com.dradenix.camera.watermark;

import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A tap on the text watermark opens the popup editor.
 */
final class TextInputCallback extends GestureDetector.SimpleOnGestureListener
{
	private TextInputUnit unit;
	private View popupView;
	
	TextInputCallback(TextInputUnit unit, View popupView)
	{
		this.unit = unit;
		this.popupView = popupView;
	}
	
	@Override
	public final boolean onSingleTapUp(MotionEvent event)
	{
		// The window is created lazily and stored on the unit, so all taps share one window. The
		// true focusable flag lets the popup's fields take keyboard input.
		if(unit.popupWindow == null)
		{
			unit.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}
		// markView supplies only the window token; Gravity.CENTER with offsets 0,0 centres the
		// popup in that window.
		unit.popupWindow.showAtLocation(unit.markView, Gravity.CENTER, 0, 0);
		return true;
	}
}
