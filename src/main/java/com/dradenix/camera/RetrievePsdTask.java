/*
 * Asks the server to start password recovery for the email typed into the activity, with a
 * progress dialog shown meanwhile. A trimmed reply of "0" means success. The email field is then
 * cleared and a dialog appears whose confirm button gets a RetrieveSuccessListener holding this
 * task.
 */
package com.dradenix.camera;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.dradenix.camera.net.ApiClient;
import com.dradenix.camera.util.log.Logger;
import com.dradenix.camera.view.DialogBuilder;

/**
 * 找回密码任务
 */
final class RetrievePsdTask extends AsyncTask<Object, Object, String> {

	private ProgressDialog progressDialog = null;
	final RetrievePsdActivity activity;

	RetrievePsdTask(RetrievePsdActivity activity) {
		this.activity = activity;
	}

	private String fetchPassword() {
		String email = activity.emailEdit.getText().toString();
		String result = null;
		try {
			// Any exception is logged and leaves result null.
			result = ApiClient.getInstance().retrievePassword(email);
		} catch (Exception e) {
			Logger.debug(RetrievePsdActivity.TAG,"",e);
		}
		return result;
	}

	@Override
	protected final String doInBackground(Object... params) {
		return fetchPassword();
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		// A null result (the request failed) shows error 8.
		if (result != null) {
			String code = result.trim();
			if ("0".equals(code)) {
				activity.emailEdit.setText("");
				new DialogBuilder(activity).setMessage(R.string.account_retrieve_success)
						.setPositiveListener(new RetrieveSuccessListener(this)).create().show();
			} else if ("2".equals(code)) {
				activity.showError(8);
			} else {
				activity.showError(9);
			}
		} else {
			activity.showError(8);
		}

	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
		}
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(activity.getResources().getString(R.string.password_retrieving));
		progressDialog.show();
	}
}
