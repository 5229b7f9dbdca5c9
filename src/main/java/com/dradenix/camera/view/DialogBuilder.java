/*
 * Collects a message resource and button settings through chained setters, then create passes them
 * all to CustomDialog. Nothing is checked: an unset message stays 0, and the negative listener
 * only matters after enableNegativeButton.
 */
package com.dradenix.camera.view;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds a CustomDialog.
 */
public class DialogBuilder {
	private final Context context;
	private int message;
	private boolean withNegative;
	private DialogInterface.OnClickListener positive;
	private DialogInterface.OnClickListener negative;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	public DialogBuilder setMessage(int message) {
		this.message = message;
		return this;
	}

	public DialogBuilder enableNegativeButton() {
		withNegative = true;
		return this;
	}

	public DialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
		positive = listener;
		return this;
	}

	public DialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
		negative = listener;
		return this;
	}

	public CustomDialog create() {
		return new CustomDialog(context, message, withNegative, positive, negative);
	}
}
