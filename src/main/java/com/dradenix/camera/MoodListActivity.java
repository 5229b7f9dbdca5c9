/*
 * Shows the current holiday or mood text above a list of choices, picked by the "show_list" extra:
 * 1 is holiday with MoodNameAdapter, 2 is mood with MoodAliasAdapter. Tapping the current text
 * stores it in Gl and closes the screen. The edit button stores it, opens EditMoodActivity with
 * the same type, and closes this screen. List item taps go to MoodItemClickListener.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenix.camera.constans.Gl;

public class MoodListActivity extends Activity implements View.OnClickListener{
	
	private ListView listView;
	private LinearLayout currentLayout;
	private ImageView backButton;
	TextView titleView;
	private ImageView editButton;
	private TextView currentText;
	private int listType = 0;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.listBackButton:
			this.finish();
			break;
		case R.id.currentText:
			// Any type other than 2, including 0, writes the holiday text, and the stored value is
			// trimmed.
			if (listType == 2) {
				Gl.setMoodText(currentText.getText().toString().trim());
			} else {
				Gl.setHolidayText(currentText.getText().toString().trim());
			}
			finish();
			break;
		case R.id.editButton:
			Intent intent = new Intent();
			// This path stores the text untrimmed, unlike the tap path. With type 0 nothing is
			// stored and EditMoodActivity receives no extra.
			if (listType == 1) {
				Gl.setHolidayText(currentText.getText().toString());
				intent.putExtra("show_list", 1);
			}else if (listType == 2) {
				Gl.setMoodText(currentText.getText().toString());
				intent.putExtra("show_list", 2);
			}
			intent.setClass(this, EditMoodActivity.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, if EditMoodActivity is already in the task, the
			// activities above it are cleared and it comes to the front instead of a second copy
			// opening above them.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mood_list_view);
		titleView = (TextView) this.findViewById(R.id.titleView);
		backButton = (ImageView) this.findViewById(R.id.listBackButton);
		listView = (ListView) this.findViewById(R.id.moodListView);
		currentLayout = (LinearLayout) this.findViewById(R.id.currentTextLayout);
		currentText = (TextView) this.findViewById(R.id.currentText);
		editButton = (ImageView) this.findViewById(R.id.editButton);
		listType = this.getIntent().getIntExtra("show_list", 0);
		
		backButton.setOnClickListener(this);
		currentLayout.setOnClickListener(this);
		currentText.setOnClickListener(this);
		editButton.setOnClickListener(this);
		listView.setOnItemClickListener(new MoodItemClickListener(this));
		// Any other type leaves the list without an adapter and the title at its layout default.
		switch (listType) {
		case 1:
			listView.setAdapter(new MoodNameAdapter(this));
			titleView.setText("节日文字");
			if (Gl.getHolidayText() != null) {
				currentLayout.setVisibility(View.VISIBLE);
				// Texts of 60 or more characters are cut to their first 57 plus "...". A
				// 75-character text shows as 60 characters, while a 59-character one shows whole.
				if (Gl.getHolidayText().length() >= 60) {
					String text = Gl.getHolidayText().substring(0,57)+"...";
					currentText.setText(text);
				}else {
					currentText.setText(Gl.getHolidayText());
				}
			}else {
				currentLayout.setVisibility(View.GONE);
			}
			break;
		case 2:
			listView.setAdapter(new MoodAliasAdapter(this));
			titleView.setText("心情文字");
			if (Gl.getMoodText() != null) {
				currentLayout.setVisibility(View.VISIBLE);
				if (Gl.getMoodText().length() >= 60) {
					String text = Gl.getMoodText().substring(0,57)+"...";
					currentText.setText(text);
				}else {
					currentText.setText(Gl.getMoodText());
				}
			}else {
				currentLayout.setVisibility(View.GONE);
			}
			break;
		}
	}


	/**
	 * Runs after onCreate and on every return to this screen. A non-empty stored text is shown in
	 * full here, replacing the shortened form set in onCreate. A null or empty one leaves the view
	 * unchanged.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (this.listType == 2) {
			if (Gl.getMoodText() != null && !"".equals(Gl.getMoodText())) {
				currentText.setText(Gl.getMoodText());
			}
		} else if (this.listType == 1) {
			if (Gl.getHolidayText() != null && !"".equals(Gl.getHolidayText())) {
				currentText.setText(Gl.getHolidayText());
			}
		}
	}

}
