/*
 * Exercises the media screens through App. The LIVE TV and VIDEO rows must start
 * YoutubePlayerActivity on the right URI, the PHOTOS row must open a gallery that pages through
 * its photos, the menu's links must start view intents, and the banner must open BannerActivity.
 * assertPlays opens the started player and reads its VideoView's URI and state through
 * Robolectric's shadow.
 */
package com.telrirex.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/** Jobs 7 to 11: live TV, photo galleries, videos, links and the election banner. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
	private static void assertPlays(FragmentChangeActivity home, String url) {
		YoutubePlayerActivity player = App.open(home, YoutubePlayerActivity.class);
		// The player sets a bare VideoView as its content view, so the view is the content root's
		// only child.
		ShadowVideoView video = shadowOf((VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals(url, video.getVideoURIString());
		// START shows that the player called start in onCreate.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}

	@Test
	public void liveTvRowPlaysTheLiveStream() throws Exception {
		FragmentChangeActivity home = App.home();
		App.menuRow(home, 2);
		assertPlays(home, home.getString(R.string.live_tv_url));
	}

	@Test
	public void videosRowListsTheVideosAndPlaysTheTappedOne() throws Exception {
		FragmentChangeActivity home = App.home();
		// Live TV first: the video tapped afterwards must still play its own file.
		App.menuRow(home, 2);
		App.open(home, YoutubePlayerActivity.class);
		// Row 11 is VIDEO, which lists the video feed.
		App.menuRow(home, 11);
		ListView list = App.list(home);
		assertEquals("Cricket final highlights", list.getAdapter().getItem(1));
		list.performItemClick(null, 1, 0);
		assertPlays(home, "http://portal.example/videos/final.mp4");
	}

	@Test
	public void photosRowListsTheGalleriesAndPagesThroughTheTappedOne() throws Exception {
		FragmentChangeActivity home = App.home();
		App.menuRow(home, 10);
		ListView list = App.list(home);
		assertEquals("Monsoon in pictures", list.getAdapter().getItem(0));
		list.performItemClick(null, 0, 0);
		ImageGalleryActivity gallery = App.open(home, ImageGalleryActivity.class);
		final ViewPager pager = (ViewPager) gallery.findViewById(1001);
		// The gallery sets its adapter only after the photo list has loaded, so the adapter's
		// presence marks the end of the download.
		App.waitFor(() -> pager.getAdapter() != null);
		// Four photos in the feed give four pages.
		assertEquals(4, pager.getAdapter().getCount());
		final View first = page(pager, 0);
		App.waitFor(() -> "Clouds gather over the bay".equals(((TextView) first.findViewById(R.id.imgDetail)).getText().toString()));
		assertNotNull(((ImageView) first.findViewById(R.id.image)).getDrawable());
		// instantiateItem hands back the fragment the adapter already holds for position 0, whose
		// page number must match that position.
		assertEquals(0, ((ImageFragment) pager.getAdapter().instantiateItem(pager, 0)).getPageNumber());
		// The third photo's picture is blank, the fourth's fails to load: both show no_image.
		for (int i = 2; i < 4; i++) {
			// Moving to the page makes the pager build it and its neighbours, so its fragment has
			// a view to check.
			pager.setCurrentItem(i);
			final ImageView image = (ImageView) page(pager, i).findViewById(R.id.image);
			App.waitFor(() -> image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.no_image);
		}
	}

	private static View page(ViewPager pager, int position) {
		return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
	}

	@Test
	public void linksHandTheirUrlsToAViewer() throws Exception {
		FragmentChangeActivity home = App.home();
		// Each link view is paired by index with the URL its click must open.
		int[] links = { R.id.facebookIV, R.id.twitterIV, R.id.youtubeIV, R.id.googlIV, R.id.rssIV, R.id.adstuckId };
		String[] urls = { "https://www.facebook.com/ExamplePress", "https://twitter.com/examplepress",
				"http://www.youtube.com/user/examplepress/", "https://plus.google.com/000000000000000000000",
				"http://portal.example/rss.html", "http://agency.example/" };
		home.findViewById(R.id.menuIV).performClick();
		for (int i = 0; i < links.length; i++) {
			home.findViewById(links[i]).performClick();
			// getNextStartedActivity consumes the intent it returns, so each click is checked
			// against its own intent.
			Intent intent = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(urls[i], intent.getDataString());
		}
	}

	@Test
	public void electionBannerOpensTheBannerScreen() throws Exception {
		FragmentChangeActivity home = App.home();
		View banner = home.findViewById(R.id.electionBanner);
		// The banner is hidden, but performClick calls its listener whatever the visibility, so
		// the click still opens the screen.
		assertEquals(View.GONE, banner.getVisibility());
		banner.performClick();
		BannerActivity bannerScreen = App.open(home, BannerActivity.class);
		ImageView image = (ImageView) ((ViewGroup) bannerScreen.findViewById(android.R.id.content)).getChildAt(0);
		// The drawable's resource id shows that the screen loaded election_banner.
		assertEquals(R.drawable.election_banner, shadowOf(image.getDrawable()).getCreatedFromResId());
	}
}
