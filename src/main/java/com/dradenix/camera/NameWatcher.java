/*
 * Watches PersonActivity's nickname field and reveals its save button once the trimmed text
 * differs from originalName.
 */
package com.dradenix.camera;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** A nickname that differs from the saved one shows the save button. */
final class NameWatcher implements TextWatcher {

	private final PersonActivity activity;

	NameWatcher(PersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimming makes " Ann " match a saved "Ann"; the button is only made visible here, never
		// hidden.
		if (!s.toString().trim().equals(activity.originalName))
			activity.saveButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
