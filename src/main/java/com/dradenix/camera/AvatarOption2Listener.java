package com.dradenix.camera;

import android.view.View;

final class AvatarOption2Listener implements View.OnClickListener {

	private final PersonActivity activity;

	AvatarOption2Listener(PersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.avatarDialog.dismiss();
	}
}
