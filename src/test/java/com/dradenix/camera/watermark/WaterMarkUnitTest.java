/*
 * Tests the watermark units that WaterMarkFactory builds from a layout id: the unit class each
 * layout gets, the city and place texts a complex unit shows and the pickers its taps open, the
 * solar term chosen for a date, the image unit's frame cycling and the text unit's popup editor.
 * Units read Gl's static city, location, image, mark and holiday fields, so setUp clears them and
 * makes a fresh plain Activity. Each unit is inflated into a WaterMark that becomes the activity's
 * content, so taps reach it and the activities it starts are recorded on that activity.
 */
package com.dradenix.camera.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.dradenix.camera.LocationActivity;
import com.dradenix.camera.MoodListActivity;
import com.dradenix.camera.R;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.model.CityInfo;
import com.dradenix.camera.view.WaterMark;

@RunWith(RobolectricTestRunner.class)
public class WaterMarkUnitTest {

	private Activity activity;
	/**
	 * Starts at 1000 and grows by 1000 on every tap.
	 */
	private long eventTime = 1000;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Gl.setCityInfo(null);
		Gl.setLocationText(null);
		Gl.setCapturedImage(null);
		Gl.setMarkText(null);
		Gl.setHolidayText(null);
	}

	/**
	 * Each call replaces the activity's content, so only the newest unit is attached.
	 */
	private WaterMarkUnit unit(int layoutId) {
		WaterMark mark = new WaterMark(activity);
		activity.setContentView(mark);
		return WaterMarkFactory.createUnit(new WaterMarkConfig(new Rect(0, 0, 480, 800)), layoutId, mark);
	}

	/**
	 * UP comes 50 ms after DOWN, short enough to count as a tap; idle() then runs what the click
	 * posted, such as starting an activity.
	 */
	private void tap(View view) {
		// Taps lie a second apart, so none counts as the second half of a double tap.
		eventTime += 1000;
		view.dispatchTouchEvent(MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(eventTime, eventTime + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(WaterMarkUnit unit, int id) {
		return ((TextView) unit.container.findViewById(id)).getText().toString();
	}

	@Test
	public void factoryGivesEachKindOfUnit() {
		assertEquals(ImageUnit.class, unit(R.layout.layout_box_up).getClass());
		assertEquals(SolarTermUnit.class, unit(R.layout.layout_box_solarterm).getClass());
		assertEquals(TextInputUnit.class, unit(R.layout.layout_box_txt).getClass());
		assertEquals(ComplexWaterMarkUnit.class, unit(R.layout.layout_box_address).getClass());
		// contentView must sit two levels below the WaterMark, with one view wrapping it.
		WaterMarkUnit complex = unit(0x7f030022);
		assertEquals(ComplexWaterMarkUnit.class, complex.getClass());
		assertTrue(complex.contentView.getParent().getParent() instanceof WaterMark);
	}

	@Test
	public void complexUnitShowsCityInfoAndOpensPickers() {
		CityInfo city = new CityInfo();
		city.cityName = "北京";
		city.temperature = "23";
		city.weather = "多云";
		city.weatherCode = "1";
		Gl.setCityInfo(city);

		// The temperature gains a unit sign: "23" shows as "23°C".
		WaterMarkUnit tempCity = unit(0x7f030022);
		assertEquals("23°C", text(tempCity, 0x7f0800e4));
		assertEquals("北京", text(tempCity, 0x7f0800e5));
		WaterMarkUnit weatherCity = unit(0x7f030045);
		assertEquals("多云", text(weatherCity, 0x7f080129));
		assertEquals("北京", text(weatherCity, 0x7f080127));

		// A custom place replaces the city once the unit is refreshed.
		Gl.setLocationText("西湖");
		weatherCity.updateContent();
		assertEquals("西湖", text(weatherCity, 0x7f080127));

		tap(weatherCity.container.findViewById(0x7f080127));
		assertEquals(LocationActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// This unit's tap opens the list with show_list 1, the holiday list.
		WaterMarkUnit note = unit(0x7f03004b);
		tap(note.container.findViewById(0x7f08013b));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MoodListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("show_list", 0));
	}

	/**
	 * Calendar months start at 0, hence month - 1, and clear() zeroes the seconds and
	 * milliseconds. setCurrentTimeMillis moves Robolectric's clock to that noon before
	 * updateContent stores the chosen index in Gl.
	 */
	private int solarIndexAt(int year, int month, int day) {
		Calendar noon = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		noon.clear();
		noon.set(year, month - 1, day, 12, 0);
		SystemClock.setCurrentTimeMillis(noon.getTimeInMillis());
		unit(R.layout.layout_box_solarterm).updateContent();
		return Gl.getSolarIndex();
	}

	@Test
	public void solarTermIsTheNearestTerm() {
		// 2026-12-16 lies nearer the Winter Solstice (Dec 22, term 22) than Heavy Snow (Dec 7).
		assertEquals(22, solarIndexAt(2026, 12, 16));
		// 2027-01-31 lies 11 days after Greater Cold; the next term, Spring Begins, wraps to 1.
		assertEquals(1, solarIndexAt(2027, 1, 31));
	}

	@Test
	public void tapAdvancesImageUnitFrame() {
		ImageUnit unit = (ImageUnit) unit(R.layout.layout_box_up);
		// updateContent sets the first frame before any tap.
		unit.updateContent();
		ImageView icon = (ImageView) unit.container.findViewById(R.id.box_up_mark_start);
		tap(icon);
		assertEquals(R.drawable.img_mark_start_1, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// Three taps bring the icon back to frame 0 after one tap gave frame 1, so the frames form
		// a cycle of three.
		tap(icon);
		tap(icon);
		assertEquals(R.drawable.img_mark_start_0, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void textPopupCommitsTextOrRestoresDefault() {
		TextInputUnit unit = (TextInputUnit) unit(R.layout.layout_box_txt);
		// A tap opens the popup; confirm trims the input and stores it in both the view and Gl,
		// and idle() lets the popup's closing finish before the checks.
		tap(unit.textView);
		assertTrue(unit.popupWindow.isShowing());
		View popup = unit.popupWindow.getContentView();
		((EditText) popup.findViewById(R.id.etComments)).setText(" 晴天 ");
		popup.findViewById(R.id.btnComfirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(unit.popupWindow.isShowing());
		assertEquals("晴天", unit.textView.getText().toString());
		assertEquals("晴天", Gl.getMarkText());

		// The popup's content fetched earlier is used again, so the unit reshows the same popup on
		// each tap. Blank input restores the default string.
		tap(unit.textView);
		((EditText) popup.findViewById(R.id.etComments)).setText("  ");
		popup.findViewById(R.id.btnComfirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String defaultText = activity.getString(R.string.mark_txt_default);
		assertEquals(defaultText, unit.textView.getText().toString());
		assertEquals(defaultText, Gl.getMarkText());
	}
}
