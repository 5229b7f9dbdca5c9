/*
 * Checks the launch flow. The splash screen hands over to the camera screen after a delay. The
 * guide pager, tapped through three pages, finishes, and it opens the camera only when started
 * with is_newcomer.
 */
package com.dradenix.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void splashLeadsToCameraScreen() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advances the main looper's clock by 1500 ms, so a start posted with a delay in that
		// range runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(CaptureImageActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	private static GuideActivity tapThroughGuide(boolean newcomer) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class);
		if (newcomer)
			intent.putExtra("is_newcomer", true);
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
		// Each tap must advance one page; the assertion at the top of each round checks that page
		// i is current before tapping it.
		for (int i = 0; i < 3; i++) {
			assertEquals(i, pager.getCurrentItem());
			// The page on screen is the first child laid out at its offset (new ones sit at 0 until laid out).
			for (int c = 0; c < pager.getChildCount(); c++)
				if (pager.getChildAt(c).getLeft() == i * pager.getWidth()) {
					pager.getChildAt(c).performClick();
					break;
				}
			// Lets the page change and any posted work run before the next round.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(guide.isFinishing());
		return guide;
	}

	@Test
	public void guideEndsAtCameraOnlyForNewcomer() {
		Intent next = shadowOf(tapThroughGuide(true)).getNextStartedActivity();
		assertEquals(CaptureImageActivity.class.getName(), next.getComponent().getClassName());
		// Without the extra the guide only finishes and starts nothing.
		assertNull(shadowOf(tapThroughGuide(false)).getNextStartedActivity());
	}
}
