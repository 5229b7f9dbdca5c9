/*
 * Maps a tap back to activity.locations by position, so the list's adapter must show that list in
 * the same order.
 */
package com.dradenix.camera;

import android.view.View;
import android.widget.AdapterView;

import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.model.LocationItem;

/**
 * The picked place becomes Gl's location and location text, and the screen closes.
 */
final class LocationItemClickListener implements AdapterView.OnItemClickListener {
	private LocationActivity activity;

	LocationItemClickListener(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LocationItem item = (LocationItem) activity.locations.get(position);
		activity.selectedItem = item;
		// Both values are set before finish; the row's name doubles as the location text.
		Gl.setLocation(item);
		Gl.setLocationText(item.name);
		activity.finish();
	}
}
