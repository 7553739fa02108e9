/*
 * Shows one image, the election_banner drawable, as the whole screen; it reads no intent extras
 * and keeps no state.
 */
package com.telrirex.news;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the election banner.
 */
public class BannerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView bannerIV = new ImageView(this);
		bannerIV.setImageResource(R.drawable.election_banner);
		setContentView(bannerIV);
	}
}
