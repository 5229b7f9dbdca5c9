/*
 * On click queues the commit message to the unit's handler, then closes the popup the same way
 * CancelClickListener does.
 */
package com.dradenix.camera.watermark;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener
{
	private TextInputUnit unit;
	
	ConfirmClickListener(TextInputUnit unit)
	{
		this.unit = unit;
	}
	
	@Override
	public final void onClick(View view)
	{
		// TextInputHandler commits the editor text (code 2).
		unit.handler.sendEmptyMessage(2);
		TextInputUnit.dismissPopup(unit);
	}
}
