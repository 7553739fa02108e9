/*
 * Test helpers that drive the app under Robolectric. serve starts the HTTP server once and sends
 * the JVM's HTTP traffic to it through a proxy. launch builds the splash screen and moves the
 * clock on until it starts the main screen. The other helpers find views and wait on the main
 * looper. Tests call home or launch first, because these set the proxy properties and reset the
 * static list-type flags.
 */
package com.telrirex.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.NewsServer;

/** Starts the app as a phone would, against the stand-in news server, for RunApp and the tests. */
class App {
	/**
	 * Static, so one server answers every test in the same JVM.
	 */
	static HttpServer server;

	/** Starts the news server once and points the JVM's HTTP proxy at it. */
	static void serve() throws Exception {
		if (server == null) {
			server = NewsServer.start(0);
		}
		// The proxy properties are set on every call, not only the first, because a test may have
		// pointed the port elsewhere, such as port 1 to force a connection failure.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/** The launcher activity, then the one that it starts after its 3 s. */
	static FragmentChangeActivity launch() throws Exception {
		serve();
		// The static flags survive earlier tests, so they are cleared here to make list taps open
		// stories.
		FragmentChangeActivity.isImage = FragmentChangeActivity.isVideo = false;
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Moves the main looper's clock 3 seconds ahead so the splash screen's delayed start runs.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		return open(splash, FragmentChangeActivity.class);
	}

	/** Launches the app and waits until the home feeds have loaded. */
	static FragmentChangeActivity home() throws Exception {
		final FragmentChangeActivity home = launch();
		waitFor(() -> home.findViewById(R.id.progressB).getVisibility() == View.GONE);
		return home;
	}

	/** Creates the activity that from started last, which must be of type. */
	static <T extends Activity> T open(Activity from, Class<T> type) {
		// Runs pending main-thread work first so that the start is recorded before it is read.
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The home tiles, each the tile's headline text views (over the picture, centred). */
	static List<TextView[]> tiles(FragmentChangeActivity home) {
		ViewGroup quilt = (ViewGroup) home.findViewById(R.id.quilt);
		List<TextView[]> tiles = new ArrayList<TextView[]>();
		for (int i = 0; i < quilt.getChildCount(); i++) {
			ViewGroup tile = (ViewGroup) quilt.getChildAt(i);
			// Children 1 and 2 of each tile are its headline text views; child 0 is not read.
			tiles.add(new TextView[] { (TextView) tile.getChildAt(1), (TextView) tile.getChildAt(2) });
		}
		return tiles;
	}

	/** Taps the menu icon unless the menu is open already, then the menu's row at position. */
	static void menuRow(FragmentChangeActivity home, int position) {
		if (home.findViewById(R.id.menu_frame).getVisibility() != View.VISIBLE) {
			home.findViewById(R.id.menuIV).performClick();
		}
		ListView menu = (ListView) home.findViewById(android.R.id.list);
		menu.performItemClick(null, position, 0);
		ShadowLooper.idleMainLooper();
	}

	/** Waits until the content's list has loaded, then gives it. */
	static ListView list(final FragmentChangeActivity home) throws Exception {
		// The Callable looks the view up again on every check, because the fragment and its view
		// can be replaced while waiting.
		final Callable<ListView> list = () -> {
			// The support library wraps a fragment's view in a frame of its own.
			View view = home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
			return view instanceof ViewGroup && ((ViewGroup) view).getChildAt(0) instanceof ListView
					? (ListView) ((ViewGroup) view).getChildAt(0) : null;
		};
		// Waiting for the adapter, not just the ListView, means the background load has finished
		// and its onPostExecute has run.
		waitFor(() -> list.call() != null && list.call().getAdapter() != null);
		return list.call();
	}

	/** Runs the main looper until condition holds, for 20 s at most. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// The sleep gives background tasks time to progress; idling the looper then runs the
			// main-thread callbacks they posted.
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}
}
