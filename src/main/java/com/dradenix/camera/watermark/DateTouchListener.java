package com.dradenix.camera.watermark;

final class DateTouchListener extends CityTouchListener
{
	DateTouchListener(ComplexWaterMarkUnit unit)
	{
		super(unit);
	}
}
