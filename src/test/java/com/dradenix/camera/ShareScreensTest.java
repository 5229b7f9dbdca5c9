/*
 * Tests the share flow: the platform dialog picks a channel, ShareActivity sends text and photo,
 * and the features around it are checked: EXIF photo time, per-channel length limits and share
 * words. Each test starts with city weather fetched from the server into Gl and a new image under
 * the save dir. Gl is static and shared by all screens, so it is cleared afterwards. The choose
 * and send helpers press a dialog button, and send waits until ShareActivity's progress dialog
 * closes.
 */
package com.dradenix.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dradenix.camera.util.AppUtil;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.camera.net.ApiClient;

public class ShareScreensTest extends ServerTestBase {

	/** City weather from the server as the share screen loads it, and a new photo under the save dir. */
	@Before
	public void cityAndPhoto() throws Exception {
		// Location parameters in the form the app builds, giving the query that the weather
		// request uses.
		Gl.setLocationParams("&cdma_lat=39.9&cdma_lng=116.4&lbsFrom=1");
		Gl.setCityInfo(ShareActivity.loadCityInfo(ApiClient.getInstance().requestCityWeather(AppUtil.getLocationQuery(Gl.getLocationInfo())).body));
		Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		// A colour taken from nanoTime makes each run's photo differ. ORing with 0xff000000 forces
		// the alpha byte to ff, so the colour is always opaque.
		photo.eraseColor((int) System.nanoTime() | 0xff000000);
		// makeDir makes sure the save dir exists before the file is written, and the nanoTime name
		// keeps each file new.
		File file = new File(AppUtil.makeDir(Gl.getSaveDir()), "p" + System.nanoTime() + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Gl.setImagePath(file.getAbsolutePath());
	}

	@After
	public void clearShared() {
		Gl.setCityInfo(null);
		Gl.setWeatherData(null);
		Gl.setLocationParams(null);
		Gl.setImagePath(null);
		Gl.setWatermark(false, false);
	}

	/** Clicks a button of the platform dialog and returns what it starts. */
	static Intent choose(int button) {
		// Returns null when the button starts no screen, as the save button does.
		SharePlatformDialog dialog = Robolectric.setupActivity(SharePlatformDialog.class);
		dialog.findViewById(button).performClick();
		return shadowOf(dialog).getNextStartedActivity();
	}

	static ShareActivity send(Intent intent, String text) throws InterruptedException {
		ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		activity.contentEdit.setText(text);
		activity.findViewById(R.id.setting_blog).performClick();
		// Sending counts as done when the progress dialog closes, whatever the outcome.
		await(() -> !activity.progressDialog.isShowing());
		return activity;
	}

	@Test
	public void shareToOwnAccountThenRepeat() throws Exception {
		// Marks the own account as bound before the own-account button is pressed.
		RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.ACCOUNT_PREFS, Context.MODE_PRIVATE)
				.edit().putBoolean(PrefKeys.ACCOUNT_BOUND, true).commit();
		Intent intent = choose(R.id.share_platform_own);
		assertEquals(0, intent.getIntExtra("shareType", -1));
		assertTrue(send(intent, "晴").isFinishing());
		assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
		// The same photo a second time is refused as already shared.
		send(intent, "又晴");
		assertEquals("该照片已经分享过了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareToSina() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.SHARE_PREFS, Context.MODE_PRIVATE)
				.edit().putBoolean(PrefKeys.SINA_BOUND, true).commit();
		Intent intent = choose(R.id.share_platform_sina);
		assertEquals(1, intent.getIntExtra("shareType", -1));
		send(intent, "新浪");
		assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
	}

	/** The timeline button shares to WeChat Moments, the friend button to a WeChat chat. */
	@Test
	public void weixinTimelineAndFriendButtons() throws Exception {
		// Platform keeps its listener in a private field; reflection reads it to see which
		// platform the dialog armed.
		Field listener = Platform.class.getDeclaredField("listener");
		listener.setAccessible(true);
		Platform moments = ShareSDK.getPlatform(null, WechatMoments.NAME), friends = ShareSDK.getPlatform(null, Wechat.NAME);
		// Cleared first, so a listener left by an earlier test cannot satisfy the checks.
		moments.setPlatformActionListener(null);
		friends.setPlatformActionListener(null);
		choose(R.id.share_platform_weixin_timeline);
		assertTrue(listener.get(moments) instanceof ShareActionListener);
		// The timeline button leaves the friends platform untouched.
		assertEquals(null, listener.get(friends));
		choose(R.id.share_platform_weixin_friend);
		assertTrue(listener.get(friends) instanceof ShareActionListener);
	}

	/** EXIF DateTime is the camera's wall-clock time: 12:00 in UTC+8 is 04:00 UTC. */
	@Test
	public void photoTimeFromExifInLocalTime() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// A fixed zone makes the EXIF wall-clock time map to a single instant; the old zone comes
		// back in finally.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			File photo = new File(Gl.getImagePath());
			// Overwrites the photo with a real JPEG, so ExifInterface has a file it can write the
			// tag into.
			ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", photo);
			ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
			exif.setAttribute(ExifInterface.TAG_DATETIME, "2024:05:01 12:00:00");
			exif.saveAttributes();
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("shareType", 0);
			ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
			assertEquals(1714536000000L, activity.getPhotoTime());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void savePhoto() {
		// Save starts no screen; it shows a toast and puts the photo into DCIM/Camera.
		assertEquals(null, choose(R.id.share_platform_save));
		assertEquals("照片已保存", ShadowToast.getTextOfLatestToast());
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		assertTrue(dir.list().length > 0);
	}

	@Test
	public void lengthLimitPerChannel() {
		// Pairs of shareType and expected limit: 0, 1 and 2 each have their own limit, and -1, any
		// other type, gets 140.
		int[][] limits = { { 0, 185 }, { 1, 120 }, { 2, 115 }, { -1, 140 } };
		for (int[] limit : limits) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("shareType", limit[0]);
			ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
			assertEquals(limit[1] + "", activity.maxLengthLabel.getText().toString());
			// 200 characters is more than every limit, so the field clips to it and the remaining
			// count reads 0; with type 1 the field keeps 120 characters.
			activity.contentEdit.setText(new String(new char[200]).replace('\0', '字'));
			assertEquals(limit[1], activity.contentEdit.length());
			assertEquals("0", activity.maxLengthLabel.getText().toString());
		}
	}

	@Test
	public void pickShareWordIntoText() throws Exception {
		// Turns on the weather watermark state, matching the is_weather_wm extra below.
		Gl.setWatermark(true, false);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("shareType", 0)
				.putExtra("is_weather_wm", true);
		ActivityController<ShareActivity> share = Robolectric.buildActivity(ShareActivity.class, intent).setup();
		share.get().findViewById(R.id.share_change).performClick();
		Intent next = shadowOf(share.get()).getNextStartedActivity();
		Activity words = Robolectric.buildActivity(ShareWordActivity.class, next).setup().get();
		ListView list = (ListView) words.findViewById(R.id.word_category);
		String word = (String) list.getAdapter().getItem(0);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertTrue(words.isFinishing());
		// The chosen word reaches the text on resume and is then cleared from Gl.
		share.pause().resume();
		assertTrue(share.get().contentEdit.getText().toString().contains(word));
		assertEquals(null, Gl.getSelectedWord());
	}
}
