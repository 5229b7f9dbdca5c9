/*
 * Writes a SwitchButton's checked state under SWITCH_STATE_KEY through the editor it is given. It
 * commits on every change, so the value is stored at once.
 */
package com.dradenix.camera;

import android.content.SharedPreferences;

import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.camera.view.SwitchButton;

final class SwitchStateListener implements SwitchButton.OnCheckedChangeListener {

	private final SharedPreferences.Editor editor;

	SwitchStateListener(SharedPreferences.Editor editor) {
		this.editor = editor;
	}

	@Override
	public void onCheckedChanged(SwitchButton button, boolean checked) {
		editor.putBoolean(PrefKeys.SWITCH_STATE_KEY, checked);
		editor.commit();
	}
}
