/*
 * Drives the account screens through the real ApiClient against the test server: login, sina
 * login, registration, password recovery, nickname change, and sina binding and unbinding.
 * Accounts and nicknames carry System.nanoTime suffixes so they never clash with ones earlier runs
 * registered on the same server. Results are read back from the app's preferences, from toasts and
 * from the next started activity. Server replies arrive on other threads, so those checks go
 * through await.
 */
package com.dradenix.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.camera.net.ApiClient;

public class AccountScreensTest extends ServerTestBase {

	/**
	 * The PrefKeys.PREFS_NAME file, where the app stores login state, user id and nickname.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * setText fires text watchers but moves no focus, which is why the register test calls
	 * onFocusChange by hand.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** A fresh account on the server; returns its id. */
	static String newAccount(String account, String nick) throws Exception {
		// Takes the second CRLF-separated line of register's reply, trimmed, as the new id. A
		// reply with fewer than two lines throws ArrayIndexOutOfBoundsException and fails the
		// test.
		return ApiClient.getInstance().register(account, nick, "secret1").split("\r\n")[1].trim();
	}

	@Test
	public void loginWithBadThenGoodPassword() throws Exception {
		// The account exists with password secret1, so wrong1 must be refused and secret1
		// accepted.
		String account = "login" + System.nanoTime() + "@example.com";
		String id = newAccount(account, "login" + System.nanoTime());
		SnsLoginActivity activity = Robolectric.setupActivity(SnsLoginActivity.class);
		type(activity, R.id.account, account);
		type(activity, R.id.password, "wrong1");
		activity.findViewById(R.id.button_login).performClick();
		// Waits for the error toast, then checks that the failed attempt stored no login flag.
		await(() -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(prefs().getBoolean(PrefKeys.LOGGED_IN, false));

		type(activity, R.id.password, "secret1");
		activity.findViewById(R.id.button_login).performClick();
		// A successful login finishes the screen. Login type 0 is expected here and after
		// registering, while the sina test expects 1.
		await(activity::isFinishing);
		assertEquals(activity.getString(R.string.lable_login_success), ShadowToast.getTextOfLatestToast());
		assertTrue(prefs().getBoolean(PrefKeys.LOGGED_IN, false));
		assertEquals(0, prefs().getInt(PrefKeys.LOGIN_TYPE, -1));
		assertEquals(id, prefs().getString(PrefKeys.USER_ID, ""));
		// After login the screen goes on to the settings screen.
		assertEquals(SettingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sinaLoginStoresTheAccountAndOpensSettings() {
		// The sina result is checked right after the click with no await, so it must be stored
		// during the click itself.
		SnsLoginActivity activity = Robolectric.setupActivity(SnsLoginActivity.class);
		activity.findViewById(R.id.sina_auth_area).performClick();
		assertEquals(1, prefs().getInt(PrefKeys.LOGIN_TYPE, -1));
		assertTrue(prefs().getBoolean(PrefKeys.SINA_BOUND, false));
		assertEquals("新浪微博用户", prefs().getString(PrefKeys.SINA_NAME, ""));
		assertEquals(SettingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerLogsTheNewAccountIn() throws Exception {
		String account = "new" + System.nanoTime() + "@example.com";
		String nick = "new" + System.nanoTime();
		RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
		type(activity, R.id.username_edit, account);
		type(activity, R.id.nick_edit, nick);
		type(activity, R.id.pwd_edit, "secret1");
		activity.findViewById(R.id.register_button).performClick();
		// Waits on the stored login flag rather than a toast, because registering also logs the
		// account in. The address is stored under the literal key moji_account.
		await(() -> prefs().getBoolean(PrefKeys.LOGGED_IN, false));
		assertTrue(activity.isFinishing());
		assertEquals(0, prefs().getInt(PrefKeys.LOGIN_TYPE, -1));
		assertEquals(nick, prefs().getString(PrefKeys.NICKNAME, ""));
		assertEquals(account, prefs().getString("moji_account", ""));
	}

	@Test
	public void invalidOrTakenEmailOnRegister() throws Exception {
		RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
		type(activity, R.id.username_edit, "not-an-email");
		type(activity, R.id.nick_edit, "nick");
		type(activity, R.id.pwd_edit, "secret1");
		// A malformed address is caught locally: the error text shows at once and the screen stays
		// open, with no call to the server.
		activity.findViewById(R.id.register_button).performClick();
		TextView error = activity.findViewById(R.id.show_error);
		assertEquals(activity.getString(R.string.bad_mail), error.getText().toString());
		assertFalse(activity.isFinishing());

		String taken = "taken" + System.nanoTime() + "@example.com";
		// Registers the address first, so the next checks meet an address that is already taken.
		newAccount(taken, "taken" + System.nanoTime());
		type(activity, R.id.username_edit, taken);
		// Leaving the field triggers the taken-address check.
		activity.onFocusChange(activity.accountEdit, false);
		await(() -> activity.getString(R.string.mail_error).equals(ShadowToast.getTextOfLatestToast()));
		// Clears the toast so the next await cannot pass on the toast from the focus check.
		ShadowToast.reset();
		activity.findViewById(R.id.register_button).performClick();
		await(() -> activity.getString(R.string.mail_error).equals(ShadowToast.getTextOfLatestToast()));
		// The error view must not hold the no-network text, which shows that the server actually
		// answered.
		assertFalse(activity.getString(R.string.network_not_connected).equals(error.getText().toString()));
	}

	@Test
	public void retrievePasswordForAKnownEmail() throws Exception {
		String account = "lost" + System.nanoTime() + "@example.com";
		newAccount(account, "lost" + System.nanoTime());
		RetrievePsdActivity activity = Robolectric.setupActivity(RetrievePsdActivity.class);
		type(activity, R.id.username_edit, account);
		activity.findViewById(R.id.subbutton).performClick();
		// Waits until the dialog is showing and has its own positive button; clicking that button
		// must finish the screen.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void saveAChangedNickname() throws Exception {
		String account = "nick" + System.nanoTime() + "@example.com";
		String id = newAccount(account, "old" + System.nanoTime());
		// Stores the new account as logged in before PersonActivity starts. commit writes
		// synchronously, so the screen reads these values.
		prefs().edit().putInt(PrefKeys.LOGIN_TYPE, 0).putString(PrefKeys.USER_ID, id).putString("moji_account", account)
				.commit();
		PersonActivity activity = Robolectric.buildActivity(PersonActivity.class,
				new Intent().putExtra("setting_page", 0)).setup().get();
		String nick = "renamed" + System.nanoTime();
		// Another account takes the chosen nickname first, so the first save must be refused as
		// taken.
		newAccount("other" + System.nanoTime() + "@example.com", nick);
		type(activity, R.id.nickname_edit, nick);
		activity.findViewById(R.id.save_profile).performClick();
		await(() -> activity.getString(R.string.profile_error_nick_taken).equals(ShadowToast.getTextOfLatestToast()));
		// A fresh nickname, and the save button must still be visible after the refusal.
		nick = "renamed" + System.nanoTime();
		type(activity, R.id.nickname_edit, nick);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.save_profile).getVisibility());
		activity.findViewById(R.id.save_profile).performClick();
		await(activity::isFinishing);
		assertEquals(nick, prefs().getString(PrefKeys.NICKNAME, ""));
		// The server now reports the new nickname as existing, so the save reached it.
		assertEquals("true", ApiClient.getInstance().checkNickNameExists(nick).trim());
	}

	@Test
	public void bindAndUnbindSina() {
		BindBlogSettingActivity activity = Robolectric.setupActivity(BindBlogSettingActivity.class);
		TextView status = activity.findViewById(R.id.sinaStatus);
		TextView name = activity.findViewById(R.id.sinaNameText);
		activity.findViewById(R.id.sinaLayout).performClick();
		// Binding finishes through the main looper, so idle runs it before the labels are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已绑定", status.getText().toString());
		assertEquals("新浪微博用户", name.getText().toString());

		activity.findViewById(R.id.sinaLayout).performClick();
		// A click while bound asks for confirmation, and the positive button unbinds.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请绑定", status.getText().toString());
		// The default is true, so reading false proves the flag was actually written.
		assertFalse(prefs().getBoolean(PrefKeys.SINA_BOUND, true));
	}
}
