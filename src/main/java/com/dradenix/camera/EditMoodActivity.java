/*
 * Edits either the holiday text or the mood text, chosen by the "show_list" extra: 1 for holiday,
 * 2 for mood, and any other value for neither. onCreate sets the title and preloads the current
 * text from Gl. Confirm writes the trimmed input back to Gl and closes the screen.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenix.camera.constans.Gl;

public class EditMoodActivity extends Activity implements View.OnClickListener{

	/**
	 * Copied from the "show_list" extra in onCreate, and 0 when the extra is absent.
	 */
	private int listType = 0;
	private ImageView backButton;
	private ImageView confirmButton;
	private ImageView clearButton;
	private EditText moodInput;
	private TextView titleView;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.editBackButton:
			Intent intent = new Intent();
			intent.setClass(this, MoodListActivity.class);
			// Back reopens MoodListActivity with the same type so the same list appears again.
			// With type 0 no extra is added, and the list reads its default of 0.
			if (2 == listType) {
				intent.putExtra("show_list", 2);
			}else if (1 == listType) {
				intent.putExtra("show_list", 1);
			}
			this.startActivity(intent);
			finish();
			break;
		case R.id.confirmButton:
			// Input is trimmed before it is stored, so "  hi " is saved as "hi". With type 0
			// nothing is saved, but the screen still closes.
			if (listType == 1) {
				Gl.setHolidayText(moodInput.getText().toString().trim());
			}else if (listType == 2) {
				Gl.setMoodText(moodInput.getText().toString().trim());
			}
			finish();
			break;
		case R.id.clearButton:
			moodInput.setText("");
			break;
		default:
			break;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_mood_view);
		backButton = (ImageView) this.findViewById(R.id.editBackButton);
		confirmButton = (ImageView) this.findViewById(R.id.confirmButton);
		clearButton = (ImageView) this.findViewById(R.id.clearButton);
		titleView = (TextView) this.findViewById(R.id.titleView);
		moodInput = (EditText) this.findViewById(R.id.moodInput);
		listType = getIntent().getIntExtra("show_list", 0);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		// With type 0 the title and the input keep their layout defaults.
		if (listType == 1) {
			titleView.setText("节日文字");
			moodInput.setText(Gl.getHolidayText());
		}else if (listType == 2) {
			titleView.setText("心情文字");
			moodInput.setText(Gl.getMoodText());
		}
	}

}
