/*
 * Sends the edited nickname in the background, together with the byte array passed to execute,
 * while a progress dialog blocks the screen. The reply is then handled on the UI thread. A reply
 * longer than two characters is read as JSON: any face URL it carries and the new nickname are
 * saved to the profile preferences, and the person screen closes. A shorter reply is parsed as a
 * numeric result code for the activity to show.
 */
package com.dradenix.camera;

import java.util.Map;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.dradenix.camera.util.AppUtil;
import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.camera.net.ApiClient;
import com.dradenix.camera.util.JsonParser;
import com.dradenix.camera.util.log.Logger;

final class ModifyNickNameTask extends AsyncTask<byte[], Void, String> {

	private ProgressDialog pd;

	private PersonActivity activity;

	ModifyNickNameTask(PersonActivity activity) {
		this.activity = activity;
	}

	/**
	 * modify nickName
	 */
	private String postNickName(byte[] params[]) {
		String result = null;
		// execute must be given at least one array, and only the first one is sent.
		byte[] bytes = params[0];
		activity.originalName = activity.nameEdit.getText().toString();
		Logger.debug("PersonActivity", "snsUserNiceName:"
				+ activity.originalName);
		try {
			// Any failure in the request leaves result null, which onPostExecute reports as code
			// 103.
			result = ApiClient.getInstance().modifyNickName(activity.userInfo, activity.originalName, bytes);
			Logger.debug("PersonActivity", "result:" + result);
		} catch (Exception e) {
			Logger.debug("PersonActivity", "", e);
		}
		return result;
	}

	@Override
	protected final String doInBackground(byte[]... params) {
		String result;
		result = postNickName(params);
		return result;
	}

	@Override
	protected final void onPostExecute(String result) {
		pd.dismiss();
		super.onPostExecute(result);
		try {
			if (result != null) {
				Logger.info("PersonActivity", "result:" + result);
				int code = Integer.MIN_VALUE;
				// For example, a reply of "5" is parsed to 5 and shown, while a JSON object takes
				// this branch. A short reply that isn't a number, such as "ab", fails parseInt and
				// lands in the catch, which shows 104.
				if(result.trim().length() > 2){
					Map<String, Object> map = JsonParser.parseToMap(result);
					String faceUrl = (String) map.get("face");
					Logger.debug("PersonActivity", "faceUrl:" + faceUrl);
					if (faceUrl != null) {
						activity.profileEditor
								.putString(PrefKeys.FACE_URL,
										faceUrl);
					}
					// 保存用户昵称到SharedPreference
					activity.profileEditor
							.putString(PrefKeys.NICK_NAME,
									activity.nameEdit.getText().toString());
					activity.profileEditor.commit();
					activity.nameEdit.setCursorVisible(false);
					activity.saveButton.setVisibility(View.INVISIBLE);
					activity.showModifyResult(1099);
					activity.finish();
					activity.setPersonDialogState(false);
				}else{
					code = Integer.parseInt(result.trim());
					activity.showModifyResult(code);
				}
			} else {
				// 修改用户昵称时网络错误
				activity.showModifyResult(103);
			}
		} catch (Exception e) {
			Logger.debug("PersonActivity", "ModifyNickNameTask", e);
			activity.showModifyResult(104);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (pd == null) {
			pd = new ProgressDialog(activity);
		}
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage(AppUtil.getString(R.string.operator_in_progress));
		pd.show();
	}
}
