/*
 * Names the preference files and keys that the screens share. Every *_PREFS alias and
 * USER_PREFS_NAME hold the string "account", so all of them open one file. NICK_NAME, MOJI_NICK,
 * FACE_URL, SINA_NICK and the other aliases copy their base key's string once, when the class
 * initializes. The fields are static but not final, so an assignment at runtime would change only
 * that one name and split it from its aliases.
 */
package com.dradenix.camera.constans;

/**
 * Preference files and keys. The user's account state lives in one file, so a value written by
 * one screen is read by the next; keys for one datum share one value.
 */
public class PrefKeys {
	public static String PREFS_NAME = "account";
	public static String SHARE_PREFS = PREFS_NAME;
	public static String ACCOUNT_PREFS = PREFS_NAME;
	public static String PROFILE_PREFS = PREFS_NAME;
	public static String SETTING_PREFS = PREFS_NAME;
	public static String USER_PREFS_NAME = PREFS_NAME;
	/**
	 * App-wide and cache values go to their own files, apart from account state.
	 */
	public static String APP_PREFS_NAME = "app";
	public static String CACHE_PREFS_NAME = "cache";

	public static String NICKNAME = "nickname";
	public static String NICK_NAME = NICKNAME;
	public static String MOJI_NICK = NICKNAME;
	public static String FACE = "face";
	public static String FACE_URL = FACE;
	public static String MOJI_AVATAR = FACE;
	public static String LOGIN_TYPE = "login_type";
	public static String LOGIN_TYPE_KEY = LOGIN_TYPE;
	public static String LOGGED_IN = "logged_in";
	/**
	 * ACCOUNT_BOUND and LOGGED_IN resolve to one key, so both names read and write the same flag.
	 */
	public static String ACCOUNT_BOUND = LOGGED_IN;
	public static String USER_ID = "user_id";
	public static String SNS_LOGGED_IN = "sns_logged_in";
	public static String DEFAULT_BIND = "default_bind";
	public static String SINA_BOUND = "sina_bound";
	public static String SINA_NAME = "sina_name";
	public static String SINA_NICK = SINA_NAME;
	public static String SINA_AVATAR = "sina_avatar";
	public static String TENCENT_BOUND = "tencent_bound";
	public static String TENCENT_NAME = "tencent_name";
	public static String TENCENT_NICK = TENCENT_NAME;
	public static String TENCENT_AVATAR = "tencent_avatar";
	public static String SWITCH_STATE_KEY = "switch_state";
}
