/*
 * Registers a new account in the background. After local validation it asks the server whether the
 * email is taken, then whether the nickname is taken, and submits the registration only if neither
 * is. The resulting code goes to the activity's showError. On success the account is stored
 * locally, a login with the same credentials starts, and the register screen closes.
 */
package com.dradenix.camera;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dradenix.camera.db.ShareLoginHelper;
import com.dradenix.camera.model.LoginRequest;
import com.dradenix.camera.net.ApiClient;
import com.dradenix.camera.net.LoginTask;
import com.dradenix.camera.util.log.Logger;

final class RegisterTask extends AsyncTask<Object, Void, Integer> {

	private RegisterActivity activity;
	private ProgressDialog progressDialog = null;

	/**
	 * 注册成功后返回的用户id
	 */
	private String userId;

	RegisterTask(RegisterActivity activity) {
		this.activity = activity;
	}

	private Integer register() {
		int ret;
		String account = activity.accountEdit.getText().toString();
		String nickName = activity.nickEdit.getText().toString();
		String userPwd = activity.passwordEdit.getText().toString();
		// validateInput returns 1099 when the input passes; any other value is returned unchanged
		// and no request is made.
		ret = activity.validateInput();
		if (ret == 1099) {
			try {
				String flag = ApiClient.getInstance().checkEmailExists(account).trim();
				// 判断用户邮箱是否存在
				if (Boolean.valueOf(flag)) {
					ret = 2;
				} else if (Boolean.valueOf(ApiClient.getInstance().checkNickNameExists(nickName).trim())) {
					// 用户昵称验证
					ret = 3;
				} else {
					String result = ApiClient.getInstance().register(account, nickName, userPwd);
					// A single-line reply is a numeric code, so "0" alone gives 0 and is shown as
					// a network error. Two or more lines mean success only when the first line is
					// "0": "0", a CRLF, then "123" gives 1099 and userId "123".
					String[] array = result.split("\r\n");
					if (array.length == 1) {
						ret = Integer.parseInt(result.trim());
					} else {
						if (array[0].equals("0") && array[1] != null) {
							ret = 1099;
							userId = array[1].trim();
						} else {
							ret = 0;
						}
					}
				}
			} catch (Exception e) {
				Logger.debug("RegisterActivity", "", e);
				ret = 0;
			}
		}
		return ret;
	}

	@Override
	protected final Integer doInBackground(Object... params) {
		return register();
	}

	@Override
	protected final void onPostExecute(final Integer code) {
		super.onPostExecute(code);
		progressDialog.dismiss();
		activity.showError(code);
		switch (code) {
		case 1099:
			String account = activity.accountEdit.getText().toString();
			String nickName = activity.nickEdit.getText().toString();
			ShareLoginHelper helper = new ShareLoginHelper(activity);
			// The account is saved under login type "0" only when that pair isn't already stored,
			// so registering again adds no duplicate.
			if (!helper.hasAccount(account, String.valueOf(0))) {
				helper.saveAccount(userId, nickName,
						account, "", String.valueOf(0), "");
			}
			Toast.makeText(activity, R.string.account_register_succeed,
					Toast.LENGTH_SHORT).show();
			LoginRequest req = new LoginRequest();
			req.account = account;
			req.password = activity.passwordEdit.getText()
					.toString();
			req.loginType = String.valueOf(0);
			new LoginTask(activity, activity.profileEditor, activity.settingEditor).execute(req);
			activity.finish();
			break;
		case 0:
			// Code 0 also covers any exception in register(), and this message replaces whatever
			// showError put in errorText.
			activity.errorText.setText(R.string.network_not_connected);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
		}
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(activity.getResources().getString(R.string.registering));
		progressDialog.show();
	}
}
