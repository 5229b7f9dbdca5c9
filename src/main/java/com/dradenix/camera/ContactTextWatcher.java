/*
 * Keeps SuggestActivity's clear button in step with the contact field by checking the final text
 * after each edit.
 */
package com.dradenix.camera;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Shows the clear button while the contact field has text. */
final class ContactTextWatcher implements TextWatcher {

	private final SuggestActivity activity;

	ContactTextWatcher(SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// GONE rather than INVISIBLE, so the hidden button takes no layout space.
		activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
