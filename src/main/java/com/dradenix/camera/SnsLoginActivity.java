/*
 * Lets the user bind an account for sharing, either by email and password login or by Sina or
 * Tencent Weibo authorization through ShareSDK. onCreate shows each weibo row as bound or unbound
 * from the share preferences. A bound row offers a share button that marks the account bound and
 * records which weibo is the default. It then opens ShareActivity when an image path is set, or
 * returns to SettingActivity otherwise. Login input is checked locally before a LoginTask runs,
 * and showLoginError turns numeric codes into toasts.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.dradenix.camera.util.AppUtil;
import com.dradenix.camera.db.ShareLoginHelper;
import com.dradenix.camera.model.LoginRequest;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.camera.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

public class SnsLoginActivity extends Activity implements OnClickListener{
	
	private ImageView backButton;
	private EditText accountInput;
	private EditText passwordInput;
	private TextView errorText;
	private Button loginButton;
	private Button registerButton;
	private TextView retrievePsdLink;
	
	private TextView sinaNameText;
	private TextView tencentNameText;
	private Button sinaShareButton;
	private Button tencentShareButton;
	private RelativeLayout tencentLoginLayout;
	private RelativeLayout sinaLoginLayout;
	ProgressDialog progressDialog;
	private Animation shakeAnimation;
	
	private SharedPreferences sharedPrefs;
	private SharedPreferences accountPrefs;
	/**
	 * Both editors are created once in onCreate and reused by the share button handlers, which
	 * commit after each pair of writes.
	 */
	SharedPreferences.Editor sharedPrefsEditor;
	SharedPreferences.Editor accountPrefsEditor;
	
	ShareLoginHelper helper;
	
	/**
	 * Reused across login attempts; each tap overwrites account, password and loginType before a
	 * new LoginTask starts.
	 */
	LoginRequest loginRequest = new LoginRequest();
	
	/**
	 * Several codes share a message: 1, 10 and 20 give the auth error, and 35, 40 and 50 give the
	 * account-or-password message. Any other code shows a toast with an empty string. A null errno
	 * throws when it is unboxed for the switch.
	 */
	final void showLoginError(Integer errno)
	{
		String errorMsg = "";
		
		switch(errno)
		{
		case 0:
			errorMsg = AppUtil.getString(R.string.lable_login_success);
			break;
		case 1:
			errorMsg = AppUtil.getString(R.string.lable_auth_error);
			break;
		case 10:
			errorMsg = AppUtil.getString(R.string.lable_auth_error);
			break;
		case 20:
			errorMsg = AppUtil.getString(R.string.lable_auth_error);
			break;
		case 35:
		case 40:
		case 50:
			errorMsg = AppUtil.getString(R.string.account_or_password_type);
			break;
		case 103:
			errorMsg = getResources().getString(R.string.lable_had_not_login);
			break;
		case 1099:
			errorMsg = AppUtil.getString(R.string.lable_login_failed);
			break;
		default:
			break;
		}
		Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onBackPressed() {
		this.finish();
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId())
		{
			case R.id.share_return:
			{
				finish();
				break;
			}
				
			case R.id.register_button:
			{
				startActivity(new Intent(SnsLoginActivity.this, RegisterActivity.class));
				
				break;
			}
			case R.id.forget_psd_button:
			{
				Intent intent = new Intent();
				intent.setClass(SnsLoginActivity.this, RetrievePsdActivity.class);
				
				startActivity(intent);
				
				break;
			}
			
			case R.id.button_share_sina:
			{
				// The account is marked bound with default 1 before deciding where to go, so the
				// flag persists even when no image path is set. commit writes synchronously, so a
				// later ACCOUNT_BOUND read in SharePlatformDialog sees it.
				accountPrefsEditor.putBoolean(PrefKeys.ACCOUNT_BOUND, true);
				accountPrefsEditor.putInt(PrefKeys.DEFAULT_BIND, 1);
				accountPrefsEditor.commit();
				
				if(Gl.getImagePath() != null)
				{
					Intent intent = new Intent();
					// mojiShare comes from SharePlatformDialog's own-account path. It turns this
					// into an own-account share (shareType 0 with moji_sina) rather than a plain
					// Sina share (shareType 1).
					if(this.getIntent().getBooleanExtra("mojiShare", false))
					{
						intent.putExtra("shareType",0);
						intent.putExtra("moji_sina", true);
					}
					else
					{
						intent.putExtra("shareType", 1);
					}
					// Watermark flags come from Gl here, not from an intent, and both may be set.
					if(Gl.getWatermark().isWeather())
					{
						intent.putExtra("is_weather_wm", true);
					}
					
					if(Gl.getWatermark().isSolar())
					{
						intent.putExtra("is_solar_wm", true);
					}
					intent.putExtra("fromMoji", true);
					intent.setClass(SnsLoginActivity.this, ShareActivity.class);
					startActivity(intent);
					finish();
					return;
				}
				else
				{
					// Without an image path, SettingActivity is brought forward with CLEAR_TOP and
					// this activity does not call finish. Both branches return, so the case never
					// falls through into the Tencent case.
					Intent intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(SnsLoginActivity.this, SettingActivity.class);
					startActivity(intent);
					return;
				}

				
			}
			case R.id.button_share_tencent:
			{
				// Mirrors the Sina case with DEFAULT_BIND 2, moji_tencent and shareType 2.
				accountPrefsEditor.putBoolean(PrefKeys.ACCOUNT_BOUND, true);
				accountPrefsEditor.putInt(PrefKeys.DEFAULT_BIND, 2);
				accountPrefsEditor.commit();
				
				if(Gl.getImagePath() != null)
				{
					Intent intent = new Intent();
					if(this.getIntent().getBooleanExtra("mojiShare", false))
					{
						intent.putExtra("shareType",0);
						intent.putExtra("moji_tencent", true);
					}
					else
					{
						intent.putExtra("shareType", 2);
					}
					if(Gl.getWatermark().isWeather())
					{
						intent.putExtra("is_weather_wm", true);
					}
					
					if(Gl.getWatermark().isSolar())
					{
						intent.putExtra("is_solar_wm", true);
					}

					intent.putExtra("fromMoji", true);
					
					intent.setClass(SnsLoginActivity.this, ShareActivity.class);
					startActivity(intent);
					finish();
					return;
				}
				else
				{
					Intent intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(SnsLoginActivity.this, SettingActivity.class);
					startActivity(intent);
					return;
				}

			}
			
			case R.id.button_login:
			{
				if(NetworkUtil.isConnected(this))
				{
					String password = passwordInput.getText().toString();
					String username = accountInput.getText().toString();
					
					// Checks run in order: blank username, non-email username, blank password. The
					// first failure shows its message with the shake animation and returns, so
					// only one error shows at a time.
					if(AppUtil.isBlank(username)){
			
						errorText.setVisibility(TextView.VISIBLE);
						errorText.setText(AppUtil.getString(R.string.username_can_not_empty));
						errorText.startAnimation(shakeAnimation);
						
						return;
						
					}
					
					if(!AppUtil.isEmail(username)){
			
						errorText.setVisibility(TextView.VISIBLE);
						errorText.setText(AppUtil.getString(R.string.username_invaild));
						errorText.startAnimation(shakeAnimation);
						
						return;
					}
					
					if(AppUtil.isBlank(password)){
						
						errorText.setVisibility(TextView.VISIBLE);
						errorText.setText(AppUtil.getString(R.string.password_can_not_empty));
						errorText.startAnimation(shakeAnimation);
						
						return;
					}
					
					// The error text is hidden only once all three checks pass.
					errorText.setVisibility(TextView.GONE);
					
					loginRequest.account = username;
					loginRequest.password = password;
					// loginType is sent as the string "0".
					loginRequest.loginType = String.valueOf(0);

					new LoginTask(this).execute();
					
				}
				else
				{
					// Code 103 maps to the not-logged-in message and is used here for the
					// no-network case.
					showLoginError(103);
					return;
				}
						
				break;	
			}
			
			case R.id.sina_auth_area:
			{
				if(NetworkUtil.isConnected(this))
				{
					// The authorization result goes to SinaLoginListener; this handler does not
					// touch the preferences itself.
					Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
					
					weibo.setPlatformActionListener(new SinaLoginListener(this));
					
					weibo.authorize();
				}
				else
				{
					Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
				}

				break;
			}
			
			case R.id.tencent_auth_area:
			{
				if(NetworkUtil.isConnected(this))
				{
					Platform weibo = ShareSDK.getPlatform(this, TencentWeibo.NAME);
					
					weibo.setPlatformActionListener(new TencentLoginListener(this));
					
					weibo.authorize();
				}
				else
				{
					Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
				}

				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.sharedPrefs = this.getSharedPreferences(PrefKeys.SHARE_PREFS, MODE_PRIVATE);
		this.accountPrefs = this.getSharedPreferences(PrefKeys.ACCOUNT_PREFS, MODE_PRIVATE);
		this.sharedPrefsEditor = this.sharedPrefs.edit();
		this.accountPrefsEditor = this.accountPrefs.edit();

		
		// requestWindowFeature must come before setContentView, because Android throws when a
		// feature is requested after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_sns_login);
		
		backButton = (ImageView)findViewById(R.id.share_return);
		
		accountInput = (EditText)findViewById(R.id.account);
		passwordInput = (EditText)findViewById(R.id.password);
		errorText = (TextView)findViewById(R.id.error_text);
		registerButton = (Button)findViewById(R.id.register_button);
		retrievePsdLink = (TextView)findViewById(R.id.forget_psd_button);
		sinaNameText = (TextView)findViewById(R.id.sina_name);
		tencentNameText = (TextView)findViewById(R.id.tencent_name);
		tencentShareButton = (Button)findViewById(R.id.button_share_tencent);
		sinaShareButton = (Button)findViewById(R.id.button_share_sina);
		loginButton = (Button)findViewById(R.id.button_login);
		sinaLoginLayout = (RelativeLayout)findViewById(R.id.sina_auth_area);
		tencentLoginLayout = (RelativeLayout)findViewById(R.id.tencent_auth_area);
		
		// setOnClickListener makes a view clickable, so the setClickable calls on the auth areas
		// must follow these registrations for a bound row to stay unclickable.
		backButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		retrievePsdLink.setOnClickListener(this);
		sinaShareButton.setOnClickListener(this);
		tencentShareButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		sinaLoginLayout.setOnClickListener(this);
		tencentLoginLayout.setOnClickListener(this);
		
		if (shakeAnimation == null) {
			shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
		}
		
		helper = new ShareLoginHelper(this);
		
		// A bound weibo shows its stored name and share button and disables its auth area. An
		// unbound one hides the name, keeps the share button's space with INVISIBLE, and leaves
		// the auth area clickable.
		if(sharedPrefs.getBoolean(PrefKeys.SINA_BOUND, false))
		{
			sinaNameText.setVisibility(View.VISIBLE);
			sinaShareButton.setVisibility(View.VISIBLE);
			String sinaName = sharedPrefs.getString(PrefKeys.SINA_NAME, "");
			sinaNameText.setText(sinaName);
			sinaLoginLayout.setClickable(false);
		}
		else
		{
			sinaShareButton.setVisibility(View.INVISIBLE);
			sinaNameText.setVisibility(View.GONE);
			sinaLoginLayout.setClickable(true);
		}

		if(sharedPrefs.getBoolean(PrefKeys.TENCENT_BOUND, false))
		{
			tencentNameText.setVisibility(View.VISIBLE);
			tencentShareButton.setVisibility(View.VISIBLE);
			String tencentName = sharedPrefs.getString(PrefKeys.TENCENT_NAME, "");
			tencentNameText.setText(tencentName);
			tencentLoginLayout.setClickable(false);
		}
		else
		{
			tencentShareButton.setVisibility(View.INVISIBLE);
			tencentNameText.setVisibility(View.GONE);
			tencentLoginLayout.setClickable(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		MobclickAgent.onResume(this);
	}

}
