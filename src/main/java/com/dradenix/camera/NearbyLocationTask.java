/*
 * Runs the nearby-place request off the UI thread and swaps the results into activity.locations on
 * it.
 */
package com.dradenix.camera;

import android.os.AsyncTask;

import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.model.LocationItem;
import com.dradenix.camera.net.ApiClient;
import com.dradenix.camera.util.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the places near Gl's coordinate into the activity's list, then sends message 1.
 */
final class NearbyLocationTask extends AsyncTask<Void, Void, List<LocationItem>> {
	private LocationActivity activity;

	NearbyLocationTask(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final List<LocationItem> doInBackground(Void... params) {
		// Starts empty, so a failure still returns a list, never null.
		List<LocationItem> places = new ArrayList<LocationItem>();
		try {
			JSONArray array = new JSONArray(ApiClient.getInstance().requestNearbyPlaces(Gl.getCoordinate()));
			for (int i = 0; i < array.length(); i++) {
				// A place without "name" throws and stops the loop, keeping the places parsed
				// before it; a missing "en" becomes an empty string.
				JSONObject place = array.getJSONObject(i);
				places.add(new LocationItem(place.getString("name"), place.optString("en")));
			}
		} catch (Exception e) {
			// Failures are only logged; the caller gets whatever was parsed.
			Logger.error("NearbyLocationTask", "nearby places failed", e);
		}
		return places;
	}

	@Override
	protected final void onPostExecute(List<LocationItem> places) {
		// Clearing first replaces the old results instead of appending to them.
		activity.locations.clear();
		activity.locations.addAll(places);
		// Message 1 is sent even when the list is empty.
		activity.handler.sendEmptyMessage(1);
	}
}
