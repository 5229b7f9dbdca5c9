/*
 * Lists the activity's words for the current category with the same row layout and holder pattern
 * as the history adapter, showing each entry in full.
 */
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
  ShareWordListAdapter(ShareWordActivity paramShareWordActivity)
  {
	  this.activity = paramShareWordActivity;
  }

  public final int getCount()
  {
    // Count and items read the activity's current array on every call; no copy is kept here.
    return activity.wordsByCategory.length;
  }

  public final Object getItem(int paramInt)
  {
    return activity.wordsByCategory[paramInt];
  }

  public final long getItemId(int paramInt)
  {
    return 0L;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
	  ShareWordHolder localShareWordHolder;
    // New rows get a holder stored as their tag, and recycled rows reuse it.
    if (paramView == null)
    {
       paramView = LayoutInflater.from(activity).inflate(R.layout.share_word_child_item, null);
       localShareWordHolder = new ShareWordHolder();
       localShareWordHolder.textView = (TextView)paramView.findViewById(R.id.sns_history_text);
       paramView.setTag(localShareWordHolder);
    }
    else
    {
       localShareWordHolder = (ShareWordHolder)paramView.getTag();
    }
    localShareWordHolder.textView.setText(activity.wordsByCategory[paramInt]);
    return paramView;
  }
}
