/*
 * Gives each subclass one test server on a fixed port, running for the whole test class, and the
 * await helper for results that arrive from background threads.
 */
package com.dradenix.camera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Runs a test class against the server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

	private static StubServer server;

	@BeforeClass
	public static void startServer() {
		server = StubServer.start(18080);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (the app's tasks work on real threads). */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls at most 500 times, sleeping 10 ms and idling the looper each time, so about 5 s
		// before the final assertion fails.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}
}
