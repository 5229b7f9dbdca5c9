/*
 * A plain weather record whose public fields are filled elsewhere. aqi is created with the object
 * and cannot be replaced, while forecast and forecastDays start null.
 */
package com.dradenix.camera.model;

import java.util.List;

/**
 * The weather of a city. city/cityName, weather/weatherDesc and description/shareSuffix hold the
 * same values.
 */
public class CityInfo {
	public String city;
	public String cityName;
	public String weather;
	public String weatherDesc;
	public String description;
	public String shareSuffix;
	public String weatherCode;
	public String temperature;
	public String highTemperature;
	public String lowTemperature;
	public String sunrise;
	public String sunset;
	public String updateTime;
	/**
	 * A raw List, so no element type is enforced.
	 */
	public List forecastDays;
	public Forecast forecast;
	public final Aqi aqi = new Aqi();

	public static class Aqi {
		public int value;
		public String level;
	}
}
