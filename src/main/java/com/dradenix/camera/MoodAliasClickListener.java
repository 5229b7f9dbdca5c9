/*
 * A click sets Gl's mood text from AppUtil.getMoodTexts() at this row's position, so that position
 * must index the array.
 */
package com.dradenix.camera;

import android.view.View;

import com.dradenix.camera.util.AppUtil;
import com.dradenix.camera.constans.Gl;

final class MoodAliasClickListener implements View.OnClickListener {
	private MoodAliasAdapter adapter;
	private int position;

	MoodAliasClickListener(MoodAliasAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Gl.setMoodText(AppUtil.getMoodTexts()[position]);
		adapter.activity.finish();
	}
}
