package com.dradenix.camera.watermark;

final class DateTouchListener3 extends CityTouchListener
{
	DateTouchListener3(ComplexWaterMarkUnit unit)
	{
		super(unit);
	}
}
