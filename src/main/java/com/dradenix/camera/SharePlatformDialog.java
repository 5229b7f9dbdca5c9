/*
 * Offers a dialog-styled choice of share targets for the image at Gl.getImagePath(). Each click
 * logs an analytics event and, except for saving, checks the network first. Wechat Moments, Wechat
 * friends and QQ are shared to directly through ShareSDK. Sina and Tencent Weibo open
 * ShareActivity when the share preferences mark them bound, and otherwise start authorization. The
 * own-account button needs a bound account and city info, and otherwise sends the user to
 * SnsLoginActivity. The save button writes the image to storage with the orientation taken from
 * the launching intent.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dradenix.camera.util.AppUtil;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.camera.util.DisplayUtil;
import com.dradenix.camera.util.ImageSaver;
import com.dradenix.camera.util.NetworkUtil;
import com.dradenix.camera.util.log.CrashHandler;
import com.umeng.analytics.MobclickAgent;

public class SharePlatformDialog extends Activity implements OnClickListener{

	
	private ImageButton weixinTimelineButton = null;
	private ImageButton weixinFriendButton = null;
	private ImageButton sinaButton = null;
	private ImageButton qqButton = null;
	private ImageButton tencentButton = null;
	private ImageButton saveButton = null;
	private ImageButton accountButton = null;
	private View contentView;
	
	/**
	 * accountPrefs supplies ACCOUNT_BOUND for the own-account button. sharePrefs holds the
	 * SINA_BOUND and TENCENT_BOUND flags that decide whether a weibo click goes straight to
	 * ShareActivity or to authorization.
	 */
	SharedPreferences accountPrefs;
	SharedPreferences sharePrefs;
	
	/**
	 * Copied from the launching intent in onCreate. isFromGallery is forwarded only on the
	 * own-account path, and orientation is passed to ImageSaver.save when saving.
	 */
	private boolean isFromGallery = false;
	private int orientation = 0;

	static final String TAG = SharePlatformDialog.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		contentView = View.inflate(this, R.layout.view_share_platform, null);
		setContentView(contentView);
		
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Sizes are dp values scaled by density: at density 2.0 the height is 542 px and the width
		// is the screen width minus 30 px. Both are written into the attributes object that
		// getAttributes returned.
		params.height = (int)(271.0f * getResources().getDisplayMetrics().density);
		params.width = DisplayUtil.getScreenWidth()- (int)(15.0f * getResources().getDisplayMetrics().density);
		params.gravity = Gravity.CENTER;
		
		accountButton = (ImageButton) findViewById(R.id.share_platform_own);
		weixinTimelineButton = (ImageButton) findViewById(R.id.share_platform_weixin_timeline);
		weixinFriendButton = (ImageButton) findViewById(R.id.share_platform_weixin_friend);
		qqButton = (ImageButton) findViewById(R.id.share_platform_qq);
		sinaButton = (ImageButton) findViewById(R.id.share_platform_sina);
		tencentButton = (ImageButton) findViewById(R.id.share_platform_tencent);
		saveButton = (ImageButton) findViewById(R.id.share_platform_save);
		
		accountPrefs = getSharedPreferences(PrefKeys.ACCOUNT_PREFS, MODE_PRIVATE);
		sharePrefs = getSharedPreferences(PrefKeys.SHARE_PREFS, MODE_PRIVATE);
		
		// Both extras fall back to defaults when absent, so a launch without them is treated as a
		// non-gallery image with orientation 0.
		isFromGallery = getIntent().getBooleanExtra("isFromGallery", false);
		orientation = getIntent().getIntExtra("orientation", 0);
		
		accountButton.setOnClickListener(this);
		weixinTimelineButton.setOnClickListener(this);
		weixinFriendButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		sinaButton.setOnClickListener(this);
		tencentButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		
	}
	
	/*the menu key closes the dialog*/
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {	

		// Only the menu key finishes the dialog, but every key, menu included, is still passed to
		// super so default handling runs.
		if(event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_MENU) 
		{ 		    
			finish();  
		} 
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Coordinates are relative to this window, so points left of or above it are negative. The
		// scaled window touch slop widens the window by that margin on each side before a press
		// counts as outside. With slop 16, x = -10 stays inside while x = -20 closes the dialog.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
		    int x = (int) event.getX();
		    int y = (int) event.getY();
		    int slop = ViewConfiguration.get(this)
		            .getScaledWindowTouchSlop();
		    View decorView = getWindow().getDecorView();
		    // a touch outside the window closes the dialog
		    if (x < -slop || y < -slop
		            || x > (decorView.getWidth() + slop)
		            || y > (decorView.getHeight() + slop)) {
		    		// peekDecorView is null before the decor view exists. In that case the event
		    		// falls through to super instead of finishing.
		    		if (this.getWindow().peekDecorView() != null) {
                	finish();
                	return true;
               } 
		    }
		}
		return super.onTouchEvent(event);
	}
	 
	@Override
	protected void onPause() {
		// The analytics session is paused here and resumed in onResume, bracketing the time this
		// dialog is in the foreground.
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	

	@Override
	public void onClick(View v) {
		
		
		// Assigned only by the branches that launch another activity.
		Intent intent;
		
		// Share branches log first, then check connectivity; without a network only a toast
		// appears. The save branch skips the network check.
		switch(v.getId())
		{
			case R.id.share_platform_weixin_timeline:
				
			
				MobclickAgent.onEvent(this,"sharetypechoose","shareByWeixinTimeLine");
				
				if(NetworkUtil.isConnected(this)){
					
					// shareType ends as SHARE_IMAGE because the second assignment replaces the
					// first, so the image at Gl.getImagePath() is what gets shared.
					WechatMoments.ShareParams sp2 = new WechatMoments.ShareParams();  
					sp2.shareType = Platform.SHARE_TEXT;
					sp2.title = "晴空快拍";
					sp2.text = "晴空快拍";
					sp2.shareType = Platform.SHARE_IMAGE;
					sp2.imagePath = Gl.getImagePath();
					
					Platform wechatMoments = ShareSDK.getPlatform(this, WechatMoments.NAME);
					// isValid gates the share; when it is false only the not-installed toast
					// shows. Each direct share attaches a new ShareActionListener built with this
					// activity before calling share.
					if (wechatMoments.isValid()) {
						wechatMoments.setPlatformActionListener(new ShareActionListener(this));
						wechatMoments.share(sp2);

					} else {
						Toast.makeText(getApplicationContext(), "您还没有安装微信，请安装后再分享", Toast.LENGTH_SHORT).show();
						
					}
				}else{
					
					Toast.makeText(this, AppUtil.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
				
				break;
			
			case R.id.share_platform_weixin_friend:
				
			
				
				MobclickAgent.onEvent(this,"sharetypechoose","shareByWeixinFriend");
				
				if(NetworkUtil.isConnected(this)){
					
					// Same parameters as the Moments branch, sent to the Wechat friend platform.
					Wechat.ShareParams sp3 = new Wechat.ShareParams();  
					sp3.shareType = Platform.SHARE_TEXT;
					sp3.title = "晴空快拍";
					sp3.text = "晴空快拍";
					sp3.shareType = Platform.SHARE_IMAGE;
					sp3.imagePath = Gl.getImagePath();
					
					Platform wechatfriend = ShareSDK.getPlatform(this, Wechat.NAME);
					if (wechatfriend.isValid()) {
						wechatfriend.setPlatformActionListener(new ShareActionListener(this));
						wechatfriend.share(sp3);
						
					} else {
						Toast.makeText(getApplicationContext(), "您还没有安装微信，请安装后再分享", Toast.LENGTH_SHORT).show();
						
					}
				}else{
					
					Toast.makeText(this, AppUtil.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
				
				break;
			
			case R.id.share_platform_sina:
				
				MobclickAgent.onEvent(this,"sharetypechoose","shareBySina");
				
				if(NetworkUtil.isConnected(this)){
					
					// A stored bound flag skips authorization. ShareActivity opens with shareType
					// 1 and the two watermark flags copied from this dialog's intent, the dialog
					// finishes, and return leaves onClick at once.
					if(sharePrefs.getBoolean(PrefKeys.SINA_BOUND, false))
					{
						intent = new Intent();
						intent.putExtra("shareType", 1);
						
						intent.putExtra("is_weather_wm", this.getIntent().getBooleanExtra("is_weather_wm", false));
						intent.putExtra("is_solar_wm", this.getIntent().getBooleanExtra("is_solar_wm", false));
						
						intent.setClass(this, ShareActivity.class);
						startActivity(intent);
						finish();
						return;
						
					}
					else
					{
						// When not bound, authorization starts and SinaAuthListener handles its
						// result; the dialog stays open meanwhile.
						Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			
						weibo.setPlatformActionListener(new SinaAuthListener(this));
			
						weibo.authorize();
					}
					
				}else{
					
					Toast.makeText(this, AppUtil.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
				
				break;
			
			case R.id.share_platform_tencent:
				
				MobclickAgent.onEvent(this,"sharetypechoose","shareByTencent");
				
				if(NetworkUtil.isConnected(this)){
					
					// Same flow as Sina, with TENCENT_BOUND, shareType 2 and TencentAuthListener.
					if(sharePrefs.getBoolean(PrefKeys.TENCENT_BOUND, false))
					{
						
						intent = new Intent();
						intent.putExtra("shareType", 2);
						intent.putExtra("is_weather_wm", this.getIntent().getBooleanExtra("is_weather_wm", false));
						intent.putExtra("is_solar_wm", this.getIntent().getBooleanExtra("is_solar_wm", false));
						intent.setClass(this, ShareActivity.class);
						startActivity(intent);
						finish();
						return;
						
					}
					else
					{
						Platform weibo = ShareSDK.getPlatform(this, TencentWeibo.NAME);
						weibo.setPlatformActionListener(new TencentAuthListener(this));
						weibo.authorize();
					}
					
				}else{
					
					Toast.makeText(this, AppUtil.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
				
				break;
			case R.id.share_platform_save:
				
				// The inner catch reports decode or save failures and shows the unknown-error
				// toast. The outer catch only sees exceptions from the analytics call or from the
				// inner catch block, and reports them without a toast.
				try {

					MobclickAgent.onEvent(this, "saveTimes");

					try {
						// The bitmap is decoded from the shared image path. The dialog stays open
						// after saving.
						ImageSaver.save(AppUtil.decodeBitmap(Gl.getImagePath()),this, orientation);
						Toast.makeText(this, AppUtil.getString(R.string.finish_save), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						CrashHandler.handleException(e);
						Toast.makeText(this, AppUtil.getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					CrashHandler.handleException(e);	
				}
				
				break;
			
			case R.id.share_platform_qq:
				
			
				MobclickAgent.onEvent(this,"sharetypechoose","shareByQQ");
				
				if(NetworkUtil.isConnected(this)){
					
					// The QQ share sets only a title link and the image path; no shareType is
					// assigned here.
					QQ.ShareParams sp5 = new QQ.ShareParams();
					sp5.titleUrl = "http://www.photo-share.example";
					sp5.imagePath = Gl.getImagePath();
					
					Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
					if (qq.isValid()) {
						qq.setPlatformActionListener(new ShareActionListener(this));
						qq.share(sp5);

					} else {
						Toast.makeText(getApplicationContext(), "您还没有安装QQ，请安装后再分享", Toast.LENGTH_SHORT).show();
						
					}
				}else{
					
					Toast.makeText(this, AppUtil.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
				
				break;
			// Own-account sharing needs both the ACCOUNT_BOUND flag and city info. An unbound user
			// sees a toast and is sent to SnsLoginActivity with mojiShare true. Missing city info
			// only shows a toast and leaves the dialog open.
			case R.id.share_platform_own:
				
				MobclickAgent.onEvent(this,"sharetypechoose","shareByMoji");
				
				if(NetworkUtil.isConnected(this)){
					
					if(accountPrefs.getBoolean(PrefKeys.ACCOUNT_BOUND, false)){
						
						if(Gl.getCityInfo() != null){
							
							intent = new Intent();
							// shareType 0 marks the own-account route, alongside 1 for Sina and 2
							// for Tencent. fromMoji and isFromGallery travel only with this route.
							intent.putExtra("shareType", 0);
							intent.putExtra("isFromGallery", isFromGallery);
							intent.putExtra("fromMoji", true);
							intent.putExtra("is_weather_wm", this.getIntent().getBooleanExtra("is_weather_wm", false));
							intent.putExtra("is_solar_wm", this.getIntent().getBooleanExtra("is_solar_wm", false));
							
							intent.setClass(this, com.dradenix.camera.ShareActivity.class);
							startActivity(intent);
							finish();
						}else{
							
							Toast.makeText(this, AppUtil.getString(R.string.lable_notselectcity), Toast.LENGTH_SHORT).show();
						}
					}else{
						
						Toast.makeText(SharePlatformDialog.this, AppUtil.getString(R.string.lable_notbind_account), Toast.LENGTH_SHORT).show();
						intent = new Intent();
						intent.putExtra("mojiShare", true);
						intent.setClass(this, com.dradenix.camera.SnsLoginActivity.class);
						startActivity(intent);
						finish();
					}
				}else{
					
					Toast.makeText(this, AppUtil.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
				
		}
	}
	
	
}
