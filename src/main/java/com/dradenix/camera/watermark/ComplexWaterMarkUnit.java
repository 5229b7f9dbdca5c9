package com.dradenix.camera.watermark;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenix.camera.CaptureImageActivity;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.model.CityInfo;
import com.dradenix.camera.model.ForecastDay;
import com.dradenix.camera.model.forecast;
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
	 * Created per instance and bound to this unit.
	 */
	Handler handler = new WaterMarkHandler(this);

	WaterMarkFactory locationLoader = new WaterMarkFactory(
			new LoadCallbackWrapper(new CityLoadListener(this)));

	WaterMarkFactory dataLoader = new WaterMarkFactory(
			new LoadCallbackWrapper(new WeatherLoadListener(this)));

	static int instanceCount = 0;

	public ComplexWaterMarkUnit(WaterMarkConfig config, int layoutId,
			WaterMark view) {
		super(config, layoutId, view);
	}

	/**
	 * Picks the filler for this unit's layout. Each init method reads the shared city info from Gl
	 * at call time, not state held here. An id not listed gets only the base initialization. Where
	 * no city info exists, views keep their layout defaults, but touch listeners are still
	 * attached.
	 */
	@Override
	public final void initViews() {
		super.initViews();
		// 按布局初始化对应的水印内容
		switch (layoutId) {
		case 2130903073:
			initWaterMark2();
			break;
		case 2130903074:
			initWaterMark1();
			break;
		case 2130903075:
			initWaterMark3();
			break;
		case 2130903099:
			initWaterMark13();
			break;
		case 2130903100:
			initWaterMark12();
			break;
		case 2130903101:
			initWaterMark11();
			break;
		case 2130903102:
			initWaterMark10();
			break;
		case 2130903103:
			initWaterMark9();
			break;
		case 2130903104:
			initWaterMark14();
			break;
		case 2130903105:
			initWaterMark0();
			break;
		case 2130903107:
			initWaterMark15();
			break;
		case 2130903108:
			initWaterMark16();
			break;
		case 2130903109:
			initWaterMark8();
			break;
		case 2130903110:
			initWaterMark17();
			break;
		case 2130903111:
			initWaterMark6();
			break;
		case 2130903112:
			initWaterMark4();
			break;
		case 2130903113:
			initWaterMark7();
			break;
		case 2130903114:
			initWaterMark18();
			break;
		case 2130903115:
			initWaterMark5();
			break;
		case 2130903116:
			initWaterMark19();
			break;
		default:
			break;
		}
	}

	// 多日预报
	private void initWaterMark12() {
		CityInfo city = Gl.getCityInfo();
		ImageView todayWeatherIcon = (ImageView) rootView.findViewById(2131230967);
		ImageView tomorrowWeatherIcon = (ImageView) rootView.findViewById(2131230971);
		ImageView afterTomorrowWeatherIcon = (ImageView) rootView.findViewById(2131230975);
		ImageView afterAfterTomorrowWeatherIcon = (ImageView) rootView.findViewById(2131230979);
		ImageView afterAfterAfterTomorrowWeatherIcon = (ImageView) rootView.findViewById(2131230983);
		
		TextView todayText = (TextView) rootView.findViewById(2131230966);
		TextView tomorrowText = (TextView) rootView.findViewById(2131230970);
		TextView afterTomorrowText = (TextView) rootView.findViewById(2131230974);
		TextView afterAfterTomorrowText = (TextView) rootView.findViewById(2131230978);
		TextView afterAfterAfterTomorrowText = (TextView) rootView.findViewById(2131230982);


		TextView text1 = (TextView) rootView.findViewById(2131230968);
		TextView text2 = (TextView) rootView.findViewById(2131230972);
		TextView text3 = (TextView) rootView.findViewById(2131230976);
		TextView text4 = (TextView) rootView.findViewById(2131230980);
		TextView text5 = (TextView) rootView.findViewById(2131230984);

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

		// Only size() > 0 is checked, yet indexes 1 to 4 are read. With fewer than five entries,
		// get throws, the catch below swallows it, and every view after the failing line keeps its
		// layout text or image. Index 0 is never read: the first column shows current conditions
		// instead.
		if(city != null && city.forecastDays.size() > 0){		
			try {
				todayText.setText("今天");
				tomorrowText.setText(weekdayName(((ForecastDay) city.forecastDays.get(1)).weekday));
				afterTomorrowText.setText(weekdayName(((ForecastDay) city.forecastDays.get(2)).weekday));
				afterAfterTomorrowText.setText(weekdayName(((ForecastDay) city.forecastDays.get(3)).weekday));
				afterAfterAfterTomorrowText.setText(weekdayName(((ForecastDay) city.forecastDays.get(4)).weekday));
				
				text1.setText(getTemperatureText());			
				if(city.forecastDays!=null){
					text2.setText(((ForecastDay) city.forecastDays.get(1)).temperature + "℃");			
					text3.setText(((ForecastDay) city.forecastDays.get(2)).temperature + "℃");			
					text4.setText(((ForecastDay) city.forecastDays.get(3)).temperature + "℃");			
					text5.setText(((ForecastDay) city.forecastDays.get(4)).temperature + "℃");
				}

				// One day/night flag, worked out from today's sunrise and sunset, is used for all
				// five icons.
				boolean isDay = DisplayUtil.isDaytime(city.sunrise, city.sunset);	

				// Today's code is a string parsed here, while forecast codes are passed as stored.
				// A non-numeric city.weatherCode throws NumberFormatException before any icon is
				// set.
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

		ImageView backgroundIcon = (ImageView) rootView.findViewById(2131230961);
		ImageView weatherIcon = (ImageView) rootView.findViewById(2131230962);
		TextView descriptionText = (TextView) rootView.findViewById(2131230964);
		TextView text2 = (TextView) rootView.findViewById(2131230963);

		descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		descriptionText.getPaint().setFakeBoldText(true);

		if (city != null) {
			try {
				// Integer.parseInt runs first, so a non-numeric weatherCode throws before any view
				// here is filled.
				descriptionText.setText(com.baidu.location.c.e(Integer.parseInt(city.weatherCode)));
				Bitmap icon = BitmapFactory.decodeResource(context.getResources(), 2130837888);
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

		TextView aqiText = (TextView) rootView.findViewById(2131231000);
		TextView cityText = (TextView) rootView.findViewById(2131231001);

		if (city != null) {
			try {
				// A null aqi throws here, which also skips the city text below.
				aqiText.setText(com.baidu.location.c.b(city.aqi.value));
				if (Gl.getLocationText() != null) {
					cityText.setText(Gl.getLocationText());
				} else {
					cityText.setText(getCityName());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		cityText.setOnTouchListener(new AqiTouchListener(this));
	}
	
	// 当前温度
	private void initWaterMark15() {
		CityInfo city = Gl.getCityInfo();

		// createFromAsset runs outside the try, so any exception from it propagates out of
		// initViews. The typeface is applied even without city info.
		Typeface font = Typeface.createFromAsset(context.getAssets(),
				"fonts/Kravitz.TTF");
		TextView temperatureText = (TextView) rootView.findViewById(2131231012);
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

		ImageView weatherIcon = (ImageView) rootView.findViewById(2131231013);

		if (city != null) {
			try {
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

		TextView cityText = (TextView) rootView.findViewById(2131231019);
		TextView descriptionText = (TextView) rootView.findViewById(2131231021);
		TextView dateText = (TextView) rootView.findViewById(2131231020);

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

		cityText.setOnTouchListener(new DateTouchListener3(this));
	}

	// 城市
	private void initWaterMark18() {
		CityInfo city = Gl.getCityInfo();

		TextView cityText = (TextView) rootView.findViewById(2131231034);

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

		cityText.setOnTouchListener(new LocationTouchListener(this));
	}

	// 城市
	private void initWaterMark19() {
		CityInfo city = Gl.getCityInfo();

		TextView cityText = (TextView) rootView.findViewById(2131231037);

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

		cityText.setOnTouchListener(new TextTouchListener(this));
	}

	// 按空气质量等级文字选取背景图
	private int resolveIconRes(String s) {
		// The level text is compared with seven string resources in order. The first match wins
		// and only a match is logged; with no match the result is 0. A null level throws on
		// equals, and both callers sit inside a try.
		int res = 0;
		if (s.equals(context.getResources().getString(2131296419)))
		{
			res = 2130837543;
			Logger.log(logTag, s);
		}else if (s.equals(context.getResources().getString(2131296420))){
			res = 2130837544;
			Logger.log(logTag, s);
		}else if (s.equals(context.getResources().getString(2131296421))){
			res = 2130837545;
			Logger.log(logTag, s);
		}else if (s.equals(context.getResources().getString(2131296422))){
			res = 2130837546;
			Logger.log(logTag, s);
		}else if (s.equals(context.getResources().getString(2131296423))){
			res = 2130837547;
			Logger.log(logTag, s);
		}else if (s.equals(context.getResources().getString(2131296424))){
			res = 2130837548;
			Logger.log(logTag, s);
		}else if (s.equals(context.getResources().getString(2131296425))){
			res = 2130837549;
			Logger.log(logTag, s);
		}
		
		return res;
	}

	// 空气质量
	private void initWaterMark11() {
		CityInfo city = Gl.getCityInfo();
		
		ImageView pmIcon = (ImageView) rootView.findViewById(2131230987);
		TextView cityText = (TextView) rootView.findViewById(2131230985);
		TextView dateText = (TextView) rootView.findViewById(2131230986);
		TextView pmLabel = (TextView) rootView.findViewById(2131230988);
		TextView pmText = (TextView) rootView.findViewById(2131230989);
		TextView pmUnit = (TextView) rootView.findViewById(2131230990);

		pmText.getPaint().setFakeBoldText(true);

		cityText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
		dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
		pmLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		pmText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
		pmUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

		if (city != null) {
			try {
				Bitmap icon = BitmapFactory.decodeResource(context.getResources(), 2130837889);
				BitmapDrawable bd = new BitmapDrawable(icon);
				rootView.setBackgroundDrawable(bd);
				pmIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), 2130837894));

				if (Gl.getLocationText() != null){
					cityText.setText(Gl.getLocationText());
				}else{
					cityText.setText(getCityName());
				}
				
				// Keeps characters 2 to 9 of updateTime, eight in all. A string shorter than 10
				// throws StringIndexOutOfBoundsException into the catch, leaving the PM text, unit
				// and its background unset.
				dateText.setText(city.updateTime.substring(2, 10));
				
				// An AQI value of 0 is treated as missing and shown as N/A.
				if (city.aqi.value != 0){
					pmText.setText(city.aqi.value + "");
				}else{
					pmText.setText("N/A");
				}
				
				pmUnit.setText(city.aqi.level);
				// resolveIconRes gives 0 for an unknown level, and setBackgroundResource(0)
				// removes the background.
				pmUnit.setBackgroundResource(resolveIconRes(city.aqi.level));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		cityText.setOnTouchListener(new ColorTouchListener(this));

	}

	private void initWaterMark10() {

		CityInfo city = Gl.getCityInfo();

		ImageView weatherIcon = (ImageView) rootView
				.findViewById(2131230994);
		TextView cityText = (TextView) rootView.findViewById(2131230992);
		TextView descriptionText = (TextView) rootView
				.findViewById(2131230993);

		// Loaded before the city check but only applied inside it.
		Typeface font = Typeface.createFromAsset(context.getAssets(),
				"fonts/MStiffHeiHKS-UltraBold.TTF");

		if (city != null) {
			try {
				// A custom location takes precedence. With no custom location and a null cityName,
				// cityText keeps its layout text. Otherwise it reads weather, then 的, then the
				// place, with N/A for missing weather.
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
				descriptionText.setText(getTemperatureText() + "\t");

				boolean iday = DisplayUtil.isDaytime(city.sunrise, city.sunset);

				Resources res = context.getResources();

				// 按天气代码选取图标，部分天气区分白天与夜间
				int iconres;
				// Codes 12 and 21 to 28, and any other unlisted value, fall to the default icon.
				// Paired cases share one image and pick a day or night variant by iday. Codes 10
				// and 11 map to the same image. The case layout matches the table in
				// initWaterMark3 one for one, with a different icon set.
				switch (Integer.parseInt(city.weatherCode)) {
				case 0:
				case 30:
					iconres = iday ? 2130837827 : 2130837841;
					break;
				case 1:
				case 31:
					iconres = iday ? 2130837828 : 2130837842;
					break;
				case 2:
					iconres = 2130837837;
					break;
				case 3:
				case 33:
					iconres = iday ? 2130837840 : 2130837844;
					break;
				case 4:
					iconres = 2130837848;
					break;
				case 5:
					iconres = 2130837849;
					break;
				case 6:
					iconres = 2130837850;
					break;
				case 7:
					iconres = 2130837851;
					break;
				case 8:
					iconres = 2130837852;
					break;
				case 9:
					iconres = 2130837853;
					break;
				case 10:
					iconres = 2130837829;
					break;
				case 11:
					iconres = 2130837829;
					break;
				case 13:
				case 34:
					iconres = iday ? 2130837830 : 2130837845;
					break;
				case 14:
					iconres = 2130837831;
					break;
				case 15:
					iconres = 2130837832;
					break;
				case 16:
					iconres = 2130837833;
					break;
				case 17:
					iconres = 2130837834;
					break;
				case 18:
				case 32:
					iconres = iday ? 2130837835 : 2130837843;
					break;
				case 19:
					iconres = 2130837836;
					break;
				case 20:
				case 36:
					iconres = iday ? 2130837838 : 2130837847;
					break;
				case 29:
					iconres = 2130837839;
					break;
				case 35:
					iconres = 2130837846;
					break;
				default:
					iconres = 2130837854;
					break;
				}
				
				weatherIcon.setImageBitmap(BitmapFactory.decodeResource(res,
						iconres));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		cityText.setOnTouchListener(new WeatherTouchListener2(this));

	}

	// 最高温与最低温
	private void initWaterMark9() {

		CityInfo city = Gl.getCityInfo();

		ImageView weatherIcon = (ImageView) rootView
				.findViewById(2131230997);
		TextView text1 = (TextView) rootView.findViewById(2131230995);
		TextView text2 = (TextView) rootView.findViewById(2131230996);
		TextView text3 = (TextView) rootView.findViewById(2131230998);
		TextView text4 = (TextView) rootView.findViewById(2131230999);

		String todayDate = new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date(System.currentTimeMillis()));

		if (city != null) {
			try {
				forecast ff = city.forecast;
				// The city's own high temperature is preferred. ff is read only when that value is
				// null or empty, and a null ff at that point throws into the catch. A missing
				// forecast value reads 最高温  N/A℃, keeping the unit.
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

				// Same preference and fallback as the high temperature above.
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

		// Set outside the city check, so the date shows even without city info.
		text3.setText(todayDate + "");
		text4.setOnTouchListener(new DateTouchListener(this));

	}

	// 日期、天气与城市
	private void initWaterMark8() {
		CityInfo city = Gl.getCityInfo();

		TextView cityText = (TextView) rootView.findViewById(2131231015);
		TextView descriptionText = (TextView) rootView.findViewById(2131231017);
		TextView dateText = (TextView) rootView.findViewById(2131231016);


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

		cityText.setOnTouchListener(new DateTouchListener2(this));

	}

	// 时间、温度与城市
	private void initWaterMark7() {
		CityInfo city = Gl.getCityInfo();

		ImageView weatherIcon = (ImageView) rootView
				.findViewById(2131231029);
		TextView text1 = (TextView) rootView.findViewById(2131231033);
		TextView text2 = (TextView) rootView.findViewById(2131231032);
		TextView text3 = (TextView) rootView.findViewById(2131231031);

		text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
		text3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);

		text3.getPaint().setFakeBoldText(true);
		text2.getPaint().setFakeBoldText(true);
		text1.getPaint().setFakeBoldText(true);

		// HH is a 24-hour clock. The pattern uses the default locale and time zone.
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

				// A fixed image, independent of the weather code.
				weatherIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
						2130837897));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		text3.setOnTouchListener(new TimeTouchListener(this));

	}

	// 时间、温度与天气
	private void initWaterMark6() {
		CityInfo city = Gl.getCityInfo();

		ImageView weatherIcon = (ImageView) rootView
				.findViewById(2131231022);
		TextView text1 = (TextView) rootView.findViewById(2131231025);
		TextView text2 = (TextView) rootView.findViewById(2131231024);
		TextView text3 = (TextView) rootView.findViewById(2131231023);

		text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
		text3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);

		text3.getPaint().setFakeBoldText(true);
		text2.getPaint().setFakeBoldText(true);

		String todayDate = new SimpleDateFormat("yyyy/MM/dd  HH:mm")
				.format(new Date(System.currentTimeMillis()));

		if (city != null) {
			try {
				text1.setText(todayDate);
				text2.setText(getTemperatureText());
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

		TextView text1 = (TextView) rootView.findViewById(2131231036);
		TextView text3 = (TextView) rootView.findViewById(2131231035);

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

		text1.setOnTouchListener(new NoteCityTouchListener(this));
		text3.setOnTouchListener(new NoteTouchListener(this, text3));

		// Applied regardless of city info, so a saved caption replaces the layout text each time
		// views are built.
		if (Gl.getHolidayText() != null && !"".equals(Gl.getHolidayText())) {
			String strtemp = Gl.getHolidayText();

			// A caption of 42 characters or more is cut to its first 39 plus "...", so at most 42
			// show: a 50-character caption becomes 39 + 3 = 42. A 41-character caption is kept
			// whole.
			if (strtemp.length() >= 42)
				strtemp = strtemp.substring(0, 39) + "...";

			text3.setText(strtemp);
		}

	}

	// 温度与城市
	private void initWaterMark4() {
		CityInfo city = Gl.getCityInfo();

		// The cast sits outside the try: whenever a captured image exists, context must be a
		// CaptureImageActivity or initViews throws ClassCastException. The refresh runs before any
		// view of this layout is looked up.
		if (Gl.getCapturedImage() != null) {
			((CaptureImageActivity) context).refreshCapturedImage();
		}

		ImageView weatherIcon = (ImageView) rootView.findViewById(2131231026);
		TextView text1 = (TextView) rootView.findViewById(2131231028);
		TextView text2 = (TextView) rootView.findViewById(2131231027);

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

				// A fixed image, independent of the weather code.
				weatherIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
						2130837916));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		text2.setOnTouchListener(new PhotoTouchListener(this));

	}

	// 城市、天气图标、日期与自定义文字
	private void initWaterMark3() {
		CityInfo city = Gl.getCityInfo();

		ImageView weatherIcon = (ImageView) rootView.findViewById(2131230951);
		TextView text1 = (TextView) rootView.findViewById(2131230950);
		TextView text2 = (TextView) rootView.findViewById(2131230952);
		TextView text3 = (TextView) rootView.findViewById(2131230953);

		String todayDate = new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date(System.currentTimeMillis()));

		if (city != null) {
			try {
				if (Gl.getLocationText() != null) {
					text2.setText(Gl.getLocationText());
				} else {
					text2.setText(getCityName());
				}

				boolean iday = DisplayUtil.isDaytime(city.sunrise, city.sunset);


				Resources res = context.getResources();

				// 按天气代码选取图标，部分天气区分白天与夜间
				int iconres;
				// Same case layout as in initWaterMark10, with this layout's own icons. Unlisted
				// codes, including 12 and 21 to 28, take the default.
				switch (Integer.parseInt(city.weatherCode)) {
				case 0:
				case 30:
					iconres = iday ? 2130837855 : 2130837870;
					break;
				case 1:
				case 31:
					iconres = iday ? 2130837856 : 2130837871;
					break;
				case 2:
					iconres = 2130837865;
					break;
				case 3:
				case 33:
					iconres = iday ? 2130837869 : 2130837873;
					break;
				case 4:
					iconres = 2130837877;
					break;
				case 5:
					iconres = 2130837878;
					break;
				case 6:
					iconres = 2130837879;
					break;
				case 7:
					iconres = 2130837880;
					break;
				case 8:
					iconres = 2130837881;
					break;
				case 9:
					iconres = 2130837882;
					break;
				case 10:
					iconres = 2130837857;
					break;
				case 11:
					iconres = 2130837857;
					break;
				case 13:
				case 34:
					iconres = iday ? 2130837858 : 2130837874;
					break;
				case 14:
					iconres = 2130837859;
					break;
				case 15:
					iconres = 2130837860;
					break;
				case 16:
					iconres = 2130837861;
					break;
				case 17:
					iconres = 2130837862;
					break;
				case 18:
				case 32:
					iconres = iday ? 2130837863 : 2130837872;
					break;
				case 19:
					iconres = 2130837864;
					break;
				case 20:
				case 36:
					iconres = iday ? 2130837866 : 2130837876;
					break;
				case 29:
					iconres = 2130837868;
					break;
				case 35:
					iconres = 2130837875;
					break;
				default:
					iconres = 2130837883;
					break;
				}
				
				weatherIcon.setImageBitmap(BitmapFactory.decodeResource(res,
						iconres));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Set outside the city check, so the date shows even without city info.
		text3.setText(todayDate + "");
		text2.setOnTouchListener(new PeriodTouchListener(this));
		text1.setOnTouchListener(new PeriodTouchListener2(this, text1));

		// Applied regardless of city info and after the listeners are attached, so a saved note
		// replaces the layout text each time views are built.
		if (Gl.getMoodText() != null && !"".equals(Gl.getMoodText())) {
			String strtemp = Gl.getMoodText();

			// Same rule at 70: a note of 70 or more becomes its first 67 characters plus "...", so
			// 100 characters show as 67 + 3 = 70.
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

		TextView text1 = (TextView) rootView.findViewById(2131230945);
		TextView text2 = (TextView) rootView.findViewById(2131230946);
		TextView text3 = (TextView) rootView.findViewById(2131230947);

		Date todayDate = new Date(System.currentTimeMillis());  

		String datetime = new SimpleDateFormat("yyyy.MM.dd").format(todayDate).toString();

		if (city != null) {
			try {
				text1.setTypeface(font);
				text3.setTypeface(font);

				// When temperature is null, text1 keeps its layout text instead of showing N/A.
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

		TextView temperatureText = (TextView) rootView.findViewById(2131230948);
		TextView text1 = (TextView) rootView.findViewById(2131230949);

		Typeface font = Typeface.createFromAsset(context.getAssets(),
				"fonts/Kravitz.TTF");

		// The font is applied only when city info exists.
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

		text1.setOnTouchListener(new WeatherTouchListener(this));

	}

	// 天气、温度、天气图标与空气质量
	private void initWaterMark0() {
		CityInfo city = Gl.getCityInfo();

		ImageView weatherIcon = (ImageView) rootView.findViewById(2131231002);
		TextView text = (TextView) rootView.findViewById(2131231004);
		TextView temperatureText = (TextView) rootView.findViewById(2131231005);
		TextView pmLabel = (TextView) rootView.findViewById(2131231006);
		TextView pmUnit = (TextView) rootView.findViewById(2131231007);

		text.getPaint().setFakeBoldText(true);
		temperatureText.getPaint().setFakeBoldText(true);

		// A width below 500, as getScreenWidth reports it, takes text sizes 16 and 8. A width of
		// 500 or more takes 19 and 11.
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
				text.setText(city.weather);
				temperatureText.setText(getTemperatureText());

				boolean iday = DisplayUtil.isDaytime(city.sunrise, city.sunset);
				weatherIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
						DisplayUtil.getWeatherIconRes(Integer.parseInt(city.weatherCode), iday)));

				// A null aqi throws here, leaving the unit text and its background unset.
				pmUnit.setText(city.aqi.level);
				pmUnit.setBackgroundResource(resolveIconRes(city.aqi.level));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Calls the base first, then derives orientation from bounds before choosing rules and offsets
	 * per layout.
	 */
	@Override
	public final void updateLayout() {
		super.updateLayout();
		// When bounds is null, isLandscape keeps its previous value, which is portrait at first.
		// Equal width and height count as portrait.
		if (bounds != null) {
			isLandscape = bounds.width() > bounds.height();
		}

		int top = 0;
		int bottom = 0;
		int left = 0;

		RelativeLayout.LayoutParams params;
		switch (layoutId) {
		case 2130903073:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			bottom = (int) (40.0f * com.baidu.location.c.k());
			break;
		case 2130903074:
			params = (RelativeLayout.LayoutParams) contentView
					.getLayoutParams();
			params.addRule(RelativeLayout.CENTER_IN_PARENT,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			break;
		case 2130903075:
			params = (RelativeLayout.LayoutParams) contentView
					.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			break;
		case 2130903099:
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
		case 2130903100:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			break;
		case 2130903101:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			break;
		case 2130903102:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			break;
		case 2130903103:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			left = com.baidu.location.c.a(context, 28.0f);
			break;
		case 2130903104:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			left = com.baidu.location.c.a(context, 30.0f);
			bottom = com.baidu.location.c.a(context, 38.0f);
			break;
		case 2130903105:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);		
			contentView.setLayoutParams(params);

			if (isLandscape) {
				// bounds.height() / 2 is integer division done before the float offset is added,
				// so a height of 801 contributes 400. The sum is then truncated to int. These
				// branches read bounds directly, unlike the isLandscape test above.
				top = (int) (bounds.height() / 2 + 10.0f*com.baidu.location.c.k());
			} else {			
				top = (int) (bounds.height() / 2 + 25.0f*com.baidu.location.c.k());
			}
			
			break;
		case 2130903107:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);

			if (isLandscape) {
				top = (int) (bounds.height() / 2 + com.baidu.location.c.k()*20.0f);
			} else {			
				top = (int) (bounds.height() / 2 + 90.0f*com.baidu.location.c.k());
			}
			
			break;
		case 2130903108:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			contentView.setLayoutParams(params);

			if (isLandscape) {
				top = (int) (bounds.height() / 2 + com.baidu.location.c.k()*20.0f);
			} else {			
				top = (int) (bounds.height() / 2 + 90.0f*com.baidu.location.c.k());
			}
			
			break;
		// Only adds a rule to the existing params. The setLayoutParams at the end of the method
		// commits it.
		case 2130903109:	
			// 水平居中，竖直居中
			((RelativeLayout.LayoutParams) contentView.getLayoutParams())
					.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			break;
		case 2130903110:	
			// 水平居中，竖直居中
			((RelativeLayout.LayoutParams) contentView.getLayoutParams())
					.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			break;
		case 2130903111:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			params.addRule(RelativeLayout.CENTER_VERTICAL,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			break;
		case 2130903112:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);

			if (isLandscape) {
				top = (int) (bounds.height() / 2 + com.baidu.location.c.k()*20.0f);
			} else {
				bottom = (int) (50.0f*com.baidu.location.c.k());
			}
			break;
		case 2130903113:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);

			if (isLandscape) {
				top = (int) (bounds.height() / 2 - 50.0f*com.baidu.location.c.k());
			} else {
				top = (int) (bounds.height() / 2 + 30.0f*com.baidu.location.c.k());
			}
			break;
		case 2130903114:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			left = com.baidu.location.c.a(context, 24.0f);
			bottom = com.baidu.location.c.a(context, 24.0f);
			break;
		case 2130903115:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			left = com.baidu.location.c.a(context, 4.0f);
			bottom = com.baidu.location.c.a(context, 4.0f);
			break;
		case 2130903116:
			params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			contentView.setLayoutParams(params);
			left = com.baidu.location.c.a(context, 48.0f);
			bottom = com.baidu.location.c.a(context, 84.0f);
			break;
		default:
			break;
		}

		// Runs for every layout after the switch. It also commits the rules that the two centered
		// cases add to the live params object without calling setLayoutParams themselves, and it
		// replaces any margins set earlier. Margins are clamped to zero or more and the right
		// margin is always 0, so a landscape top of bounds.height() / 2 minus a larger offset ends
		// up as 0, not negative.
		params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
		// 边距取非负值
		params.setMargins(Math.max(left, 0), Math.max(top, 0),
				Math.max(0, 0), Math.max(bottom, 0));
		contentView.setLayoutParams(params);
	}

	/**
	 * Maps 1 to 7 onto 周一 through 周日. Any other index gives an empty string.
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
