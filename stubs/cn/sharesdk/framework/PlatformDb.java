/*
 * Holds the account in memory only, unlike ShareSDK, which keeps sign-ins on the device across
 * restarts.
 */
package cn.sharesdk.framework;

/** Stand-in for ShareSDK's per-platform store of the signed-in account. */
public class PlatformDb {
	private String userName;
	private String userIcon;
	private String userId;

	void putAccount(String name, String icon, String id) {
		userName = name;
		userIcon = icon;
		userId = id;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getUserId() {
		return userId;
	}

	public void removeAccount() {
		putAccount(null, null, null);
	}
}
