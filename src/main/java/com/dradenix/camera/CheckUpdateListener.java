/*
 * Starts the update check from the about screen with itself as the result callback, then acts on
 * the reported type.
 */
package com.dradenix.camera;

import android.view.View;
import android.widget.Toast;

import com.umeng.a.c;
import com.umeng.a.e;
import com.umeng.a.f;
import com.dradenix.camera.util.AppUtil;

/** Runs the update check as the settings screen does and answers its result on this screen. */
final class CheckUpdateListener implements View.OnClickListener, e {

	private final AboutusActivity activity;

	CheckUpdateListener(AboutusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		c.a();
		c.b();
		c.a(this);
		c.a(activity);
	}

	@Override
	public void a(int type, f update) {
		// Type 0 hands the update to c.a with this screen, while 1 and 3 only show a toast; other
		// types are ignored.
		if (type == 0)
			c.a(activity, update);
		else if (type == 1)
			Toast.makeText(activity, "已经是最新版", Toast.LENGTH_SHORT).show();
		else if (type == 3)
			Toast.makeText(activity, AppUtil.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
	}
}
