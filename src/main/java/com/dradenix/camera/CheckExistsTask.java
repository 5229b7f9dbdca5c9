/*
 * Runs the availability check off the UI thread and hands the result code back on it, either as a
 * valid mark or to RegisterActivity.showError.
 */
package com.dradenix.camera;

import android.os.AsyncTask;

import com.dradenix.camera.net.ApiClient;
import com.dradenix.camera.util.log.Logger;

/**
 * Asks the server whether the e-mail ("snsName") or the nickname ("nick") is taken: 2 a taken
 * e-mail, 3 a taken nickname, 14 a failed request, 1099 free.
 */
final class CheckExistsTask extends AsyncTask<String, Void, Integer> {

	private final RegisterActivity activity;
	private boolean isEmail;

	CheckExistsTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(String... params) {
		// Any first argument other than "snsName" checks the nickname.
		isEmail = "snsName".equals(params[0]);
		try {
			String reply = isEmail
					? ApiClient.getInstance().checkEmailExists(activity.accountEdit.getText().toString())
					: ApiClient.getInstance().checkNickNameExists(activity.nickEdit.getText().toString());
			// Boolean.valueOf is true only for "true", ignoring case, so "false" or any other text
			// counts as free.
			if (Boolean.valueOf(reply.trim()))
				return isEmail ? 2 : 3;
			return 1099;
		} catch (Exception e) {
			Logger.debug("RegisterActivity", "", e);
			// Any exception gives 14, including a null reply, whose trim throws.
			return 14;
		}
	}

	@Override
	protected void onPostExecute(Integer code) {
		// The valid mark goes on the icon of the field that was checked.
		if (code.intValue() == 1099)
			activity.showValidIcon(isEmail ? activity.accountErrorIcon : activity.nickErrorIcon);
		else
			activity.showError(code);
	}
}
