package com.dradenix.camera.watermark;

final class NoteCityTouchListener extends CityTouchListener
{
	NoteCityTouchListener(ComplexWaterMarkUnit unit)
	{
		super(unit);
	}
}
