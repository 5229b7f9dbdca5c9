/*
 * Reacts on its handler's thread to message codes by changing the capture activity's views:
 * retrying on code 0, hiding the indicator or a visible tip, and on code 21 showing the content in
 * place of the loading views.
 */
package com.dradenix.camera;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dradenix.camera.util.AppUtil;
import com.dradenix.camera.constans.Gl;

final class CaptureHandler extends Handler
{
  private CaptureImageActivity activity;

  CaptureHandler(CaptureImageActivity activity)
  {
        this.activity = activity;
  }

  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 0:
      // retryCount lives on the activity and is not reset here, so retry runs for the first five
      // code-0 messages and later ones only raise the count.
      activity.retryCount++;
      if (activity.retryCount <= 5)
      {
    	  activity.retry();
      }
      break;
    case 4:
      activity.indicatorLayout.setVisibility(View.GONE);
      break;
    case 5:
    	if (activity.tipView.isShown())
        activity.tipView.setVisibility(View.GONE);
      break;
    case 21:
    	activity.contentLayout.setVisibility(View.VISIBLE);
    	activity.loadingLayout.setVisibility(View.GONE);
    	activity.waitingView.setVisibility(View.GONE);
    	if ((Gl.getCameraName() == null) || ("".equals(Gl.getCameraName())))
      {
        Toast.makeText(activity, AppUtil.getString(R.string.camera_unknown), Toast.LENGTH_SHORT).show();
      }
      break;
    default:
    }
  }
}
