package com.dradenix.camera.watermark;

final class WeatherTouchListener2 extends CityTouchListener
{
	WeatherTouchListener2(ComplexWaterMarkUnit unit)
	{
		super(unit);
	}
}
