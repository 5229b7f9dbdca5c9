/*
 * The solar-term phases a unit can be in, with NULL meaning none.
 */
package com.dradenix.camera.watermark;

enum SolarTermPhase
{
	NULL, SlightCold, GreatCold, TheBeginningOfSpring, RainWater
}
