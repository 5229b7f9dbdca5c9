package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's platform (sign-in and share service): authorize() signs in a local
 * account and share() completes at once, both reported to the listener on the calling thread.
 */
public abstract class Platform {
	public static final int SHARE_TEXT = 1;
	public static final int SHARE_IMAGE = 2;
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_SHARE = 9;

	/** The fields the five platforms' share parameters use. */
	public static class ShareParams {
		public String text;
		public String imagePath;
		public String title;
		public String titleUrl;
		public int shareType;
		public float latitude;
		public float longitude;
	}

	private final String name;
	private final String label;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	protected Platform(String name, String label) {
		this.name = name;
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		db.putAccount(label + "用户", "", String.valueOf(Math.abs(name.hashCode())));
		if (listener != null)
			listener.onComplete(this, ACTION_AUTHORIZING, null);
	}

	/**
	 * Ignores every field of params and reports success with an empty map, unlike ShareSDK, which
	 * sends the content and can report onError or onCancel.
	 */
	public void share(ShareParams params) {
		if (listener != null)
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
	}

	public boolean isValid() {
		return true;
	}

	public void removeAccount() {
		db.removeAccount();
	}
}
