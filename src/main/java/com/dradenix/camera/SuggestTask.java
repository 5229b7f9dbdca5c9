/*
 * Sends the feedback text and contact typed in the activity on a background thread, then toasts
 * success or failure based on the integer the server returns.
 */
package com.dradenix.camera;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dradenix.camera.net.ApiClient;
import com.dradenix.camera.util.log.Logger;

//意见反馈任务
final class SuggestTask extends AsyncTask
{

  private SuggestActivity activity;

  SuggestTask(SuggestActivity activity)
  {
        this.activity = activity;
  }

  private Integer submitSuggestion()
  {
    try
    {
      String content = activity.content.getText().toString();   
      String contact = activity.contact.getText().toString();
      String reply = ApiClient.getInstance().sendSuggestion(content, contact);
      // Only a one-line reply is parsed; a multi-line or non-numeric reply, or any exception,
      // yields 0, which onPostExecute shows as failure, while any other number counts as success.
      if (reply.split("\r\n").length == 1)
        return Integer.parseInt(reply.trim());
    }
    catch (Exception e)
    {
      Logger.error(SuggestActivity.TAG, "", e);
    }
    return 0;
  }

  protected final Object doInBackground(Object[] params)
  {
    return submitSuggestion();
  }

  protected final void onPostExecute(Object value)
  {
    Integer code = (Integer)value;
    super.onPostExecute(code);
    if (code.intValue() == 0){
      Toast.makeText(activity, R.string.suggest_submit_failed, Toast.LENGTH_SHORT).show();
    }
    else{
      Toast.makeText(activity, R.string.suggest_submit_success, Toast.LENGTH_SHORT).show();
    }
  }
}
