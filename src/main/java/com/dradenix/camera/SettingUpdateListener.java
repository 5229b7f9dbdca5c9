/*
 * Reacts to the type passed to a(). Type 0 hands the update object to c.a, type 1 shows a fixed
 * toast, and type 3 shows the no-network toast and shuts the settings activity down; other types
 * are ignored.
 */
package com.dradenix.camera;

import android.widget.Toast;

import com.umeng.a.c;
import com.umeng.a.e;
import com.umeng.a.f;
import com.dradenix.camera.util.AppUtil;

final class SettingUpdateListener implements e {

	private SettingActivity activity;

	SettingUpdateListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(int type, f update) {
		switch (type) {
		case 0:
			c.a(activity, update);
			break;
		case 1:
			Toast.makeText(activity, "已经是最新版", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(activity, AppUtil.getString(R.string.no_network),
					Toast.LENGTH_SHORT).show();
			activity.shutdown();
			break;
		default:
			break;
		}
	}
}
