/*
 * Gets the Tencent Weibo platform from ShareSDK on a background thread and hands it to
 * WeiboSyncTask.sync with the Tencent name and avatar keys, so both weibo tasks share one copy
 * routine. The result is true only when the platform has a stored user name.
 */
package com.dradenix.camera.task;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.dradenix.camera.constans.PrefKeys;

/** Refreshes the signed-in Tencent Weibo account's name and avatar into the user and cache prefs. */
public class TencentSyncTask extends AsyncTask<Void, Void, Boolean> {

	private final Activity activity;
	private final SharedPreferences cachePrefs;
	private final SharedPreferences.Editor userEditor;

	public TencentSyncTask(Activity activity, SharedPreferences cachePrefs, SharedPreferences.Editor userEditor) {
		this.activity = activity;
		this.cachePrefs = cachePrefs;
		this.userEditor = userEditor;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return WeiboSyncTask.sync(ShareSDK.getPlatform(activity, TencentWeibo.NAME), cachePrefs, userEditor,
				PrefKeys.TENCENT_NAME, PrefKeys.TENCENT_AVATAR);
	}
}
