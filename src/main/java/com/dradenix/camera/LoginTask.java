package com.dradenix.camera;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dradenix.camera.util.AppUtil;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.camera.net.ApiClient;
import com.dradenix.camera.util.JsonParser;
import com.dradenix.camera.util.log.Logger;

import java.util.Map;

// 登录异步操作
final class LoginTask extends AsyncTask
{
	
	private SnsLoginActivity activity;
	
	private int progressStyle;

	LoginTask(SnsLoginActivity paramSnsLoginActivity)
	{
		this.activity = paramSnsLoginActivity;
	}

	/**
	 * Slot 0 is always "0"; slot 1 is the raw reply, or stays null if the request throws.
	 */
	private String[] login()
	{
		Logger.debug("SnsLoginActivity", "LoginTask doInBackground");
		String[] arrayOfString = new String[2];
		arrayOfString[0] = String.valueOf(0);
		try
		{
			String str = ApiClient.getInstance().login(activity.loginRequest);
			arrayOfString[1] = str;
			Logger.info("SnsLoginActivity", "result0:----"+ arrayOfString[0]);
			Logger.info("SnsLoginActivity", "result1:-----"+arrayOfString[1]);
		}
		catch (Exception localException)
		{
			Logger.debug("SnsLoginActivity", "", localException);
		}
		return arrayOfString;
	}

	protected final Object doInBackground(Object[] paramArrayOfObject)
	{
		return login();
	}

	protected final void onPostExecute(Object paramObject)
	{
		String[] arrayOfString = (String[]) paramObject;
		activity.progressDialog.dismiss();
		int i;
		// When c.g holds for the reply, error 1099 is shown without parsing.
		if (AppUtil.isBlank(arrayOfString[1]))
		{
			i = 1099;
			activity.showLoginError(i);

		}
		else
		{
			try
			{
				JsonParser.getInstance();
				Map localMap = JsonParser.parseToMap(arrayOfString[1]);
				// Success needs loginstatus "success" and an id for which c.g fails; "failed"
				// shows the server message; a missing key throws and shows error 1099.
				if ((AppUtil.isBlank(((String) localMap.get("loginstatus")).trim())) || (!"success".equals(((String) localMap.get("loginstatus")).trim())) || (AppUtil.isBlank(((String) localMap.get("id")).trim())))
					if ((AppUtil.isBlank(((String) localMap.get("loginstatus")).trim())) || (!"failed".equals(((String) localMap.get("loginstatus")).trim())))
					{
						// A reply that is just the status itself is read as a numeric error code.
						if (arrayOfString[1].trim().equals(((String) localMap.get("loginstatus")).trim()))
						{
							i = Integer.valueOf(arrayOfString[1].trim()).intValue();
							activity.showLoginError(i);

						}
					}
					else
						Toast.makeText(activity, ((String) localMap.get("message")).trim(), Toast.LENGTH_LONG).show();
				else
				{
					// An account is saved only if none exists for this nickname.
					if (!activity.helper.hasAccount((String) localMap.get("nickname"), arrayOfString[0]))
						activity.helper.saveAccount((String) localMap.get("id"), (String) localMap.get("nickname"), (String) localMap.get("account"), "", arrayOfString[0], (String) localMap.get("face"));
					Gl.setUserId(((String) localMap.get("id")).trim());
					activity.showLoginError(0);
					// Two preference files are written, each committed on its own.
					activity.sharedPrefsEditor.putString(PrefKeys.NICKNAME, (String) localMap.get("nickname"));
					activity.sharedPrefsEditor.putString(PrefKeys.FACE, (String) localMap.get("face"));					
					activity.sharedPrefsEditor.putString("moji_account", (String) localMap.get("account"));
					activity.sharedPrefsEditor.putBoolean(PrefKeys.SNS_LOGGED_IN, true);
					activity.sharedPrefsEditor.commit();
					activity.accountPrefsEditor.putBoolean(PrefKeys.LOGGED_IN, true);
					activity.accountPrefsEditor.putInt(PrefKeys.LOGIN_TYPE, 0);
					activity.accountPrefsEditor.putString(PrefKeys.USER_ID, (String) localMap.get("id"));
					activity.accountPrefsEditor.commit();
					// With a captured image pending, login continues to ShareActivity with the
					// watermark flags; otherwise it goes to SettingActivity.
					if (Gl.getCapturedImage() != null)
					{
						Intent localIntent2 = new Intent();
						localIntent2.putExtra("shareType", 0);
						if (Gl.getWatermark().isWeather())
							localIntent2.putExtra("is_weather_wm", true);
						if (Gl.getWatermark().isSolar())
							localIntent2.putExtra("is_solar_wm", true);
						localIntent2.setClass(activity, ShareActivity.class);
						activity.startActivity(localIntent2);
						activity.finish();
					}
					else
					{
						Intent localIntent1 = new Intent();
						localIntent1.setClass(activity, SettingActivity.class);
						localIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activity.startActivity(localIntent1);
						activity.finish();
					}
				}
			}
			catch (Exception localException)
			{
				  Logger.error("SnsLoginActivity", "", localException);
				  activity.showLoginError(1099);
			
			}
		}
		super.onPostExecute(arrayOfString);
	}

	protected final void onPreExecute()
	{
		// The dialog is created once and reused by later logins.
		if (activity.progressDialog == null)
			activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		this.progressStyle = 3;
		activity.progressDialog.setProgressStyle(progressStyle);
		activity.progressDialog
				.setMessage(AppUtil.getString(R.string.sns_logining));
		activity.progressDialog.show();
		super.onPreExecute();
	}
}
