/*
 * Groups a mood row's text view and button image.
 */
package com.dradenix.camera;

import android.widget.ImageView;
import android.widget.TextView;

final class MoodViewHolder {
	TextView moodText;
	ImageView moodButton;
}
