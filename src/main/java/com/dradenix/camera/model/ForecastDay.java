/*
 * A plain public record; nothing here checks the weekday or weatherCode values.
 */
package com.dradenix.camera.model;

/**
 * One day of the forecast.
 */
public class ForecastDay {
	public int weekday;
	public String temperature;
	public int weatherCode;
}
