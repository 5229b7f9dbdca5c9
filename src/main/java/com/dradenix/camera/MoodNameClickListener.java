package com.dradenix.camera;

import android.view.View;

import com.baidu.location.c;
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
		Gl.setHolidayText(c.f()[position]);
		adapter.activity.finish();
	}
}
