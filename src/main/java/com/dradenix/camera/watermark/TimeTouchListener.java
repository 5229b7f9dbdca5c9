package com.dradenix.camera.watermark;

final class TimeTouchListener extends CityTouchListener
{
	TimeTouchListener(ComplexWaterMarkUnit unit)
	{
		super(unit);
	}
}
