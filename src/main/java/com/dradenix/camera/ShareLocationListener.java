/*
 * Takes each location fix the client delivers and copies it into ShareActivity's fields and Gl's
 * shared location strings. It then sends message 2 to the activity's handler.
 */
package com.dradenix.camera;

import com.baidu.location.BDLocation;
import com.baidu.location.d;
import com.dradenix.camera.constans.Gl;

/**
 * A fix from the location client fills ShareActivity's position and address, then message 2.
 */
final class ShareLocationListener implements d {
	private ShareActivity activity;

	ShareLocationListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		// A null fix, or one of loc type 62, is dropped. The activity keeps its earlier
		// coordinates and no message is sent.
		if (location == null || location.getLocType() == 62)
			return;
		activity.latitude = location.getLatitude();
		activity.longitude = location.getLongitude();
		activity.weatherText = location.getAddrStr();
		// Both Gl strings come from the same two doubles, so the query and the coordinate always
		// describe one fix.
		Gl.setLocationParams("&cdma_lat=" + activity.latitude + "&cdma_lng=" + activity.longitude + "&lbsFrom=1");
		Gl.setCoordinate(activity.latitude + "," + activity.longitude);
		activity.messageHandler.sendEmptyMessage(2);
	}
}
