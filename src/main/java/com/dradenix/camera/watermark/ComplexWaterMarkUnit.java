/*
 * Fills in and positions one of many weather watermark layouts on top of a photo. initViews
 * switches on the inherited layoutId and runs that layout's initializer, which reads the CityInfo
 * from Gl.getCityInfo() and the optional location, holiday and mood texts, formats temperature,
 * dates and air quality, picks weather icons by code and day or night, and attaches touch
 * listeners to the editable labels. updateLayout switches on the same layoutId to add
 * RelativeLayout alignment rules to contentView and work out top, left and bottom margins from
 * screen density or the bounds height, then applies them clamped at zero. Every initializer puts
 * its data formatting inside a try that only prints the stack trace, so a failed parse or missing
 * field leaves the later views in that block as inflated. getCityName and getTemperatureText
 * re-read the shared CityInfo on each call and return null when there is none.
 */
package com.dradenix.camera.watermark;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenix.camera.CaptureImageActivity;
import com.dradenix.camera.R;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.model.CityInfo;
import com.dradenix.camera.model.ForecastDay;
import com.dradenix.camera.model.Forecast;
import com.dradenix.camera.util.AppUtil;
import com.dradenix.camera.util.DisplayUtil;
import com.dradenix.camera.util.log.Logger;
import com.dradenix.camera.view.WaterMark;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 复杂水印单元
 */
public class ComplexWaterMarkUnit extends WaterMarkUnit {

	// 日志调试标记
	private String logTag = "WaterMarkUnitComplex";

	// 默认是竖屏
	private boolean isLandscape = false;

	/**
	 * Created during field initialization with this unit as its argument, so it exists before the
	 * constructor body runs; its message handling lives in WaterMarkHandler.
	 */
	Handler handler = new WaterMarkHandler(this);

	GestureDetector locationDetector = new GestureDetector(new CityLoadListener(this));

	GestureDetector weatherDetector = new GestureDetector(new WeatherLoadListener(this));

	static int instanceCount = 0;

	/**
	 * Only forwards to the base class; layoutId, rootView, context, contentView and bounds used
	 * below are inherited, not declared here.
	 */
	public ComplexWaterMarkUnit(WaterMarkConfig config, int layoutId,
			WaterMark view) {
		super(config, layoutId, view);
	}

	@Override
	public final void initViews() {
		// The base initialization runs before any per-layout code, which then looks its views up
		// in rootView; a layoutId matching no case below gets only this base step.
		super.initViews();
		// 按布局初始化对应的水印内容
		switch (layoutId) {
		case R.layout.wm2_temp_city_date:
			initWaterMark2();
			break;
		case R.layout.wm1_temp_city:
			initWaterMark1();
			break;
		case R.layout.wm3_caption_icon_city_date:
			initWaterMark3();
			break;
		case R.layout.wm13_weather_desc:
			initWaterMark13();
			break;
		case R.layout.wm12_forecast:
			initWaterMark12();
			break;
		case R.layout.wm11_aqi_card:
			initWaterMark11();
			break;
		case R.layout.wm10_weather_city:
			initWaterMark10();
			break;
		case R.layout.wm9_high_low:
			initWaterMark9();
			break;
		case R.layout.wm14_aqi_city:
			initWaterMark14();
			break;
		case R.layout.wm0_weather_aqi:
			initWaterMark0();
			break;
		case R.layout.wm15_temperature:
			initWaterMark15();
			break;
		case R.layout.wm16_weather_icon:
			initWaterMark16();
			break;
		case R.layout.wm8_date_weather_city:
			initWaterMark8();
			break;
		case R.layout.wm17_date_weather_city:
			initWaterMark17();
			break;
		case R.layout.wm6_time_temp_weather:
			initWaterMark6();
			break;
		case R.layout.wm4_temp_city:
			initWaterMark4();
			break;
		case R.layout.wm7_time_temp_city:
			initWaterMark7();
			break;
		case R.layout.wm18_city:
			initWaterMark18();
			break;
		case R.layout.wm5_city_note:
			initWaterMark5();
			break;
		case R.layout.wm19_city:
			initWaterMark19();
			break;
		default:
			break;
		}
	}

	// 多日预报
	private void initWaterMark12() {
		// Read once per initialization, so the watermark shows whatever the shared city data holds
		// at this moment; later changes are not picked up until initViews runs again.
		CityInfo city = Gl.getCityInfo();
		ImageView todayWeatherIcon = (ImageView) rootView.findViewById(R.id.wm12_day1_icon);
		ImageView tomorrowWeatherIcon = (ImageView) rootView.findViewById(R.id.wm12_day2_icon);
		ImageView afterTomorrowWeatherIcon = (ImageView) rootView.findViewById(R.id.wm12_day3_icon);
		ImageView afterAfterTomorrowWeatherIcon = (ImageView) rootView.findViewById(R.id.wm12_day4_icon);
		ImageView afterAfterAfterTomorrowWeatherIcon = (ImageView) rootView.findViewById(R.id.wm12_day5_icon);
		
		TextView todayText = (TextView) rootView.findViewById(R.id.wm12_day1_name);
		TextView tomorrowText = (TextView) rootView.findViewById(R.id.wm12_day2_name);
		TextView afterTomorrowText = (TextView) rootView.findViewById(R.id.wm12_day3_name);
		TextView afterAfterTomorrowText = (TextView) rootView.findViewById(R.id.wm12_day4_name);
		TextView afterAfterAfterTomorrowText = (TextView) rootView.findViewById(R.id.wm12_day5_name);


		TextView text1 = (TextView) rootView.findViewById(R.id.wm12_day1_temp);
		TextView text2 = (TextView) rootView.findViewById(R.id.wm12_day2_temp);
		TextView text3 = (TextView) rootView.findViewById(R.id.wm12_day3_temp);
		TextView text4 = (TextView) rootView.findViewById(R.id.wm12_day4_temp);
		TextView text5 = (TextView) rootView.findViewById(R.id.wm12_day5_temp);

		// All ten labels are styled before the null check, so they get 16sp fake-bold text even
		// when no city data is available.
		todayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tomorrowText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		afterTomorrowText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		afterAfterTomorrowText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		afterAfterAfterTomorrowText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		text3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		text4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		text5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		todayText.getPaint().setFakeBoldText(true);
		tomorrowText.getPaint().setFakeBoldText(true);
		afterTomorrowText.getPaint().setFakeBoldText(true);
		afterAfterTomorrowText.getPaint().setFakeBoldText(true);
		afterAfterAfterTomorrowText.getPaint().setFakeBoldText(true);
		text1.getPaint().setFakeBoldText(true);
		text2.getPaint().setFakeBoldText(true);
		text3.getPaint().setFakeBoldText(true);
		text4.getPaint().setFakeBoldText(true);
		text5.getPaint().setFakeBoldText(true);

		// size() > 0 only rules out an empty list, while indices 1 to 4 are read below; with fewer
		// than five days get throws IndexOutOfBoundsException into the catch, so labels set before
		// the throw keep their text and the rest stay as inflated.
		if(city != null && city.forecastDays.size() > 0){		
			try {
				// Index 0 is shown with the fixed word for today rather than its weekday; indices
				// 1 to 4 go through weekdayName, which maps 1 to 7 onto 周一 to 周日 and yields an
				// empty string for any other value.
				todayText.setText("今天");
				tomorrowText.setText(weekdayName(((ForecastDay) city.forecastDays.get(1)).weekday));
				afterTomorrowText.setText(weekdayName(((ForecastDay) city.forecastDays.get(2)).weekday));
				afterAfterTomorrowText.setText(weekdayName(((ForecastDay) city.forecastDays.get(3)).weekday));
				afterAfterAfterTomorrowText.setText(weekdayName(((ForecastDay) city.forecastDays.get(4)).weekday));
				
				// Today's value comes from the current reading via getTemperatureText, suffixed
				// °C, while days 1 to 4 use each ForecastDay.temperature suffixed with the single
				// character ℃.
				text1.setText(getTemperatureText());			
				if(city.forecastDays!=null){
					text2.setText(((ForecastDay) city.forecastDays.get(1)).temperature + "℃");			
					text3.setText(((ForecastDay) city.forecastDays.get(2)).temperature + "℃");			
					text4.setText(((ForecastDay) city.forecastDays.get(3)).temperature + "℃");			
					text5.setText(((ForecastDay) city.forecastDays.get(4)).temperature + "℃");
				}

				// One flag, computed from today's sunrise and sunset, selects day or night icons
				// for all five days, so the forecast icons also switch to night variants when the
				// watermark is built after sunset.
				boolean isDay = DisplayUtil.isDaytime(city.sunrise, city.sunset);	

				// city.weatherCode is a String and must parse as an int, while
				// ForecastDay.weatherCode is passed as is; all five bitmaps are decoded before the
				// first setImageBitmap, so a parse failure here leaves every icon unset rather
				// than only some.
				Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
						DisplayUtil.getWeatherIconRes(Integer.parseInt(city.weatherCode), isDay));				
				
				Bitmap icon2 = BitmapFactory.decodeResource(context.getResources(),
						DisplayUtil.getWeatherIconRes(((ForecastDay) city.forecastDays.get(1)).weatherCode, isDay));			
				
				Bitmap icon3 = BitmapFactory.decodeResource(context.getResources(),
						DisplayUtil.getWeatherIconRes(((ForecastDay) city.forecastDays.get(2)).weatherCode, isDay));			
				
				Bitmap icon4 = BitmapFactory.decodeResource(context.getResources(),
						DisplayUtil.getWeatherIconRes(((ForecastDay) city.forecastDays.get(3)).weatherCode, isDay));			
				
				Bitmap icon5 = BitmapFactory.decodeResource(context.getResources(),
						DisplayUtil.getWeatherIconRes(((ForecastDay) city.forecastDays.get(4)).weatherCode, isDay));			
				
				
				todayWeatherIcon.setImageBitmap(icon);
				tomorrowWeatherIcon.setImageBitmap(icon2);
				afterTomorrowWeatherIcon.setImageBitmap(icon3);
				afterAfterTomorrowWeatherIcon.setImageBitmap(icon4);
				afterAfterAfterTomorrowWeatherIcon.setImageBitmap(icon5);			

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	// 天气描述与天气图标
	private void initWaterMark13() {
		CityInfo city = Gl.getCityInfo();

		ImageView backgroundIcon = (ImageView) rootView.findViewById(R.id.wm13_background);
		ImageView weatherIcon = (ImageView) rootView.findViewById(R.id.wm13_weather_icon);
		TextView descriptionText = (TextView) rootView.findViewById(R.id.wm13_description);
		TextView text2 = (TextView) rootView.findViewById(R.id.wm13_label);

		// Sizes and bold text are applied whether or not city data exists; only the description is
		// made bold, the label keeps its normal weight.
		descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		descriptionText.getPaint().setFakeBoldText(true);

		if (city != null) {
			try {
				// The parsed numeric code goes through AppUtil.getWeatherText for the description;
				// a non-numeric weatherCode throws here, which skips the icon and the background
				// as well.
				descriptionText.setText(AppUtil.getWeatherText(Integer.parseInt(city.weatherCode)));
				// The background is a fixed drawable, decoded on every initialization, and it is
				// applied only after the weather icon has been set successfully.
				Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.wm13_background);
				boolean isDay = DisplayUtil.isDaytime(city.sunrise, city.sunset);
				weatherIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
						DisplayUtil.getWeatherIconRes(Integer.parseInt(city.weatherCode), isDay)));
				backgroundIcon.setImageBitmap(icon);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	// 空气质量与城市
	private void initWaterMark14() {
		CityInfo city = Gl.getCityInfo();

		TextView aqiText = (TextView) rootView.findViewById(R.id.wm14_aqi);
		TextView cityText = (TextView) rootView.findViewById(R.id.wm14_city);

		if (city != null) {
			try {
				// AppUtil.getAqiLevel turns the numeric city.aqi.value into the shown level text;
				// a null aqi throws here, and the city label is then never filled because it comes
				// later in the same try.
				aqiText.setText(AppUtil.getAqiLevel(city.aqi.value));
				// Location text, when present, wins over the city name; most initializers below
				// repeat this fallback, and getCityName itself substitutes the placeholder 城市 when
				// cityName is null.
				if (Gl.getLocationText() != null) {
					cityText.setText(Gl.getLocationText());
				} else {
					cityText.setText(getCityName());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Attached outside the null check, so the city label reacts to touches even when there is
		// no city data to show.
		cityText.setOnTouchListener(new CityTouchListener(this));
	}
	
	// 当前温度
	private void initWaterMark15() {
		CityInfo city = Gl.getCityInfo();

		// The font is loaded from the application's assets afresh on each initialization and
		// applied before the null check, so the inflated text also uses it.
		Typeface font = Typeface.createFromAsset(context.getAssets(),
				"fonts/Kravitz.TTF");
		TextView temperatureText = (TextView) rootView.findViewById(R.id.wm15_temperature);
		temperatureText.setTypeface(font);

		if (city != null) {
			try {
				temperatureText.setText(getTemperatureText());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	// 天气图标
	private void initWaterMark16() {
		CityInfo city = Gl.getCityInfo();

		ImageView weatherIcon = (ImageView) rootView.findViewById(R.id.wm16_weather_icon);

		if (city != null) {
			try {
				// Day or night is decided from the city's sunrise and sunset and passed with the
				// parsed code to DisplayUtil.getWeatherIconRes, which supplies the drawable id.
				boolean isDay = DisplayUtil.isDaytime(city.sunrise, city.sunset);
				weatherIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
						DisplayUtil.getWeatherIconRes(Integer.parseInt(city.weatherCode), isDay)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 日期、天气与城市
	private void initWaterMark17() {
		CityInfo city = Gl.getCityInfo();

		TextView cityText = (TextView) rootView.findViewById(R.id.wm17_city);
		TextView descriptionText = (TextView) rootView.findViewById(R.id.wm17_weather);
		TextView dateText = (TextView) rootView.findViewById(R.id.wm17_date);

		// Four-digit year, month and day separated by slashes, formatted with the default locale
		// and time zone when initViews runs; the date is only shown when city data exists.
		String todayDate = new SimpleDateFormat("yyyy/MM/dd")
				.format(new Date(System.currentTimeMillis()));

		if (city != null) {
			try {
				dateText.setText(todayDate);
				// A null weather string is shown as N/A instead of the empty label setText(null)
				// would give.
				if (city.weather != null)
					descriptionText.setText(city.weather);
				else
					descriptionText.setText("N/A");

				if (Gl.getLocationText() != null) {
					cityText.setText(Gl.getLocationText());
				} else {
					cityText.setText(getCityName());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The touch listener is attached even without city data, as in the other city labels.
		cityText.setOnTouchListener(new CityTouchListener(this));
	}

	// 城市
	private void initWaterMark18() {
		CityInfo city = Gl.getCityInfo();

		TextView cityText = (TextView) rootView.findViewById(R.id.wm18_city);

		if (city != null) {
			try {
				// Same place-name rule as the other layouts: location text first, otherwise
				// getCityName.
				if (Gl.getLocationText() != null) {
					cityText.setText(Gl.getLocationText());
				} else {
					cityText.setText(getCityName());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		cityText.setOnTouchListener(new CityTouchListener(this));
	}

	// 城市
	private void initWaterMark19() {
		CityInfo city = Gl.getCityInfo();

		TextView cityText = (TextView) rootView.findViewById(R.id.wm19_city);

		if (city != null) {
			try {
				if (Gl.getLocationText() != null) {
					cityText.setText(Gl.getLocationText());
				} else {
					cityText.setText(getCityName());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// This label gets TextTouchListener rather than the CityTouchListener used by the other
		// city labels, though its text is filled the same way.
		cityText.setOnTouchListener(new TextTouchListener(this));
	}

	// 按空气质量等级文字选取背景图
	private int resolveIconRes(String s) {
		// Stays 0 when s matches none of the seven level strings; callers pass the result to
		// setBackgroundResource, and 0 there removes the background.
		int res = 0;
		// Compared against string resources, so the level text must match one of aqi_level_1 to
		// aqi_level_7 in the current locale exactly; s must be non-null, since s.equals on null
		// throws, which the callers' try absorbs.
		if (s.equals(context.getResources().getString(R.string.aqi_level_1)))
		{
			res = R.drawable.aqi_level_bg_1;
			// Only a recognised level is logged under logTag; unmatched texts produce no log line.
			Logger.log(logTag, s);
		}else if (s.equals(context.getResources().getString(R.string.aqi_level_2))){
			res = R.drawable.aqi_level_bg_2;
			Logger.log(logTag, s);
		}else if (s.equals(context.getResources().getString(R.string.aqi_level_3))){
			res = R.drawable.aqi_level_bg_3;
			Logger.log(logTag, s);
		}else if (s.equals(context.getResources().getString(R.string.aqi_level_4))){
			res = R.drawable.aqi_level_bg_4;
			Logger.log(logTag, s);
		}else if (s.equals(context.getResources().getString(R.string.aqi_level_5))){
			res = R.drawable.aqi_level_bg_5;
			Logger.log(logTag, s);
		}else if (s.equals(context.getResources().getString(R.string.aqi_level_6))){
			res = R.drawable.aqi_level_bg_6;
			Logger.log(logTag, s);
		}else if (s.equals(context.getResources().getString(R.string.aqi_level_7))){
			res = R.drawable.aqi_level_bg_7;
			Logger.log(logTag, s);
		}
		
		return res;
	}

	// 空气质量
	private void initWaterMark11() {
		CityInfo city = Gl.getCityInfo();
		
		ImageView pmIcon = (ImageView) rootView.findViewById(R.id.wm11_aqi_icon);
		TextView cityText = (TextView) rootView.findViewById(R.id.wm11_city);
		TextView dateText = (TextView) rootView.findViewById(R.id.wm11_date);
		TextView pmLabel = (TextView) rootView.findViewById(R.id.wm11_aqi_label);
		TextView pmText = (TextView) rootView.findViewById(R.id.wm11_aqi_value);
		TextView pmUnit = (TextView) rootView.findViewById(R.id.wm11_aqi_level);

		// Styling sets the value in 32sp bold and the level text in 22sp; the rest are 21sp or
		// 15sp.
		pmText.getPaint().setFakeBoldText(true);

		cityText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
		dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
		pmLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		pmText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
		pmUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

		if (city != null) {
			try {
				// The card image becomes the background of the whole root view, wrapped in a
				// BitmapDrawable, rather than being shown in an ImageView.
				Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.wm11_background);
				BitmapDrawable bd = new BitmapDrawable(icon);
				rootView.setBackgroundDrawable(bd);
				pmIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.wm11_aqi_icon));

				if (Gl.getLocationText() != null){
					cityText.setText(Gl.getLocationText());
				}else{
					cityText.setText(getCityName());
				}
				
				// Keeps characters 2 to 9 of updateTime; if it begins with a yyyy-MM-dd date this
				// shows yy-MM-dd without the time, and a string shorter than ten characters throws
				// StringIndexOutOfBoundsException, leaving the AQI value and level unset.
				dateText.setText(city.updateTime.substring(2, 10));
				
				// A value of 0 is treated as no reading and shown as N/A; any other int is shown
				// as its decimal text.
				if (city.aqi.value != 0){
					pmText.setText(city.aqi.value + "");
				}else{
					pmText.setText("N/A");
				}
				
				// The level text and its coloured backdrop come from the same string, so a level
				// text that resolveIconRes does not recognise is shown with no background.
				pmUnit.setText(city.aqi.level);
				pmUnit.setBackgroundResource(resolveIconRes(city.aqi.level));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		cityText.setOnTouchListener(new CityTouchListener(this));

	}

	/**
	 * Joins the weather description with the place name, shows the current temperature in a bold
	 * asset font and picks the icon from this layout's own code table rather than DisplayUtil.
	 */
	private void initWaterMark10() {

		CityInfo city = Gl.getCityInfo();

		ImageView weatherIcon = (ImageView) rootView
				.findViewById(R.id.wm10_weather_icon);
		TextView cityText = (TextView) rootView.findViewById(R.id.wm10_city);
		TextView descriptionText = (TextView) rootView
				.findViewById(R.id.wm10_temperature);

		Typeface font = Typeface.createFromAsset(context.getAssets(),
				"fonts/MStiffHeiHKS-UltraBold.TTF");

		if (city != null) {
			try {
				// Builds weather + 的 + place, with N/A standing in for a null weather; the place
				// is location text first, else getCityName, and when both location text and
				// cityName are null the label keeps its inflated text.
				if (Gl.getLocationText() != null) {
					if (city.weather != null)
						cityText.setText(city.weather + "的" + Gl.getLocationText());
					else
						cityText.setText("N/A" + "的" + Gl.getLocationText());
				} else if (city.cityName != null) {
					if (city.weather != null)
						cityText.setText(city.weather + "的" + getCityName());
					else
						cityText.setText("N/A" + "的" + getCityName());
				}

				descriptionText.setTypeface(font);
				// A tab character is appended after the temperature; a null temperature gives N/A
				// followed by the tab.
				descriptionText.setText(getTemperatureText() + "\t");

				boolean iday = DisplayUtil.isDaytime(city.sunrise, city.sunset);

				Resources res = context.getResources();

				// 按天气代码选取图标，部分天气区分白天与夜间
				int iconres;
				// Codes 0, 1, 3, 13, 18 and 20 share their drawables with 30, 31, 33, 34, 32 and
				// 36 and choose a day or night variant by iday; the other listed codes map to one
				// drawable each, 10 and 11 share one, and any code not listed, such as 12 or 21 to
				// 28, gets the default drawable.
				switch (Integer.parseInt(city.weatherCode)) {
				case 0:
				case 30:
					iconres = iday ? R.drawable.wm10_weather_0_day : R.drawable.wm10_weather_0_night;
					break;
				case 1:
				case 31:
					iconres = iday ? R.drawable.wm10_weather_1_day : R.drawable.wm10_weather_1_night;
					break;
				case 2:
					iconres = R.drawable.wm10_weather_2;
					break;
				case 3:
				case 33:
					iconres = iday ? R.drawable.wm10_weather_3_day : R.drawable.wm10_weather_3_night;
					break;
				case 4:
					iconres = R.drawable.wm10_weather_4;
					break;
				case 5:
					iconres = R.drawable.wm10_weather_5;
					break;
				case 6:
					iconres = R.drawable.wm10_weather_6;
					break;
				case 7:
					iconres = R.drawable.wm10_weather_7;
					break;
				case 8:
					iconres = R.drawable.wm10_weather_8;
					break;
				case 9:
					iconres = R.drawable.wm10_weather_9;
					break;
				case 10:
					iconres = R.drawable.wm10_weather_10;
					break;
				case 11:
					iconres = R.drawable.wm10_weather_10;
					break;
				case 13:
				case 34:
					iconres = iday ? R.drawable.wm10_weather_13_day : R.drawable.wm10_weather_13_night;
					break;
				case 14:
					iconres = R.drawable.wm10_weather_14;
					break;
				case 15:
					iconres = R.drawable.wm10_weather_15;
					break;
				case 16:
					iconres = R.drawable.wm10_weather_16;
					break;
				case 17:
					iconres = R.drawable.wm10_weather_17;
					break;
				case 18:
				case 32:
					iconres = iday ? R.drawable.wm10_weather_18_day : R.drawable.wm10_weather_18_night;
					break;
				case 19:
					iconres = R.drawable.wm10_weather_19;
					break;
				case 20:
				case 36:
					iconres = iday ? R.drawable.wm10_weather_20_day : R.drawable.wm10_weather_20_night;
					break;
				case 29:
					iconres = R.drawable.wm10_weather_29;
					break;
				case 35:
					iconres = R.drawable.wm10_weather_35;
					break;
				default:
					iconres = R.drawable.wm10_weather_default;
					break;
				}
				
				// Decoded through the Resources fetched above; this runs only if parsing the code
				// succeeded.
				weatherIcon.setImageBitmap(BitmapFactory.decodeResource(res,
						iconres));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		cityText.setOnTouchListener(new CityTouchListener(this));

	}

	// 最高温与最低温
	private void initWaterMark9() {

		CityInfo city = Gl.getCityInfo();

		ImageView weatherIcon = (ImageView) rootView
				.findViewById(R.id.wm9_weather_icon);
		TextView text1 = (TextView) rootView.findViewById(R.id.wm9_high);
		TextView text2 = (TextView) rootView.findViewById(R.id.wm9_low);
		TextView text3 = (TextView) rootView.findViewById(R.id.wm9_date);
		TextView text4 = (TextView) rootView.findViewById(R.id.wm9_city);

		// Dash-separated year, month and day; this date is set after the try, so it shows even
		// without city data.
		String todayDate = new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date(System.currentTimeMillis()));

		if (city != null) {
			try {
				// city.forecast is only dereferenced when the city's own high or low value is null
				// or empty; if it is null in that case the throw skips the rest of the try,
				// including the city label and icon.
				Forecast ff = city.forecast;
				// A non-empty city.highTemperature wins, e.g. 30 gives 最高温  30℃; otherwise the
				// forecast's high is used, and if that is also null or empty the text becomes 最高温
				// N/A℃ with the unit still attached.
				if (city.highTemperature != null && !"".equals(city.highTemperature)) {
					if (city.highTemperature == null)
						text1.setText("最高温  N/A");
					else
						text1.setText("最高温  " + city.highTemperature + "℃");
				} else {
					if (ff.getHighTemperature() == null || "".equals(ff.getHighTemperature())) {
						text1.setText("最高温  " + "N/A" + "℃");
					} else {
						text1.setText("最高温  " + ff.getHighTemperature() + "℃");
					}
				}

				// The low temperature follows the same order: the city's own value, then the
				// forecast's, then N/A with ℃.
				if (city.lowTemperature != null && !"".equals(city.lowTemperature)) {
					if (city.lowTemperature == null)
						text2.setText("最低温  N/A");
					else
						text2.setText("最低温  " + city.lowTemperature + "℃");
				} else {
					if (ff.getLowTemperature() == null || "".equals(ff.getLowTemperature())) {
						text2.setText("最低温  "
								+ "N/A" + "℃");
					} else {
						text2.setText("最低温  " + ff.getLowTemperature() + "℃");
					}
				}

				if (Gl.getLocationText() != null) {
					text4.setText(Gl.getLocationText());
				} else {
					text4.setText(getCityName());
				}

				boolean iday = DisplayUtil.isDaytime(city.sunrise, city.sunset);
				
				weatherIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
						DisplayUtil.getWeatherIconRes(Integer.parseInt(city.weatherCode), iday)));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Outside the null check so the date always appears; appending the empty string only turns
		// the value into a String.
		text3.setText(todayDate + "");
		text4.setOnTouchListener(new CityTouchListener(this));

	}

	// 日期、天气与城市
	private void initWaterMark8() {
		CityInfo city = Gl.getCityInfo();

		TextView cityText = (TextView) rootView.findViewById(R.id.wm8_city);
		TextView descriptionText = (TextView) rootView.findViewById(R.id.wm8_weather);
		TextView dateText = (TextView) rootView.findViewById(R.id.wm8_date);


		// Same content rules as the other date, weather and city layout, with this layout's view
		// ids and a slash-separated date.
		String todayDate = new SimpleDateFormat("yyyy/MM/dd")
				.format(new Date(System.currentTimeMillis()));

		if (city != null) {
			try {
				dateText.setText(todayDate);
				if (city.weather != null)
					descriptionText.setText(city.weather);
				else
					descriptionText.setText("N/A");

				if (Gl.getLocationText() != null) {
					cityText.setText(Gl.getLocationText());
				} else {
					cityText.setText(getCityName());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		cityText.setOnTouchListener(new CityTouchListener(this));

	}

	// 时间、温度与城市
	private void initWaterMark7() {
		CityInfo city = Gl.getCityInfo();

		ImageView weatherIcon = (ImageView) rootView
				.findViewById(R.id.wm7_weather_icon);
		TextView text1 = (TextView) rootView.findViewById(R.id.wm7_date);
		TextView text2 = (TextView) rootView.findViewById(R.id.wm7_temperature);
		TextView text3 = (TextView) rootView.findViewById(R.id.wm7_city);

		text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
		text3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);

		text3.getPaint().setFakeBoldText(true);
		text2.getPaint().setFakeBoldText(true);
		text1.getPaint().setFakeBoldText(true);

		// Date plus 24-hour time separated by two spaces; the format is created per call, so the
		// time is the moment of initialization, not updated later.
		String todayDate = new SimpleDateFormat("yyyy/MM/dd  HH:mm")
				.format(new Date(System.currentTimeMillis()));

		if (city != null) {
			try {
				text1.setText(todayDate);
				text2.setText(getTemperatureText());

				if (Gl.getLocationText() != null) {
					text3.setText(Gl.getLocationText());
				} else {
					text3.setText(getCityName());
				}

				// A fixed drawable rather than one chosen by weather code, so this icon never
				// changes with the weather.
				weatherIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
						R.drawable.wm7_weather_icon));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		text3.setOnTouchListener(new CityTouchListener(this));

	}

	// 时间、温度与天气
	private void initWaterMark6() {
		CityInfo city = Gl.getCityInfo();

		ImageView weatherIcon = (ImageView) rootView
				.findViewById(R.id.wm6_weather_icon);
		TextView text1 = (TextView) rootView.findViewById(R.id.wm6_date);
		TextView text2 = (TextView) rootView.findViewById(R.id.wm6_temperature);
		TextView text3 = (TextView) rootView.findViewById(R.id.wm6_weather);

		text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
		text3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);

		text3.getPaint().setFakeBoldText(true);
		text2.getPaint().setFakeBoldText(true);

		// Same date and time pattern as the time, temperature and city layout; no touch listener
		// is attached in this layout.
		String todayDate = new SimpleDateFormat("yyyy/MM/dd  HH:mm")
				.format(new Date(System.currentTimeMillis()));

		if (city != null) {
			try {
				text1.setText(todayDate);
				text2.setText(getTemperatureText());
				// city.weather is passed as is, so null leaves an empty label here, unlike the N/A
				// fallback in the date, weather and city layouts.
				text3.setText(city.weather);

				boolean iday = DisplayUtil.isDaytime(city.sunrise, city.sunset);
				
				weatherIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
						DisplayUtil.getWeatherIconRes(Integer.parseInt(city.weatherCode), iday)));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// 城市与自定义短文字
	private void initWaterMark5() {
		CityInfo city = Gl.getCityInfo();

		TextView text1 = (TextView) rootView.findViewById(R.id.wm5_city);
		TextView text3 = (TextView) rootView.findViewById(R.id.wm5_note);

		if (city != null) {
			try {
				if (Gl.getLocationText() != null) {
					text1.setText(Gl.getLocationText());
				} else {
					text1.setText(getCityName());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		text1.setOnTouchListener(new CityTouchListener(this));
		// This form of NoteTouchListener receives the unit and the note view; the caption layout
		// uses a different form taking the view and an int.
		text3.setOnTouchListener(new NoteTouchListener(this, text3));

		// The holiday text replaces the inflated note only when it is non-null and non-empty;
		// otherwise the layout's own text stays.
		if (Gl.getHolidayText() != null && !"".equals(Gl.getHolidayText())) {
			String strtemp = Gl.getHolidayText();

			// Texts of 42 characters or more are cut to their first 39 plus three dots, exactly 42
			// in total, and a 41-character text is kept whole, so the shown note never exceeds 42
			// characters.
			if (strtemp.length() >= 42)
				strtemp = strtemp.substring(0, 39) + "...";

			text3.setText(strtemp);
		}

	}

	// 温度与城市
	private void initWaterMark4() {
		CityInfo city = Gl.getCityInfo();

		// Whenever a captured image exists, context is cast to CaptureImageActivity, so this
		// layout requires that host; any other context throws ClassCastException outside the try.
		// The refresh runs before the views are filled.
		if (Gl.getCapturedImage() != null) {
			((CaptureImageActivity) context).refreshCapturedImage();
		}

		ImageView weatherIcon = (ImageView) rootView.findViewById(R.id.wm4_weather_icon);
		TextView text1 = (TextView) rootView.findViewById(R.id.wm4_temperature);
		TextView text2 = (TextView) rootView.findViewById(R.id.wm4_city);

		// Both labels are sized to 19sp and made bold before the data check.
		text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
		text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);

		text1.getPaint().setFakeBoldText(true);
		text2.getPaint().setFakeBoldText(true);

		if (city != null) {
			try {
				text1.setText(getTemperatureText());

				if (Gl.getLocationText() != null) {
					text2.setText(Gl.getLocationText());
				} else {
					text2.setText(getCityName());
				}

				// A fixed icon drawable, not one picked by weather code.
				weatherIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
						R.drawable.wm4_weather_icon));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		text2.setOnTouchListener(new CityTouchListener(this));

	}

	// 城市、天气图标、日期与自定义文字
	private void initWaterMark3() {
		CityInfo city = Gl.getCityInfo();

		ImageView weatherIcon = (ImageView) rootView.findViewById(R.id.wm3_weather_icon);
		TextView text1 = (TextView) rootView.findViewById(R.id.wm3_caption);
		TextView text2 = (TextView) rootView.findViewById(R.id.wm3_city);
		TextView text3 = (TextView) rootView.findViewById(R.id.wm3_date);

		String todayDate = new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date(System.currentTimeMillis()));

		if (city != null) {
			try {
				if (Gl.getLocationText() != null) {
					text2.setText(Gl.getLocationText());
				} else {
					text2.setText(getCityName());
				}

				// Day or night from sunrise and sunset feeds the icon table below.
				boolean iday = DisplayUtil.isDaytime(city.sunrise, city.sunset);


				Resources res = context.getResources();

				// 按天气代码选取图标，部分天气区分白天与夜间
				int iconres;
				// Same code table as the weather-and-city layout, but with this layout's
				// drawables: paired codes choose day or night variants, 10 and 11 share an icon,
				// and codes not listed use the default drawable.
				switch (Integer.parseInt(city.weatherCode)) {
				case 0:
				case 30:
					iconres = iday ? R.drawable.wm3_weather_0_day : R.drawable.wm3_weather_0_night;
					break;
				case 1:
				case 31:
					iconres = iday ? R.drawable.wm3_weather_1_day : R.drawable.wm3_weather_1_night;
					break;
				case 2:
					iconres = R.drawable.wm3_weather_2;
					break;
				case 3:
				case 33:
					iconres = iday ? R.drawable.wm3_weather_3_day : R.drawable.wm3_weather_3_night;
					break;
				case 4:
					iconres = R.drawable.wm3_weather_4;
					break;
				case 5:
					iconres = R.drawable.wm3_weather_5;
					break;
				case 6:
					iconres = R.drawable.wm3_weather_6;
					break;
				case 7:
					iconres = R.drawable.wm3_weather_7;
					break;
				case 8:
					iconres = R.drawable.wm3_weather_8;
					break;
				case 9:
					iconres = R.drawable.wm3_weather_9;
					break;
				case 10:
					iconres = R.drawable.wm3_weather_10;
					break;
				case 11:
					iconres = R.drawable.wm3_weather_10;
					break;
				case 13:
				case 34:
					iconres = iday ? R.drawable.wm3_weather_13_day : R.drawable.wm3_weather_13_night;
					break;
				case 14:
					iconres = R.drawable.wm3_weather_14;
					break;
				case 15:
					iconres = R.drawable.wm3_weather_15;
					break;
				case 16:
					iconres = R.drawable.wm3_weather_16;
					break;
				case 17:
					iconres = R.drawable.wm3_weather_17;
					break;
				case 18:
				case 32:
					iconres = iday ? R.drawable.wm3_weather_18_day : R.drawable.wm3_weather_18_night;
					break;
				case 19:
					iconres = R.drawable.wm3_weather_19;
					break;
				case 20:
				case 36:
					iconres = iday ? R.drawable.wm3_weather_20_day : R.drawable.wm3_weather_20_night;
					break;
				case 29:
					iconres = R.drawable.wm3_weather_29;
					break;
				case 35:
					iconres = R.drawable.wm3_weather_35;
					break;
				default:
					iconres = R.drawable.wm3_weather_default;
					break;
				}
				
				weatherIcon.setImageBitmap(BitmapFactory.decodeResource(res,
						iconres));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		text3.setText(todayDate + "");
		text2.setOnTouchListener(new CityTouchListener(this));
		// Here NoteTouchListener receives the caption view and the number 2 instead of this unit.
		text1.setOnTouchListener(new NoteTouchListener(text1, 2));

		// The mood text replaces the inflated caption only when non-null and non-empty.
		if (Gl.getMoodText() != null && !"".equals(Gl.getMoodText())) {
			String strtemp = Gl.getMoodText();

			// Texts of 70 characters or more are cut to 67 plus three dots, exactly 70 in total,
			// so the caption never exceeds 70 characters.
			if (strtemp.length() >= 70)
				strtemp = strtemp.substring(0, 67) + "...";

			text1.setText(strtemp);
		}

	}

	// 温度、城市与日期
	private void initWaterMark2() {
		CityInfo city = Gl.getCityInfo();

		Typeface font = Typeface.createFromAsset(context.getAssets(),
				"fonts/MStiffHeiHKS-UltraBold.TTF");

		TextView text1 = (TextView) rootView.findViewById(R.id.wm2_temperature);
		TextView text2 = (TextView) rootView.findViewById(R.id.wm2_city);
		TextView text3 = (TextView) rootView.findViewById(R.id.wm2_date);

		Date todayDate = new Date(System.currentTimeMillis());  

		// Dot-separated year, month and day; toString() on the formatted String returns that same
		// String.
		String datetime = new SimpleDateFormat("yyyy.MM.dd").format(todayDate).toString();

		if (city != null) {
			try {
				// The asset font is applied only inside the data branch, so without city data both
				// labels keep their inflated typeface.
				text1.setTypeface(font);
				text3.setTypeface(font);

				// Only a non-null temperature replaces the label, so a missing value keeps the
				// inflated text instead of the N/A that getTemperatureText would return.
				if (city.temperature != null) {
					text1.setText(getTemperatureText());

				}

				if (Gl.getLocationText() != null) {
					text2.setText(Gl.getLocationText());
				} else {
					text2.setText(getCityName());
				}

				text3.setText(datetime);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		text2.setOnTouchListener(new CityTouchListener(this));

	}

	// 温度与城市
	private void initWaterMark1() {
		CityInfo city = Gl.getCityInfo();

		TextView temperatureText = (TextView) rootView.findViewById(R.id.wm1_temperature);
		TextView text1 = (TextView) rootView.findViewById(R.id.wm1_city);

		// The font is loaded before the check but only applied to the temperature when city data
		// exists.
		Typeface font = Typeface.createFromAsset(context.getAssets(),
				"fonts/Kravitz.TTF");

		if (city != null) {
			try {
				temperatureText.setTypeface(font);
				temperatureText.setText(getTemperatureText());

				if (Gl.getLocationText() != null) {
					text1.setText(Gl.getLocationText());
				} else {
					text1.setText(getCityName());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		text1.setOnTouchListener(new CityTouchListener(this));

	}

	// 天气、温度、天气图标与空气质量
	private void initWaterMark0() {
		CityInfo city = Gl.getCityInfo();

		ImageView weatherIcon = (ImageView) rootView.findViewById(R.id.wm0_weather_icon);
		TextView text = (TextView) rootView.findViewById(R.id.wm0_weather);
		TextView temperatureText = (TextView) rootView.findViewById(R.id.wm0_temperature);
		TextView pmLabel = (TextView) rootView.findViewById(R.id.wm0_aqi_label);
		TextView pmUnit = (TextView) rootView.findViewById(R.id.wm0_aqi_level);

		text.getPaint().setFakeBoldText(true);
		temperatureText.getPaint().setFakeBoldText(true);

		// Width under 500, in whatever unit DisplayUtil.getScreenWidth returns, picks 16sp text
		// and 8sp AQI labels; otherwise 19sp and 11sp. A width of 480 gets the small set, 500 the
		// large one.
		int width = DisplayUtil.getScreenWidth();
		if (width < 500) {
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			temperatureText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			pmLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			pmUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
		} else {
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			temperatureText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			pmLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			pmUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		}

		if (city != null) {
			try {
				// Weather text is shown as is, so a null value gives an empty label.
				text.setText(city.weather);
				temperatureText.setText(getTemperatureText());

				boolean iday = DisplayUtil.isDaytime(city.sunrise, city.sunset);
				weatherIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
						DisplayUtil.getWeatherIconRes(Integer.parseInt(city.weatherCode), iday)));

				// The level text and its backdrop come from one string; a null aqi throws here,
				// after the icon has already been set.
				pmUnit.setText(city.aqi.level);
				pmUnit.setBackgroundResource(resolveIconRes(city.aqi.level));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void updateLayout() {
		// The base layout step runs first; bounds, read below for orientation and mid-height
		// offsets, is inherited.
		super.updateLayout();
		// When bounds is null, isLandscape keeps its previous value; a wider-than-tall bounds
		// counts as landscape, so a square bounds is portrait.
		if (bounds != null) {
			isLandscape = bounds.width() > bounds.height();
		}

		// Margins default to zero and each case may set some of top, left and bottom; the right
		// margin is always 0.
		int top = 0;
		int bottom = 0;
		int left = 0;

		// Rules are added to the existing params object, so rules added by earlier calls remain;
		// nothing here removes a rule.
		RelativeLayout.LayoutParams params;
		switch (layoutId) {
		case R.layout.wm2_temp_city_date:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			// 40dp converted by density and truncated by the int cast, e.g. density 2.75 gives 110
			// px of bottom margin.
			bottom = (int) (40.0f * AppUtil.getDensity());
			break;
		case R.layout.wm1_temp_city:
			params = (RelativeLayout.LayoutParams) contentView
					.getLayoutParams();
			params.addRule(RelativeLayout.CENTER_IN_PARENT,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			break;
		case R.layout.wm3_caption_icon_city_date:
			params = (RelativeLayout.LayoutParams) contentView
					.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			break;
		case R.layout.wm13_weather_desc:
			if (isLandscape) {
				// 横屏时靠左上排列
				contentView.setGravity(Gravity.LEFT);
				contentView.setGravity(Gravity.TOP);
			}
			
			params = (RelativeLayout.LayoutParams) contentView
					.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			
			break;
		case R.layout.wm12_forecast:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			break;
		case R.layout.wm11_aqi_card:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			break;
		case R.layout.wm10_weather_city:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			break;
		case R.layout.wm9_high_low:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			// AppUtil.dpToPx converts 28dp of left inset to pixels for this bottom-left card.
			left = AppUtil.dpToPx(context, 28.0f);
			break;
		case R.layout.wm14_aqi_city:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			left = AppUtil.dpToPx(context, 30.0f);
			// Left and bottom insets move the AQI and city block in from the bottom-left corner.
			bottom = AppUtil.dpToPx(context, 38.0f);
			break;
		case R.layout.wm0_weather_aqi:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);		
			contentView.setLayoutParams(params);

			if (isLandscape) {
				// The top margin is measured from mid-height: half the bounds height plus 10dp in
				// landscape or 25dp in portrait. With height 1000 and density 2 that is 520 or
				// 550; the halving is integer division, so 1001 also gives 500.
				top = (int) (bounds.height() / 2 + 10.0f*AppUtil.getDensity());
			} else {			
				top = (int) (bounds.height() / 2 + 25.0f*AppUtil.getDensity());
			}
			
			break;
		case R.layout.wm15_temperature:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);

			if (isLandscape) {
				// Same mid-height scheme with 20dp in landscape and 90dp in portrait, pushing the
				// temperature well below the middle when upright.
				top = (int) (bounds.height() / 2 + AppUtil.getDensity()*20.0f);
			} else {			
				top = (int) (bounds.height() / 2 + 90.0f*AppUtil.getDensity());
			}
			
			break;
		case R.layout.wm16_weather_icon:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			contentView.setLayoutParams(params);

			if (isLandscape) {
				// The weather icon uses the same offsets as the temperature layout but sits on the
				// left edge instead of the right.
				top = (int) (bounds.height() / 2 + AppUtil.getDensity()*20.0f);
			} else {			
				top = (int) (bounds.height() / 2 + 90.0f*AppUtil.getDensity());
			}
			
			break;
		case R.layout.wm8_date_weather_city:	
			// 水平居中，竖直居中
			((RelativeLayout.LayoutParams) contentView.getLayoutParams())
					.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			break;
		case R.layout.wm17_date_weather_city:	
			// 水平居中，竖直居中
			((RelativeLayout.LayoutParams) contentView.getLayoutParams())
					.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			break;
		case R.layout.wm6_time_temp_weather:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			params.addRule(RelativeLayout.CENTER_VERTICAL,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			break;
		case R.layout.wm4_temp_city:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);

			// In landscape this sets a mid-height top margin; in portrait a 50dp bottom margin
			// instead, e.g. 150 px at density 3.
			if (isLandscape) {
				top = (int) (bounds.height() / 2 + AppUtil.getDensity()*20.0f);
			} else {
				bottom = (int) (50.0f*AppUtil.getDensity());
			}
			break;
		case R.layout.wm7_time_temp_city:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);

			if (isLandscape) {
				// Landscape subtracts 50dp from mid-height: with height 800 and density 3, top is
				// 400 minus 150, 250; a negative result is clamped to 0 at the end.
				top = (int) (bounds.height() / 2 - 50.0f*AppUtil.getDensity());
			} else {
				top = (int) (bounds.height() / 2 + 30.0f*AppUtil.getDensity());
			}
			break;
		case R.layout.wm18_city:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			// 24dp insets from the left and bottom edges.
			left = AppUtil.dpToPx(context, 24.0f);
			bottom = AppUtil.dpToPx(context, 24.0f);
			break;
		case R.layout.wm5_city_note:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			left = AppUtil.dpToPx(context, 4.0f);
			bottom = AppUtil.dpToPx(context, 4.0f);
			break;
		case R.layout.wm19_city:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			// Larger insets, 48dp from the left and 84dp from the bottom, for the second city-only
			// layout.
			left = AppUtil.dpToPx(context, 48.0f);
			bottom = AppUtil.dpToPx(context, 84.0f);
			break;
		default:
			break;
		}

		// params is fetched again because the default case never assigns it; margins are applied
		// for every layout, and one with no case gets all zeros. Each value is clamped at zero
		// before setMargins.
		params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
		// 边距取非负值
		params.setMargins(Math.max(left, 0), Math.max(top, 0),
				0, Math.max(bottom, 0));
		contentView.setLayoutParams(params);
	}

	/**
	 * Maps 1 to 7 onto 周一 to 周日, so 1 is Monday and 7 is Sunday; any other index, including 0 or
	 * 8, gives an empty string and a blank label.
	 */
	private static String weekdayName(int index) {
		String str = "";
		switch (index) {
		case 1:
			str = "周一";
			break;
		case 2:
			str = "周二";
			break;
		case 3:
			str = "周三";

			break;
		case 4:
			str = "周四";

			break;
		case 5:
			str = "周五";

			break;
		case 6:
			str = "周六";

			break;
		case 7:
			str = "周日";

			break;
		default:
		}
		return str;
	}	

	// 获取城市信息
	private static String getCityName() {
		// Returns cityName, the placeholder 城市 when cityName is null, or null when there is no
		// CityInfo; callers use it as the fallback when no location text is set.
		CityInfo city = Gl.getCityInfo();

		if (city != null) {
			if (city.cityName != null)
				return city.cityName;
			else
				return "城市";
		}
		return null;
	}

	// 获取当前温度
	private static String getTemperatureText() {
		// Appends °C to the temperature, so 23 gives 23°C; a null temperature gives N/A with no
		// unit, and no CityInfo gives null.
		CityInfo city = Gl.getCityInfo();

		if (city != null) {
			if (city.temperature != null)
				return city.temperature + "°C";
			else
				return "N/A";
		}
		return null;
	}
		
}
