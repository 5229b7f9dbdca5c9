package com.dradenix.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

// 心情文字列表适配器，过长的文字截断显示
final class ShareWordHistoryAdapter extends BaseAdapter
{
	private ShareWordActivity activity;

  ShareWordHistoryAdapter(ShareWordActivity activity)
  {
	  this.activity = activity;
  }

  /**
   * Items come straight from activity.wordsAll; every item id is 0.
   */
  public final int getCount()
  {
    return activity.wordsAll.length;
  }

  public final Object getItem(int position)
  {
    return activity.wordsAll[position];
  }

  public final long getItemId(int position)
  {
    return 0L;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
	  ShareWordHolder holder;
    // Rows are recycled; the holder kept in the tag avoids repeated findViewById.
    if (convertView == null)
    {
       convertView = LayoutInflater.from(activity).inflate(R.layout.share_word_child_item, null);
       holder = new ShareWordHolder();
       holder.textView = ((TextView)convertView.findViewById(R.id.sns_history_text));
       convertView.setTag(holder);
    }
    else
    {
    	holder = (ShareWordHolder)convertView.getTag();
    }
    // Texts of 65 or more chars show the first 62 plus "...", so a 70-char text shows 65 chars; a
    // 64-char text is shown whole.
    if (activity.wordsAll[position].length() >= 65)
    {
      holder.textView.setText(activity.wordsAll[position].substring(0, 62) + "...");
    }
    else
    {
       holder.textView.setText(activity.wordsAll[position]);
    }
    return convertView;
  }
}
