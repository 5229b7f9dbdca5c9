/*
 * Where a solar term falls relative to the current month, from the previous month's second term to
 * the next month's first.
 */
package com.dradenix.camera.watermark;

enum SolarTermPosition
{
	lastMonthSecondSolarTerm, currentMonthFirstSolarTerm, currentMonthSecondSolarTerm, nextMonthFirstSolarTerm
}
