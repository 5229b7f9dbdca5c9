package com.dradenix.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenix.camera.util.AppUtil;

/**
 * One row per string from AppUtil.getMoodTexts(); tapping a row's image hands its position to
 * MoodAliasClickListener.
 */
final class MoodAliasAdapter extends BaseAdapter {

	final MoodListActivity activity;

	MoodAliasAdapter(MoodListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// Count, items and row texts all call AppUtil.getMoodTexts() afresh, so they stay in step with its current
		// result.
		return AppUtil.getMoodTexts().length;
	}

	@Override
	public final Object getItem(int position) {
		return AppUtil.getMoodTexts()[position];
	}

	@Override
	public final long getItemId(int position) {
		// All rows share id 0, so an id does not identify a row.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup arg2) {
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
				.getMoodTexts()[position]);
		// The listener is replaced on each bind; otherwise a recycled row would keep the position
		// it was first given.
		viewHolder.moodButton.setOnClickListener(new MoodAliasClickListener(this, position));
		return convertView;
	}
}
