/*
 * A CheckBox that calls its own listener type, set through an overload of
 * setOnCheckedChangeListener, only when setChecked really changes the state.
 */
package com.dradenix.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A two-state button that tells its listener when its state changes.
 */
public class SwitchButton extends CheckBox {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(SwitchButton button, boolean checked);
	}

	private OnCheckedChangeListener listener;

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void setChecked(boolean checked) {
		// Read before super changes the state, so setting true twice calls the listener once.
		boolean changed = checked != isChecked();
		super.setChecked(checked);
		if (changed && listener != null)
			listener.onCheckedChanged(this, checked);
	}
}
