/*
 * Closes the unit's text-input popup through TextInputUnit.dismissPopup without sending the commit
 * message.
 */
package com.dradenix.camera.watermark;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
	private TextInputUnit unit;
	
	CancelClickListener(TextInputUnit unit)
	{
		this.unit = unit;
	}
	
	@Override
	public final void onClick(View view)
	{
		TextInputUnit.dismissPopup(unit);
	}
}
