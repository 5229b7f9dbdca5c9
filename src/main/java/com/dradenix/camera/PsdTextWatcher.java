/*
 * Watches the email field and, whenever it becomes empty, hides the clear button and shows the
 * empty-email message in red.
 */
package com.dradenix.camera;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PsdTextWatcher implements TextWatcher {
	
	private RetrievePsdActivity activity;

	PsdTextWatcher(RetrievePsdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable arg0) {
	}

	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// Only the empty case is handled; typing text back in leaves the hidden button and the
		// error message as they are.
		if (activity.emailEdit.getText().toString().equals("")) {
			activity.clearButton.setVisibility(View.GONE);
			activity.errorText.setTextColor(activity.getResources().getColor(R.color.red));
			activity.errorText.setText(R.string.account_email_null);
		}
	}
}
