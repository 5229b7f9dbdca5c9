/*
 * Groups a location row's Chinese and English name views.
 */
package com.dradenix.camera;

import android.widget.TextView;

final class LocationViewHolder {
	TextView chineseNameText;
	TextView englishNameText;
}
