/*
 * Holds a single TextView reference and has no behavior of its own.
 */
package com.dradenix.camera;

import android.widget.TextView;

final class ShareWordHolder {
	TextView textView;
}
