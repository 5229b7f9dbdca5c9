/*
 * Uploads the chosen photo and then posts a share entry for it. The background method refreshes
 * the activity's photo file, sends the image with a progress listener bound to this task, and on
 * HTTP 200 posts the share with or without location. The share reply is left in the response
 * field. onPostExecute turns the returned code and that reply into toasts, closes the progress
 * dialog and, on success, finishes the activity; the activity's toastShown flag keeps the reply
 * body from being handled twice.
 */
package com.dradenix.camera;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.dradenix.camera.util.AppUtil;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.net.ApiClient;
import com.dradenix.camera.common.BaseAsyncTask;
import com.dradenix.camera.common.HttpRequest;
import com.dradenix.camera.util.HttpResponse;
import com.dradenix.camera.util.log.Logger;

//图片上传异步操作
final class UploadTask  extends BaseAsyncTask
{
  private Context context;
  /**
   * Holds the image upload reply and is then overwritten by the share reply; onPostExecute reads
   * it only for codes other than 1000 and 1001.
   */
  private HttpResponse response;
  private ShareActivity activity;

  UploadTask(ShareActivity activity)
  {
	  this.activity = activity;
  }

  private Integer upload()
  {
    try
    {
      HttpRequest request = new HttpRequest(new UploadProgressListener(this));
      // The photo file is fetched again on each run, and decodePhotoSize runs before any image
      // width or height is read below.
      activity.photoFile = ShareActivity.getPhotoFile();
      ShareActivity.decodePhotoSize(activity);
      response = ApiClient.getInstance().uploadImage(request, activity.photoFile);
      // Only status 200 goes on to the share post and returns 1099; another status returns 1000
      // and any exception returns 1001, e.g. an exception inside postShare gives 1001 even though
      // the image upload returned 200.
      if (response.statusCode == 200)
      {
        // 上传图片时描述
        String str = AppUtil.getUploadDescription(response.body);
        Logger.verbose("上传图片desc", str);
        activity.shareText = activity.contentEdit.getText().toString().trim();
        // Both coordinates must be non-zero to pick the location variant; e.g. latitude 31.2 with
        // longitude 0.0 posts without location.
        if ((!TextUtils.isEmpty(String.valueOf(activity.latitude))) && (!TextUtils.isEmpty(String.valueOf(activity.longitude))) && (0.0D != activity.latitude) && (0.0D != activity.longitude))
        {
          // Gallery photos send getPhotoTime, type 2, flag true and the first suffix; fresh
          // captures send the file's lastModified time, type 1, flag false and the second suffix,
          // and the same split is used below for posts without location.
          if (activity.fromGallery)
          {
        	  response = ApiClient.getInstance().postShareWithLocation(activity.weatherDesc, activity.getPhotoTime(), str, activity.weatherText, activity.solarText, activity.cityText, activity.descText, activity.addressText, activity.latitude, activity.longitude, 
              activity.resultState, activity.shareText + "--墨迹相机(补发)", activity.weatherInfo.city.id, activity.imageWidth, activity.imageHeight, 2, ShareActivity.getPhotoAge(activity), true);
          }
          else
          {
           response = ApiClient.getInstance().postShareWithLocation(activity.weatherDesc, activity.photoFile.lastModified(), str, activity.weatherText, activity.solarText, activity.cityText, activity.descText, activity.addressText, activity.latitude, activity.longitude, 
              activity.resultState, activity.shareText + "--墨迹相机(时景)", activity.weatherInfo.city.id, activity.imageWidth, activity.imageHeight, 1, ShareActivity.getPhotoAge(activity), false);
           Logger.verbose("定位信息", "LocationAdr" + activity.weatherText + "Province" + activity.solarText + "City" + activity.cityText + "District" + activity.descText + "Street" +activity. addressText + "latitude" + activity.latitude + "longitude" +activity. longitude);
          }
        }
        else if (activity.fromGallery)
        {
        response = ApiClient.getInstance().postShare(activity.weatherDesc,activity.getPhotoTime(), str, activity.resultState, activity.shareText + "--墨迹相机(补发)", activity.weatherInfo.city.id, activity.imageWidth, activity.imageHeight, 2, ShareActivity.getPhotoAge(activity), true);
        }
        else
        {
          response = ApiClient.getInstance().postShare(activity.weatherDesc, activity.photoFile.lastModified(), str, activity.resultState, activity.shareText + "--墨迹相机(时景)", activity.weatherInfo.city.id, activity.imageWidth, activity.imageHeight, 1, ShareActivity.getPhotoAge(activity), false);
          Logger.error("ShareActivity", "LocationAdr" + activity.weatherText + "Province" + activity.solarText + "City" + activity.cityText + "District" + activity.descText + "Street" + activity.addressText + "latitude" +activity. latitude + "longitude" +activity. longitude);
        }
        // 1099 is not matched by name in onPostExecute; it falls through to the status of the
        // share reply.
        return 1099;
      }
      return 1000;
    }
    catch (Exception e)
    {
      Logger.error("ShareActivity", "upload fail", e);
    }
    return 1001;
  }

  @Override
  protected final void onPreExecute()
  {
    // Text appended by an earlier run is cleared, so the new result message starts empty.
    if (activity.messageBuilder.length() > 0)
      activity.messageBuilder.delete(0,activity. messageBuilder.length());
    this.context = activity;
    activity.showProgress();
    RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), AppUtil.getUploadNotificationLayout());
    Intent intent = new Intent();
    intent.setComponent(null);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
  }

  @Override
  protected final void onPostExecute(Object value)
  {
    // Stays false unless the success path or a code 23 path runs; when false, showToastOnce is
    // called at the end.
    boolean flag = false;
    Integer code = (Integer)value;
    super.onPostExecute(code);
    // 判断异常情况
    if (code.intValue() == 1000)
    {
    	// These two codes are handled before response is read, because with 1000 it still holds
    	// the failed upload reply and with 1001 the calls may not have finished.
    	activity.progressDialog.dismiss();
      Toast.makeText(activity, R.string.error_while_sharing, Toast.LENGTH_LONG).show();
    }
    else if (code.intValue() == 1001)
    {
    	activity.progressDialog.dismiss();
      Toast.makeText(activity, R.string.bad_network_connection, Toast.LENGTH_LONG).show();
    }
    else if (response.statusCode == 200)
    {
      synchronized (activity.toastShown)
      {
        if (!activity.toastShown)
        {
          // The flag is set before the body is handled, so a later call that finds it true goes
          // straight to the final showToastOnce check.
          activity.toastShown = true;
          // The first line of the reply is the result code: "0" success, "23", "99" (message on
          // the last line), anything else goes to showErrorMessage as an int.
          String[] lines = this.response.body.trim().split("\\n");
          String str = lines[0].trim();
          for (int i = 0; i < lines.length; i++)
            Logger.error("ShareActivity", "entity[" + i + "]=" + lines[i]);
          if (str.equals("0"))
          {
        	  // A "0" result copies the reward tag from Gl onto the activity; a non-empty tag is
        	  // appended after the success text, and an empty one picks the no-reward text.
        	  activity.tagText = Gl.getRewardInfo().tag;
            if (!activity.tagText.equals(""))
            {
              activity.messageBuilder.append(activity.getString(R.string.share_success) + activity.tagText + "！");
              
            }
            else
            {
              activity.messageBuilder.append(activity.getString(R.string.share_success_earn_none));
            
            }
            // stopAndFinish has already run, so showToastOnce is skipped.
            flag = true;
            Toast.makeText(activity, activity.messageBuilder, Toast.LENGTH_SHORT).show();
            activity.progressDialog.dismiss();
            activity.stopAndFinish();
          }
          else
          {
            // For code 23 the message is appended here and shown once the progress closes.
            if (str.equals("23"))
              if (("".equals(activity.tagText)) || ("null".equals(activity.tagText)) || (activity.tagText == null))
              {
            	// This branch reads whatever tagText the activity already holds and does not
            	// refresh it from Gl; null, empty or the text "null" picks the repeat message, and
            	// anything else picks the fragments message.
            	activity.messageBuilder.append(activity.getString(R.string.share_repeat));
            	flag = true;
              } 
              else
              {
            	  activity.messageBuilder.append(activity.getString(R.string.gained_fragments) + activity.tagText + activity.getString(R.string.tag));
            	  flag = true;
              }
            else if (str.equals("99"))
            {
            	// With a one-line body the last line is the code line itself, so the message would
            	// be "99".
            	activity.messageBuilder.append( lines[lines.length - 1].trim());
              Toast.makeText(activity, activity.messageBuilder.toString(), Toast.LENGTH_LONG).show();
            }
            else
            {
            	// Any other first line is parsed as an int for showErrorMessage, e.g. "17" passes
            	// 17.
            	ShareActivity.showErrorMessage(activity, Integer.parseInt(str));
            }
            activity.progressDialog.dismiss();        
            if (flag)
              Toast.makeText(activity, activity.messageBuilder.toString(), Toast.LENGTH_LONG).show();
          }
        }
      }
    }
    else
    {
      // Any non-200 share response closes the progress and shows the sharing error.
      activity.progressDialog.dismiss();
      Toast.makeText(activity, R.string.error_while_sharing, Toast.LENGTH_LONG).show();
    }
    if (!flag)
    	ShareActivity.showToastOnce(activity);
    
    super.onPostExecute(code);
  }

  @Override
  protected final void onProgressUpdate(Object[] values)
  {
    // Progress must be published as Integer values, since the array is cast to Integer[].
    Integer[] progress = (Integer[])values;
    super.onProgressUpdate(progress);
    synchronized (activity.toastShown)
    {
      if (!activity.toastShown)
      {
        int i = progress[0].intValue();
      }
    }
  }

  @Override
  protected final Object doInBackground()
  {
    return upload();
  }
}
