/*
 * Lets any thread ask a complex unit to refresh. Every message, whatever its what, ends in
 * updateContent on the looper of the thread that built the handler.
 */
package com.dradenix.camera.watermark;

import android.os.Handler;
import android.os.Message;

/**
 * Refreshes a complex unit's views from Gl on the main thread.
 */
final class WaterMarkHandler extends Handler
{
	private ComplexWaterMarkUnit unit;
	
	WaterMarkHandler(ComplexWaterMarkUnit unit)
	{
		this.unit = unit;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		unit.updateContent();
	}
}
