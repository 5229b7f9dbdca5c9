/*
 * Feedback screen with a message field and an optional contact field. Sending needs a network, a
 * non-empty message and a contact that is empty or passes the email or phone/QQ check; it then
 * starts SuggestTask and closes at once. The contact is prefilled from Gl and written back there
 * on destroy when valid, so it carries over between visits. Back, by key or button, asks for
 * confirmation only when the message has text.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dradenix.camera.util.AppUtil;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.util.DisplayUtil;
import com.dradenix.camera.util.NetworkUtil;
import com.dradenix.camera.view.CustomDialog;
import com.dradenix.camera.view.DialogBuilder;
import com.umeng.analytics.MobclickAgent;

public class SuggestActivity extends Activity implements View.OnClickListener {
	static final String TAG = SuggestActivity.class.getSimpleName();

	private RelativeLayout sendButton;

	private ImageView backButton;

	ImageView clearButton;

	EditText content, contact;

	/**
	 * 联系方式为空或格式正确时返回true
	 */
	private static boolean isValidContact(String input) {
		// An empty contact counts as valid, so a cleared field is accepted when sending and is
		// saved as empty on destroy.
		return TextUtils.isEmpty(input) || AppUtil.isEmail(input) || AppUtil.isPhoneOrQQ(input);
	}

	private void confirmExit() {
		if (!TextUtils.isEmpty(content.getText().toString())) {
			final CustomDialog dlg = new DialogBuilder(SuggestActivity.this).setMessage(R.string.exit_dialog)
					.enableNegativeButton().setPositiveListener(new ExitConfirmListener(this))
					.setNegativeListener(new CancelClickListener()).create();
			dlg.show();
			// At a 1080 px screen width the dialog gets 982 px: 1080 × 0.91 = 982.8, which the int
			// cast truncates.
			dlg.getWindow().setLayout((int) (DisplayUtil.getScreenWidth() * 0.91),
					WindowManager.LayoutParams.WRAP_CONTENT);
		} else {
			finish();
		}

	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.user_info_right_btn_layout:
			String text = content.getText().toString();
			String contactText = contact.getText().toString(); // 联系方式
			// The checks run in this order (network, empty message, contact format), and each
			// failure shows its own toast and stops.
			if (!NetworkUtil.isNetworkAvailable(this)) {
				Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (TextUtils.isEmpty(text)) {
				Toast.makeText(this, R.string.suggest_notnull,
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (isValidContact(contactText)) {
				// The activity finishes right after starting the task, so the send goes on after
				// this screen is gone.
				new SuggestTask(this).execute();
				finish();
			} else {
				Toast.makeText(this, R.string.contact_input_error, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.btn_back:
			confirmExit();
			break;
		// The search_btn view is the contact clear button; it only empties the contact field.
		case R.id.search_btn:
			contact.setText("");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.suggest);
		sendButton = (RelativeLayout) findViewById(R.id.user_info_right_btn_layout);
		backButton = (ImageView) findViewById(R.id.btn_back);
		clearButton = (ImageView) findViewById(R.id.search_btn);
		content = (EditText) findViewById(R.id.edit_content);
		contact = (EditText) findViewById(R.id.edit_contact);
		if (!TextUtils.isEmpty(Gl.getContact())) {
			contact.setText(Gl.getContact());
			// The clear button is shown here only when a saved contact exists.
			clearButton.setVisibility(View.VISIBLE);
		}
		sendButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		contact.addTextChangedListener(new ContactTextWatcher(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		String text = contact.getText().toString();
		// An invalid contact is not saved, so Gl keeps its earlier value.
		if(isValidContact(text)){
			Gl.setContact(contact.getText().toString());
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}
}
