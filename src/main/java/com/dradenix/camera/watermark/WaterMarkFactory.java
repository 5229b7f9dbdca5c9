/*
 * Maps a layout id to a unit type in one switch and builds the matching unit in a second; any id
 * not listed keeps the starting UnitTypeComplex and so yields a ComplexWaterMarkUnit.
 */
package com.dradenix.camera.watermark;

import com.dradenix.camera.R;
import com.dradenix.camera.view.WaterMark;

/**
 * Chooses the unit class for a watermark layout id.
 */
public final class WaterMarkFactory
{
	public static WaterMarkUnit createUnit(WaterMarkConfig config, int layoutId, WaterMark mark)
	{
		UnitType type = UnitType.UnitTypeComplex;
		
		switch(layoutId)
		{
		case R.layout.layout_box_abc:
		case R.layout.layout_box_aichange:
		case R.layout.layout_box_apple:
		case R.layout.layout_box_august:
		case R.layout.layout_box_bigbox_abc:
		case R.layout.layout_box_blank:
		case R.layout.layout_box_blankguy:
		case R.layout.layout_box_campus:
		case R.layout.layout_box_circle:
		case R.layout.layout_box_circle_square:
		case R.layout.layout_box_circlebox_abc:
		case R.layout.layout_box_email:
		case R.layout.layout_box_smile:
		case R.layout.layout_box_spring:
		case R.layout.layout_box_sprots:
		case R.layout.layout_box_square:
		case R.layout.layout_box_star:
		case R.layout.layout_box_summer:
		case R.layout.layout_box_tshow:
		case R.layout.layout_box_up:
		case R.layout.layout_box_youanduean:
			// Every id here has a case in ImageUnit.applyLayout; one added without such a case
			// keeps zero margins there.
			type = UnitType.UnitTypeImage;
			break;
		case R.layout.layout_box_address:
			type = UnitType.UnitTypeComplex;
			break;
		case R.layout.layout_box_solarterm:
			// SolarTermUnit extends ImageUnit, so this layout takes its placement from the
			// solarterm case in ImageUnit.applyLayout.
			type = UnitType.UnitTypeImageSolar;
			break;
		case R.layout.layout_box_txt:
			type = UnitType.UnitTypeSpecial;
			break;
		}
		
		WaterMarkUnit unit = null;
		
		switch(type)
		{
		case UnitTypeImage:
			unit = new ImageUnit(config, layoutId, mark);
			break;
		case UnitTypeImageSolar:
			unit = new SolarTermUnit(config, layoutId, mark);
			break;
		case UnitTypeComplex:
			unit = new ComplexWaterMarkUnit(config, layoutId, mark);
			break;
		case UnitTypeComplexHasAddress:
			unit = new AddressUnit(config, layoutId, mark);
			break;
		// The text layout gets the unit that edits its text through a popup.
		case UnitTypeSpecial:
			unit = new TextInputUnit(config, layoutId, mark);
			break;
		}
		return unit;
	}
}
