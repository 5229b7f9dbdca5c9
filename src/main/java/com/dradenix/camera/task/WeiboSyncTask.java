/*
 * Copies the Sina Weibo account's stored user name and icon from ShareSDK's platform database into
 * two preference stores. The copy routine is the package-private static sync, which
 * TencentSyncTask also calls; doInBackground only picks the platform and the key pair.
 */
package com.dradenix.camera.task;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.dradenix.camera.constans.PrefKeys;

/** Refreshes the signed-in Sina Weibo account's name and avatar into the user and cache prefs. */
public class WeiboSyncTask extends AsyncTask<Void, Void, Boolean> {

	private final Activity activity;
	private final SharedPreferences cachePrefs;
	private final SharedPreferences.Editor userEditor;

	public WeiboSyncTask(Activity activity, SharedPreferences cachePrefs, SharedPreferences.Editor userEditor) {
		this.activity = activity;
		this.cachePrefs = cachePrefs;
		this.userEditor = userEditor;
	}

	/**
	 * Returns false and writes nothing when the platform database has no user name; otherwise it
	 * writes name and icon under the same two keys to the user editor and to a new editor of the
	 * cache prefs, committing each.
	 */
	static boolean sync(Platform platform, SharedPreferences cachePrefs, SharedPreferences.Editor userEditor,
			String nameKey, String avatarKey) {
		PlatformDb db = platform.getDb();
		if (db.getUserName() == null)
			return false;
		userEditor.putString(nameKey, db.getUserName());
		userEditor.putString(avatarKey, db.getUserIcon());
		userEditor.commit();
		cachePrefs.edit().putString(nameKey, db.getUserName()).putString(avatarKey, db.getUserIcon()).commit();
		return true;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return sync(ShareSDK.getPlatform(activity, SinaWeibo.NAME), cachePrefs, userEditor, PrefKeys.SINA_NAME,
				PrefKeys.SINA_AVATAR);
	}
}
