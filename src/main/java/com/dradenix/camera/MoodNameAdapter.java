package com.dradenix.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenix.camera.util.AppUtil;

/**
 * One row per string from AppUtil.getHolidayTexts(); tapping a row's image hands its position to
 * MoodNameClickListener.
 */
final class MoodNameAdapter extends BaseAdapter {

	final MoodListActivity activity;

	MoodNameAdapter(MoodListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// AppUtil.getHolidayTexts() is called again in each method, so the count and the row texts follow its current
		// result.
		return AppUtil.getHolidayTexts().length;
	}

	@Override
	public final Object getItem(int position) {
		return AppUtil.getHolidayTexts()[position];
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup arg2) {
		MoodViewHolder viewHolder;
		if (convertView == null) {
			// 绑定layout里面的ListItem布局样式
			convertView = LayoutInflater.from(activity)
					.inflate(R.layout.mood_item, null);
			viewHolder = new MoodViewHolder();
			viewHolder.moodText = (TextView) convertView
					.findViewById(R.id.txt_moodalias);
			viewHolder.moodButton = (ImageView) convertView
					.findViewById(R.id.img_moodalias);
			// 设置控件集到convertView
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MoodViewHolder) convertView.getTag();
		}
		viewHolder.moodText.setText(AppUtil
				.getHolidayTexts()[position]);
		// A new listener is set on every bind so a recycled row reports its current position, not
		// the one it was inflated for.
		viewHolder.moodButton.setOnClickListener(new MoodNameClickListener(this, position));
		return convertView;
	}
}
