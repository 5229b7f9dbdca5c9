/*
 * Parses the JSON text, copies city.id and returns a ShareInfo on every path.
 */
package com.dradenix.camera.model;

import org.json.JSONObject;

import com.dradenix.camera.util.log.Logger;

/**
 * Reads the weather reply into ShareInfo.
 */
public class WeatherParser {

	public static ShareInfo parse(String data) {
		ShareInfo info = new ShareInfo();
		try {
			JSONObject city = new JSONObject(data).getJSONObject("city");
			info.city = new ShareInfo.City();
			info.city.id = city.getString("id");
		} catch (Exception e) {
			Logger.error("WeatherParser", "bad weather data", e);
		}
		return info;
	}
}
