/*
 * Builds its layout in code: a title bar from the static title, over a ViewPager of urlList. The
 * caller must fill urlList, selectedRow and title before starting it. Each page shows its bold
 * headline at once; a background download of the item's detailsUrl then replaces that text with
 * the story rendered from HTML, and a null download leaves the headline.
 */
package com.telrirex.news;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telrirex.news.parser.Item;
import com.telrirex.news.utils.TextFont;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows title over a pager of the stories of urlList, opened at selectedRow. Each page shows its
 * headline, then the story loaded from its URL.
 */
public class NewsDetailsActivity extends Activity {
	/**
	 * Static, and replaced by NewsListFragment before each start; the pager's count and its pages
	 * follow whatever list is here when the pager asks.
	 */
	public static List<Item> urlList = new ArrayList<Item>();
	public static int selectedRow;
	public static String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView titleTV = new TextView(this);
		titleTV.setText(title);
		titleTV.setTextSize(20);
		titleTV.setTextColor(Color.WHITE);
		titleTV.setBackgroundColor(getResources().getColor(R.color.title_bg));
		titleTV.setPadding(12, 12, 12, 12);
		TextFont.changeTitleFont(titleTV, this);
		layout.addView(titleTV);

		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urlList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page is the ScrollView that instantiateItem returns as its key, so the key
				// and the view are the same object.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				final TextView storyTV = new TextView(NewsDetailsActivity.this);
				storyTV.setPadding(12, 12, 12, 12);
				storyTV.setText(Html.fromHtml("<b>" + urlList.get(position).getHeader() + "</b>"));
				TextFont.changeTextFont(storyTV, NewsDetailsActivity.this);
				ScrollView page = new ScrollView(NewsDetailsActivity.this);
				page.addView(storyTV);
				container.addView(page);
				// One download runs each time the pager creates a page, so swiping back to a page
				// that was destroyed loads its story again.
				new AsyncTask<String, Void, byte[]>() {
					@Override
					protected byte[] doInBackground(String... params) {
						return new StoreImages(NewsDetailsActivity.this).downloadFile(params[0]);
					}

					@Override
					protected void onPostExecute(byte[] story) {
						if (story != null) {
							// The bytes are decoded with the platform's default charset before the
							// HTML is parsed.
							storyTV.setText(Html.fromHtml(new String(story)));
						}
					}
				}.execute(urlList.get(position).getDetailsUrl().trim());
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Set after the adapter so the position is in range; selectedRow comes from the item's
		// index, so for example 1 opens on the second story.
		pager.setCurrentItem(selectedRow);
		layout.addView(pager);
		setContentView(layout);
	}
}
