/*
 * Holds screen, day-and-night and weather-icon helpers, and drives the system's location updates.
 * isDaytime turns "HH:mm" strings into minutes of the day and compares them with the device clock.
 * getWeatherIconRes picks a day or night drawable for a weather code. startLocation and
 * stopLocation share the static locationManager, so stopLocation has an effect only after
 * startLocation ran, and only for the same listener.
 */
package com.dradenix.camera.util;

import java.util.Calendar;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.dradenix.camera.R;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.util.log.Logger;

/**
 * Screen, day and night, weather icons and Android's location updates.
 */
public class DisplayUtil {
	/**
	 * Set by startLocation and read by stopLocation; one manager for the whole process.
	 */
	private static LocationManager locationManager;

	public static int getScreenWidth() {
		return Gl.getAppContext().getResources().getDisplayMetrics().widthPixels;
	}

	private static int minutes(String time, int fallback) {
		try {
			String[] parts = time.trim().split(":");
			// "06:45" gives 6 * 60 + 45 = 405; null, a missing minute part or a non-number returns
			// the fallback.
			return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
		} catch (Exception e) {
			return fallback;
		}
	}

	/** True when now lies between sunrise and sunset ("HH:mm"; 06:00 and 18:00 when unknown). */
	public static boolean isDaytime(String sunrise, String sunset) {
		Calendar now = Calendar.getInstance();
		int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		// Sunrise is inclusive and sunset exclusive: with 06:00 and 18:00, 06:00 is day and 18:00
		// is night. When sunset comes before sunrise the result is always false.
		return minute >= minutes(sunrise, 6 * 60) && minute < minutes(sunset, 18 * 60);
	}

	public static int getWeatherIconRes(int code, boolean day) {
		// Codes without a night drawable use the same icon by day and night; unlisted codes such
		// as 12 or 21 get the default.
		switch (code) {
		case 0:
		case 30:
			return day ? R.drawable.wm3_weather_0_day : R.drawable.wm3_weather_0_night;
		case 1:
		case 31:
			return day ? R.drawable.wm3_weather_1_day : R.drawable.wm3_weather_1_night;
		case 2:
			return R.drawable.wm3_weather_2;
		case 3:
		case 33:
			return day ? R.drawable.wm3_weather_3_day : R.drawable.wm3_weather_3_night;
		case 4:
			return R.drawable.wm3_weather_4;
		case 5:
			return R.drawable.wm3_weather_5;
		case 6:
			return R.drawable.wm3_weather_6;
		case 7:
			return R.drawable.wm3_weather_7;
		case 8:
			return R.drawable.wm3_weather_8;
		case 9:
			return R.drawable.wm3_weather_9;
		case 10:
		case 11:
			return R.drawable.wm3_weather_10;
		case 13:
		case 34:
			return day ? R.drawable.wm3_weather_13_day : R.drawable.wm3_weather_13_night;
		case 14:
			return R.drawable.wm3_weather_14;
		case 15:
			return R.drawable.wm3_weather_15;
		case 16:
			return R.drawable.wm3_weather_16;
		case 17:
			return R.drawable.wm3_weather_17;
		case 18:
		case 32:
			return day ? R.drawable.wm3_weather_18_day : R.drawable.wm3_weather_18_night;
		case 19:
			return R.drawable.wm3_weather_19;
		case 20:
		case 36:
			return day ? R.drawable.wm3_weather_20_day : R.drawable.wm3_weather_20_night;
		case 29:
			return R.drawable.wm3_weather_29;
		case 35:
			return R.drawable.wm3_weather_35;
		default:
			return R.drawable.wm3_weather_default;
		}
	}

	/** Asks the enabled network and GPS providers for updates to the listener. */
	public static void startLocation(Context context, LocationListener listener) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
				// Only providers enabled at call time are registered: updates every 2000 ms, no
				// minimum distance, delivered on the main looper.
				if (locationManager.isProviderEnabled(provider))
					locationManager.requestLocationUpdates(provider, 2000, 0, listener, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			// Without permission, registration stops at the failing provider and the failure is
			// only logged.
			Logger.error("DisplayUtil", "no location permission", e);
		}
	}

	public static void stopLocation(LocationListener listener) {
		if (locationManager != null)
			locationManager.removeUpdates(listener);
	}
}
