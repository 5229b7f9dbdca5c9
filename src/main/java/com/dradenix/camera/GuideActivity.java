/*
 * Shows three full-screen images in a pager. Each image's click listener either moves one page on
 * or ends the guide. Only a newcomer is sent on to the camera screen afterwards.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 引导页: a tap turns the page; a tap on the last one ends the guide.
 */
public class GuideActivity extends Activity {
	/**
	 * Array order is page order; a tap on the last entry ends the guide.
	 */
	private static final int[] PAGES = { R.drawable.splash, R.drawable.img_box_spring, R.drawable.img_box_summer };

	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		pager = (ViewPager) findViewById(R.id.guide_pager);
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return PAGES.length;
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			// Each page keeps its own position, so with three pages a tap on 0 or 1 turns to the
			// next page, while a tap on 2 calls endGuide.
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView page = new ImageView(GuideActivity.this);
				page.setImageResource(PAGES[position]);
				// CENTER_CROP fills the page without distortion and crops whatever overflows.
				page.setScaleType(ImageView.ScaleType.CENTER_CROP);
				page.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (position < PAGES.length - 1)
							pager.setCurrentItem(position + 1);
						else
							endGuide();
					}
				});
				container.addView(page);
				return page;
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	/** A newcomer goes on to the camera screen. */
	private void endGuide() {
		// A missing extra counts as false, so the guide just closes. CLEAR_TOP drops screens above
		// an existing camera screen instead of stacking another one.
		if (getIntent().getBooleanExtra("is_newcomer", false))
			startActivity(new Intent(this, CaptureImageActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}
}
