/* Stand-in for the analytics service's Tracker: logs each event under the tag "Tracker". */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void sendEvent(String category, String action, String label, Long value) {
		Log.i("Tracker", trackingId + " " + category + "/" + action + "/" + label + "/" + value);
	}
}
