/*
 * Reports on the active network only, through ConnectivityManager. A missing service or no active
 * network makes both checks false. isNetworkAvailable can be true while isConnected is still
 * false, e.g. while a connection is being set up.
 */
package com.dradenix.camera.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the device's network.
 */
public class NetworkUtil {

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isAvailable();
	}

	public static boolean isConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}
}
