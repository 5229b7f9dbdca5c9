package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Baidu's location client: e() starts it, f() stops it, b() and c() ask again; while
 * started it hands the device's last known location to its listener on the main thread.
 */
public class g {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private d listener;
	private boolean started;
	private boolean pending;

	public g(Context context) {
		this.context = context;
	}

	public void a(String key) {
	}

	public void a(l option) {
	}

	public void b(d listener) {
		this.listener = listener;
	}

	public void b() {
		deliver();
	}

	public void c() {
		deliver();
	}

	public boolean d() {
		return started;
	}

	public void e() {
		started = true;
		deliver();
	}

	public void f() {
		started = false;
	}

	private void deliver() {
		if (!started || pending)
			return;
		pending = true;
		handler.post(new Runnable() {
			public void run() {
				pending = false;
				if (started && listener != null)
					listener.onReceiveLocation(lastKnown());
			}
		});
	}

	/**
	 * Reads Android's last known fix rather than locating through Baidu's service, so the result
	 * is whatever the test gave LocationManager.
	 */
	private BDLocation lastKnown() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		String[] providers = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER };
		for (String provider : providers) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null)
					return new BDLocation(61, location.getLatitude(), location.getLongitude());
			} catch (RuntimeException ex) {
			}
		}
		return new BDLocation(62, 0, 0);
	}
}
