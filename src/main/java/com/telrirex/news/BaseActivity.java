/*
 * Inflates activity_base, keeps references to the title bar's views and wires the menu icon so
 * that it flips the menu frame between visible and gone. A subclass must call super.onCreate
 * before it touches menuFrame, searchIV or shareIV, because they are only found here.
 */
package com.telrirex.news;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrirex.news.utils.TextFont;

/**
 * Title bar (menu icon, title, search and share icons) over a content frame, with the side menu's
 * frame laid over the content. The menu icon shows and hides the menu.
 */
public class BaseActivity extends FragmentActivity {
	public ImageView searchIV;
	public ImageView shareIV;
	protected View menuFrame;
	/**
	 * Static so that setCustomTitle and getCustomTitle work without an activity reference; it
	 * points at the view of whichever activity ran onCreate last, and both methods need onCreate
	 * to have run first.
	 */
	private static TextView titleTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		titleTV = (TextView) findViewById(R.id.titleTV);
		TextFont.changeTitleFont(titleTV, this);
		searchIV = (ImageView) findViewById(R.id.searchIV);
		shareIV = (ImageView) findViewById(R.id.shareIV);
		menuFrame = findViewById(R.id.menu_frame);
		findViewById(R.id.menuIV).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any state other than VISIBLE, gone or invisible, opens the menu; only VISIBLE
				// closes it.
				menuFrame.setVisibility(menuFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
	}

	public static void setCustomTitle(String title) {
		titleTV.setText(title);
	}

	public static String getCustomTitle() {
		return titleTV.getText().toString();
	}
}
