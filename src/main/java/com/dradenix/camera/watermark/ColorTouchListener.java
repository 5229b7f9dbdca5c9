package com.dradenix.camera.watermark;

final class ColorTouchListener extends CityTouchListener
{
	ColorTouchListener(ComplexWaterMarkUnit unit)
	{
		super(unit);
	}
}
