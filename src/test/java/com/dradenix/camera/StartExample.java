/*
 * Runs the app from the splash screen to the camera screen under Robolectric against a local
 * server on port 18080, asserting nothing. It seeds LocationManager with a last known fix, lets
 * the splash screen's pending work run, then builds CaptureImageActivity with the intent the
 * splash screen started. It waits for Gl's city to be filled before printing the camera screen.
 * The server stops in finally, so a failing step does not leave the port bound for later tests.
 */
package com.dradenix.camera;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dradenix.camera.constans.Gl;
import stubserver.StubServer;

/** Starts the app under Robolectric and prints what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start(18080);
		try {
			// The device's last fix, which the location client hands to the camera screen.
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(39.904);
			fix.setLongitude(116.407);
			shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
					.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

			Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			show(splash);
			// Runs the work the splash screen posted with a delay of up to 1.5 s;
			// getNextStartedActivity gives null if nothing was started by then.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
			Intent next = shadowOf(splash).getNextStartedActivity();
			Activity camera = Robolectric.buildActivity(CaptureImageActivity.class, next).setup().get();
			// Sleeping in real time lets work on other threads finish, and idle() runs what they
			// post to the main looper. The loop ends once Gl has a city or after 100 × 50 ms = 5
			// s, and the screen is printed either way.
			for (int i = 0; i < 100 && Gl.getCityInfo() == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			show(camera);
		} finally {
			server.stop();
		}
	}

	private static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		texts(activity.getWindow().getDecorView());
	}

	private static void texts(View view) {
		// Only what is on screen: the pager's neighbour pages lie outside it.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
			return;
		// Empty labels are skipped. Children are visited in layout order, so the output follows
		// the view tree depth first.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("   " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i));
	}
}
