package com.dradenix.camera;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dradenix.camera.net.ApiClient;
import com.dradenix.camera.util.log.Logger;

//意见反馈任务
final class SuggestTask extends AsyncTask
{

  private SuggestActivity activity;

  SuggestTask(SuggestActivity paramSuggestActivity)
  {
        this.activity = paramSuggestActivity;
  }

  /**
   * Returns the reply as an int only when it is a single line; a multi-line reply, a non-numeric
   * reply or any exception gives 0.
   */
  private Integer submitSuggestion()
  {
    try
    {
      String str1 = activity.content.getText().toString();   
      String str2 = activity.contact.getText().toString();
      String str3 = ApiClient.getInstance().sendSuggestion(str1, str2);
      if (str3.split("\r\n").length == 1)
        return Integer.valueOf(Integer.parseInt(str3.trim()));
    }
    catch (Exception localException)
    {
      Logger.error(SuggestActivity.TAG, "", localException);
    }
    return Integer.valueOf(0);
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return submitSuggestion();
  }

  protected final void onPostExecute(Object paramObject)
  {
    Integer localInteger = (Integer)paramObject;
    super.onPostExecute(localInteger);
    // 0 shows one message and any other code shows the other.
    if (localInteger.intValue() == 0){
      Toast.makeText(activity, R.string.suggest_submit_failed, Toast.LENGTH_SHORT).show();
    }
    else{
      Toast.makeText(activity, R.string.suggest_submit_success, Toast.LENGTH_SHORT).show();
    }
  }
}
