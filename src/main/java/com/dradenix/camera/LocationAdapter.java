/*
 * Feeds the activity's locations list to a list view, one row per entry, showing its Chinese and
 * English names. Recycled rows keep a view holder in their tag, so the layout is inflated and its
 * text views are looked up only when a new row is built.
 */
package com.dradenix.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradenix.camera.model.LocationItem;

/**
 * 地址选择列表适配器
 */
final class LocationAdapter extends BaseAdapter {

	private LocationActivity activity;

	LocationAdapter(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// The size is read from activity.locations on every call rather than cached.
		return this.activity.locations.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup arg2) {
		LocationViewHolder viewHolder;
		if (convertView == null) {
			// 绑定layout里面的ListItem布局样式
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.location_item, null);
			viewHolder = new LocationViewHolder();
			viewHolder.chineseNameText = (TextView) convertView
					.findViewById(R.id.textview_chinese_name);
			viewHolder.englishNameText = (TextView) convertView
					.findViewById(R.id.textview_english_name);
			// 设置控件集到convertView
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LocationViewHolder) convertView.getTag();
		}
		// Entries are cast to LocationItem, so every position below getCount() must hold that
		// type.
		LocationItem location = (LocationItem) activity.locations.get(position);

		viewHolder.chineseNameText.setText(location.getChineseName());
		viewHolder.englishNameText.setText(location.getEnglishName());
		return convertView;
	}
}
