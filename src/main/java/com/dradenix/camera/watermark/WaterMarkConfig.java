/*
 * Carries the preview rectangle into each WaterMarkUnit, which keeps the same Rect object rather
 * than a copy.
 */
package com.dradenix.camera.watermark;

import android.graphics.Rect;

/**
 * What a watermark unit needs to know of the capture screen: the preview's rectangle.
 */
public final class WaterMarkConfig
{
	Rect bounds;
	
	public WaterMarkConfig(Rect bounds)
	{
		this.bounds = bounds;
	}
}
