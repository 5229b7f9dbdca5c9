/*
 * Places and drives the image-only watermark layouts. applyLayout works on markView's existing
 * RelativeLayout params: it anchors the view to a corner or to the bottom centre and then sets dp
 * margins chosen per layout id. updateContent runs the base update and then, for three layouts
 * only, binds a tappable icon whose picture is chosen from the shared state counter. The touch
 * listeners and the gesture callback are each given this unit, so they and the bind methods act on
 * the same state.
 */
package com.dradenix.camera.watermark;

import android.view.GestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dradenix.camera.R;
import com.dradenix.camera.util.AppUtil;
import com.dradenix.camera.view.WaterMark;

public class ImageUnit extends WaterMarkUnit 
{
	/**
	 * Gesture detector built once in the constructor around an ImageUnitCallback that holds this
	 * unit; nothing in this class feeds it events, so those come from whoever holds the unit.
	 */
	GestureDetector dispatcher;
	
	/**
	 * Index of the picture shown by the interactive icon: 0 to 2 for the first and second icons, 0
	 * to 3 for the third. The bind methods read it and set it to -1 after the last picture; it is
	 * shared with the touch listeners, which each receive this unit.
	 */
	int state = 0;
	
	boolean hasTouched = false;
	boolean hasMoved = false;
	boolean hasReleased = false;
	
	public ImageUnit(WaterMarkConfig config, int resId, WaterMark mark)
	{
		super(config, resId, mark);
		
		dispatcher = new GestureDetector(new ImageUnitCallback(this));
	}
	
	@Override
	public void updateContent()
	{
		super.updateContent();
		
		// Only three layouts carry a tappable icon; every other resId falls through this switch
		// and gets nothing beyond the base update.
		switch(resId)
		{
		case R.layout.layout_box_aichange:
			bindSecondIcon();
			break;
		case R.layout.layout_box_up:
			bindFirstIcon();
			break;
		case R.layout.layout_box_youanduean:
			bindThirdIcon();
			break;
		}
	}

	@Override
	public void applyLayout()
	{
		// The switch below adds rules to markView's current params cast to
		// RelativeLayout.LayoutParams, so markView must sit in a RelativeLayout or the cast throws
		// ClassCastException.
		super.applyLayout();
		// Margins start at zero; each case overwrites only the sides it needs, and a resId with no
		// case keeps all four at zero.
		int leftMargin = 0;
		int topMargin = 0;
		int rightMargin = 0;
		int bottomMargin = 0;
		RelativeLayout.LayoutParams lp = null;
		switch(resId)
		{
		// This case pins the mark to the bottom-right corner with no margin, so it sits flush
		// against both parent edges.
		case R.layout.layout_box_abc:
			lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			markView.setLayoutParams(lp);
			break;
		// Only the bottom margin is set here, so the mark sits 50 dp above the bottom edge while
		// touching the right edge.
		case R.layout.layout_box_apple:
			lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			bottomMargin = AppUtil.dpToPx(context, 50);
			markView.setLayoutParams(lp);
			break;
		// Top-right anchor, 40 dp in from both the top and the right edges.
		case R.layout.layout_box_august:
			lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			rightMargin = AppUtil.dpToPx(context, 40);
			topMargin = AppUtil.dpToPx(context, 40);
			markView.setLayoutParams(lp);
			break;
		case R.layout.layout_box_bigbox_abc:
			lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			rightMargin = AppUtil.dpToPx(context, 30);
			topMargin = AppUtil.dpToPx(context, 48);
			markView.setLayoutParams(lp);
			break;
		case R.layout.layout_box_blank:
			lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			rightMargin = AppUtil.dpToPx(context, 43);
			bottomMargin = AppUtil.dpToPx(context, 53);
			markView.setLayoutParams(lp);
			break;
		case R.layout.layout_box_blankguy:
			lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			rightMargin = AppUtil.dpToPx(context, 35);
			bottomMargin = AppUtil.dpToPx(context, 70);
			markView.setLayoutParams(lp);
			break;
		// From here several cases anchor bottom-left and set leftMargin in place of rightMargin.
		case R.layout.layout_box_campus:
			lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			leftMargin = AppUtil.dpToPx(context, 26);
			bottomMargin = AppUtil.dpToPx(context, 40);
			markView.setLayoutParams(lp);
			break;
		case R.layout.layout_box_circle:
			lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			leftMargin = AppUtil.dpToPx(context, 44);
			bottomMargin = AppUtil.dpToPx(context, 56);
			markView.setLayoutParams(lp);
			break;
		case R.layout.layout_box_circle_square:
			lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			leftMargin = AppUtil.dpToPx(context, 32);
			bottomMargin = AppUtil.dpToPx(context, 46);
			markView.setLayoutParams(lp);
			break;
		case R.layout.layout_box_circlebox_abc:
			lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			leftMargin = AppUtil.dpToPx(context, 50);
			bottomMargin = AppUtil.dpToPx(context, 50);
			markView.setLayoutParams(lp);
			break;
		case R.layout.layout_box_aichange:
			lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

			leftMargin = AppUtil.dpToPx(context, 50);
			bottomMargin = AppUtil.dpToPx(context, 50);
			markView.setLayoutParams(lp);
			break;
		case R.layout.layout_box_email:
			lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			rightMargin = AppUtil.dpToPx(context, 30);
			bottomMargin = AppUtil.dpToPx(context, 38);
			markView.setLayoutParams(lp);
			break;
		case R.layout.layout_box_up:
			lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

			leftMargin = AppUtil.dpToPx(context, 50);
			bottomMargin = AppUtil.dpToPx(context, 50);
			markView.setLayoutParams(lp);
			break;
		case R.layout.layout_box_youanduean:
			lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			rightMargin = AppUtil.dpToPx(context, 53);
			bottomMargin = AppUtil.dpToPx(context, 100);
			markView.setLayoutParams(lp);
			break;
		case R.layout.layout_box_smile:
			lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			rightMargin = AppUtil.dpToPx(context, 52);
			bottomMargin = AppUtil.dpToPx(context, 52);
			markView.setLayoutParams(lp);
			break;
		// The only case centred horizontally; with no margins set it rests flush on the bottom
		// edge.
		case R.layout.layout_box_spring:
			lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			markView.setLayoutParams(lp);
			break;
		case R.layout.layout_box_sprots:
			lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			markView.setLayoutParams(lp);
			break;
		case R.layout.layout_box_square:
			lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			rightMargin = AppUtil.dpToPx(context, 24);
			bottomMargin = AppUtil.dpToPx(context, 46);
			markView.setLayoutParams(lp);
			break;
		case R.layout.layout_box_star:
			lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			bottomMargin = AppUtil.dpToPx(context, 44);
			markView.setLayoutParams(lp);
			break;
		case R.layout.layout_box_summer:
			lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			bottomMargin = AppUtil.dpToPx(context, 66);
			markView.setLayoutParams(lp);
			break;
		case R.layout.layout_box_tshow:
			lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			leftMargin = AppUtil.dpToPx(context, 28);
			bottomMargin = AppUtil.dpToPx(context, 66);
			markView.setLayoutParams(lp);
			break;
		case R.layout.layout_box_solarterm:
			lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			rightMargin = AppUtil.dpToPx(context, 56);
			bottomMargin = AppUtil.dpToPx(context, 80);
			markView.setLayoutParams(lp);
			break;
		}
		// Params are read again after the switch so a single setMargins call covers every case,
		// including resIds that matched none; Math.max keeps each side at zero or more.
		lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
		lp.setMargins(Math.max(leftMargin, 0), Math.max(topMargin, 0), Math.max(rightMargin, 0),
				Math.max(bottomMargin, 0));
		markView.setLayoutParams(lp);
	}

	/**
	 * Looks up the start icon in the container, attaches a fresh first-icon touch listener holding
	 * this unit on every call, and picks the picture from state: 0, 1 and 2 map to pictures 0, 1
	 * and 2.
	 */
	public final void bindFirstIcon()
	{
		ImageView icon = (ImageView) container.findViewById(R.id.box_up_mark_start);
		icon.setOnTouchListener(new ImageUnitFirstTouchListener(this));
		if(state == 0)
		{
			icon.setImageResource(R.drawable.img_mark_start_0);
		}
		else if(state == 1)
		{
			icon.setImageResource(R.drawable.img_mark_start_1);
		}
		else if(state == 2)
		{
			icon.setImageResource(R.drawable.img_mark_start_2);
			// After the last picture state becomes -1, a value no branch matches, so binding again
			// before state changes leaves the current picture in place.
			state = -1;
		}
	}
	
	/**
	 * Same pattern as bindFirstIcon for the ai icon, with its own listener class and three
	 * pictures.
	 */
	public final void bindSecondIcon()
	{
		ImageView icon = (ImageView) container.findViewById(R.id.box_aichange_mark_ai);
		icon.setOnTouchListener(new ImageUnitSecondTouchListener(this));
		if(state == 0)
		{
			icon.setImageResource(R.drawable.img_mark_ai_0);
		}
		else if(state == 1)
		{
			icon.setImageResource(R.drawable.img_mark_ai_1);
		}
		else if(state == 2)
		{
			icon.setImageResource(R.drawable.img_mark_ai_2);
			state = -1;
		}
	}
	
	/**
	 * Like the other binds but with four pictures, so state runs 0 to 3 and is set to -1 only at
	 * state 3.
	 */
	public final void bindThirdIcon()
	{
		ImageView icon = (ImageView) container.findViewById(R.id.box_youanduean_mark_hand);
		icon.setOnTouchListener(new ImageUnitThirdTouchListener(this));
		if(state == 0)
		{
			icon.setImageResource(R.drawable.img_mark_youanduean_hand_0);
		}
		else if(state == 1)
		{
			icon.setImageResource(R.drawable.img_mark_youanduean_hand_1);
		}
		else if(state == 2)
		{
			icon.setImageResource(R.drawable.img_mark_youanduean_hand_2);
		}
		else if(state == 3)
		{
			icon.setImageResource(R.drawable.img_mark_youanduean_hand_3);
			state = -1;
		}
	}
}
