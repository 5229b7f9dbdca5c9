package com.dradenix.camera.watermark;

final class WeatherTouchListener extends CityTouchListener
{
	WeatherTouchListener(ComplexWaterMarkUnit unit)
	{
		super(unit);
	}
}
