/*
 * Collects an email account, nickname and password for a new account and reports problems through
 * a shared numeric code. onFocusChange checks each field as it loses focus, and validateInput
 * checks them all when register is tapped. showError turns each code into inline text with an
 * attention icon or into a toast, and 1099 means valid. A valid account or nickname on focus loss
 * starts CheckExistsTask, and a fully valid form with network starts RegisterTask. Tapping an
 * error icon clears its field.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradenix.camera.util.AppUtil;
import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.camera.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends Activity implements OnClickListener,
		OnFocusChangeListener {
	private Button registerButton; 	// 注册
	private ImageView backButton;	// 返回
	TextView errorText; 			// 验证错误提示文字
	ImageView accountErrorIcon;		// 账号错误提示
	ImageView nickErrorIcon;		// 用户名错误提示
	private ImageView passwordErrorIcon;	// 密码错误提示
	EditText accountEdit;			// 账号
	EditText nickEdit;				// 用户名
	EditText passwordEdit;			// 密码
	private Animation shakeAnimation;	// 验证错误文字提示动画
	private SharedPreferences profilePrefs;	// 用户信息存储
	private SharedPreferences settingPrefs;	// 配置信息存储
	SharedPreferences.Editor profileEditor;	// 用户信息存储
	SharedPreferences.Editor settingEditor;	// 配置信息存储

	/**
	 * Returns the first failure in order: blank account 101, blank nickname 102, blank password
	 * 103, account not an email 106, password length outside 6 to 17 107. Otherwise it returns
	 * 1099. An empty form, for example, yields only 101.
	 */
	final Integer validateInput() {
		String tmpSnsName = accountEdit.getText().toString();
		String tmpNick = nickEdit.getText().toString();
		String tmpPwd = passwordEdit.getText().toString();
		if (AppUtil.isBlank(tmpSnsName))
			return Integer.valueOf(101);
		else if (AppUtil.isBlank(tmpNick))
			return Integer.valueOf(102);
		else if (AppUtil.isBlank(tmpPwd)) 
			return Integer.valueOf(103);
		else if (!AppUtil.isEmail(tmpSnsName))
			return Integer.valueOf(106);
		else if (AppUtil.isBlank(tmpPwd)) 
			return Integer.valueOf(103);
		else if (tmpPwd.length() < 6 || tmpPwd.length() > 17) 
		return Integer.valueOf(107);
		return Integer.valueOf(1099);
	}

	private static void showErrorIcon(ImageView eIcon) {
		eIcon.setVisibility(View.VISIBLE);
		eIcon.setImageResource(R.drawable.attention);
	}

	// hides the error text and marks the given field as valid
	void showValidIcon(ImageView icon) {
		errorText.setVisibility(View.GONE);
		icon.setVisibility(View.VISIBLE);
		icon.setImageResource(R.drawable.validate_ok);
	}

	/**
	 * Codes 100 to 107 and 1099 come from local checks, while 30, 2, 14 and 3 show toasts and may
	 * mark a field. An unlisted code, such as -1 from onFocusChange, leaves the text and icons as
	 * they are.
	 */
	void showError(Integer errorCode) {
		switch (errorCode) {
		case 100: 
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(R.string.checking_input);	
			break;
		case 101: 
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(R.string.fill_email);				
			showErrorIcon(accountErrorIcon);
			break;
		case 102: 
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(R.string.nick_null);					
			showErrorIcon(nickErrorIcon);
			break;
		case 103: 
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(R.string.no_pwd);			
			showErrorIcon(passwordErrorIcon);
			break;
		case 104: 
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(R.string.too_long_nick);
			showErrorIcon(nickErrorIcon);
			break;
		case 105: 
			Toast.makeText(this, R.string.no_network, Toast.LENGTH_LONG)
					.show();
			break;
		case 106: 
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(R.string.bad_mail);	
			showErrorIcon(accountErrorIcon);
			break;
		case 107: 
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(R.string.wrong_format);	
			showErrorIcon(passwordErrorIcon);
			break;
		case 1099: 
			errorText.setVisibility(View.GONE);
			break;
		case 30: 
			Toast.makeText(this, R.string.register_error, Toast.LENGTH_SHORT).show();
			showErrorIcon(nickErrorIcon);
			break;
		case 2: 
			Toast.makeText(this, R.string.mail_error, Toast.LENGTH_SHORT).show();
			showErrorIcon(accountErrorIcon);
			break;
		case 14: 
			Toast.makeText(this, R.string.request_error, Toast.LENGTH_LONG).show();
			break;
		case 3: 
			Toast.makeText(this, R.string.get_nick_failed, Toast.LENGTH_SHORT).show();
			showErrorIcon(nickErrorIcon);
		}
		// The shake animation is loaded on first use. It replays whenever the error text is
		// visible, including text left from an earlier code.
		if (shakeAnimation == null)
			shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		if (errorText.getVisibility() == View.VISIBLE) {
			errorText.startAnimation(shakeAnimation);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.error_icon1:
			if (accountEdit.getText() != null
					&& !"".equals(accountEdit.getText()))
				accountEdit.setText("");
			break;
		case R.id.error_icon2:
			if (nickEdit.getText() != null && !"".equals(nickEdit.getText()))
				nickEdit.setText("");
			break;
		case R.id.error_icon3:
			if (passwordEdit.getText() != null
					&& !"".equals(passwordEdit.getText()))
				passwordEdit.setText("");
			break;
		case R.id.back_button:
			finish();
			break;
		// Hides stale error text and validates the whole form. RegisterTask starts only on 1099
		// and with network.
		case R.id.register_button:
			errorText.setVisibility(View.GONE);
			Integer error = validateInput();
			showError(error);
			if (error.intValue() == 1099)
			{
				if(NetworkUtil.isNetworkAvailable(RegisterActivity.this))
				{
				new RegisterTask(this).execute();
				}
				else
				{
					Toast.makeText(this, R.string.no_network, Toast.LENGTH_LONG).show();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_layout);
		accountEdit = (EditText) findViewById(R.id.username_edit);
		nickEdit = (EditText) findViewById(R.id.nick_edit);
		passwordEdit = (EditText) findViewById(R.id.pwd_edit);
		registerButton = (Button) findViewById(R.id.register_button);
		backButton = (ImageView) findViewById(R.id.back_button);
		errorText = (TextView) findViewById(R.id.show_error);
		accountErrorIcon = (ImageView) findViewById(R.id.error_icon1);
		nickErrorIcon = (ImageView) findViewById(R.id.error_icon2);
		passwordErrorIcon = (ImageView) findViewById(R.id.error_icon3);
		errorText.setVisibility(View.GONE);
		registerButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		accountEdit.setOnFocusChangeListener(this);
		nickEdit.setOnFocusChangeListener(this);
		passwordEdit.setOnFocusChangeListener(this);
		accountErrorIcon.setOnClickListener(this);
		nickErrorIcon.setOnClickListener(this);
		passwordErrorIcon.setOnClickListener(this);
		profilePrefs = getSharedPreferences(PrefKeys.PROFILE_PREFS, MODE_PRIVATE);
		settingPrefs = getSharedPreferences(PrefKeys.SETTING_PREFS, MODE_PRIVATE);
		profileEditor = profilePrefs.edit();
		settingEditor = settingPrefs.edit();
	}
	/**
	 * Validates only the field that just lost focus. errorId stays -1 when the field passes, which
	 * showError ignores and which starts the server check for the account and nickname.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (view == accountEdit && !hasFocus) {
			int errorId = -1;
			String tmpSnsName = accountEdit.getText().toString();
			if (AppUtil.isBlank(tmpSnsName)) 
				errorId = 101;
			else if (!AppUtil.isEmail(tmpSnsName))
				errorId = 106;
			showError(Integer.valueOf(errorId));
			// The account check on the server needs network, but the nickname check below starts
			// its task without that test.
			if (errorId == -1)
				if(NetworkUtil.isNetworkAvailable(this))
				{
				new CheckExistsTask(this).execute("snsName");
				}
				else
				{
					Toast.makeText(this, R.string.no_network, Toast.LENGTH_LONG).show();
				}
		}
		if (view == nickEdit && !hasFocus) {
			int errorId = -1;
			String tmpNick = nickEdit.getText().toString();
			// The nickname is counted as in the profile screen: at most 30 characters, and at most
			// 15 with a char value of 256 or more.
			char[] tempchar = tmpNick.toCharArray();
			int realLen = 0;
			// count characters that do not fit into a single byte
			for (int i = 0; i < tempchar.length; i++) {
				int t = Integer.toBinaryString(tempchar[i]).length();
				if (t > 8) {
					realLen++;
				}
			}
			if (AppUtil.isBlank(tmpNick)) 
				errorId = 102;
			else if (tmpNick.length() > 30) 
				errorId = 104;
			else if (realLen > 15) 
				errorId = 104;
			showError(Integer.valueOf(errorId));
			if (errorId == -1) 
				new CheckExistsTask(this).execute("nick");
		}
		if (view == passwordEdit && !hasFocus) {
			int errorId = -1;
			String tmpPwd = passwordEdit.getText().toString();
			if (AppUtil.isBlank(tmpPwd)) 
				errorId = 103;
			else if (tmpPwd.length() < 6 || tmpPwd.length() > 16) 
				errorId = 107;
			showError(Integer.valueOf(errorId));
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
