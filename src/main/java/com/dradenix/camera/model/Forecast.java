/*
 * Splits the range once at construction and keeps both halves as given.
 */
package com.dradenix.camera.model;

/**
 * Today's forecast temperatures, from a "low~high" range.
 */
public class Forecast {
	private String high;
	private String low;

	public Forecast(String range) {
		String[] parts = range.split("~");
		low = parts[0];
		// Without "~", for example "5", low becomes "5" and high is null.
		high = parts.length > 1 ? parts[1] : null;
	}

	public String getHighTemperature() {
		return high;
	}

	public String getLowTemperature() {
		return low;
	}
}
