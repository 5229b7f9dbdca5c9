/*
 * Covers the settings screens against the test server: feedback sending with an empty-text guard,
 * a switch that keeps its state across a full activity restart, and the update check from both the
 * settings screen and the about screen.
 */
package com.dradenix.camera;

import static com.dradenix.camera.AccountScreensTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.dradenix.camera.view.SwitchButton;

public class SettingScreensTest extends ServerTestBase {

	@Test
	public void feedbackSentAndEmptyOneRefused() throws Exception {
		SuggestActivity activity = Robolectric.setupActivity(SuggestActivity.class);
		// Empty feedback is refused on the spot with a toast, and the screen stays open.
		activity.findViewById(R.id.user_info_right_btn_layout).performClick();
		assertEquals(activity.getString(R.string.suggest_notnull), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		type(activity, R.id.edit_content, "照片保存太慢");
		activity.findViewById(R.id.user_info_right_btn_layout).performClick();
		// With text the screen finishes at once, and the server's reply arrives later as a toast,
		// hence the await after this check.
		assertTrue(activity.isFinishing());
		await(() -> activity.getString(2131296367).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void switchStateKeptAfterRestart() {
		// the screen opens on platforms that refuse world-readable preferences (API 24 and up)
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
		ActivityController<SettingActivity> first = Robolectric.buildActivity(SettingActivity.class).setup();
		SwitchButton toggle = first.get().findViewById(R.id.setting_toggle_switch);
		// The switch is on by default.
		assertTrue(toggle.isChecked());
		toggle.setChecked(false);
		// Full teardown, so the second instance reads the stored state and not the first
		// instance's views.
		first.pause().stop().destroy();

		SettingActivity again = Robolectric.setupActivity(SettingActivity.class);
		assertFalse(((SwitchButton) again.findViewById(R.id.setting_toggle_switch)).isChecked());
	}

	@Test
	public void updateCheckAnswersLatest() {
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		settings.findViewById(R.id.setting_version_update).performClick();
		// The update answer comes through the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已经是最新版", ShadowToast.getTextOfLatestToast());

		// Reset so the second assertion can only pass on the about screen's own toast.
		ShadowToast.reset();
		AboutusActivity about = Robolectric.setupActivity(AboutusActivity.class);
		about.findViewById(R.id.checkUpdateLayout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已经是最新版", ShadowToast.getTextOfLatestToast());
	}
}
