package com.dradenix.camera.watermark;

final class LocationTouchListener extends CityTouchListener
{
	LocationTouchListener(ComplexWaterMarkUnit unit)
	{
		super(unit);
	}
}
