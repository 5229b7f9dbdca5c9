package com.dradenix.camera.watermark;

final class PhotoTouchListener extends CityTouchListener
{
	PhotoTouchListener(ComplexWaterMarkUnit unit)
	{
		super(unit);
	}
}
