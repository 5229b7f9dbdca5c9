/*
 * Runs a login request on a background thread through ApiClient and, back on the main thread,
 * parses the JSON reply into a text map with JsonParser. A reply is accepted only when its
 * loginstatus trims to "success" and it carries a non-blank id. An accepted reply sets Gl's user
 * id, then commits profile keys and setting keys through the two editors the caller passed in. A
 * failed call yields a null reply, whose parse fails and is only logged, so nothing is written.
 */
package com.dradenix.camera.net;

import java.util.Map;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.dradenix.camera.RegisterActivity;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.camera.model.LoginRequest;
import com.dradenix.camera.util.JsonParser;
import com.dradenix.camera.util.log.Logger;

/**
 * Logs a newly registered account in and writes its session into the given editors, as the login
 * screen's task does on success. The register screen is closed by then, so nothing is shown.
 */
public class LoginTask extends AsyncTask<LoginRequest, Void, String> {

	private final SharedPreferences.Editor profileEditor;
	private final SharedPreferences.Editor settingEditor;

	public LoginTask(RegisterActivity activity, SharedPreferences.Editor profileEditor,
			SharedPreferences.Editor settingEditor) {
		this.profileEditor = profileEditor;
		this.settingEditor = settingEditor;
	}

	@Override
	protected String doInBackground(LoginRequest... params) {
		try {
			// Only the first request is used; any exception becomes a null result, which
			// onPostExecute treats as a failed parse.
			return ApiClient.getInstance().login(params[0]);
		} catch (Exception e) {
			Logger.debug("RegisterActivity", "", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			Map<String, Object> map = JsonParser.parseToMap(result);
			String id = (String) map.get("id");
			// A missing loginstatus makes the cast-and-trim throw into the catch, and a blank id
			// returns here, both before anything is written.
			if (!"success".equals(((String) map.get("loginstatus")).trim()) || id == null || id.trim().length() == 0)
				return;
			Gl.setUserId(id.trim());
			profileEditor.putString(PrefKeys.NICKNAME, (String) map.get("nickname"));
			profileEditor.putString(PrefKeys.FACE, (String) map.get("face"));
			profileEditor.putString("moji_account", (String) map.get("account"));
			profileEditor.putBoolean(PrefKeys.SNS_LOGGED_IN, true);
			// The profile editor is committed before the setting keys are put, so each store is
			// committed separately.
			profileEditor.commit();
			settingEditor.putBoolean(PrefKeys.LOGGED_IN, true);
			settingEditor.putInt(PrefKeys.LOGIN_TYPE, 0);
			// The raw id is stored here while Gl got the trimmed one: an id of " 42 " reaches Gl
			// as "42" but these prefs as " 42 ".
			settingEditor.putString(PrefKeys.USER_ID, id);
			settingEditor.commit();
		} catch (Exception e) {
			Logger.error("RegisterActivity", "", e);
		}
	}
}
