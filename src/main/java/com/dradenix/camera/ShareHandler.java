/*
 * Drives the share screen's location lookup from messages. Message 1 starts a lookup unless one
 * has already finished and arms a timeout. Message 2 records the result and publishes the
 * coordinates, and message 5 stops the service after a fix. Message 6 is the timeout, which stops
 * the service and marks the lookup done even without a fix.
 */
package com.dradenix.camera;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.util.DisplayUtil;

final class ShareHandler extends Handler {

	private ShareActivity activity;

	ShareHandler(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		/*
		 * 如果定位没有完成，启动定位服务，并在10秒后发送消息6停止定位
		 */
		case 1:
			activity.showNetDetail();
			if (!activity.isLocationReady()) {
				activity.statusView
						.setText(R.string.activity_share_lbs_hint);
				activity.prepareLocation();
				DisplayUtil.startLocation(activity, activity.systemLocationListener);
				activity.messageHandler.sendEmptyMessageDelayed(
						6, 10000);
			}
			break;
		case 2:
			activity.setLocationReady();
			activity.resultState = 1;
			if (!TextUtils.isEmpty(activity.weatherText)) {
				activity.statusView.setText(activity.weatherText);
				// With latitude 30.5 and longitude 114.3 this stores
				// "&cdma_lat=30.5&cdma_lng=114.3&lbsFrom=1"; nothing is stored when weatherText is
				// empty.
				Gl.setLocationParams("&cdma_lat="
						+ activity.latitude
						+ "&cdma_lng="
						+ activity.longitude
						+ "&lbsFrom=1");
			}
			activity.showNetDetail();
			break;
		/*
		 * 定位完成，关闭定位服务
		 */
		case 5:
			activity.setLocationReady();
			activity.resultState = 2;
			// 关闭定位服务
			DisplayUtil.stopLocation(activity.systemLocationListener);
			break;
		/*
		 * 开启定位10秒后，关闭定位服务，如果仍未定位完成，则设置当前定位状态为完成
		 */
		case 6:
			// 关闭定位服务
			DisplayUtil.stopLocation(activity.systemLocationListener);
			if (!activity.isLocationReady()) {
				activity.statusView.setText(R.string.activity_share_lbs_hint);
				activity.setLocationReady();
			}
			break;
		default:
			break;
		}
	}
}
