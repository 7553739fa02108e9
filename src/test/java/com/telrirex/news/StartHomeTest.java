package com.telrirex.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.telrirex.news.parser.Item;
import com.telrirex.news.parser.UrlParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartHomeTest {
	@Test
	public void splashShowsThenStartsHomeAfterThreeSeconds() {
		long start = SystemClock.uptimeMillis();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(splash.findViewById(android.R.id.content).isShown());
		// The clock is read before setup, so this idles exactly up to 2999 ms after start: if
		// setup took 40 ms it idles 2959 ms. Nothing may have started yet, and the single extra
		// millisecond below must then start home.
		ShadowLooper.idleMainLooper(start + 2999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		App.open(splash, FragmentChangeActivity.class);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void homeShowsATilePerStoryOfTheEightFeeds() throws Exception {
		FragmentChangeActivity home = App.home();
		assertEquals("HOME", BaseActivity.getCustomTitle());
		assertEquals(View.GONE, home.findViewById(R.id.menu_frame).getVisibility());
		List<String> stories = new ArrayList<String>();
		// Only rows whose first field is "story" count, and field 3 (from zero) is the headline,
		// the same field the server sends as the header.
		for (String line : Files.readAllLines(Paths.get("stubs/server/news.tsv"))) {
			if (line.startsWith("story\t")) {
				stories.add(line.split("\t")[3]);
			}
		}
		List<String> headlines = new ArrayList<String>();
		for (TextView[] tile : App.tiles(home)) {
			headlines.add(tile[0].getText().toString());
			// A blank picture URL shows the centred headline instead of the one over the picture.
			if (tile[0].getText().toString().equals("Monsoon reaches the coast")) {
				assertEquals(View.GONE, tile[0].getVisibility());
				assertEquals(View.VISIBLE, tile[1].getVisibility());
			}
		}
		// Both lists are sorted before comparing, so tile order doesn't matter but the count of
		// each headline does.
		Collections.sort(stories);
		Collections.sort(headlines);
		assertEquals(stories, headlines);
	}

	@Test
	public void homeOfflineShowsTheConnectivityDialog() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network info is how the test presents the device as offline before the
		// launch.
		shadowOf(manager).setActiveNetworkInfo(null);
		FragmentChangeActivity home = App.launch();
		assertEquals("Please check your internet connectivity.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The dialog alone is not enough: no tile may be built either.
		assertEquals(0, App.tiles(home).size());
	}

	@Test
	public void feedThatFailsToLoadAddsNoTiles() throws Exception {
		App.serve();
		List<Item> data = new ArrayList<Item>();
		// The server maps this path to the call "none", which matches no route, so it answers 404.
		// getData must then return an empty list and leave the passed list untouched.
		assertTrue(new UrlParser().getData("http://portal.example/APPApi/English/none", data, "0").isEmpty());
		assertTrue(data.isEmpty());
	}
}
