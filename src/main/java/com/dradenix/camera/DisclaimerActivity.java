/*
 * A static screen whose single listener, on the back view, finishes the activity.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/** Shows the disclaimer text, with back. */
public class DisclaimerActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since requesting a window feature after the content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_disclaimer);
		findViewById(R.id.disclaimer_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		finish();
	}
}
