/*
 * Feeds the activity's full word array to a list, reusing rows whose tag holds a holder with the
 * cached text view, and shortens long entries for display.
 */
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

  ShareWordHistoryAdapter(ShareWordActivity paramShareWordActivity)
  {
	  this.activity = paramShareWordActivity;
  }

  public final int getCount()
  {
    return activity.wordsAll.length;
  }

  public final Object getItem(int paramInt)
  {
    return activity.wordsAll[paramInt];
  }

  public final long getItemId(int paramInt)
  {
    return 0L;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
	  ShareWordHolder localShareWordHolder;
    // A recycled row already carries its holder in the tag, so findViewById runs only when a row
    // is first inflated.
    if (paramView == null)
    {
       paramView = LayoutInflater.from(activity).inflate(R.layout.share_word_child_item, null);
       localShareWordHolder = new ShareWordHolder();
       localShareWordHolder.textView = ((TextView)paramView.findViewById(R.id.sns_history_text));
       paramView.setTag(localShareWordHolder);
    }
    else
    {
    	localShareWordHolder = (ShareWordHolder)paramView.getTag();
    }
    // Text of 65 characters or more is cut to its first 62 plus "...", so it shows as 65
    // characters; e.g. a 70-character entry shows characters 0 to 61 and the dots, while a
    // 64-character entry shows whole.
    if (activity.wordsAll[paramInt].length() >= 65)
    {
      String str = activity.wordsAll[paramInt].substring(0, 62);
      localShareWordHolder.textView.setText(str + "...");
    }
    else
    {
       localShareWordHolder.textView.setText(activity.wordsAll[paramInt]);
    }
    return paramView;
  }
}
