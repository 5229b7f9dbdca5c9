/*
 * Handles touches exactly as ImageUnitFirstTouchListener does, but binds the unit's third icon.
 */
package com.dradenix.camera.watermark;

final class ImageUnitThirdTouchListener extends ImageUnitFirstTouchListener
{
	ImageUnitThirdTouchListener(ImageUnit unit)
	{
		super(unit);
	}
	
	@Override
	void bindIcon()
	{
		unit.bindThirdIcon();
	}
}
