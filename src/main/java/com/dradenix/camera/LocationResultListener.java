/*
 * Receives fixes for LocationActivity. Every accepted fix overwrites the screen's coordinates and
 * address and starts a new NearbyLocationTask.
 */
package com.dradenix.camera;

import com.baidu.location.BDLocation;
import com.baidu.location.d;
import com.dradenix.camera.constans.Gl;

/**
 * A location fix is kept as Gl's coordinate and the nearby places are fetched for it.
 */
final class LocationResultListener implements d {
	private LocationActivity activity;

	LocationResultListener(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		// Type 62 fixes are skipped like null ones; every other type passes.
		if (location == null || location.getLocType() == 62)
			return;
		activity.latitude = location.getLatitude();
		activity.longitude = location.getLongitude();
		activity.address = location.getAddrStr();
		// E.g. 31.2 and 121.5 give "31.2,121.5", the string NearbyLocationTask sends.
		Gl.setCoordinate(activity.latitude + "," + activity.longitude);
		new NearbyLocationTask(activity).execute();
	}
}
