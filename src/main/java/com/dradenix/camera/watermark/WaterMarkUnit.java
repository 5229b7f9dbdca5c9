/*
 * Base for the watermark units. The constructor inflates the unit's layout into the WaterMark
 * page, takes the page's first child as the shared content view, then runs the initViews and
 * applyLayout hooks. Subclasses override the empty hooks; updateContent and onSelected both lead
 * back to initViews, so selecting a unit rebuilds its views.
 */
package com.dradenix.camera.watermark;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dradenix.camera.view.WaterMark;

/**
 * Base of the watermark units: inflates the unit's layout into its WaterMark page.
 */
public class WaterMarkUnit
{
	Context context;
	View container;
	View rootView;
	View markView;
	LinearLayout contentView;
	int resId;
	int layoutId;
	Rect bounds;
	
	protected WaterMarkUnit(WaterMarkConfig config, int layoutId, WaterMark mark)
	{
		context = mark.getContext();
		// Passing the WaterMark as root with attachToRoot false gives the page its layout params
		// without attaching it; the addView below attaches it exactly once.
		ViewGroup page = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, mark, false);
		mark.addView(page);
		// The layout's root fills the page; its single child is the watermark the units place.
		contentView = (LinearLayout) page.getChildAt(0);
		// All four view fields refer to the same LinearLayout at this point.
		container = rootView = markView = contentView;
		resId = this.layoutId = layoutId;
		bounds = config.bounds;
		// Subclass overrides run here, before the subclass's field initialisers and constructor
		// body, so they can rely only on what this constructor has already set.
		initViews();
		applyLayout();
	}
	
	public void initViews()
	{
	}
	
	public void applyLayout()
	{
		updateLayout();
	}
	
	public void updateLayout()
	{
	}
	
	public void updateContent()
	{
		initViews();
	}
	
	public void onSelected()
	{
		updateContent();
	}
}
