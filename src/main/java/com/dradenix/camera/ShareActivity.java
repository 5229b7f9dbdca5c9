/*
 * Share screen for the current photo. onCreate shows the image at Gl.getImagePath(), sets the text
 * limit from the shareType extra and, with a network, starts location, posts a message delayed by
 * 20 seconds, and either runs ShareLocationRunnable or fills city and weather from
 * Gl.getCityInfo(). The static helpers take the activity as a parameter and, like the
 * package-private fields (coordinates, city and weather texts, resultState, locationReady), are
 * reachable from the listener, handler, task and callback classes in this package. The send row
 * posts the text and image through UploadTask or a ShareSDK platform for the chosen service, with
 * ShareCallback receiving the result.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationListener;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.baidu.location.d;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.camera.model.CityInfo;
import com.dradenix.camera.model.ShareInfo;
import com.dradenix.camera.model.WeatherParser;
import com.dradenix.camera.task.TencentSyncTask;
import com.dradenix.camera.task.WeiboSyncTask;
import com.dradenix.camera.util.AppUtil;
import com.dradenix.camera.util.NetworkUtil;
import com.dradenix.camera.util.log.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 分享页面
 */
public class ShareActivity extends Activity implements View.OnClickListener {
	private RelativeLayout shareMojiLayout;
	private ImageView closeButton;
	private ImageView photoView;
	private ScrollView scrollView;
	/* 分享的字数限制 */
	TextView maxLengthLabel;
	private TextView maxLengthHint;
	EditText contentEdit;
	TextView statusView;
	private LinearLayout tagLayout;
	private SharedPreferences shareSettings, userPrefs;
	private SharedPreferences.Editor userEditor;
	ProgressDialog progressDialog;
	private int progressStyle;
	/**
	 * Read from the "shareType" extra; 0, 1 and 2 choose the channel in onClick and the limit in
	 * getMaxLength, and -1 means no extra was given.
	 */
	private int shareType = -1;
	int imageWidth, imageHeight;
	boolean fromGallery;
	File photoFile;
	String weatherText = null, solarText = null, cityText = null,
			descText = null, addressText = null;
	String locationDesc;
	String tagText;
	double longitude;
	double latitude;

	/**
	 * Written only through the synchronized setLocationReady and never reset to false here, so
	 * once set it stays set for this activity.
	 */
	private boolean locationReady = false;

	private com.baidu.location.g locationClient = null;
	/**
	 * Starts false and only showToastOnce turns it true, so the share-failed toast appears at most
	 * once per activity.
	 */
	Boolean toastShown = false;

	String weatherDesc = null;

	/**
	 * Set to 1 when cached city info is used and to 3 when the CDMA cell position is used; it
	 * stays 0 otherwise.
	 */
	int resultState = 0;
	/**
	 * Never cleared here, so each showErrorMessage call adds its text after whatever earlier calls
	 * left.
	 */
	StringBuilder messageBuilder = new StringBuilder();
	Handler messageHandler = new ShareHandler(this);

	/**
	 * 只提示一次
	 */
	static void showToastOnce(ShareActivity activity) {
		// The flag is checked and set in one step, so a second caller finds it already true and
		// shows nothing.
		synchronized (activity.toastShown) {
			if (!activity.toastShown) {
				activity.toastShown = true;
				Toast.makeText(activity, AppUtil.getString(R.string.share_failed),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 发起定位请求
	 * 
	 * @param updateInterval 定位间隔
	 */
	final void requestLocation(int updateInterval) {
		// The option object is built from updateInterval and handed to locationClient; any
		// exception, including one from a null client, is dropped and the request is skipped.
		try {
			com.baidu.location.l option = new com.baidu.location.l();
			option.a();
			option.a("bd09ll");
			option.c();
			option.g();
			option.a(updateInterval);
			option.b("all");
			option.d();
			option.e();
			option.f();
			locationClient.a(option);
		} catch (Exception e) {

		}
	}

	/**
	 * 获取图片所拍摄的城市
	 * 
	 * @param reply
	 * @return CityInfo 城市信息
	 */
	static CityInfo loadCityInfo(String reply) {
		CityInfo mCity = null;
		// Returns null when the reply cannot be saved or the saved file cannot be opened; an
		// opening failure is printed and handled the same way.
		if (AppUtil.saveWeather(reply)) {
			FileInputStream fileInputStream = null;
			try {
				fileInputStream = AppUtil.openWeatherFile();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (fileInputStream != null) {
				mCity = AppUtil.parseCityInfo(fileInputStream);
				Logger.log("ShareActivity", "city+" + mCity.city + ",des+"
						+ mCity.description);
			}
		}
		return mCity;
	}

	/**
	 * 根据错误码追加提示并显示
	 */
	static void showErrorMessage(ShareActivity activity, int code) {
		// Codes 35, 40 and 50 share one account message; an unlisted code appends nothing, but the
		// toast still shows whatever the builder already holds.
		switch (code) {
		case 1:
			activity.messageBuilder.append(activity.getString(R.string.share_error_params));
			break;
		case 10:
			activity.messageBuilder.append(activity.getString(R.string.share_error_auth));
			break;
		case 20:
			activity.messageBuilder.append(activity.getString(R.string.share_error_upload));
			break;
		case 21:
			activity.messageBuilder.append(activity.getString(R.string.share_error_too_long));
			break;
		case 22:
			activity.messageBuilder.append(activity.getString(R.string.share_error_content));
			break;
		case 35:
		case 40:
		case 50:
			activity.messageBuilder.append(activity.getString(R.string.share_error_account));
			break;
		case 98:
			activity.messageBuilder.append(activity.getString(R.string.share_error_too_often));
			break;
		default:
			break;
		}
		Toast.makeText(activity, activity.messageBuilder.toString(),
				Toast.LENGTH_LONG).show();
	}

	static File getPhotoFile() {
		// makeDir is called on the save directory before the photo file is resolved inside it.
		return AppUtil.getPhotoFile(AppUtil.makeDir(Gl.getSaveDir()),
				Gl.getImagePath());
	}

	/**
	 * 获取分享支持的最大字数限制 (不同渠道有不同额度)
	 * 
	 * @return int
	 */
	final int getMaxLength() {
		// For example, shareType 1 gives 120 characters and the missing-extra value -1 gives 140.
		switch (shareType) {
		case 0:
			return 185;
		case 1:
			return 120;
		case 2:
			return 115;
		default:
			return 140;
		}
	}

	final void stopAndFinish() {
		// The client is released only if it exists and d() returns true; nulling the field lets
		// onCreate build a new one next time.
		if (locationClient != null && locationClient.d()) {
			locationClient.f();
			locationClient = null;
		}
		this.finish();
	}

	static void requestQuickLocation(ShareActivity activity) {
		activity.requestLocation(100);
	}

	final void showProgress() {
		// One dialog is created and then reused, so repeated sends reconfigure and show the same
		// instance.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(ShareActivity.this);
		}
		// 点击对话框外部不取消
		progressDialog.setCanceledOnTouchOutside(false);
		progressStyle = 3;
		progressDialog.setProgressStyle(progressStyle);
		progressDialog.setMessage(AppUtil.getString(R.string.share_progressdialog));
		progressDialog.show();
	}

	/**
	 * 使用 CDMA 基站位置作为当前位置
	 */
	static void useCdmaLocation(ShareActivity activity) {
		// Both CDMA checks must pass, otherwise nothing changes and the coordinates keep their
		// earlier values.
		if (AppUtil.isCdmaPhone(activity) && AppUtil.isCdmaNetwork(activity)) {
			CdmaCellLocation cellLocation = (CdmaCellLocation) ((TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE)).getCellLocation();
			// 基站经纬度以 1/4 秒为单位，换算为度
			activity.latitude = cellLocation.getBaseStationLatitude() / 1.296E06 * 90.0;
			// Longitude uses twice the divisor for twice the range: 2,592,000 quarter-seconds map
			// to 180 degrees, and 648,000 map to 45.
			activity.longitude = cellLocation.getBaseStationLongitude() / 2.592E06 * 180.0;
			// A cell position counts as a location, so the ready flag is set before any network
			// fix arrives.
			activity.setLocationReady();
			activity.resultState = 3;
			activity.statusView.setText(activity.getString(R.string.share_status_cdma_located));
		}
	}

	@Override
	public void onBackPressed() {
		stopAndFinish();
		super.onBackPressed();
	}

	/**
	 * photoFile must already be set: every fallback below uses its lastModified(), which returns 0
	 * for a missing file.
	 */
	final long getPhotoTime() {
		long tmp = 0;
		try {
			ExifInterface exif = new ExifInterface(Gl.getImagePath());
			String dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
			if (dateTime == null) {
				tmp = photoFile.lastModified();
			} else {
				// The EXIF value must match "yyyy:MM:dd HH:mm:ss"; a null from parse, an
				// IllegalArgumentException or any error while reading falls back to the file time.
				ParsePosition pos = new ParsePosition(0);
				try {
					SimpleDateFormat sd = new SimpleDateFormat(
							"yyyy:MM:dd HH:mm:ss");
					// EXIF DateTime carries no zone: the stamped wall-clock time is the device's
					// local time.
					Date d = sd.parse(dateTime, pos);
					if (d == null) {
						tmp = photoFile.lastModified();
					} else {
						tmp = d.getTime();
					}
				} catch (IllegalArgumentException ex) {
					tmp = photoFile.lastModified();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			tmp = photoFile.lastModified();
		}
		return tmp;
	}

	/**
	 * 只读取图片尺寸，不解码像素
	 */
	static void decodePhotoSize(ShareActivity activity) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Only the header is read, so outWidth and outHeight are filled without allocating
			// pixels; on failure the size fields keep their old values.
			options.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(activity.photoFile);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			activity.imageHeight = options.outHeight;
			activity.imageWidth = options.outWidth;
		} catch (Exception e) {
			Logger.log("ShareActivity", "Decode Pic Error", e);
		}
	}

	static long getPhotoAge(ShareActivity activity) {
		// Milliseconds since the photo time; if getPhotoTime falls back to a 0 timestamp, this
		// equals the current time.
		return System.currentTimeMillis() - activity.getPhotoTime();
	}

	public final boolean isLocationReady() {
		return this.locationReady;
	}

	public final synchronized void setLocationReady() {
		this.locationReady = true;
	}

	/**
	 * 显示城市、天气与定位地址
	 */
	final void showNetDetail() {
		// The status changes only once both city and weather text exist; a null weatherText is
		// left out, giving "city weather" with no extra space.
		if (cityText != null && weatherDesc != null) {
			statusView.setText(cityText + " " + weatherDesc
					+ (weatherText == null ? "" : " " + weatherText));
		}
	}

	/**
	 * 定位前: 加快定位请求，并尝试基站位置
	 */
	final void prepareLocation() {
		// Order matters: the 100 ms location request goes out first, then the CDMA position, if
		// any, is applied at once.
		requestQuickLocation(this);
		useCdmaLocation(this);
	}

	private d locationListener = new ShareLocationListener(this);

	LocationListener systemLocationListener = new SystemLocationListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_close:
			stopAndFinish();
			break;
		case R.id.share_change:
			Intent intent = new Intent();
			intent.setClass(ShareActivity.this, ShareWordActivity.class);
			startActivity(intent);
			break;
		// The send row reuses the setting_blog id; share types other than 0, 1 and 2 do nothing
		// here.
		case R.id.setting_blog:
			switch (shareType) {
			case 0:
				if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
					MobclickAgent.onEvent(ShareActivity.this, "sharetypeonsend",
							"shareByMoji");
					new UploadTask(ShareActivity.this).execute();
				} else {
					Toast.makeText(getApplicationContext(),
							AppUtil.getString(R.string.mojiplus_not_more_network_connection),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 1: // 新浪分享
				if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
					MobclickAgent.onEvent(ShareActivity.this, "sharetypeonsend",
							"shareBySina");
					showProgress();
					SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
					sp.imagePath = Gl.getImagePath();
					// The posted text is the tag, the edited content, a mention and the from-phone
					// string; coordinates are narrowed to float for the share parameters.
					String shareText = "#晴天快拍#" + contentEdit.getText() + "@晴天快拍 "+ AppUtil.getString(R.string.share_from_phone) ;
					sp.text = shareText;
					sp.longitude = (float) longitude;
					sp.latitude = (float) latitude;
					Platform weibo = ShareSDK.getPlatform(ShareActivity.this,
							SinaWeibo.NAME);
					weibo.setPlatformActionListener(new ShareCallback(ShareActivity.this));
					weibo.share(sp);
				} else {
					Toast.makeText(getApplicationContext(),
							AppUtil.getString(R.string.mojiplus_not_more_network_connection),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 2: // 腾讯分享
				if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
					MobclickAgent.onEvent(ShareActivity.this, "sharetypeonsend",
							"shareByTencent");
					showProgress();
					TencentWeibo.ShareParams tp = new TencentWeibo.ShareParams();
					String shareText2 = "#晴天快拍#" + contentEdit.getText() + "@qingtiankuaipai " + AppUtil.getString(R.string.share_from_phone);
					tp.text = shareText2;
					tp.imagePath = Gl.getImagePath();
					tp.longitude = (float) longitude;
					tp.latitude = (float) latitude;
					Platform qWeibo = ShareSDK.getPlatform(ShareActivity.this,
							TencentWeibo.NAME);
					qWeibo.setPlatformActionListener(new ShareCallback(ShareActivity.this));
					qWeibo.share(tp);
				} else {
					Toast.makeText(getApplicationContext(),
							AppUtil.getString(R.string.mojiplus_not_more_network_connection),
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		scrollView = (ScrollView) findViewById(R.id.share_scroll_view);
		statusView = (TextView) findViewById(R.id.share_status);

		photoView = (ImageView) findViewById(R.id.share_photo);
		shareMojiLayout = (RelativeLayout) findViewById(R.id.setting_blog);
		closeButton = (ImageView) findViewById(R.id.share_close);
		contentEdit = (EditText) findViewById(R.id.share_content);
		maxLengthLabel = (TextView) findViewById(R.id.share_content_max_length);
		maxLengthHint = (TextView) findViewById(R.id.share_content_hint);
		tagLayout = (LinearLayout) findViewById(R.id.share_change);

		Display display = this.getWindowManager().getDefaultDisplay();
		int photoTopSpace = 20;
		// The scroll area gets the screen width minus the photo width minus 20 dp; for example 720
		// px minus 300 px with density 2 leaves 720 - 300 - 40 = 380 px.
		int width = (int) (display.getWidth() - photoView.getLayoutParams().width
				- photoTopSpace * AppUtil.getDensity());
		scrollView.getLayoutParams().width = width;

		shareSettings = getSharedPreferences(PrefKeys.CACHE_PREFS_NAME,
				MODE_PRIVATE);
		userPrefs = getSharedPreferences(PrefKeys.USER_PREFS_NAME,
				MODE_PRIVATE);
		userEditor = userPrefs.edit();

		Bitmap bitmap = null;
		if (Gl.getImagePath() != null) {
			bitmap = BitmapFactory.decodeFile(Gl.getImagePath());
		}

		if (bitmap != null) {
			photoView.setImageBitmap(bitmap);
		}

		// The limit depends on shareType, so it must be read before the labels and the length
		// filter below.
		shareType = this.getIntent().getIntExtra("shareType", -1);

		maxLengthLabel.setText(getMaxLength() + "");
		maxLengthHint.setText(getMaxLength() + "");
		// The filter stops input at the same limit that the label counts down from.
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				getMaxLength()) });
		fromGallery = this.getIntent().getBooleanExtra("isFromGallery", false);
		if (this.getIntent().getBooleanExtra("fromMoji", false)) {
			// Both syncs may start: each one is triggered by its own share type or by its own
			// extra flag.
			if (shareType == 1 || this.getIntent().getBooleanExtra("moji_sina", false)) {
				new WeiboSyncTask(this, shareSettings, userEditor).execute();
			}
			if (shareType == 2 || this.getIntent().getBooleanExtra("moji_tencent", false)) {
				new TencentSyncTask(this, shareSettings, userEditor).execute();
			}
		}
		// The tag row is visible only when the photo has a weather or solar watermark; INVISIBLE
		// keeps its space in the layout.
		if(this.getIntent().getBooleanExtra("is_weather_wm", false) || this.getIntent().getBooleanExtra("is_solar_wm", false)){
			tagLayout.setVisibility(View.VISIBLE);
		}else{
			tagLayout.setVisibility(View.INVISIBLE);
		}

		closeButton.setOnClickListener(this);
		contentEdit.setOnClickListener(this);
		shareMojiLayout.setOnClickListener(this);
		tagLayout.setOnClickListener(this);
		contentEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The hint shows only when the text is empty; the label then shows the full limit,
				// for example 185 for type 0.
				if (contentEdit.getText().length() == 0) {
					maxLengthHint.setVisibility(View.VISIBLE);
				} else {
					maxLengthHint.setVisibility(View.GONE);
				}
				maxLengthLabel.setText((getMaxLength() - contentEdit.getText()
						.length()) + "");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		if (this.getIntent().getBooleanExtra("is_solar_wm", false)) {
			// The word list is read at the solar index plus one, so the array must be longer than
			// that index plus one.
			String defaultSolarText = AppUtil.getSolarTermWords()[Gl.getSolarIndex() + 1];
			if (defaultSolarText != null && !"".equals(defaultSolarText)) {
				contentEdit.setText(defaultSolarText);
			}
		}
		if (NetworkUtil.isNetworkAvailable(ShareActivity.this.getApplicationContext())) {
			if (NetworkUtil.isNetworkAvailable(this)) {
				Message msg = messageHandler.obtainMessage();
				msg.what = 1;
				// Message 1 is posted with a 20000 ms delay when location starts, so the handler
				// gets it even if no fix ever arrives.
				messageHandler.sendMessageDelayed(msg, 20000);
				// An existing client for which d() returns true only gets a new 2000 ms request;
				// otherwise a new client is built, given the request and listener, and e() is
				// called if d() is false.
				if (locationClient != null && locationClient.d()) {
					requestLocation(2000);
				} else {
					locationClient = new com.baidu.location.g(this);
					requestLocation(2000);
					locationClient.b(locationListener);
					if (!locationClient.d()) {
						locationClient.e();
					}
				}
			} else {
				Toast.makeText(ShareActivity.this, R.string.share_location_failed, Toast.LENGTH_LONG).show();
				// With no network for location, the flag is set anyway so the code that waits on
				// it can go ahead without coordinates.
				setLocationReady();
			}
			// Without cached city info, a background thread looks it up; with it, the city,
			// weather and share text come from Gl and resultState becomes 1.
			if (Gl.getCityInfo() == null) {
				(new Thread(new ShareLocationRunnable(this))).start();
			} else {
				CityInfo info = Gl.getCityInfo();
				cityText = info.city;
				weatherDesc = info.weather;
				shareText = contentEdit.getText().toString().trim() + info.description;
				weatherInfo = WeatherParser.parse(Gl.getWeatherData());
				resultState = 1;
			}
		} else {
			Toast.makeText(ShareActivity.this, AppUtil.getString(R.string.mojiplus_not_more_network_connection), Toast.LENGTH_SHORT).show();
			// Offline, no location or city lookup starts and resultState stays 0.
			statusView.setText(R.string.share_tips);
		}
	}

	ShareInfo weatherInfo;
	String shareText;

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The selected word goes in at the cursor, and the global is cleared so a later resume
		// does not insert it again.
		if (Gl.getSelectedWord() != null && !"".equals(Gl.getSelectedWord())) {
			contentEdit.getEditableText().insert(
					contentEdit.getSelectionStart(), Gl.getSelectedWord());
			Gl.setSelectedWord(null);
		}
	}
}
