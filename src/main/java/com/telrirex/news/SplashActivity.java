/*
 * Shows a full-screen splash image for three seconds, then starts FragmentChangeActivity and
 * finishes itself so Back does not return to the splash. It also creates a menu fragment and a
 * list fragment and hands each this activity. NewsMenuFragment keeps that reference in a static
 * field.
 */
package com.telrirex.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public class SplashActivity extends Activity {
	Button btn;
	NewsListFragment newsListFragment;
	NewsMenuFragment menuFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is added, which is why this comes
		// before addContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// From KitKat on, the status and navigation bars are made translucent so the splash image
		// extends under them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { 
			Window w = getWindow(); 
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, 
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, 
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
					
		}

		menuFragment = new NewsMenuFragment();
		menuFragment.setActivity(SplashActivity.this);
		newsListFragment = new NewsListFragment();
		newsListFragment.setActivity(SplashActivity.this);

		final LinearLayout splash = new LinearLayout(getApplicationContext());
		splash.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		splash.setBackgroundResource(R.drawable.splashscreen);
		addContentView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// The Handler is created on the UI thread, so run() executes there 3000 ms later.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				splash.setVisibility(View.INVISIBLE);
				Intent i = new Intent(getApplicationContext(),
						FragmentChangeActivity.class);
				startActivity(i);
				finish();
			}
		}, 3000);
	}
}
