/*
 * Asks for an account email to start password retrieval, validating it locally before running
 * RetrievePsdTask. onClick checks for a blank field, the email pattern and network, and maps each
 * case to a code that showError renders; only 1099 starts the task. The clear button beside the
 * field also serves as the attention icon.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradenix.camera.util.AppUtil;
import com.dradenix.camera.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

public class RetrievePsdActivity extends Activity implements OnClickListener {
	static final String TAG = RetrievePsdActivity.class.getSimpleName();
	EditText emailEdit;
	TextView errorText;
	ImageView clearButton;
	private ImageView backButton;
	private Button submitButton;
	private Animation shakeAnimation;

	/**
	 * Code 1099 clears the text, 1 and 6 set inline text, and 7, 8 and 9 show toasts. For any code
	 * but 1099 the icon switches to the attention image and the text to the error color. The shake
	 * runs for every code.
	 */
	final void showError(Integer errorCode) {
		ImageView eIcon = clearButton;
		switch (errorCode) {
		default:
			break;
		case 1099: 
			errorText.setText("");
			break;
		case 8: 
			Toast.makeText(RetrievePsdActivity.this, R.string.connection_error,
					Toast.LENGTH_LONG).show();
			break;
		case 7: 
			Toast.makeText(RetrievePsdActivity.this, R.string.no_network,
					Toast.LENGTH_LONG).show();
			break;
		case 9: 
			Toast.makeText(RetrievePsdActivity.this, R.string.submit_error,
					Toast.LENGTH_LONG).show();
			break;
		case 1: 
			errorText.setText(AppUtil.getString(R.string.fill_email));
			break;
		case 6: 
			errorText.setText(AppUtil.getString(R.string.bad_mail));
			break;
		}
		if (errorCode.intValue() != 1099) {
			eIcon.setVisibility(View.VISIBLE);
			errorText.setVisibility(View.VISIBLE);
			eIcon.setImageResource(R.drawable.attention);
			errorText.setTextColor(getResources().getColor(
					R.color.validate_error_text_color));
		}
		if (shakeAnimation == null)
			shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		errorText.startAnimation(shakeAnimation);
	}
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		if (view == backButton) {
			finish();
		} else if (view == submitButton) {
			Pattern emailPattern = Pattern
					.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
			String emailText = emailEdit.getText().toString();
			int errorId = -1;
			if (AppUtil.isBlank(emailText))
				errorId = 1;
			else if (!emailPattern.matcher(emailText).matches())
				errorId = 6;
			else if (!NetworkUtil.isNetworkAvailable(RetrievePsdActivity.this))
				errorId = 7;
			else
				errorId = 1099;
			showError(Integer.valueOf(errorId));
			if (errorId == 1099)
				if(NetworkUtil.isNetworkAvailable(RetrievePsdActivity.this))
				{
				new RetrievePsdTask(this).execute();
				}
				else
				{
					Toast.makeText(this, R.string.no_network, Toast.LENGTH_LONG).show();
				}
		} else if (view == clearButton) {
			emailEdit.setText("");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.retrieve_psd_layout);
		emailEdit = (EditText) findViewById(R.id.username_edit);
		backButton = (ImageView) findViewById(R.id.backbtn);
		clearButton = (ImageView) findViewById(R.id.error_icon1);
		submitButton = (Button) findViewById(R.id.subbutton);
		errorText = (TextView) findViewById(R.id.show_error);
		// The text starts gray; showError switches it to the error color for any failure code.
		errorText.setTextColor(getResources().getColor(R.color.gray));
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		emailEdit.addTextChangedListener(new PsdTextWatcher(
				RetrievePsdActivity.this));
	}
	@Override
	  protected void onPause() {
		 super.onPause();
		 MobclickAgent.onPause(this);
	}
	@Override
	  protected void onResume() {
		 super.onResume();
		 MobclickAgent.onResume(this);
	}
}
