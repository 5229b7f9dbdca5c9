/*
 * Settings screen: onCreate wires every row to the single onClick, reads the stored login type
 * and, for types 1 and 2, starts the matching sync task when the network is up. The login type
 * also becomes settingPage, which the account row forwards to PersonActivity, so onCreate must run
 * before any click. The switch is initialised from a preference that defaults to true and receives
 * an editor on the same preferences. The version row starts an update check, and updateEnabled
 * blocks repeated checks until a delayed runnable sets it back.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.camera.task.TencentSyncTask;
import com.dradenix.camera.task.WeiboSyncTask;
import com.dradenix.camera.util.AppUtil;
import com.dradenix.camera.util.NetworkUtil;
import com.dradenix.camera.view.SwitchButton;
import com.umeng.a.c;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置页面
 */
public class SettingActivity extends Activity implements View.OnClickListener {
	private RelativeLayout accountLayout, blogLayout, guideLayout, suggestLayout;
	private RelativeLayout aboutLayout, disclaimerLayout, updateLayout;
	private SwitchButton toggleSwitch;
	private ImageView backButton;
	TextView statusView;
	private SharedPreferences appPrefs, userPrefs, cachePrefs;
	private SharedPreferences.Editor userEditor;
	private TextView versionText;
	/**
	 * Copied from loginType for the known values 0, 1 and 2; any other value, including the -1
	 * "not logged in" default, leaves it at 0.
	 */
	private int settingPage = 0;
	/**
	 * Value of LOGIN_TYPE_KEY, where -1 means nothing is stored; onClick uses it to choose between
	 * the login screen and the person screen.
	 */
	private int loginType = 0;
	/**
	 * Cleared when an update check starts and set again by a runnable on the main thread, so only
	 * that one thread writes it.
	 */
	boolean updateEnabled = true;

	private Handler uiHandler = new SettingHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		appPrefs = getSharedPreferences(PrefKeys.APP_PREFS_NAME,
				MODE_PRIVATE);
		userPrefs = getSharedPreferences(PrefKeys.USER_PREFS_NAME,
				MODE_PRIVATE);
		cachePrefs = getSharedPreferences(PrefKeys.CACHE_PREFS_NAME,
				MODE_PRIVATE);
		// One editor is shared by both sync tasks, so whatever they put into it lands in the user
		// preferences they commit.
		userEditor = userPrefs.edit();
		ShareSDK.initSDK(this);
		versionText = (TextView) findViewById(R.id.setting_version);
		accountLayout = (RelativeLayout) findViewById(R.id.setting_account);
		toggleSwitch = (SwitchButton) findViewById(R.id.setting_toggle_switch);
		blogLayout = (RelativeLayout) findViewById(R.id.setting_blog);
		suggestLayout = (RelativeLayout) findViewById(R.id.setting_suggest);
		guideLayout = (RelativeLayout) findViewById(R.id.setting_guide);
		statusView = (TextView) findViewById(R.id.setting_status);
		backButton = (ImageView) findViewById(R.id.setting_back);
		disclaimerLayout = (RelativeLayout) findViewById(R.id.setting_disclaimer);
		updateLayout = (RelativeLayout) findViewById(R.id.setting_version_update);
		aboutLayout = (RelativeLayout) findViewById(R.id.setting_about);

		accountLayout.setOnClickListener(this);
		blogLayout.setOnClickListener(this);
		suggestLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		disclaimerLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		guideLayout.setOnClickListener(this);

		loginType = userPrefs.getInt(PrefKeys.LOGIN_TYPE_KEY, -1);
		String version = AppUtil.getVersionName(this);
		versionText.setText("当前版本v" + version);
		// Message 2 is posted only when some login type is stored; a fresh install with no login
		// sends nothing.
		if (-1 != loginType){
			this.uiHandler.sendEmptyMessage(2);
		}
		switch (loginType) {
		case 0:

			settingPage = 0;
			break;
		case 1:
			settingPage = 1;
			// A sync runs only for a stored Weibo or Tencent login with a network; offline, the
			// screen keeps the cached account data.
			if (loginType == 1 && NetworkUtil.isNetworkAvailable(this)) {
				new WeiboSyncTask(this, cachePrefs, userEditor).execute();
			}
			break;
		case 2:
			settingPage = 2;
			if (loginType == 2 && NetworkUtil.isNetworkAvailable(this)) {
				new TencentSyncTask(this, cachePrefs, userEditor).execute();
			}
			break;
		default:
			break;
		}

		final SharedPreferences.Editor editor = appPrefs.edit();
		// A missing key counts as on, so a first launch shows the switch checked.
		if (appPrefs.getBoolean(PrefKeys.SWITCH_STATE_KEY, true)) {
			toggleSwitch.setChecked(true);
		} else {
			toggleSwitch.setChecked(false);
		}
		// The listener is added after setChecked, so restoring the saved state does not fire it
		// and write the value back.
		toggleSwitch.setOnCheckedChangeListener(new SwitchStateListener(editor));
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.setting_account:
			// The -1 default means no account: the user goes to the login screen; otherwise
			// settingPage tells PersonActivity which account type to show.
			if (loginType == -1) {
				intent = new Intent();
				intent.setClass(SettingActivity.this, SnsLoginActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent();
				intent.setClass(SettingActivity.this, PersonActivity.class);
				intent.putExtra("setting_page", settingPage);
				startActivity(intent);
			}
			break;
		case R.id.setting_blog:
			startActivity(new Intent(this, BindBlogSettingActivity.class));
			break;
		case R.id.setting_suggest:
			startActivity(new Intent(this, SuggestActivity.class));
			break;
		case R.id.setting_guide:
			intent = new Intent();
			intent.setClass(this, GuideActivity.class);
			intent.putExtra("is_newcomer", true);
			startActivity(intent);
			// The guide is started as a newcomer and this screen closes, so backing out of the
			// guide does not return here.
			this.finish();
			break;
		case R.id.setting_disclaimer:
			startActivity(new Intent(this, DisclaimerActivity.class));
			break;
		case R.id.setting_about:
			startActivity(new Intent(this, AboutusActivity.class));
			break;
		case R.id.setting_version_update:
			// While a check is pending, taps are ignored with no feedback; the flag is only
			// cleared when a network is present, so an offline tap just shows the toast and can be
			// retried at once.
			if (updateEnabled) {
				if (NetworkUtil.isNetworkAvailable(this)) {
					updateEnabled = false;
					com.umeng.common.Log.LOG = true;
					c.a();
					c.b();
					c.a(this);
					c.a(new SettingUpdateListener(this));
					c.a(new UmsUpdateDialogListener(this));
					c.a(new SettingDownloadListener(this));
					// 5 秒后才允许再次检查更新
					Handler delay = new Handler();
					// The Handler is created on the UI thread, so the runnable also runs there;
					// taps within 5000 ms of a started check do nothing.
					delay.postDelayed(new Runnable() {

						@Override
						public void run() {
							updateEnabled = true;
						}
					}, 5000L);
				} else {
					Toast.makeText(this,
							AppUtil.getString(R.string.mojiplus_not_more_network_connection),
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.setting_back:
			finish();
			break;
		}
	}


	@Override
	public void onBackPressed() {
		// finish() is called before the default back handling, which would also finish the
		// activity.
		finish();
		super.onBackPressed();
	}

	// the update check found no network: the screen closes
	void shutdown() {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
