package com.dradenix.camera;

import static org.junit.Assert.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.dradenix.camera.view.SwitchButton;

@RunWith(RobolectricTestRunner.class)
public class TmpSharedProbeTest {
	@Test
	public void probe() {
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		SwitchButton b = (SwitchButton) a.findViewById(R.id.setting_toggle_switch);
		System.out.println("PROBE checked=" + b.isChecked() + " clickable=" + b.isClickable() + " enabled=" + b.isEnabled());
		b.performClick();
		System.out.println("PROBE after=" + b.isChecked() + " pref=" + a.getSharedPreferences(com.dradenix.camera.constans.PrefKeys.APP_PREFS_NAME, 0).getAll());
	}
}
