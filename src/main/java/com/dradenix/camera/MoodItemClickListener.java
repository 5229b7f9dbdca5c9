/*
 * Reads the tapped row's text from the adapter, which must hold Strings for the cast, and closes
 * the list once Gl is updated.
 */
package com.dradenix.camera;

import android.view.View;
import android.widget.AdapterView;

import com.dradenix.camera.constans.Gl;

/**
 * A picked row becomes the mood text for show_list 2, else the holiday text.
 */
final class MoodItemClickListener implements AdapterView.OnItemClickListener {
	private MoodListActivity activity;

	MoodItemClickListener(MoodListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String text = (String) parent.getItemAtPosition(position);
		// A missing show_list extra reads as 0, so it sets the holiday text.
		if (activity.getIntent().getIntExtra("show_list", 0) == 2) {
			Gl.setMoodText(text);
		} else {
			Gl.setHolidayText(text);
		}
		activity.finish();
	}
}
