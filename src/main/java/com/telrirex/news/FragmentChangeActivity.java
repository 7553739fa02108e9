/*
 * On create it registers itself with HomeFragment, sets the title to HOME and fills the menu and
 * content frames in one transaction. Other screens drive it through switchContent and through
 * messages posted to its Handler, which run on the main thread.
 */
package com.telrirex.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.analytics.tracking.android.Tracker;

/**
 * The main screen: the side menu and the content fragment that its rows switch.
 */
public class FragmentChangeActivity extends BaseActivity {
	/** The list shown is of galleries (isImage) or of videos (isVideo), else of stories. */
	public static boolean isImage;
	public static boolean isVideo;
	public Tracker mGaTracker;

	/** Message 1 opens the story chosen in NewsDetailsActivity; 3 shows the search results. */
	private final Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler is created with the activity on the main thread, so posted messages run
			// there; what values other than 1 and 3 are ignored.
			if (msg.what == 1) {
				startActivity(new Intent(FragmentChangeActivity.this, NewsDetailsActivity.class));
			} else if (msg.what == 3) {
				switchContent(new NewsListFragment());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the transaction below adds HomeFragment to the content frame.
		HomeFragment.fActivity = this;
		setCustomTitle("HOME");
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, new NewsMenuFragment())
				.replace(R.id.content_frame, new HomeFragment())
				.commit();
	}

	/** Shows fragment as the content and hides the menu. */
	public void switchContent(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		// Because the menu is hidden here, every menu row that switches the content also closes
		// the menu.
		menuFrame.setVisibility(View.GONE);
	}

	public Handler getUpdateHandler() {
		return updateHandler;
	}
}
