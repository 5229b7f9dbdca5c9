package com.dradenix.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

// 心情文字列表适配器
final class ShareWordListAdapter extends BaseAdapter
{
	
	private ShareWordActivity activity;
  ShareWordListAdapter(ShareWordActivity activity)
  {
	  this.activity = activity;
  }

  /**
   * Backed by activity.wordsByCategory; unlike the history list, texts are never shortened, and
   * every item id is 0.
   */
  public final int getCount()
  {
    return activity.wordsByCategory.length;
  }

  public final Object getItem(int position)
  {
    return activity.wordsByCategory[position];
  }

  public final long getItemId(int position)
  {
    return 0L;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
	  ShareWordHolder holder;
    // Recycled rows reuse the holder stored in the tag.
    if (convertView == null)
    {
       convertView = LayoutInflater.from(activity).inflate(R.layout.share_word_child_item, null);
       holder = new ShareWordHolder();
       holder.textView = (TextView)convertView.findViewById(R.id.sns_history_text);
       convertView.setTag(holder);
    }
    else
    {
       holder = (ShareWordHolder)convertView.getTag();
    }
    holder.textView.setText(activity.wordsByCategory[position]);
    return convertView;
  }
}
