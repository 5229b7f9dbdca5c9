/*
 * Exercises the camera screen against the test server: paging between watermark layouts,
 * location-driven weather and city text, and the shutter and gallery paths that save a photo and
 * open the share dialog. Gl holds static state that every screen shares, so it is cleared around
 * each test. Pages are found through their layout's position in LAYOUTS, and indicator dots are
 * compared by drawable constant state.
 */
package com.dradenix.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.view.WaterMark;

public class CaptureImageActivityTest extends ServerTestBase {

	@Before
	@After
	public void resetGl() {
		Gl.setCityInfo(null);
		Gl.setCapturedImage(null);
		Gl.setLocationText(null);
	}

	private CaptureImageActivity launch() {
		CaptureImageActivity activity = Robolectric.buildActivity(CaptureImageActivity.class).setup().get();
		// Idling lets the camera open and lets its posted work finish before any check.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * The position of a layout in LAYOUTS, which these tests use as the pager position. A layout
	 * that is not listed fails the test.
	 */
	private static int indexOf(int layout) {
		for (int i = 0; i < CaptureImageActivity.LAYOUTS.length; i++)
			if (CaptureImageActivity.LAYOUTS[i] == layout)
				return i;
		throw new AssertionError();
	}

	private static boolean focused(Activity activity, Object dot) {
		// Drawables loaded from the same resource share one ConstantState, so equal identity means
		// the dot currently uses the focused drawable.
		return ((View) dot).getBackground().getConstantState() == activity.getResources()
				.getDrawable(R.drawable.page_indicator_focused).getConstantState();
	}

	@Test
	public void pagingSelectsUnitAndMovesDotAndArrows() {
		CaptureImageActivity activity = launch();
		// The camera opened: the content replaced the loading view.
		assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
		assertEquals(View.GONE, activity.loadingLayout.getVisibility());
		assertEquals(CaptureImageActivity.LAYOUTS.length, activity.indicatorDots.size());
		assertTrue(focused(activity, activity.indicatorDots.get(0)));
		View left = activity.findViewById(R.id.capture_arrow_left);
		View right = activity.findViewById(R.id.capture_arrow_right);
		// The first page has no left arrow.
		assertEquals(View.GONE, left.getVisibility());

		ViewPager pager = (ViewPager) activity.findViewById(R.id.capture_pager);
		int last = CaptureImageActivity.LAYOUTS.length - 1;
		// With smoothScroll false the page change, and the screen's page listener, run at once, so
		// the checks can follow straight away.
		pager.setCurrentItem(last, false);
		assertEquals(last, activity.selectedIndex);
		assertTrue(focused(activity, activity.indicatorDots.get(last)));
		assertFalse(focused(activity, activity.indicatorDots.get(0)));
		assertEquals(View.VISIBLE, left.getVisibility());
		assertEquals(View.GONE, right.getVisibility());

		// Selecting the solar-term page runs its unit: it names today's term.
		Gl.setSolarTermIndex(0);
		int solar = indexOf(R.layout.layout_box_solarterm);
		pager.setCurrentItem(solar, false);
		assertEquals(solar, activity.selectedIndex);
		assertTrue(Gl.getSolarIndex() >= 1 && Gl.getSolarIndex() <= 24);
		assertFalse(focused(activity, activity.indicatorDots.get(last)));

		// Back on page 0 the arrows flip: left hidden, right shown.
		pager.setCurrentItem(0, false);
		assertEquals(View.GONE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());
	}

	@Test
	public void locationBringsWeatherToPagesAndReturnShowsTexts() throws Exception {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9);
		fix.setLongitude(116.4);
		// Gives the location manager a last known fix at 39.9, 116.4, which reaches the server as
		// cdma_lat and cdma_lng.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		CaptureImageActivity activity = launch();
		// The city lookup runs off the main thread, hence the wait.
		await(() -> Gl.getCityInfo() != null);
		assertEquals("北京", Gl.getCityInfo().cityName);
		assertTrue(Gl.getLocationInfo().contains("cdma_lat=39.9"));
		// Page 0 shows the weather, page 1 the city.
		assertEquals("多云", ((TextView) activity.findViewById(0x7f08011c)).getText().toString());
		TextView city = (TextView) activity.findViewById(0x7f0800e5);
		assertEquals("北京", city.getText().toString());

		// Back from another screen, the pages show Gl's current texts.
		Gl.setLocationText("天安门");
		// A pause and a resume are enough for the pages to read Gl's location text again.
		activity.onPause();
		activity.onResume();
		assertEquals("天安门", city.getText().toString());
	}

	@Test
	public void captureSavesWatermarkedPhotoAndOpensShareTargets() throws Exception {
		CaptureImageActivity activity = launch();
		File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		// Counts the files already there, so the check holds whether or not earlier tests left
		// photos in the gallery.
		int inGallery = gallery.exists() ? gallery.list().length : 0;
		activity.findViewById(R.id.capture_shutter).performClick();
		// Auto save is on when unset: the shutter photo is in the gallery too.
		assertEquals(inGallery + 1, gallery.list().length);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(SharePlatformDialog.class.getName(), share.getComponent().getClassName());
		// The default is true, so false proves a shutter photo is marked as not from the gallery.
		assertFalse(share.getBooleanExtra("isFromGallery", true));
		assertTrue(share.hasExtra("orientation"));
		File saved = new File(Gl.getImagePath());
		// The saved photo goes into Gl's save dir, and it is not empty.
		assertEquals(Gl.getSaveDir(), saved.getParentFile());
		assertTrue(saved.length() > 0);
		assertNotNull(Gl.getCapturedImage());
		// Taken on page 0, the photo is marked as weather and not solar.
		assertTrue(Gl.getWatermark().isWeather());
		assertFalse(Gl.getWatermark().isSolar());

		// A black picture from the gallery with the image watermark drawn on it.
		ViewPager pager = (ViewPager) activity.findViewById(R.id.capture_pager);
		// Selects the star page so the picked picture gets that page's image watermark.
		pager.setCurrentItem(indexOf(R.layout.layout_box_star), false);
		// An all-black picture, so any bright pixel afterwards must come from the watermark.
		Bitmap black = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		black.eraseColor(Color.BLACK);
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		FileOutputStream out = new FileOutputStream(picked);
		black.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		activity.findViewById(R.id.capture_gallery).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Hands the pick result straight back, as the gallery would after a choice.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		share = shadowOf(activity).getNextStartedActivity();
		assertTrue(share.getBooleanExtra("isFromGallery", false));
		// With the star page selected, the watermark is no longer marked as weather.
		assertFalse(Gl.getWatermark().isWeather());
		Bitmap photo = BitmapFactory.decodeFile(Gl.getImagePath());
		assertEquals(480, photo.getWidth());
		int marked = 0;
		// Samples every fourth pixel on both axes. A channel sum above 60 counts as marked, which
		// leaves room for JPEG noise around black; pure black sums to 0.
		for (int x = 0; x < photo.getWidth(); x += 4)
			for (int y = 0; y < photo.getHeight(); y += 4)
				if (Color.red(photo.getPixel(x, y)) + Color.green(photo.getPixel(x, y)) + Color.blue(photo.getPixel(x, y)) > 60)
					marked++;
		assertTrue(marked > 0);
	}

	@Test
	public void captureOpensShareTargetsWhenTheGalleryCannotBeWritten() throws Exception {
		CaptureImageActivity activity = launch();
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// A plain file named Camera blocks creation of the gallery folder, so saving there fails.
		dcim.mkdirs();
		new File(dcim, "Camera").createNewFile();
		activity.findViewById(R.id.capture_shutter).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(SharePlatformDialog.class.getName(), share.getComponent().getClassName());
		// The failure shows the error toast, but the share dialog still opens.
		assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
	}
}
