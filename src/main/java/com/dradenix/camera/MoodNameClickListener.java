/*
 * A click sets Gl's holiday text from AppUtil.getHolidayTexts() at this row's position, so that
 * position must index the array.
 */
package com.dradenix.camera;

import android.view.View;

import com.dradenix.camera.util.AppUtil;
import com.dradenix.camera.constans.Gl;

final class MoodNameClickListener implements View.OnClickListener {
	private MoodNameAdapter adapter;
	private int position;

	MoodNameClickListener(MoodNameAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Gl.setHolidayText(AppUtil.getHolidayTexts()[position]);
		adapter.activity.finish();
	}
}
