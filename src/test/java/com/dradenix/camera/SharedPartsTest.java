/*
 * Checks the app's shared helpers under Robolectric: turning a weather reply into a CityInfo kept
 * in Gl, the register form's checks, AppUtil's text and list lookups, the ShareWordActivity word
 * list, the saved-account store, and DisplayUtil's day, night and icon choices. Several of these
 * read Gl's static fields. setUp therefore gives Gl the application context and clears the city
 * and the stored reply before each test. Without that, a reply stored by one test would make
 * rejectedWeatherRepliesAreNotStored depend on the order the tests run in.
 */
package com.dradenix.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dradenix.camera.util.AppUtil;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.db.ShareLoginHelper;
import com.dradenix.camera.model.CityInfo;
import com.dradenix.camera.model.ForecastDay;
import com.dradenix.camera.model.WeatherParser;
import com.dradenix.camera.util.DisplayUtil;

@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {

	/**
	 * An accepted reply: code 0 and a non-empty city id. Both the weather block and the first
	 * forecast day give 17 and 28, so the low and high asserts hold whichever one city.forecast
	 * reads. Weather code 7 is the one getWeatherText maps to 小雨.
	 */
	private static final String REPLY = "{\"code\":0,\"city\":{\"id\":\"101010100\",\"name\":\"北京\",\"suffix\":\" #北京天气#\"},"
			+ "\"weather\":{\"code\":\"7\",\"desc\":\"小雨\",\"temp\":\"23\",\"high\":\"28\",\"low\":\"17\",\"sunrise\":\"06:30\","
			+ "\"sunset\":\"18:40\",\"update\":\"2026-12-16 08:00\"},\"aqi\":{\"value\":85,\"level\":\"良\"},\"forecast\":["
			+ "{\"weekday\":3,\"temp\":\"17~28\",\"code\":7},{\"weekday\":4,\"temp\":\"16~27\",\"code\":1},"
			+ "{\"weekday\":5,\"temp\":\"15~26\",\"code\":2},{\"weekday\":6,\"temp\":\"17~25\",\"code\":0},"
			+ "{\"weekday\":7,\"temp\":\"18~29\",\"code\":3}]}";

	@Before
	public void setUp() {
		Gl.setAppContext(RuntimeEnvironment.getApplication());
		Gl.setCityInfo(null);
		Gl.setWeatherData(null);
	}

	@Test
	public void weatherReplyBecomesCityInfoAndShareInfo() {
		// loadCityInfo builds the CityInfo and also stores the raw reply as Gl's weather data,
		// which the last asserts read back.
		CityInfo city = ShareActivity.loadCityInfo(REPLY);
		assertEquals("北京", city.city);
		// Each pair (city and cityName, weather and weatherDesc, description and shareSuffix) must
		// hold the same value, so a screen reading either field sees the reply's text.
		assertEquals(city.city, city.cityName);
		assertEquals("小雨", city.weather);
		assertEquals(city.weather, city.weatherDesc);
		assertEquals(" #北京天气#", city.description);
		assertEquals(city.description, city.shareSuffix);
		assertEquals("7", city.weatherCode);
		assertEquals("28", city.highTemperature);
		assertEquals(85, city.aqi.value);
		assertEquals(5, city.forecastDays.size());
		// The cast shows forecastDays is read as holding ForecastDay entries in reply order; index
		// 1 is the second day, weekday 4 with code 1.
		assertEquals(4, ((ForecastDay) city.forecastDays.get(1)).weekday);
		assertEquals(1, ((ForecastDay) city.forecastDays.get(1)).weatherCode);
		assertEquals("17", city.forecast.getLowTemperature());
		assertEquals("28", city.forecast.getHighTemperature());
		assertEquals(REPLY, Gl.getWeatherData());
		// The stored text is the reply unchanged, so WeatherParser can read the city id from it
		// again on its own.
		assertEquals("101010100", WeatherParser.parse(Gl.getWeatherData()).city.id);
		// For this input, getLocationQuery keeps the same pairs and drops only the leading '&', so
		// the result can start a query string.
		assertEquals("cdma_lat=39.9&cdma_lng=116.4&lbsFrom=1", AppUtil.getLocationQuery("&cdma_lat=39.9&cdma_lng=116.4&lbsFrom=1"));
	}

	@Test
	public void rejectedWeatherRepliesAreNotStored() {
		// Each reply fails one condition: a non-zero code, an empty city id, or text that is not
		// JSON. loadCityInfo gives null for each and leaves Gl's weather data unset.
		assertNull(ShareActivity.loadCityInfo("{\"code\":1,\"city\":{\"id\":\"101010100\"}}"));
		assertNull(ShareActivity.loadCityInfo("{\"code\":0,\"city\":{\"id\":\"\"}}"));
		assertNull(ShareActivity.loadCityInfo("not json"));
		assertNull(Gl.getWeatherData());
		// parse(null) gives an object whose city is null rather than throwing or giving null.
		assertNull(WeatherParser.parse(null).city);
	}

	@Test
	public void registerFormUsesTheChecks() {
		// setup() runs the activity through create, start and resume so its fields hold views.
		// Nick and password stay at values that pass, so each code depends on the account alone.
		// validateInput returns an Integer, hence intValue().
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		activity.nickEdit.setText("小明");
		activity.passwordEdit.setText("secret1");
		activity.accountEdit.setText("  ");
		assertEquals(101, activity.validateInput().intValue());
		activity.accountEdit.setText("name@mail");
		assertEquals(106, activity.validateInput().intValue());
		activity.accountEdit.setText("name@mail.com");
		assertEquals(1099, activity.validateInput().intValue());
	}

	@Test
	public void textChecks() {
		// isBlank takes null as blank, and text with any non-space character as not blank even
		// when padded.
		assertTrue(AppUtil.isBlank(null));
		assertFalse(AppUtil.isBlank(" a "));
		assertTrue(AppUtil.isEmail("a.b-c@example.cn"));
		assertFalse(AppUtil.isEmail("a@b@example.com"));
		// The boundary lies between four and five digits, and a single non-digit makes the whole
		// string fail.
		assertTrue(AppUtil.isPhoneOrQQ("13800138000"));
		assertTrue(AppUtil.isPhoneOrQQ("12345"));
		assertFalse(AppUtil.isPhoneOrQQ("1234"));
		assertFalse(AppUtil.isPhoneOrQQ("02112345678x"));
	}

	@Test
	public void listsAndLevels() {
		// The array has 26 entries, with term n (1 to 24) at index n + 1: 立春, term 1, sits at 2
		// and 大寒, term 24, at 25.
		assertEquals(26, AppUtil.getSolarTermWords().length);
		assertTrue(AppUtil.getSolarTermWords()[1 + 1].startsWith("立春"));
		assertTrue(AppUtil.getSolarTermWords()[24 + 1].startsWith("大寒"));
		// An unknown code gives empty text rather than an exception.
		assertEquals("小雨", AppUtil.getWeatherText(7).toString());
		assertEquals("", AppUtil.getWeatherText(37).toString());
		// The levels break between 50 and 51 and between 500 and 501; anything above 500 gets a
		// level of its own.
		assertEquals("优", AppUtil.getAqiLevel(50).toString());
		assertEquals("良", AppUtil.getAqiLevel(51).toString());
		assertEquals("严重污染", AppUtil.getAqiLevel(500).toString());
		assertEquals("爆表", AppUtil.getAqiLevel(501).toString());
		// Codes 10 and 4 share one word list while 0 and 30 do not, so getWeatherWords groups
		// codes into categories.
		assertTrue(Arrays.equals(AppUtil.getWeatherWords(10), AppUtil.getWeatherWords(4)));
		assertFalse(Arrays.equals(AppUtil.getWeatherWords(0), AppUtil.getWeatherWords(30)));
	}

	@Test
	public void shareWordsFollowTheWeatherCategory() {
		// The activity picks its list from Gl's city, so the city must be set before the activity
		// is built; weather code 7 (小雨) leads to the rain words.
		Gl.setCityInfo(ShareActivity.loadCityInfo(REPLY));
		Gl.setWatermark(true, false);
		ShareWordActivity activity = Robolectric.buildActivity(ShareWordActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.word_category);
		String[] rain = activity.getResources().getStringArray(R.array.words_rain);
		assertEquals(rain.length, list.getAdapter().getCount());
		assertEquals(rain[0], list.getAdapter().getItem(0));
	}

	@Test
	public void savedAccountIsFoundByAccountOrNickname() {
		// Robolectric starts each test with fresh app storage, so no account exists at first.
		// hasAccount matches its first argument against the saved account or the nickname, and its
		// second against the "0" saved in fifth place.
		ShareLoginHelper helper = new ShareLoginHelper(RuntimeEnvironment.getApplication());
		assertFalse(helper.hasAccount("a@example.com", "0"));
		helper.saveAccount("7", "小明", "a@example.com", "", "0", "");
		assertTrue(helper.hasAccount("a@example.com", "0"));
		assertTrue(helper.hasAccount("小明", "0"));
		assertFalse(helper.hasAccount("a@example.com", "1"));
	}

	@Test
	public void dayAndNight() {
		// The windows are built around the minute read here. The slack of two minutes keeps the
		// result the same if the clock passes into the next minute before isDaytime reads it.
		Calendar now = Calendar.getInstance();
		int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		assertTrue(DisplayUtil.isDaytime(hhmm(minute - 1), hhmm(minute + 2)));
		assertFalse(DisplayUtil.isDaytime(hhmm(minute + 2), hhmm(minute + 3)));
		// Code 30 draws the same day icon as code 0, false picks the night variant, and code 12
		// falls back to the default icon.
		assertEquals(R.drawable.wm3_weather_0_day, DisplayUtil.getWeatherIconRes(30, true));
		assertEquals(R.drawable.wm3_weather_0_night, DisplayUtil.getWeatherIconRes(0, false));
		assertEquals(R.drawable.wm3_weather_default, DisplayUtil.getWeatherIconRes(12, true));
	}

	/**
	 * Clamps to 0..1439 so windows near midnight still give valid times: -1 becomes "00:00" and
	 * 1441 becomes 1439, "23:59".
	 */
	private static String hhmm(int minute) {
		minute = Math.max(0, Math.min(minute, 24 * 60 - 1));
		return String.format("%02d:%02d", minute / 60, minute % 60);
	}
}
