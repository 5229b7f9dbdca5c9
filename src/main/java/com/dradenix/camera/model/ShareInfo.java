/*
 * city stays null when WeatherParser cannot read the city object.
 */
package com.dradenix.camera.model;

/**
 * What a share post needs to know of the weather data.
 */
public class ShareInfo {
	public City city;

	public static class City {
		public String id;
	}
}
