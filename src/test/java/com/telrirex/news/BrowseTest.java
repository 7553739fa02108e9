/*
 * Drives the whole app through App against the local server: tapping a home tile, searching,
 * toggling the menu and choosing every row, and opening stories from a news list. Story checks go
 * through story, which opens the started NewsDetailsActivity and waits until a loaded page
 * contains the expected text. Error paths are forced by pointing the proxy at port 1 or by
 * removing the active network.
 */
package com.telrirex.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 3 to 6: story details, search, the side menu and the news lists. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	/** Opens the story that home started and checks its title, page and text. */
	private static ViewPager story(FragmentChangeActivity home, String title, int page, final String text) throws Exception {
		NewsDetailsActivity details = App.open(home, NewsDetailsActivity.class);
		// The content root's first child is the LinearLayout built by NewsDetailsActivity, with
		// the title at 0 and the pager at 1.
		ViewGroup layout = (ViewGroup) ((ViewGroup) details.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(title, ((TextView) layout.getChildAt(0)).getText().toString());
		final ViewPager pager = (ViewPager) layout.getChildAt(1);
		assertEquals(page, pager.getCurrentItem());
		App.waitFor(() -> pages(pager).contains(text));
		return pager;
	}

	/**
	 * Only pages the pager has built are its children, normally the current one and its
	 * neighbours, so the expected text must be on or next to the current page.
	 */
	private static String pages(ViewPager pager) {
		String text = "";
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Each page is a ScrollView wrapping one TextView.
			text += ((TextView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0)).getText() + "\n";
		}
		return text;
	}

	private static List<String> headlines(ListView list) {
		List<String> headlines = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The list's adapter is an ArrayAdapter of headline strings, so its items cast to
			// String.
			headlines.add((String) list.getAdapter().getItem(i));
		}
		return headlines;
	}

	@Test
	public void tileOpensItsStoryAndItsSectionToSwipeThrough() throws Exception {
		FragmentChangeActivity home = App.home();
		for (TextView[] tile : App.tiles(home)) {
			if (tile[0].getText().toString().equals("Farmers expect a record harvest")) {
				((View) tile[0].getParent()).performClick();
			}
		}
		// The tapped tile is the second of two INDIA stories, so the pager must open at page 1 of
		// 2.
		final ViewPager pager = story(home, "INDIA", 1, "largest wheat crop");
		assertEquals(2, pager.getAdapter().getCount());
		// Moving to page 0 must also load that page's story, from the first item's URL.
		pager.setCurrentItem(0);
		App.waitFor(() -> pages(pager).contains("The third metro line"));
	}

	private static void search(FragmentChangeActivity home, String query) {
		home.searchIV.performClick();
		EditText searchET = (EditText) home.findViewById(R.id.searchET);
		assertEquals(View.VISIBLE, searchET.getVisibility());
		searchET.setText(query);
		// Sending the search action straight to the field runs its editor listener, as the
		// keyboard's search key would.
		searchET.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void searchOfOneWordOrTwoListsTheMatchingStories() throws Exception {
		FragmentChangeActivity home = App.home();
		search(home, "BUDGET");
		// The query's case differs from the headline's, so the match must ignore case.
		assertEquals(Arrays.asList("Parliament passes the budget"), headlines(App.list(home)));
		assertEquals("Search", BaseActivity.getCustomTitle());
		home = App.home();
		search(home, "interest rates");
		assertEquals(Arrays.asList("Markets close higher", "Bank cuts interest rates"), headlines(App.list(home)));
		home = App.home();
		search(home, "#1 side");
		assertEquals(Arrays.asList("Cricket team wins the series"), headlines(App.list(home)));

		// A search that ends after a menu row has replaced the home screen leaves that row's screen.
		List<Runnable> held = new ArrayList<Runnable>();
		home = App.home();
		// Background tasks are held instead of run, so the search can only finish after the menu
		// row has already switched the content.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		search(home, "budget");
		App.menuRow(home, 1);
		// The first held runnable is the search's background work, which runs only now.
		held.get(0).run();
		ShadowLooper.idleMainLooper();
		// The title must stay the row's, so a late search result must not replace that row's
		// screen.
		assertEquals("TOP NEWS", BaseActivity.getCustomTitle());
	}

	@Test
	public void searchFailuresShowTheirDialogs() throws Exception {
		FragmentChangeActivity home = App.home();
		search(home, "zebra");
		App.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("No data found for your search!!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.reset();

		// Nothing accepts connections on port 1, so the search's download fails with a
		// ConnectException whose text becomes the dialog's message.
		System.setProperty("http.proxyPort", "1");
		search(home, "budget");
		App.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("java.net.ConnectException"));
		ShadowAlertDialog.reset();

		// With no active network, the connectivity check fails before any request is made and
		// shows its dialog at once, so no wait is needed.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		search(home, "budget");
		assertEquals("Please check your internet connectivity.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void menuIconTogglesTheMenuAndEachRowSetsItsScreenAndEvent() throws Exception {
		FragmentChangeActivity home = App.home();
		View menu = home.findViewById(R.id.menu_frame);
		home.findViewById(R.id.menuIV).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		home.findViewById(R.id.menuIV).performClick();
		assertEquals(View.GONE, menu.getVisibility());
		String[] titles = { "HOME", "TOP NEWS", "LIVE TV", "INDIA", "WORLD", "SOUTH ASIA", "BUSINESS", "SHOWBIZ", "SPORTS",
				"HEALTH", "PHOTOS", "VIDEO" };
		// The path after the portal's API root for each row; null where the row opens no list.
		String[] urls = { null, "topnews", null, "category/?id=NAT", "category/?id=WOR", "category/?id=SAS", "category/business",
				"category/showbiz", "category/sports", "category/health", "galleries/", "videos/" };
		for (int row = 0; row < titles.length; row++) {
			ShadowLog.clear();
			App.menuRow(home, row);
			// For each row, the first Tracker log line must name the row's title twice, joined by
			// a slash.
			assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains(titles[row] + "/" + titles[row]));
			// Row 2 is LIVE TV, which starts the player instead of changing the content, so the
			// title and content checks are skipped for it.
			if (row == 2) {
				App.open(home, YoutubePlayerActivity.class);
				continue;
			}
			assertEquals(titles[row], BaseActivity.getCustomTitle());
			assertEquals(View.GONE, menu.getVisibility());
			Object content = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
			// Row 0 brings back HomeFragment; every other row shows a NewsListFragment.
			assertEquals(row == 0 ? HomeFragment.class : NewsListFragment.class, content.getClass());
			if (row > 0) {
				assertEquals("http://portal.example/APPApi/English/" + urls[row], NewsListFragment.storeUrl);
			}
		}
	}

	@Test
	public void newsListShowsItsHeadlinesAndOpensTheTappedStory() throws Exception {
		FragmentChangeActivity home = App.home();
		App.menuRow(home, 3);
		ListView list = App.list(home);
		assertEquals(Arrays.asList("New metro line opens", "Farmers expect a record harvest"), headlines(list));
		// Tapping the second headline opens its story through the activity's handler, hence the
		// wait for a started activity.
		list.performItemClick(null, 1, 0);
		App.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		story(home, "INDIA", 1, "largest wheat crop");

		// Port 1 makes the next list load fail, so the WORLD row must show NewsListFragment's
		// error dialog.
		System.setProperty("http.proxyPort", "1");
		App.menuRow(home, 4);
		App.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("java.net.ConnectException"));
	}
}
