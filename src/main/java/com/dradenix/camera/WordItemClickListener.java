/*
 * Handles a tap in ShareWordActivity's list: the tapped item is stored in Gl and the screen
 * closes.
 */
package com.dradenix.camera;

import android.view.View;
import android.widget.AdapterView;

import com.dradenix.camera.constans.Gl;

/**
 * The picked word waits in Gl until ShareActivity inserts it on resume.
 */
final class WordItemClickListener implements AdapterView.OnItemClickListener {
	private ShareWordActivity activity;

	WordItemClickListener(ShareWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition returns the adapter's item as an Object, so the adapter must hold
		// Strings or the cast fails.
		Gl.setSelectedWord((String) parent.getItemAtPosition(position));
		activity.finish();
	}
}
