/*
 * Fetches city and weather data for the last known location and copies it into the share activity.
 * On an HTTP 200 reply the parsed city info is stored in Gl, its name and weather text are set on
 * the activity, the share text is rebuilt and resultState becomes 1. Any other status only shows a
 * toast.
 */
package com.dradenix.camera;

import android.util.Log;
import android.widget.Toast;

import com.dradenix.camera.util.AppUtil;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.model.CityInfo;
import com.dradenix.camera.model.WeatherParser;
import com.dradenix.camera.net.ApiClient;
import com.dradenix.camera.util.HttpResponse;

final class ShareLocationRunnable implements Runnable {

	private ShareActivity activity;

	ShareLocationRunnable(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			String position = AppUtil.getLocationQuery(Gl.getLocationInfo());
			HttpResponse response = ApiClient.getInstance().requestCityWeather(position);
			if (response.statusCode == 200) {
				CityInfo city = ShareActivity.loadCityInfo(response.body);
				Gl.setCityInfo(city);

				Log.i("ShareActivity", city.weatherDesc + "----" + city.cityName);
				activity.cityText = city.cityName;
				activity.weatherDesc = city.weatherDesc;
				// The content is trimmed before the suffix is added, so "  hi " becomes "hi"
				// followed by shareSuffix.
				activity.shareText = activity.contentEdit.getText().toString()
						.trim()
						+ city.shareSuffix;
				activity.weatherInfo = WeatherParser.parse(Gl.getWeatherData());

				activity.resultState = 1;
			} else {
				Toast.makeText(activity.getApplicationContext(),
						R.string.get_weather_failed, Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
