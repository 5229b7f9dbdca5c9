/*
 * Handles touches exactly as ImageUnitFirstTouchListener does, but binds the unit's second icon.
 */
package com.dradenix.camera.watermark;

final class ImageUnitSecondTouchListener extends ImageUnitFirstTouchListener
{
	ImageUnitSecondTouchListener(ImageUnit unit)
	{
		super(unit);
	}
	
	@Override
	void bindIcon()
	{
		unit.bindSecondIcon();
	}
}
