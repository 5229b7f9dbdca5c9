/*
 * Drives the text-picking screens end to end: LocationActivity choosing a nearby place or taking a
 * typed address, MoodListActivity and EditMoodActivity picking and editing the holiday and mood
 * texts, and WebViewActivity loading a page. Each screen writes its choice into Gl's static
 * fields, which the tests read back and the watermark units display. clearShared therefore empties
 * those fields after every test. await comes from ServerTestBase.
 */
package com.dradenix.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.view.AppWebViewClient;
import com.dradenix.camera.view.WaterMark;
import com.dradenix.camera.watermark.WaterMarkConfig;
import com.dradenix.camera.watermark.WaterMarkFactory;

public class TextScreensTest extends ServerTestBase {

	@After
	public void clearShared() {
		Gl.setCoordinate(null);
		Gl.setLocation(null);
		Gl.setLocationText(null);
		Gl.setHolidayText(null);
		Gl.setMoodText(null);
	}

	@Test
	public void locatePickNearbyPlaceThenTypeAddress() throws Exception {
		// With the coordinate cleared, the value asserted after loading can only come from this
		// fix.
		Gl.setCoordinate(null);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.904);
		fix.setLongitude(116.407);
		// simulateLocation sets the last known location and also notifies registered listeners, so
		// the picker gets the fix either way it asks.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);
		LocationActivity picker = Robolectric.setupActivity(LocationActivity.class);
		// picker.adapter stays null until the list is filled, so the test waits on it; by then Gl
		// holds the fix as "lat,lng".
		await(() -> picker.adapter != null);
		assertEquals("39.904,116.407", Gl.getCoordinate());
		ListView list = picker.listView;
		// performItemClick needs a row view, so one is made from the adapter. The click stores
		// both the place and its name, then closes the picker.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("天安门", Gl.getLocation().name);
		assertEquals("天安门", Gl.getLocationText());
		assertTrue(picker.isFinishing());

		// clearShared runs only after the test, so the new picker pre-fills its input with the
		// name the first picker stored.
		LocationActivity typing = Robolectric.setupActivity(LocationActivity.class);
		assertEquals("天安门", typing.addressInput.getText().toString());
		typing.addressInput.setText(" 天安门广场东侧 ");
		// The key goes to the activity, so the input must be the focused view for Enter to commit
		// it; the stored text comes back trimmed.
		shadowOf(typing).setCurrentFocus(typing.addressInput);
		typing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("天安门广场东侧", Gl.getLocationText());
		assertTrue(typing.isFinishing());
	}

	/** Holiday (1) picked from the list, mood (2) by a row's button; each then edited and shown on its watermark. */
	@Test
	public void pickAndEditHolidayAndMoodTexts() {
		// Each row holds the show_list extra, then a watermark layout id and the id of that
		// layout's text view, used at the end to check that the edited text reaches the unit.
		int[][] kinds = { { 1, 0x7f03004b, 0x7f08013b }, { 2, 0x7f030023, 0x7f0800e6 } };
		for (int[] kind : kinds) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoodListActivity.class).putExtra("show_list", kind[0]);
			Activity list = Robolectric.buildActivity(MoodListActivity.class, intent).setup().get();
			ListView rows = (ListView) list.findViewById(R.id.moodListView);
			// Row 1 is used for both kinds. Holiday rows answer an item click, while mood rows
			// pick through the img_moodalias button, so the test clicks that button in a freshly
			// made row view.
			String picked = (String) rows.getAdapter().getItem(1);
			if (kind[0] == 1)
				rows.performItemClick(null, 1, 0);
			else
				rows.getAdapter().getView(1, null, rows).findViewById(R.id.img_moodalias).performClick();
			assertTrue(list.isFinishing());
			assertEquals(picked, kind[0] == 1 ? Gl.getHolidayText() : Gl.getMoodText());

			// The reopened list shows the current text from Gl, and its edit button starts
			// EditMoodActivity pre-filled with it; confirm stores the trimmed input.
			list = Robolectric.buildActivity(MoodListActivity.class, intent).setup().get();
			assertEquals(picked, ((TextView) list.findViewById(R.id.currentText)).getText().toString());
			list.findViewById(R.id.editButton).performClick();
			Activity edit = Robolectric.buildActivity(EditMoodActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
			EditText input = (EditText) edit.findViewById(R.id.moodInput);
			assertEquals(picked, input.getText().toString());
			input.setText("  自定义" + kind[0] + " ");
			edit.findViewById(R.id.confirmButton).performClick();
			assertEquals("自定义" + kind[0], kind[0] == 1 ? Gl.getHolidayText() : Gl.getMoodText());

			// createUnit inflates the given layout into the WaterMark and fills it from Gl, so the
			// edited text must appear in the unit's text view.
			WaterMark mark = new WaterMark(edit);
			WaterMarkFactory.createUnit(new WaterMarkConfig(new Rect(0, 0, 720, 960)), kind[1], mark);
			assertEquals("自定义" + kind[0], ((TextView) mark.findViewById(kind[2])).getText().toString());
		}
	}

	@Test
	public void openPageInWebView() {
		String page = "http://127.0.0.1:18080/nearby?lat=39.9&lng=116.4";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("webview_address", page);
		// Robolectric's WebView only records the URL it is given, so the check is that the
		// webview_address extra is loaded unchanged and AppWebViewClient is set as the client.
		WebView view = (WebView) Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().findViewById(R.id.webview);
		assertEquals(page, shadowOf(view).getLastLoadedUrl());
		assertTrue(shadowOf(view).getWebViewClient() instanceof AppWebViewClient);
	}
}
