/*
 * Static helpers shared across the app: resource lookups through Gl's app context, checks of email
 * and phone or QQ text, dp conversion, weather words, texts and air-quality levels, and a weather
 * cache. saveWeather checks a weather reply, then writes it to a private file and to Gl.
 * openWeatherFile and parseCityInfo read that file back into a CityInfo with its forecast days.
 * The rest reads the telephony type, builds save-folder paths and pulls the description from an
 * upload reply. Every resource lookup needs Gl's app context to be set first.
 */
package com.dradenix.camera.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.telephony.TelephonyManager;

import com.dradenix.camera.R;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.model.CityInfo;
import com.dradenix.camera.model.ForecastDay;
import com.dradenix.camera.model.Forecast;
import com.dradenix.camera.util.log.Logger;

/**
 * The app's own utilities (not the location SDK's).
 */
public final class AppUtil {
	/**
	 * Private app file holding the last accepted weather reply; saveWeather writes it and
	 * openWeatherFile opens it.
	 */
	private static final String WEATHER_FILE = "weather.json";
	/**
	 * Accepts a local part of letters, digits, underscore, hyphen and dots, then either dotted
	 * domain labels ending in a two-to-four letter label, or a bracketed numeric form; a domain
	 * without a dot never matches.
	 */
	private static final Pattern EMAIL = Pattern
			.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
	/**
	 * Either eleven digits starting with 1 then 3 to 9, e.g. 13812345678, or five to eleven digits
	 * not starting with 0, e.g. 10001; "012345" fails both.
	 */
	private static final Pattern PHONE_OR_QQ = Pattern.compile("^(1[3-9]\\d{9}|[1-9]\\d{4,10})$");

	private AppUtil() {
	}

	/** The string of a resource id. */
	public static String getString(int resId) {
		return Gl.getAppContext().getString(resId);
	}

	private static String[] array(int resId) {
		return Gl.getAppContext().getResources().getStringArray(resId);
	}

	/** True when the text is null or blank. */
	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	public static boolean isEmail(String email) {
		// The text is trimmed before matching, so surrounding spaces are accepted; null gives
		// false.
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	/** A mobile phone or QQ number. */
	public static boolean isPhoneOrQQ(String contact) {
		return contact != null && PHONE_OR_QQ.matcher(contact.trim()).matches();
	}

	public static String getVersionName(Context context) {
		try {
			// Any lookup failure yields an empty name rather than an exception.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static float getDensity() {
		return Gl.getAppContext().getResources().getDisplayMetrics().density;
	}

	/** dp to px. */
	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5
		// = 5.0, giving 5 rather than 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The share words of a weather category (ShareWordActivity's wordsType). */
	public static String[] getWeatherWords(int type) {
		// Several codes share one array; any code not listed, such as 0 or 11, falls to the sunny
		// words.
		switch (type) {
		case 30:
			return array(R.array.words_clear_night);
		case 1:
		case 31:
			return array(R.array.words_cloudy);
		case 2:
			return array(R.array.words_overcast);
		case 3:
		case 7:
		case 8:
		case 9:
		case 19:
		case 33:
			return array(R.array.words_rain);
		case 4:
		case 5:
		case 10:
			return array(R.array.words_storm);
		case 6:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 34:
			return array(R.array.words_snow);
		case 18:
		case 32:
			return array(R.array.words_fog);
		case 20:
		case 29:
		case 35:
		case 36:
			return array(R.array.words_dust);
		default:
			return array(R.array.words_sunny);
		}
	}

	/** Solar-term words; the words of solar index i (1..24) are at i + 1. */
	public static String[] getSolarTermWords() {
		return array(R.array.solar_terms);
	}

	public static String[] getMoodTexts() {
		return array(R.array.mood_texts);
	}

	public static String[] getHolidayTexts() {
		return array(R.array.holiday_texts);
	}

	public static CharSequence getWeatherText(int weatherCode) {
		String[] texts = array(R.array.weather_texts);
		// The code indexes the array directly; negative or too large codes give an empty text
		// instead of throwing.
		return weatherCode >= 0 && weatherCode < texts.length ? texts[weatherCode] : "";
	}

	/** Air-quality level of an AQI value. */
	public static CharSequence getAqiLevel(int aqi) {
		int[] limits = { 50, 100, 150, 200, 300, 500 };
		int[] levels = { R.string.aqi_level_1, R.string.aqi_level_2, R.string.aqi_level_3,
				R.string.aqi_level_4, R.string.aqi_level_5, R.string.aqi_level_6 };
		// Returns the first level whose limit is at least the value: 120 passes 50 and 100 and
		// stops at 150, giving aqi_level_3; 0 and negatives give level 1, anything over 500 gives
		// level 7.
		for (int i = 0; i < limits.length; i++) {
			if (aqi <= limits[i])
				return getString(levels[i]);
		}
		return getString(R.string.aqi_level_7);
	}

	/** Accepts a weather reply with code 0 and a city id, stores it in the cache file and in Gl. */
	public static boolean saveWeather(String reply) {
		try {
			JSONObject json = new JSONObject(reply);
			// getInt and getJSONObject throw when code or city is missing, which lands in the
			// catch and returns false.
			if (json.getInt("code") != 0 || isBlank(json.getJSONObject("city").optString("id")))
				return false;
			// MODE_PRIVATE replaces the previous file, so only the latest accepted reply is kept;
			// Gl gets the text only after the write succeeded.
			FileOutputStream out = Gl.getAppContext().openFileOutput(WEATHER_FILE, Context.MODE_PRIVATE);
			out.write(reply.getBytes("UTF-8"));
			out.close();
			Gl.setWeatherData(reply);
			return true;
		} catch (Exception e) {
			Logger.error("AppUtil", "bad weather reply", e);
			return false;
		}
	}

	public static FileInputStream openWeatherFile() throws FileNotFoundException {
		// Throws FileNotFoundException while no reply has been saved.
		return Gl.getAppContext().openFileInput(WEATHER_FILE);
	}

	/** Parses the stored weather reply; null when it cannot be read. */
	public static CityInfo parseCityInfo(FileInputStream in) {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			// Reads in 4 KB chunks until read reports the end of the stream.
			for (int n; (n = in.read(b)) > 0;)
				buf.write(b, 0, n);
			// The method takes the caller's stream and closes it once it has been read.
			in.close();
			JSONObject json = new JSONObject(buf.toString("UTF-8"));
			// city and weather are required, and a missing one makes the method return null; aqi
			// and forecast are optional.
			JSONObject city = json.getJSONObject("city");
			JSONObject weather = json.getJSONObject("weather");
			CityInfo info = new CityInfo();
			// Some values fill two fields at once, e.g. both city and cityName take the city's
			// name.
			info.city = info.cityName = city.optString("name");
			info.description = info.shareSuffix = city.optString("suffix");
			info.weather = info.weatherDesc = weather.optString("desc");
			info.weatherCode = weather.optString("code");
			info.temperature = weather.optString("temp");
			info.highTemperature = weather.optString("high");
			info.lowTemperature = weather.optString("low");
			info.sunrise = weather.optString("sunrise");
			info.sunset = weather.optString("sunset");
			info.updateTime = weather.optString("update");
			JSONObject aqi = json.optJSONObject("aqi");
			if (aqi != null) {
				// Without an aqi object these fields stay as CityInfo sets them.
				info.aqi.value = aqi.optInt("value");
				info.aqi.level = aqi.optString("level");
			}
			JSONArray days = json.optJSONArray("forecast");
			// The list is always created, empty when forecast is absent, so it is never null on a
			// returned info.
			info.forecastDays = new ArrayList();
			for (int i = 0; days != null && i < days.length(); i++) {
				JSONObject d = days.getJSONObject(i);
				ForecastDay day = new ForecastDay();
				day.weekday = d.optInt("weekday");
				day.temperature = d.optString("temp");
				day.weatherCode = d.optInt("code");
				info.forecastDays.add(day);
				// Only the first forecast day also fills info.forecast; with no days this method
				// leaves it unset.
				if (i == 0)
					info.forecast = new Forecast(day.temperature);
			}
			return info;
		} catch (Exception e) {
			Logger.error("AppUtil", "bad weather cache", e);
			return null;
		}
	}

	/** The save dir, created when missing. */
	public static File makeDir(File dir) {
		// mkdirs also creates missing parent folders.
		if (!dir.exists())
			dir.mkdirs();
		return dir;
	}

	/** The photo under the save dir, named as the given image path. */
	public static File getPhotoFile(File dir, String imagePath) {
		// Only the last element of imagePath is kept: for "/a/b/pic.jpg" the result is pic.jpg
		// inside dir.
		return new File(dir, new File(imagePath).getName());
	}

	/** The position query of a location string ("&cdma_lat=..&cdma_lng=..&lbsFrom=1"). */
	public static String getLocationQuery(String locationInfo) {
		if (locationInfo == null)
			return "";
		// Strips one leading "&": "&cdma_lat=1&cdma_lng=2" becomes "cdma_lat=1&cdma_lng=2"; a
		// string without it is returned as is, null gives "".
		return locationInfo.startsWith("&") ? locationInfo.substring(1) : locationInfo;
	}

	/** True on a CDMA phone. */
	public static boolean isCdmaPhone(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service counts as not CDMA.
		return tm != null && tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA;
	}

	/** True while on a CDMA network. */
	public static boolean isCdmaNetwork(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null)
			return false;
		// Only the CDMA-family network types listed count; every other type, including unknown,
		// gives false.
		switch (tm.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return true;
		default:
			return false;
		}
	}

	/** The description in the image upload reply. */
	public static String getUploadDescription(String reply) {
		try {
			// A missing key gives an empty string through optString, and an unparsable reply is
			// caught and also gives an empty string.
			return new JSONObject(reply).optString("description");
		} catch (Exception e) {
			return "";
		}
	}

	public static int getUploadNotificationLayout() {
		return R.layout.upload_notification;
	}

	public static Bitmap decodeBitmap(String path) {
		// Returns null when the file cannot be decoded, as BitmapFactory does.
		return BitmapFactory.decodeFile(path);
	}
}
