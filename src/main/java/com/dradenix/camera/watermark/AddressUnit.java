/*
 * Adds nothing to WaterMarkUnit; the config, layout id and page go straight to it.
 */
package com.dradenix.camera.watermark;

import com.dradenix.camera.view.WaterMark;

final class AddressUnit extends WaterMarkUnit
{
	AddressUnit(WaterMarkConfig config, int layoutId, WaterMark mark)
	{
		super(config, layoutId, mark);
	}
}
