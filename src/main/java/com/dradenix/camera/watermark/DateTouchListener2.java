package com.dradenix.camera.watermark;

final class DateTouchListener2 extends CityTouchListener
{
	DateTouchListener2(ComplexWaterMarkUnit unit)
	{
		super(unit);
	}
}
