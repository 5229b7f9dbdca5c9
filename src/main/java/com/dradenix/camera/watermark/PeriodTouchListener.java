package com.dradenix.camera.watermark;

final class PeriodTouchListener extends CityTouchListener
{
	PeriodTouchListener(ComplexWaterMarkUnit unit)
	{
		super(unit);
	}
}
