/*
 * Applies text confirmed in the popup: it reads the owner unit's edit field and copies the result
 * into the watermark's text view and into the shared store in Gl.
 */
package com.dradenix.camera.watermark;

import android.os.Handler;
import android.os.Message;

import com.dradenix.camera.R;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.util.AppUtil;

/**
 * 文字输入Handler
 *
 */
final class TextInputHandler extends Handler
{
	private TextInputUnit owner;
	
	TextInputHandler(TextInputUnit unit)
	{
		owner = unit;
	}
	// 将数据传回textview的handler
	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch(msg.what)
		{
		// Only what 2 is handled; a blank trimmed entry resets both views and the store to the
		// default string.
		case 2:
			String str = owner.editText.getText().toString().trim();
			if(str == null || "".equals(str))
			{
				owner.editText.setText(AppUtil.getString(R.string.mark_txt_default));
				owner.textView.setText(AppUtil.getString(R.string.mark_txt_default));
				
				Gl.setMarkText(AppUtil.getString(R.string.mark_txt_default));
			}
			else
			{
				owner.textView.setText(str);
				Gl.setMarkText(owner.editText.getText().toString().trim());
			}
			break;
			
		}
	}
}
