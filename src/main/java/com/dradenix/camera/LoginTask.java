/*
 * Logs in on a background thread and applies the server's JSON reply on the UI thread.
 * onPreExecute shows the activity's shared progress dialog, doInBackground calls the API with the
 * activity's login request, and onPostExecute closes the dialog and parses the reply. On success
 * it stores the account through the helper and two preference editors, then moves on to the share
 * screen or to settings.
 */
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

	LoginTask(SnsLoginActivity activity)
	{
		this.activity = activity;
	}

	private String[] login()
	{
		Logger.debug("SnsLoginActivity", "LoginTask doInBackground");
		// result[0] is always "0" and is later used in the account lookup and save; result[1]
		// stays null if the API call throws.
		String[] result = new String[2];
		result[0] = String.valueOf(0);
		try
		{
			result[1] = ApiClient.getInstance().login(activity.loginRequest);
			Logger.info("SnsLoginActivity", "result0:----"+ result[0]);
			Logger.info("SnsLoginActivity", "result1:-----"+result[1]);
		}
		catch (Exception e)
		{
			Logger.debug("SnsLoginActivity", "", e);
		}
		return result;
	}

	protected final Object doInBackground(Object[] params)
	{
		return login();
	}

	protected final void onPostExecute(Object value)
	{
		String[] result = (String[]) value;
		// onPreExecute creates the dialog when it is missing, so it is non-null here and is closed
		// before any outcome is handled.
		activity.progressDialog.dismiss();
		// When the reply is blank, error 1099 is shown without parsing.
		if (AppUtil.isBlank(result[1]))
		{
			activity.showLoginError(1099);

		}
		else
		{
			try
			{
				Map map = JsonParser.parseToMap(result[1]);
				// Success needs loginstatus "success" and an id that is not blank; "failed"
				// shows the server message; a missing key throws and shows error 1099.
				if ((AppUtil.isBlank(((String) map.get("loginstatus")).trim())) || (!"success".equals(((String) map.get("loginstatus")).trim())) || (AppUtil.isBlank(((String) map.get("id")).trim())))
					if ((AppUtil.isBlank(((String) map.get("loginstatus")).trim())) || (!"failed".equals(((String) map.get("loginstatus")).trim())))
					{
						// For any other status, an error shows only when the whole trimmed reply
						// equals that status, and the reply is then parsed as the int code; e.g. a
						// reply equal to its status "1003" passes 1003, a non-numeric one throws
						// and is caught below as 1099, and a mismatch shows nothing.
						if (result[1].trim().equals(((String) map.get("loginstatus")).trim()))
						{
							activity.showLoginError(Integer.parseInt(result[1].trim()));

						}
					}
					else
						Toast.makeText(activity, ((String) map.get("message")).trim(), Toast.LENGTH_LONG).show();
				else
				{
					if (!activity.helper.hasAccount((String) map.get("nickname"), result[0]))
						activity.helper.saveAccount((String) map.get("id"), (String) map.get("nickname"), (String) map.get("account"), "", result[0], (String) map.get("face"));
					// Gl gets the trimmed id, while the preference below stores the id untrimmed.
					Gl.setUserId(((String) map.get("id")).trim());
					activity.showLoginError(0);
					activity.sharedPrefsEditor.putString(PrefKeys.NICKNAME, (String) map.get("nickname"));
					activity.sharedPrefsEditor.putString(PrefKeys.FACE, (String) map.get("face"));					
					activity.sharedPrefsEditor.putString("moji_account", (String) map.get("account"));
					activity.sharedPrefsEditor.putBoolean(PrefKeys.SNS_LOGGED_IN, true);
					// Both editors commit before the next activity starts and this one finishes.
					activity.sharedPrefsEditor.commit();
					activity.accountPrefsEditor.putBoolean(PrefKeys.LOGGED_IN, true);
					activity.accountPrefsEditor.putInt(PrefKeys.LOGIN_TYPE, 0);
					activity.accountPrefsEditor.putString(PrefKeys.USER_ID, (String) map.get("id"));
					activity.accountPrefsEditor.commit();
					// A captured image in Gl leads to ShareActivity with shareType 0 and the
					// watermark flags from Gl; without one, SettingActivity opens with
					// FLAG_ACTIVITY_CLEAR_TOP.
					if (Gl.getCapturedImage() != null)
					{
						Intent intent = new Intent();
						intent.putExtra("shareType", 0);
						if (Gl.getWatermark().isWeather())
							intent.putExtra("is_weather_wm", true);
						if (Gl.getWatermark().isSolar())
							intent.putExtra("is_solar_wm", true);
						intent.setClass(activity, ShareActivity.class);
						activity.startActivity(intent);
						activity.finish();
					}
					else
					{
						Intent intent = new Intent();
						intent.setClass(activity, SettingActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activity.startActivity(intent);
						activity.finish();
					}
				}
			}
			catch (Exception e)
			{
				  Logger.error("SnsLoginActivity", "", e);
				  activity.showLoginError(1099);
			
			}
		}
		super.onPostExecute(result);
	}

	protected final void onPreExecute()
	{
		// The dialog is kept on the activity and reused by later runs.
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
