/*
 * Turns a completed tap on a caption into a MoodListActivity launch, with listType as the
 * show_list extra. A press whose gesture is cancelled opens nothing.
 */
package com.dradenix.camera.watermark;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dradenix.camera.MoodListActivity;

/**
 * A tap on the caption opens the list of holiday texts (show_list 1).
 */
class NoteTouchListener implements View.OnTouchListener
{
	private TextView textView;
	private int listType;
	private boolean pressed = false;
	
	NoteTouchListener(ComplexWaterMarkUnit unit, TextView textView)
	{
		this(textView, 1);
	}
	
	NoteTouchListener(TextView textView, int listType)
	{
		this.textView = textView;
		this.listType = listType;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			break;
		case MotionEvent.ACTION_UP:
			// Only an UP that follows this listener's own DOWN launches the list. CANCEL clears
			// the flag, so a gesture taken over by a parent view never opens it.
			if(pressed)
			{
				Intent intent = new Intent(textView.getContext(), MoodListActivity.class);
				intent.putExtra("show_list", listType);
				textView.getContext().startActivity(intent);
			}
			pressed = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			break;
		}
		// Returning true for every action, DOWN included, claims the whole gesture; without that
		// the later UP would never reach this listener.
		return true;
	}
}
