/*
 * Runs the camera screen: a full-screen preview sits under a swipeable pager with one watermark
 * page per entry of LAYOUTS, and each page has a WaterMarkUnit and an indicator dot at the same
 * index. The camera is opened in onResume and released in onPause, and the preview starts only
 * once both the camera and the surface exist. A shutter photo or a gallery pick goes through
 * savePhoto, which draws the selected page over it, writes a JPEG and opens SharePlatformDialog. A
 * location fix triggers a weather request, and the city info it returns refreshes every unit.
 */
package com.dradenix.camera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.dradenix.camera.util.AppUtil;
import com.baidu.location.d;
import com.baidu.location.g;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.camera.model.CityInfo;
import com.dradenix.camera.net.ApiClient;
import com.dradenix.camera.util.HttpResponse;
import com.dradenix.camera.util.ImageSaver;
import com.dradenix.camera.util.log.CrashHandler;
import com.dradenix.camera.view.WaterMark;
import com.dradenix.camera.watermark.ComplexWaterMarkUnit;
import com.dradenix.camera.watermark.SolarTermUnit;
import com.dradenix.camera.watermark.WaterMarkConfig;
import com.dradenix.camera.watermark.WaterMarkFactory;
import com.dradenix.camera.watermark.WaterMarkUnit;

/**
 * 拍照页面: camera preview under a pager of watermark pages.
 */
public class CaptureImageActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback {

	// Weather watermarks in initWaterMarkN order, then the named boxes.
	static final int[] LAYOUTS = { R.layout.wm0_weather_aqi, R.layout.wm1_temp_city, R.layout.wm2_temp_city_date,
			R.layout.wm3_caption_icon_city_date, R.layout.wm4_temp_city, R.layout.wm5_city_note, R.layout.wm6_time_temp_weather,
			R.layout.wm7_time_temp_city, R.layout.wm8_date_weather_city, R.layout.wm9_high_low, R.layout.wm10_weather_city,
			R.layout.wm11_aqi_card, R.layout.wm12_forecast, R.layout.wm13_weather_desc, R.layout.wm14_aqi_city,
			R.layout.wm15_temperature, R.layout.wm16_weather_icon, R.layout.wm17_date_weather_city, R.layout.wm18_city,
			R.layout.wm19_city, R.layout.layout_box_address, R.layout.layout_box_solarterm, R.layout.layout_box_txt,
			R.layout.layout_box_abc, R.layout.layout_box_aichange, R.layout.layout_box_apple, R.layout.layout_box_august,
			R.layout.layout_box_bigbox_abc, R.layout.layout_box_blank, R.layout.layout_box_blankguy, R.layout.layout_box_campus,
			R.layout.layout_box_circle, R.layout.layout_box_circle_square, R.layout.layout_box_circlebox_abc,
			R.layout.layout_box_email, R.layout.layout_box_smile, R.layout.layout_box_spring, R.layout.layout_box_sprots,
			R.layout.layout_box_square, R.layout.layout_box_star, R.layout.layout_box_summer, R.layout.layout_box_tshow,
			R.layout.layout_box_up, R.layout.layout_box_youanduean };

	/**
	 * Request code for the gallery pick; onActivityResult ignores every other code.
	 */
	private static final int PICK_IMAGE = 1;

	int retryCount = 0;
	View indicatorLayout, tipView, contentLayout, loadingLayout, waitingView, panelLayout;
	/**
	 * Raw list of WaterMarkUnit. Index i belongs to pages index i and to LAYOUTS[i], because all
	 * of them are filled in one loop.
	 */
	List watermarkUnits = new ArrayList();
	/**
	 * One dot per page, in page order.
	 */
	List indicatorDots = new ArrayList();
	PanelAnimator panelAnimator;
	PageArrows pageArrows;
	/**
	 * Index of the page whose watermark savePhoto draws and whose unit sets the share flags; it
	 * starts at the first page.
	 */
	int selectedIndex = 0;

	private CaptureHandler handler;
	private List<WaterMark> pages = new ArrayList<WaterMark>();
	private ImageView thumbView;
	private SurfaceHolder holder;
	/**
	 * True only between surfaceCreated and surfaceDestroyed; startPreview waits for it.
	 */
	private boolean surfaceReady = false;
	/**
	 * Null while the camera is closed or after a failed open; the shutter does nothing then.
	 */
	private Camera camera;
	// Back cameras sit at 90° to the natural display orientation.
	private int rotation = 90;
	private g locationClient;

	/** Shows the left arrow at the last page and the right one at the first. */
	final class PageArrows {
		View left, right;

		void onReachFirst() {
			left.setVisibility(View.GONE);
			right.setVisibility(View.VISIBLE);
		}

		void onReachLast() {
			right.setVisibility(View.GONE);
			left.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		// Created first, because the touch listener, the weather thread and openCamera all send to
		// it.
		handler = new CaptureHandler(this);
		contentLayout = findViewById(R.id.capture_content);
		loadingLayout = findViewById(R.id.capture_loading);
		waitingView = findViewById(R.id.capture_waiting);
		tipView = findViewById(R.id.capture_tip);
		indicatorLayout = findViewById(R.id.capture_indicator);
		panelLayout = findViewById(R.id.capture_panel);
		panelAnimator = new PanelAnimator(this, (LinearLayout) panelLayout);
		pageArrows = new PageArrows();
		pageArrows.left = findViewById(R.id.capture_arrow_left);
		pageArrows.right = findViewById(R.id.capture_arrow_right);
		thumbView = (ImageView) findViewById(R.id.capture_thumb);
		findViewById(R.id.capture_shutter).setOnClickListener(this);
		findViewById(R.id.capture_menu).setOnClickListener(this);
		findViewById(R.id.capture_gallery).setOnClickListener(this);
		findViewById(R.id.capture_settings).setOnClickListener(this);
		holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
		holder.addCallback(this);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Every unit gets the full screen size as its bounds.
		Rect bounds = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
		// Dots are 8 dp each: at density 2.0 that is 16 px, with 8 px of margin on each side.
		int dotSize = (int) (8 * metrics.density);
		for (int i = 0; i < LAYOUTS.length; i++) {
			WaterMark page = new WaterMark(this);
			pages.add(page);
			// Each unit gets its own config, its layout and the page it belongs to.
			watermarkUnits.add(WaterMarkFactory.createUnit(new WaterMarkConfig(bounds), LAYOUTS[i], page));
			View dot = new View(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
			params.setMargins(dotSize / 2, 0, dotSize / 2, 0);
			// Only the first dot starts focused, matching the pager's first page and selectedIndex
			// 0.
			dot.setBackgroundResource(i == 0 ? R.drawable.page_indicator_focused : R.drawable.page_indicator_unfocused);
			((LinearLayout) indicatorLayout).addView(dot, params);
			indicatorDots.add(dot);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.capture_pager);
		// The pages are built once and kept in pages; the adapter only attaches and detaches them.
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return pages.size();
			}

			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself, so identity is the match.
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removal only detaches the view; the page stays in pages for the next
				// instantiateItem.
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new PageChangeListener(this));
		// The indicator hides again 3 s after the last touch on the pages.
		pager.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Re-arms message 4 on every touch; the earlier pending one is dropped, so only
				// the last touch counts.
				handler.removeMessages(4);
				handler.sendEmptyMessageDelayed(4, 3000);
				// Returning false lets the pager still handle the swipe.
				return false;
			}
		});
		refreshCapturedImage();

		locationClient = new g(this);
		locationClient.b(new d() {
			public void onReceiveLocation(BDLocation location) {
				// Null fixes and every type other than 61 are dropped.
				if (location == null || location.getLocType() != 61)
					return;
				// E.g. 39.9 and 116.4 give "&cdma_lat=39.9&cdma_lng=116.4&lbsFrom=1" and the
				// coordinate "39.9,116.4".
				Gl.setLocationParams("&cdma_lat=" + location.getLatitude() + "&cdma_lng=" + location.getLongitude() + "&lbsFrom=1");
				Gl.setCoordinate(location.getLatitude() + "," + location.getLongitude());
				// The weather request is network I/O, so each fix runs it on a new thread.
				new Thread(new Runnable() {
					public void run() {
						requestWeather();
					}
				}).start();
			}
		});
		locationClient.e();
	}

	private void requestWeather() {
		try {
			HttpResponse response = ApiClient.getInstance().requestCityWeather(AppUtil.getLocationQuery(Gl.getLocationInfo()));
			// Any status other than 200 skips parsing; a null city leaves the current city info
			// unchanged.
			final CityInfo city = response.statusCode == 200 ? ShareActivity.loadCityInfo(response.body) : null;
			if (city != null) {
				// City info and the units are updated through handler, not on this worker thread.
				handler.post(new Runnable() {
					public void run() {
						Gl.setCityInfo(city);
						updateUnits();
					}
				});
			}
		} catch (Exception e) {
			// A failed request is only printed, and the watermarks keep their previous content.
			e.printStackTrace();
		}
	}

	private void updateUnits() {
		// Every unit refreshes, not just the one on screen.
		for (Object unit : watermarkUnits)
			((WaterMarkUnit) unit).updateContent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on each resume picks up Gl values set by other screens, such as the location
		// text.
		updateUnits();
		openCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Drops a pending message 0, the one openCamera queues after a failed open.
		handler.removeMessages(0);
		if (camera != null) {
			// The preview stops before release. The field is then nulled, so the shutter and
			// startPreview see no camera.
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationClient.f();
	}

	private void openCamera() {
		try {
			// Camera.open() returns null when there is no back camera and throws when the camera
			// is busy; both cases end in the branch below.
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) {
			// Queues message 0 one second later and stops here.
			handler.sendEmptyMessageDelayed(0, 1000);
			return;
		}
		Gl.setCameraName(Build.MODEL);
		// Display rotation 0 gives 90, 1 (90°) gives 0 and 3 (270°) gives 180; adding 360 keeps
		// the value non-negative before the %.
		rotation = (90 - getWindowManager().getDefaultDisplay().getRotation() * 90 + 360) % 360;
		camera.setDisplayOrientation(rotation);
		// Starts only if the surface already exists; otherwise surfaceCreated starts it.
		startPreview();
		// Sent only after a successful open; message 4 is the same one the pager's touch listener
		// re-arms.
		handler.sendEmptyMessage(21);
		handler.sendEmptyMessageDelayed(4, 3000);
		handler.sendEmptyMessageDelayed(5, 3000);
	}

	private void startPreview() {
		// Needs both the camera and the surface, so whichever of openCamera and surfaceCreated
		// comes second starts the preview.
		if (camera == null || !surfaceReady)
			return;
		try {
			// The display must be set before startPreview; on failure the error is printed and the
			// screen stays without a preview.
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A package-visible way to try opening again, with the same checks as onResume.
	 */
	final void retry() {
		openCamera();
	}

	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		surfaceReady = true;
		startPreview();
	}

	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// Only blocks later startPreview calls; the camera itself is left as it is.
		surfaceReady = false;
	}

	/** Shows the last captured photo on the thumbnail. */
	public void refreshCapturedImage() {
		// Does nothing until a photo has been captured and the thumbnail view exists.
		if (thumbView != null && Gl.getCapturedImage() != null)
			thumbView.setImageBitmap(Gl.getCapturedImage());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.capture_shutter:
			if (camera != null) {
				// Only the JPEG callback is given; no shutter or raw callback is passed.
				camera.takePicture(null, null, new Camera.PictureCallback() {
					public void onPictureTaken(byte[] data, Camera cam) {
						// Empty or undecodable data yields null.
						Bitmap photo = data == null || data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
						if (photo == null) {
							// No picture data: a frame of the preview's size.
							View page = pages.get(selectedIndex);
							// Math.max keeps both sides at least 1, because createBitmap rejects
							// the zero size of an unmeasured page.
							photo = Bitmap.createBitmap(Math.max(page.getWidth(), 1), Math.max(page.getHeight(), 1), Bitmap.Config.ARGB_8888);
							photo.eraseColor(Color.BLACK);
						} else if (rotation != 0) {
							// Turns the sensor image upright by the same angle the preview uses.
							Matrix matrix = new Matrix();
							matrix.postRotate(rotation);
							photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
						}
						// The preview stops after takePicture, so it is restarted before saving.
						cam.startPreview();
						savePhoto(photo, false);
					}
				});
			}
			break;
		case R.id.capture_menu:
			// The menu button toggles the panel according to whether it is on screen.
			if (panelLayout.isShown())
				panelAnimator.slideOut();
			else
				panelAnimator.slideIn();
			break;
		case R.id.capture_gallery:
			startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
			break;
		case R.id.capture_settings:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other requests, a cancel, or a result without a URI are ignored.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null)
			return;
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			Bitmap photo = BitmapFactory.decodeStream(in);
			in.close();
			// An image that can't be decoded saves nothing.
			if (photo != null)
				savePhoto(photo, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the selected page's watermark over the photo, saves it (a shutter photo also to the gallery
	 * while auto save is on) and opens the share targets.
	 */
	private void savePhoto(Bitmap photo, boolean isFromGallery) {
		// Canvas needs a mutable bitmap; the copy also leaves the caller's photo untouched.
		Bitmap image = photo.copy(Bitmap.Config.ARGB_8888, true);
		View page = pages.get(selectedIndex);
		Canvas canvas = new Canvas(image);
		// Scales the page onto the photo: a 540×960 page over a 1080×1920 photo draws at 2×, and
		// an unmeasured page draws unscaled.
		if (page.getWidth() > 0 && page.getHeight() > 0)
			canvas.scale((float) image.getWidth() / page.getWidth(), (float) image.getHeight() / page.getHeight());
		page.draw(canvas);
		try {
			// Named by the current time in milliseconds, inside AppUtil.makeDir(Gl.getSaveDir()).
			File file = new File(AppUtil.makeDir(Gl.getSaveDir()), System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			image.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			Gl.setImagePath(file.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			// A failed write stops here, with no gallery save, no Gl update and no share dialog.
			return;
		}
		// Auto save counts as on when the preference was never set; gallery picks are never saved
		// again.
		if (!isFromGallery && getSharedPreferences(PrefKeys.APP_PREFS_NAME, MODE_PRIVATE).getBoolean(PrefKeys.SWITCH_STATE_KEY, true))
			try {
				ImageSaver.save(image, this, 0);
			} catch (Exception e) {
				CrashHandler.handleException(e);
				// A failed gallery save only shows a toast; the share dialog still opens.
				Toast.makeText(this, AppUtil.getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
			}
		WaterMarkUnit unit = (WaterMarkUnit) watermarkUnits.get(selectedIndex);
		Gl.setCapturedImage(image);
		// The selected unit's type, ComplexWaterMarkUnit or SolarTermUnit, is what Gl records for
		// the share screen.
		Gl.setWatermark(unit instanceof ComplexWaterMarkUnit, unit instanceof SolarTermUnit);
		refreshCapturedImage();
		Intent intent = new Intent(this, SharePlatformDialog.class);
		intent.putExtra("isFromGallery", isFromGallery);
		// The saved photo is already upright.
		intent.putExtra("orientation", 0);
		intent.putExtra("is_weather_wm", Gl.getWatermark().isWeather());
		intent.putExtra("is_solar_wm", Gl.getWatermark().isSolar());
		startActivity(intent);
	}
}
