package com.dradenix.camera.watermark;

final class AqiTouchListener extends CityTouchListener
{
	AqiTouchListener(ComplexWaterMarkUnit unit)
	{
		super(unit);
	}
}
