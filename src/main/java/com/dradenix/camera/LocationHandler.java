/*
 * Turns a finished or timed-out place lookup into the screen's final state, reading
 * activity.locations as it stands when the message arrives.
 */
package com.dradenix.camera;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 1 (places fetched or the wait is over) and 4 (timeout): the waiting row goes, then the list or
 * the empty state shows.
 */
final class LocationHandler extends Handler {
	private LocationActivity activity;

	LocationHandler(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Every other message code is ignored.
		if (msg.what != 1 && msg.what != 4)
			return;
		// An empty list, such as one left by a failed fetch, gets the empty state and no adapter.
		if (activity.locations.isEmpty()) {
			activity.showEmptyState();
			return;
		}
		activity.resultLayout.setVisibility(View.GONE);
		activity.findViewById(R.id.emptyLayout).setVisibility(View.GONE);
		LocationActivity.setupListAdapter(activity);
	}
}
