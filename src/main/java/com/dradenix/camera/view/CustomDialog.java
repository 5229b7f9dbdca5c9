/*
 * A dialog without a title, built from the custom_dialog layout, and created through DialogBuilder
 * since the constructor is package-private. Each visible button calls its listener, if any, with
 * the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, then dismisses the dialog. Without
 * withNegative the negative button is hidden and its listener ignored.
 */
package com.dradenix.camera.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dradenix.camera.R;

/**
 * A message with a positive and an optional negative button.
 */
public class CustomDialog extends Dialog {

	CustomDialog(Context context, int message, boolean withNegative,
			final DialogInterface.OnClickListener positive, final DialogInterface.OnClickListener negative) {
		super(context);
		// Must come before setContentView, since Android rejects a window feature requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog);
		((TextView) findViewById(R.id.dialog_message)).setText(message);
		bind((Button) findViewById(R.id.dialog_positive), positive, BUTTON_POSITIVE);
		Button negativeButton = (Button) findViewById(R.id.dialog_negative);
		if (withNegative)
			bind(negativeButton, negative, BUTTON_NEGATIVE);
		else
			negativeButton.setVisibility(View.GONE);
	}

	private void bind(Button button, final DialogInterface.OnClickListener listener, final int which) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClick(CustomDialog.this, which);
				// Dismissal comes after the listener, so the listener still sees the dialog open.
				dismiss();
			}
		});
	}
}
