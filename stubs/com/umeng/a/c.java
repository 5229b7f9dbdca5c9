package com.umeng.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Umeng's update agent: compares the app's version with the one the string resource
 * "update_latest_version" names and answers the registered listener on the main thread.
 */
public class c {
	private static e updateListener;
	private static a dialogListener;
	private static b downloadListener;

	public static void a() {
	}

	public static void b() {
	}

	public static void a(e listener) {
		updateListener = listener;
	}

	public static void a(a listener) {
		dialogListener = listener;
	}

	public static void a(b listener) {
		downloadListener = listener;
	}

	public static void a(Context context) {
		int status = 1;
		f info = null;
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			status = 3;
		} else {
			int id = context.getResources().getIdentifier("update_latest_version", "string", context.getPackageName());
			try {
				String current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
				if (id != 0 && compare(current, context.getString(id)) < 0) {
					status = 0;
					info = new f(context.getString(id));
				}
			} catch (Exception ex) {
			}
		}
		final int result = status;
		final f update = info;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (updateListener != null)
					updateListener.a(result, update);
			}
		});
	}

	public static void a(Context context, f info) {
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				boolean now = which == DialogInterface.BUTTON_POSITIVE;
				if (dialogListener != null)
					dialogListener.a(now ? 5 : 6);
				if (now && downloadListener != null)
					downloadListener.a(1);
			}
		};
		new AlertDialog.Builder(context).setTitle("发现新版本").setMessage("最新版本：" + info.version)
				.setPositiveButton("立即更新", click).setNegativeButton("以后再说", click).show();
	}

	private static int compare(String v1, String v2) {
		String[] p1 = v1.split("\\."), p2 = v2.split("\\.");
		for (int i = 0; i < Math.max(p1.length, p2.length); i++) {
			int n1 = i < p1.length ? Integer.parseInt(p1[i].trim()) : 0;
			int n2 = i < p2.length ? Integer.parseInt(p2[i].trim()) : 0;
			if (n1 != n2)
				return n1 < n2 ? -1 : 1;
		}
		return 0;
	}
}
