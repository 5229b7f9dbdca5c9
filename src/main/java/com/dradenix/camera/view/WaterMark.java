/*
 * An empty FrameLayout that a watermark unit fills with its inflated layout; it adds no behavior
 * of its own.
 */
package com.dradenix.camera.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * One page of the capture screen's watermark pager; a watermark unit inflates its layout into it.
 */
public class WaterMark extends FrameLayout
{
	public WaterMark(Context context)
	{
		super(context);
	}
}
