/*
 * Shows the signed-in user's profile from shared preferences and, in the editable mode, lets the
 * user change the nickname and avatar and save them to the server. onCreate reads the
 * "setting_page" extra to choose a display mode. onClick routes taps to logout, avatar selection,
 * editing and saving. onActivityResult carries a picked or captured image through a square crop
 * into avatarBitmap, and saveProfile validates the nickname and hands it with the PNG avatar bytes
 * to ModifyNickNameTask. Leaving while the save button is visible compares the screen with
 * originalName and avatarBitmap and asks before discarding changes.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradenix.camera.util.AppUtil;
import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.camera.model.LoginRequest;
import com.dradenix.camera.util.DisplayUtil;
import com.dradenix.camera.util.NetworkUtil;
import com.dradenix.camera.util.log.Logger;
import com.dradenix.camera.view.RemoteImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class PersonActivity extends Activity implements OnClickListener{
	private ImageButton backButton;					
	private Button logoutButton; 					
	private ImageView avatarEditButton;				
	private ImageView clearButton;					
	private RemoteImageView avatarView;				
	Button saveButton;								
	private TextView statusText;					
	EditText nameEdit;								
	private SharedPreferences profilePrefs;				
	private SharedPreferences settingPrefs;			
	SharedPreferences.Editor profileEditor;			
	private SharedPreferences.Editor settingEditor;			
	/**
	 * Display mode from the "setting_page" intent extra: 0 is editable, while 1 and 2 show
	 * read-only profiles from other preference keys. Any other value leaves the layout as
	 * inflated.
	 */
	private int settingPage = 0;						
	Dialog avatarDialog;								
	/**
	 * Crop output target, used only when Build.MODEL is "M9"; other devices get the cropped image
	 * back in the result extras.
	 */
	private File photoFile;								
	/**
	 * New avatar waiting to be saved. Null means the avatar was not changed, which both the save
	 * and the leave-without-saving checks rely on.
	 */
	private Bitmap avatarBitmap = null;					
	/**
	 * Nickname as loaded at creation, compared with the trimmed edit text to detect edits. It is
	 * only set when the stored login type is 0; otherwise it stays null and never equals the text,
	 * so leaving always asks first.
	 */
	String originalName = null;						
	LoginRequest userInfo = null;						

	/**
	 * With no network it only shows a toast. Otherwise it rejects a blank nickname, one over 30
	 * characters, or one with more than 15 wide characters. It then starts the task with the PNG
	 * bytes of avatarBitmap, or null if the avatar is unchanged.
	 */
	final void saveProfile() {
		if(NetworkUtil.isNetworkAvailable(this))
		{
			String name = nameEdit.getText().toString();
			char[] tempchar = name.toCharArray();
			int realLen = 0;
			// count characters that do not fit into a single byte
			for (int i = 0; i < tempchar.length; i++) {
				// toBinaryString drops leading zeros, so the length exceeds 8 exactly when the
				// char value is 256 or more. For example, 'a' (97) gives 7 digits and is not
				// counted, while U+4E2D gives 15 digits and is.
				int t = Integer.toBinaryString(tempchar[i]).length();
				if (t > 8) {
					realLen++;
				}
			}
			if (AppUtil.isBlank(name)) {
				Toast.makeText(PersonActivity.this, R.string.bad_nickname, Toast.LENGTH_SHORT).show();
				return;
			}

			// Both limits apply: 30 characters of any kind, and at most 15 wide ones. A name of 16
			// CJK characters therefore fails although it is under 30.
			if (name.length() > 30) {
				Toast.makeText(PersonActivity.this, R.string.too_long_nick, Toast.LENGTH_SHORT).show();
				return;
			} else if (realLen > 15) {
				Toast.makeText(PersonActivity.this, R.string.too_long_nick, Toast.LENGTH_SHORT).show();
				return;
			}
			byte[] imageByte = null;
			if (avatarBitmap != null) {
				Bitmap tempBitmap = avatarBitmap;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument 100 has no effect on the bytes.
				tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				imageByte = baos.toByteArray();
			}
			new ModifyNickNameTask(this).execute(imageByte);
		}
		else
		{
			Toast.makeText(this, AppUtil.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
		}

	}
	/**
	 * Starts the system crop activity for a 1:1 result of 320 by 320 with request code 3, which
	 * onActivityResult handles. If starting fails, the exception is caught and an image error
	 * toast is shown.
	 */
	private void startPhotoZoom(Uri uri)
	{
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 320);
			// On the "M9" model the crop writes a JPEG to photoFile instead of returning a bitmap
			// in the extras; case 3 of onActivityResult reads it back by the same test.
			if(Build.MODEL.equals("M9"))
			{
				intent.putExtra("output", Uri.fromFile(photoFile));
				intent.putExtra("outputFormat", "JPEG");
			}
			else
			{
				intent.putExtra("return-data", true);
			}
			startActivityForResult(intent, 3);
		} catch (Exception e) {
			Toast.makeText(PersonActivity.this, R.string.img_error, Toast.LENGTH_SHORT).show();
			Logger.error("PersonActivity", "startPhotoZoom "+e.toString(), e);
		}
	}

	// shows the message for a result code of the profile modification
	void showModifyResult(Integer resultCode) {
		String message = "";
		// 1099 is the success code. Any code not listed leaves message empty, and the toast then
		// shows no text.
		switch (resultCode) {
		case 1:
			message = AppUtil.getString(R.string.profile_error_params);
			break;
		case 2:
			message = AppUtil.getString(R.string.profile_error_nick_taken);
			break;
		case 3:
			message = AppUtil.getString(R.string.profile_error_nick_invalid);
			break;
		case 10:
			message = AppUtil.getString(R.string.profile_error_auth);
			break;
		case 20:
			message = AppUtil.getString(R.string.profile_error_avatar);
			break;
		case 30:
			message = AppUtil.getString(R.string.profile_error_server);
			break;
		case 103:
			message = AppUtil.getString(R.string.no_network);
			break;
		case 104:
			message = AppUtil.getString(R.string.submit_error);
			break;
		case 1099:
			message = AppUtil.getString(R.string.profile_modify_success);
			break;
		default:
			break;
		}
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	// false closes the avatar dialog if it is still open
	void setPersonDialogState(boolean shown) {
		if (!shown && avatarDialog != null && avatarDialog.isShowing())
			avatarDialog.dismiss();
	}

	private void showExitConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("信息已修改,是否保存");
		builder.setTitle("退出提示");
		builder.setPositiveButton("保存", new SaveClickListener(this));
		builder.setNegativeButton("取消", new CancelClickListener(this));
		builder.create().show();
	}
	/**
	 * Request 1 carries a content URI to crop, and request 2 crops the image at a fixed path under
	 * external storage. Request 3 is the crop result started by startPhotoZoom. A cancelled result
	 * of any request is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 1:
				startPhotoZoom(data.getData());
				break;
			case 2:
				if(PanelAnimator.isExternalStorageMounted())
				{
					File fileUrl = new File(Environment.getExternalStorageDirectory() + "/mojiCamera/" , "faceImage.jpg");
					startPhotoZoom(Uri.fromFile(fileUrl));
				}
				else
					Toast.makeText(this, R.string.not_show_hint, Toast.LENGTH_LONG).show();
				break;
			case 3:
				// The crop can return without data; only a non-null intent with extras replaces
				// the avatar and reveals the save button.
				if (data != null) {
					try {
						Bundle extras = data.getExtras();
						if (extras != null) {
							if(Build.MODEL.equals("M9"))
							{
								Drawable drawbale = Drawable.createFromPath(photoFile.getAbsolutePath());
								avatarView.setImageDrawable(drawbale);
								// The cast expects createFromPath to yield a BitmapDrawable. Any
								// failure reading the file ends in the catch below with an image
								// error toast, and avatarBitmap is then left unchanged.
								avatarBitmap = ((BitmapDrawable) drawbale).getBitmap();
							}
							else
							{
								avatarBitmap = (Bitmap)extras.getParcelable("data");
								avatarView.setImageBitmap(avatarBitmap);
							}
							saveButton.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						Toast.makeText(PersonActivity.this,R.string.img_error, Toast.LENGTH_SHORT).show();
						Logger.error("PersonActivity", "getImageToView "+e.toString(), e);
					}
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * With the save button visible, unchanged content (no new avatar, trimmed name equal to
	 * originalName) exits directly and anything else opens the save prompt. A hidden save button
	 * always exits.
	 */
	@Override
	public void onBackPressed() {
		if(saveButton.isShown())
		{
			if(avatarBitmap == null && nameEdit.getText().toString().trim().equals(originalName) )
			{
				finish();
				super.onBackPressed();
			}
			else
			{
				showExitConfirm();
			}
		}
		else {
			finish();
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personactivity);
		// Profile data (nicknames and avatar URLs per account type) and settings (login type, user
		// id, login flag) are kept in two separate preference files. Each editor is created once
		// here and reused.
		profilePrefs = getSharedPreferences(PrefKeys.PROFILE_PREFS, MODE_PRIVATE);
		settingPrefs = getSharedPreferences(PrefKeys.SETTING_PREFS, MODE_PRIVATE);
		profileEditor = profilePrefs.edit();
		settingEditor = settingPrefs.edit();
		photoFile = new File(Environment.getExternalStorageDirectory().toString() + "/moji" + "/PersonalInfo.jpg");
		avatarEditButton = (ImageView)findViewById(R.id.avatar_edit_btn);
		clearButton = (ImageView)findViewById(R.id.see_clear);
		backButton = (ImageButton)findViewById(R.id.person_back);
		avatarView = (RemoteImageView)findViewById(R.id.avatar_view);
		logoutButton = (Button) findViewById(R.id.logout_btn);
		statusText = (TextView)findViewById(R.id.status_text);
		nameEdit = (EditText)findViewById(R.id.nickname_edit);
		saveButton = (Button)findViewById(R.id.save_profile);
		// The type defaults to -1 when absent; only type 0 fills userInfo and originalName.
		int loginType = settingPrefs.getInt(PrefKeys.LOGIN_TYPE, -1);
		if(loginType==0)
		{
			userInfo = new LoginRequest();
			userInfo.userId = settingPrefs.getString(PrefKeys.USER_ID, "");
			userInfo.nickName = profilePrefs.getString(PrefKeys.MOJI_NICK, "");
			userInfo.avatarUrl = profilePrefs.getString(PrefKeys.MOJI_AVATAR, "");
			userInfo.account = profilePrefs.getString("moji_account", "");
			originalName = profilePrefs.getString(PrefKeys.MOJI_NICK, "");
		}
		// Mode 0 makes the nickname and avatar editable and clears the RemoteImageView cache
		// before loading the stored avatar URL. Modes 1 and 2 hide the edit controls and save
		// button and show the nickname and avatar stored for those accounts.
		settingPage = getIntent().getIntExtra("setting_page", -1);
		switch (settingPage) {
		case 0:
			avatarView.setClickable(true);
			avatarEditButton.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);
			nameEdit.setEnabled(true);
			nameEdit.setEnabled(true);
			nameEdit.setClickable(true);
			nameEdit.setFocusable(true);
			nameEdit.setText(profilePrefs.getString(PrefKeys.MOJI_NICK, "墨迹认证"));
			RemoteImageView.clearCache();
			avatarView.setImageUrl(profilePrefs.getString(PrefKeys.MOJI_AVATAR, "http://url"));
			statusText.setText("墨迹在线");
			break;
		case 1:
			avatarEditButton.setVisibility(View.INVISIBLE);
			clearButton.setVisibility(View.GONE);
			saveButton.setVisibility(View.INVISIBLE);
			nameEdit.setText(profilePrefs.getString(PrefKeys.SINA_NICK, "新浪认证"));
			avatarView.setImageUrl(profilePrefs.getString(PrefKeys.SINA_AVATAR, "http://url"));
			statusText.setText("新浪在线");
			break;
		case 2:
			avatarEditButton.setVisibility(View.INVISIBLE);
			saveButton.setVisibility(View.INVISIBLE);
			clearButton.setVisibility(View.GONE);

			nameEdit.setText(profilePrefs.getString(PrefKeys.TENCENT_NICK, "腾讯认证"));
			avatarView.setImageUrl(profilePrefs.getString(PrefKeys.TENCENT_AVATAR, "http://url"));
			statusText.setText("腾讯在线");
			break;
		default:
			break;
		}
		backButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		avatarEditButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		nameEdit.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		// Typing is capped at 50 characters while saveProfile rejects more than 30, so names of 31
		// to 50 characters can be typed but not saved.
		nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
		nameEdit.addTextChangedListener(new NameWatcher(PersonActivity.this));
	}
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		// Uses the same leave check as onBackPressed, but only finishes the activity.
		case R.id.person_back:
			if(saveButton.isShown())
			{
				if(avatarBitmap == null && nameEdit.getText().toString().trim().equals(originalName) )
				{
					finish();
				}
				else
				{
					showExitConfirm();
				}
			}
			else
			{
				finish();
			}
			break;
		// Clears the login flag, type and user id, then commits synchronously before returning to
		// SettingActivity. CLEAR_TOP removes activities above an existing SettingActivity in the
		// task.
		case R.id.logout_btn:
			settingEditor.putBoolean(PrefKeys.LOGGED_IN, false);
			settingEditor.putInt(PrefKeys.LOGIN_TYPE, -1);
			settingEditor.putString(PrefKeys.USER_ID, "");
			settingEditor.commit();
			Intent intent = new Intent();
			  intent.setClass(this, SettingActivity.class);
			  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			  startActivity(intent);
			finish();
			break;
		// Shows the save button at once, then opens an option dialog. Its listeners get this
		// activity to pick a photo, take one, or cancel.
		case R.id.avatar_edit_btn:
			if(!saveButton.isShown())
				saveButton.setVisibility(View.VISIBLE);
			View avatarOptionView = View.inflate(this, R.layout.option_pannel, null);
			RelativeLayout choosePhotoButton = (RelativeLayout)avatarOptionView.findViewById(R.id.c_photo);
			RelativeLayout takePhotoButton = (RelativeLayout)avatarOptionView.findViewById(R.id.p_photo);
			RelativeLayout cancelButton = (RelativeLayout)avatarOptionView.findViewById(R.id.cancel_op);
			TextView titleText =(TextView)avatarOptionView.findViewById(R.id.option_text);
			titleText.setText("设置头像");
			cancelButton.setOnClickListener(new AvatarCancelListener(this));
			choosePhotoButton.setOnClickListener(new PhotoPickClickListener(this));
			takePhotoButton.setOnClickListener(new TakePhotoListener(this));
			avatarDialog = new Dialog(PersonActivity.this, R.style.Theme_NoBackgroundDialog);
			avatarDialog.setContentView(avatarOptionView);
			avatarDialog.setCanceledOnTouchOutside(true);
			// Sets the dialog width to the screen width from DisplayUtil minus 15 dp scaled by
			// density. For example, 720 - 15 * 2.0 gives 690.
			avatarDialog.getWindow().getAttributes().width = DisplayUtil.getScreenWidth()-(int) (15 * AppUtil.getDensity());
			avatarDialog.show();
			break;
		// Tapping the nickname field counts as starting an edit and reveals the save button.
		case R.id.nickname_edit:
			if(!saveButton.isShown())
				saveButton.setVisibility(View.VISIBLE);
			nameEdit.setCursorVisible(true);
			break;
		case R.id.save_profile:
			saveProfile();
			break;
		}
	}
	/**
	 * The Umeng analytics pause and resume calls are paired in each activity for session tracking.
	 */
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
