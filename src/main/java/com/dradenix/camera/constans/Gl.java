/*
 * Holds app-wide state in static fields that screens and listeners write and later read instead of
 * passing it in intents. This covers city weather, location strings, the captured image, the
 * chosen word and the signed-in user id. It also reads manifest meta-data through the stored
 * context, so setAppContext must run before getChannel, getLocationAppKey or any ApiClient
 * request. Nothing is synchronized, and the values last only as long as the process.
 */
package com.dradenix.camera.constans;

import java.io.File;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;

import com.dradenix.camera.model.CityInfo;
import com.dradenix.camera.model.LocationItem;

/**
 * The app's shared state.
 */
public class Gl {
	/**
	 * A fixed channel name, separate from the manifest value that getChannel reads.
	 */
	private static final String CHANNEL = "official";

	/**
	 * Both getMetaData and ApiClient's send dereference this context.
	 */
	private static Context appContext;
	private static CityInfo cityInfo;
	private static String weatherData;
	private static String contact;
	private static String holidayText;
	private static String moodText;
	private static String markText;
	private static String selectedWord;
	private static String locationText;
	private static String locationInfo;
	private static String coordinate;
	private static LocationItem location;
	private static String imagePath;
	/**
	 * The bitmap stays referenced here until it is replaced. SinaLoginListener uses a non-null
	 * value to choose ShareActivity.
	 */
	private static Bitmap capturedImage;
	private static String cameraName;
	private static int solarIndex;
	private static String userId;
	/**
	 * A single mutable instance: getWatermark returns it, so callers see later setWatermark
	 * changes through the same object.
	 */
	private static final WatermarkSettings watermark = new WatermarkSettings();
	private static final RewardInfo rewardInfo = new RewardInfo();

	public static class WatermarkSettings {
		boolean weather;
		boolean solar;

		public boolean isWeather() {
			return weather;
		}

		public boolean isSolar() {
			return solar;
		}
	}

	public static class RewardInfo {
		/**
		 * Starts as an empty string rather than null.
		 */
		public String tag = "";
	}

	public static void setAppContext(Context context) {
		appContext = context;
	}

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Returns the named string meta-data, or null when the bundle lacks the key. A null context,
	 * missing bundle or failed lookup is caught and gives the empty string instead.
	 */
	private static String getMetaData(String name) {
		try {
			return appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(name);
		} catch (Exception e) {
			return "";
		}
	}

	/** The channel named in the manifest's UMENG_CHANNEL meta-data. */
	public static String getChannel() {
		return getMetaData("UMENG_CHANNEL");
	}

	public static String getConfiguredChannel() {
		return CHANNEL;
	}

	public static CityInfo getCityInfo() {
		return cityInfo;
	}

	public static void setCityInfo(CityInfo info) {
		cityInfo = info;
	}

	public static String getWeatherData() {
		return weatherData;
	}

	public static void setWeatherData(String data) {
		weatherData = data;
	}

	public static String getContact() {
		return contact;
	}

	public static void setContact(String text) {
		contact = text;
	}

	public static String getHolidayText() {
		return holidayText;
	}

	public static void setHolidayText(String text) {
		holidayText = text;
	}

	public static String getMoodText() {
		return moodText;
	}

	public static void setMoodText(String text) {
		moodText = text;
	}

	public static String getMarkText() {
		return markText;
	}

	public static void setMarkText(String text) {
		markText = text;
	}

	public static String getSelectedWord() {
		return selectedWord;
	}

	public static void setSelectedWord(String word) {
		selectedWord = word;
	}

	public static String getLocationText() {
		return locationText;
	}

	public static void setLocationText(String text) {
		locationText = text;
	}

	/** The location query, "&cdma_lat=..&cdma_lng=..&lbsFrom=1". */
	public static String getLocationInfo() {
		return locationInfo;
	}

	/**
	 * The value is stored as given, leading & included, as both location listeners build it.
	 */
	public static void setLocationParams(String params) {
		locationInfo = params;
	}

	/** "lat,lng" of the last fix. */
	public static String getCoordinate() {
		return coordinate;
	}

	public static void setCoordinate(String latLng) {
		coordinate = latLng;
	}

	public static LocationItem getLocation() {
		return location;
	}

	public static void setLocation(LocationItem item) {
		location = item;
	}

	public static String getImagePath() {
		return imagePath;
	}

	public static void setImagePath(String path) {
		imagePath = path;
	}

	public static Bitmap getCapturedImage() {
		return capturedImage;
	}

	public static void setCapturedImage(Bitmap image) {
		capturedImage = image;
	}

	/**
	 * Returns a new File on each call, pointing at DradenixCamera on external storage; the folder
	 * is not created here.
	 */
	public static File getSaveDir() {
		return new File(Environment.getExternalStorageDirectory(), "DradenixCamera");
	}

	public static String getCameraName() {
		return cameraName;
	}

	public static void setCameraName(String name) {
		cameraName = name;
	}

	public static int getSolarIndex() {
		return solarIndex;
	}

	public static void setSolarTermIndex(int index) {
		solarIndex = index;
	}

	public static WatermarkSettings getWatermark() {
		return watermark;
	}

	/**
	 * Both flags are set together, so a caller cannot change one without restating the other.
	 */
	public static void setWatermark(boolean weather, boolean solar) {
		watermark.weather = weather;
		watermark.solar = solar;
	}

	public static RewardInfo getRewardInfo() {
		return rewardInfo;
	}

	public static void setUserId(String id) {
		userId = id;
	}

	public static String getUserId() {
		return userId;
	}

	/** The key that the location client is started with. */
	public static String getLocationAppKey() {
		// Empty when the meta-data cannot be read, in the same way as getChannel.
		return getMetaData("LOCATION_APPKEY");
	}
}
