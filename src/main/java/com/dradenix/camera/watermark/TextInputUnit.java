/*
 * Builds the text watermark: the text view inside container shows the stored mark text in a font
 * loaded from assets. Touches on it go to a TextTouchListener, and a gesture detector's callback
 * is given the inflated popup view. The popup's edit field starts with the stored text, and its
 * confirm and cancel listeners receive this unit, while handler lets results come back as
 * messages. dismissPopup closes the popup only when one exists and is showing.
 */
package com.dradenix.camera.watermark;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenix.camera.R;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.util.AppUtil;
import com.dradenix.camera.view.WaterMark;

/*
 * 可输入文字类水印
 */
public final class TextInputUnit extends WaterMarkUnit
{
	PopupWindow popupWindow;
	GestureDetector touchDispatcher;
	EditText editText;
	TextView textView;
	private String fontPath = "fonts/Sun Yat-sen Hsingshu.TTF";
	
	/**
	 * Created with this unit, so its messages act on editText and textView, which must already be
	 * assigned when any message arrives.
	 */
	Handler handler = new TextInputHandler(this);
	
	public TextInputUnit(WaterMarkConfig config, int resId, WaterMark mark)
	{
		super(config, resId, mark);
		// Popup content is inflated with no parent, and its views are looked up in popupView, not
		// in container.
		View popupView = View.inflate(context, R.layout.camera_editview_popwindow_v2, null);
		
		textView = (TextView) container.findViewById(R.id.box_txt_mark_txt);
		
		// Null or empty stored text keeps whatever text the layout already put in the view.
		if(Gl.getMarkText() != null && !"".equals(Gl.getMarkText()))
		{
			textView.setText(Gl.getMarkText());
		}
		
		Typeface otf = Typeface.createFromAsset(context.getAssets(), fontPath);
		textView.setTypeface(otf);
		touchDispatcher = new GestureDetector(new TextInputCallback(this, popupView));
		textView.setOnTouchListener(new TextTouchListener(this));
		editText = (EditText) popupView.findViewById(R.id.etComments);
		
		TextView editConfirm 
			= (TextView) popupView.findViewById(R.id.btnComfirm);
		TextView editCancel
			= (TextView) popupView.findViewById(R.id.btnCancel);
		
		editText.setTypeface(otf);
		editText.setText(Gl.getMarkText());
		editConfirm.setTypeface(otf);
		editCancel.setTypeface(otf);
		
		editConfirm.setOnClickListener(new ConfirmClickListener(this));
		editCancel.setOnClickListener(new CancelClickListener(this));
	}
	
	static void dismissPopup(TextInputUnit unit)
	{
		if(unit.popupWindow != null && unit.popupWindow.isShowing())
		{
			unit.popupWindow.dismiss();
		}
	}
	
	@Override
	public final void applyLayout()
	{
		super.applyLayout();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) markView.getLayoutParams();
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		// Pins the mark bottom-right and replaces all four margins with 0, 0, 66 dp and 72 dp.
		lp.setMargins(0, 0, AppUtil.dpToPx(context, 66), AppUtil.dpToPx(context, 72));
		markView.setLayoutParams(lp);
	}
}
