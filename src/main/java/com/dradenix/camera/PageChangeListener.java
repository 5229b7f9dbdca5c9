/*
 * Keeps the watermark pager's indicator dots, edge arrows and panel in step with the selected
 * page, remembering the previous page so it can unfocus that page's dot and tell which way the
 * user moved.
 */
package com.dradenix.camera;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dradenix.camera.watermark.WaterMarkUnit;

final class PageChangeListener
  implements ViewPager.OnPageChangeListener
{
  private int currentPage;
  private CaptureImageActivity activity;


  PageChangeListener(CaptureImageActivity activity)
  {
	  this.activity = activity;
    this.currentPage = 0;
  }


  public final void onPageScrollStateChanged(int paramInt)
  {
  }

  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  public final void onPageSelected(int paramInt)
  {
	  ((WaterMarkUnit)activity.watermarkUnits.get(paramInt)).onSelected();
    if (activity.panelLayout.isShown())
    {
    	activity.panelAnimator.slideOut();
    }
    if (!activity.indicatorLayout.isShown())
    {
     activity.indicatorLayout.setVisibility(View.VISIBLE);
    }
    // The arrows react only when a move reaches an end in its own direction; e.g. with four dots,
    // going from page 2 to page 3 calls onReachLast, and going from page 1 to page 0 calls
    // onReachFirst.
    if ((paramInt > this.currentPage) && (paramInt == activity.indicatorDots.size() - 1))
      activity.pageArrows.onReachLast();
    else if ((this.currentPage > paramInt) && (paramInt == 0))
      activity.pageArrows.onReachFirst();
    ((View)activity.indicatorDots.get(this.currentPage)).setBackgroundResource(R.drawable.page_indicator_unfocused);
    ((View)activity.indicatorDots.get(paramInt)).setBackgroundResource(R.drawable.page_indicator_focused);
   this.currentPage = paramInt;
   activity.selectedIndex = paramInt;
  }
}
