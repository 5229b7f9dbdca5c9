/*
 * The kinds of watermark unit: complex, image, solar image, complex with address, and special.
 */
package com.dradenix.camera.watermark;

enum UnitType
{
	UnitTypeComplex, UnitTypeImage, UnitTypeImageSolar, UnitTypeComplexHasAddress, UnitTypeSpecial
}
