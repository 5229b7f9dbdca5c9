/*
 * Does for Android's LocationManager what ShareLocationListener does for the other client. It
 * writes the same ShareActivity coordinates and the same two Gl strings, leaves the address alone,
 * and sends message 5 instead of 2. Status and provider changes are ignored.
 */
package com.dradenix.camera;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.dradenix.camera.constans.Gl;

/**
 * A fix from Android's location service fills ShareActivity's position, then message 5 stops the
 * service.
 */
final class SystemLocationListener implements LocationListener {
	private ShareActivity activity;

	SystemLocationListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocationChanged(Location location) {
		// Every fix delivered here overwrites the coordinates, with no type filter, and
		// weatherText keeps its previous value.
		activity.latitude = location.getLatitude();
		activity.longitude = location.getLongitude();
		Gl.setLocationParams("&cdma_lat=" + activity.latitude + "&cdma_lng=" + activity.longitude + "&lbsFrom=1");
		Gl.setCoordinate(activity.latitude + "," + activity.longitude);
		activity.messageHandler.sendEmptyMessage(5);
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onProviderDisabled(String provider) {
	}
}
