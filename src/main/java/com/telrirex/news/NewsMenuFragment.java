/*
 * Drives the app's navigation menu: a twelve-row list of news sections plus six link views. Views
 * are looked up in onCreateView and wired to listeners in onActivityCreated, which the fragment
 * lifecycle runs in that order. A row tap logs an analytics event, then does one of two things. It
 * either swaps the host activity's content fragment, after setting static flags, the title and the
 * NewsListFragment feed address, or it launches the video player. A link tap hands a fixed web
 * address to the system with ACTION_VIEW.
 */
package com.telrirex.news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.telrirex.news.utils.TextFont;

public class NewsMenuFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView listView;
	private ImageView youtubeIV, fbIV, twitterIV, googlePlusIV, rssIV;
	private TextView adstuckTV;
	/**
	 * Static, so whichever activity setActivity stored last is shared by every instance of this
	 * fragment; SplashActivity sets it when it builds the menu.
	 */
	public static SplashActivity splashActivity = null;

	public void setActivity(SplashActivity activity) {
		splashActivity = activity;

	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Inflated with no parent, so the layout root's parameters are not resolved against
		// container; the fragment manager attaches the returned view itself.
		final View view = inflater.inflate(R.layout.list, null);
		listView = (ListView) view.findViewById(android.R.id.list);
		fbIV = (ImageView) view.findViewById(R.id.facebookIV);
		twitterIV = (ImageView) view.findViewById(R.id.twitterIV);
		googlePlusIV = (ImageView) view.findViewById(R.id.googlIV);
		youtubeIV = (ImageView) view.findViewById(R.id.youtubeIV);
		rssIV = (ImageView) view.findViewById(R.id.rssIV);
		adstuckTV = (TextView) view.findViewById(R.id.adstuckId);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Labels in display order. A row's position is both the switch key in onItemClick and the
		// index into images, so the three must stay in step, with twelve entries each.
		String[] items = { "HOME", "TOP NEWS", "LIVE TV", "INDIA", "WORLD",
				"SOUTH ASIA", "BUSINESS", "SHOWBIZ", "SPORTS", "HEALTH",
				"PHOTOS", "VIDEOS" };

		MenuAdapter adapter = new MenuAdapter(getActivity(), 0, items);
		listView.setAdapter(adapter);
		// Single choice with row 0 checked marks HOME as the current section when the menu first
		// appears.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setItemChecked(0, true);
		listView.setOnItemClickListener(this);

		// All six link views share this fragment's onClick, which tells them apart by object
		// identity.
		youtubeIV.setOnClickListener(this);
		fbIV.setOnClickListener(this);
		twitterIV.setOnClickListener(this);
		googlePlusIV.setOnClickListener(this);
		rssIV.setOnClickListener(this);
		adstuckTV.setOnClickListener(this);

	}

	/**
	 * Icon for each menu row, indexed by list position: position 4 ("WORLD") shows
	 * R.drawable.world. A label without a matching entry here would make getView throw
	 * ArrayIndexOutOfBoundsException.
	 */
	int[] images = { R.drawable.home, R.drawable.top_news, R.drawable.live_tv,
			R.drawable.india, R.drawable.world, R.drawable.south_asia,
			R.drawable.business, R.drawable.showbiz, R.drawable.sports,
			R.drawable.health, R.drawable.photo, R.drawable.video
	};

	/**
	 * Renders each label with its icon from images and the app's title font; the resource id
	 * passed to ArrayAdapter goes unused because getView builds every row itself.
	 */
	public class MenuAdapter extends ArrayAdapter<String> {
		public MenuAdapter(Context context, int resource, String[] objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused and only rebound; a fresh row is inflated only when the
			// list has none to offer.
			if (convertView == null) {
				LayoutInflater vi = LayoutInflater.from(getContext());
				convertView = vi.inflate(R.layout.custom_menu_row, null);
			}
			// Background, icon, text and font are set on every bind, because a recycled view still
			// carries the previous row's values.
			convertView.setBackgroundResource(R.drawable.list_row_bg);
			ImageView icon = (ImageView) convertView.findViewById(R.id.row_icon);
			icon.setImageResource(images[position]);

			TextView title = (TextView) convertView
					.findViewById(R.id.row_title);
			title.setText(getItem(position));
			TextFont.changeTitleFont(title, getContext());
			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		// Each link view maps to one fixed address; the Intent then goes to whatever activity
		// handles ACTION_VIEW for it.
		String url = "";
		if (v == fbIV) {
			url = "https://www.facebook.com/ExamplePress";
		} else if (v == twitterIV) {
			url = "https://twitter.com/examplepress";
		} else if (v == youtubeIV) {
			url = "http://www.youtube.com/user/examplepress/";
		} else if (v == googlePlusIV) {
			url = "https://plus.google.com/000000000000000000000";
		} else if (v == rssIV) {
			url = "http://portal.example/rss.html";
		} else if (v == adstuckTV) {
			url = "http://agency.example/";
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// Requires the host to be a FragmentChangeActivity, or this cast throws
		// ClassCastException.
		FragmentChangeActivity fragActivity = (FragmentChangeActivity) getActivity();

		// The tracker is fetched again on every tap and stored on the host. Each case below sends
		// through it with the section name as category, action and label, and a value of 0.
		EasyTracker.getInstance().activityStart(getActivity());
		fragActivity.mGaTracker = GoogleAnalytics.getInstance(getActivity())
				.getTracker(getResources().getString(R.string.ga_trackingId));

		// Cases follow the order of items. Each list section resets the static isImage/isVideo
		// flags and sets the title. It also writes NewsListFragment.storeUrl before the new
		// fragment is created and swapped in.
		switch (position) {
			case 0:/* HOME */
				{
					FragmentChangeActivity.isImage = false;
					FragmentChangeActivity.isVideo = false;
					BaseActivity.setCustomTitle("HOME");
					fragActivity.mGaTracker.sendEvent("HOME", "HOME", "HOME", 0L);
					final Fragment catFragment = new HomeFragment();
					switchFragment(catFragment);
				}
				break;

			case 1:/* TOP NEWS */
				{
					FragmentChangeActivity.isImage = false;
					FragmentChangeActivity.isVideo = false;
					BaseActivity.setCustomTitle("TOP NEWS");
					NewsListFragment.storeUrl = "http://portal.example/APPApi/English/topnews";
					fragActivity.mGaTracker.sendEvent("TOP NEWS", "TOP NEWS",
							"TOP NEWS", 0L);
					final Fragment catFragment = new NewsListFragment();
					switchFragment(catFragment);
				}
				break;
			case 2:/* LIVE TV */
				{
					// LIVE TV leaves the content fragment and flags untouched; it marks the shared
					// Campaign content as live TV and opens the player as a separate activity.
					Campaign.getInstance().getContent().videoType = "liveTV";
					Intent i = new Intent(getActivity(),YoutubePlayerActivity.class);
				
					startActivity(i);
					fragActivity.mGaTracker.sendEvent("LIVE TV", "LIVE TV",
							"LIVE TV", 0L);
				}
				break;
			case 3:/* INDIA */
				{
					FragmentChangeActivity.isImage = false;
					FragmentChangeActivity.isVideo = false;
					BaseActivity.setCustomTitle("INDIA");
					NewsListFragment.storeUrl = "http://portal.example/APPApi/English/category/?id=NAT";
					fragActivity.mGaTracker.sendEvent("INDIA", "INDIA", "INDIA",
							0L);
					final Fragment catFragment = new NewsListFragment();
					switchFragment(catFragment);
				}
				break;
			case 4:/* WORLD */
				{
					FragmentChangeActivity.isImage = false;
					FragmentChangeActivity.isVideo = false;
					BaseActivity.setCustomTitle("WORLD");
					NewsListFragment.storeUrl = "http://portal.example/APPApi/English/category/?id=WOR";
					fragActivity.mGaTracker.sendEvent("WORLD", "WORLD", "WORLD",
							0L);
					final Fragment catFragment = new NewsListFragment();
					switchFragment(catFragment);
				}
				break;
			case 5:/* SOUTH ASIA */
				{
					FragmentChangeActivity.isImage = false;
					FragmentChangeActivity.isVideo = false;
					BaseActivity.setCustomTitle("SOUTH ASIA");
					NewsListFragment.storeUrl = "http://portal.example/APPApi/English/category/?id=SAS";
					fragActivity.mGaTracker.sendEvent("SOUTH ASIA",
							"SOUTH ASIA", "SOUTH ASIA", 0L);
					final Fragment catFragment = new NewsListFragment();
					switchFragment(catFragment);
				}
				break;
			case 6:/* BUSINESS */
				{
					FragmentChangeActivity.isImage = false;
					FragmentChangeActivity.isVideo = false;
					BaseActivity.setCustomTitle("BUSINESS");
					NewsListFragment.storeUrl = "http://portal.example/APPApi/English/category/business";
					fragActivity.mGaTracker.sendEvent("BUSINESS", "BUSINESS",
							"BUSINESS", 0L);
					final Fragment catFragment = new NewsListFragment();
					switchFragment(catFragment);
				}
				break;
			case 7:/* SHOWBIZ */
				{
					FragmentChangeActivity.isImage = false;
					FragmentChangeActivity.isVideo = false;
					BaseActivity.setCustomTitle("SHOWBIZ");
					NewsListFragment.storeUrl = "http://portal.example/APPApi/English/category/showbiz";
					fragActivity.mGaTracker.sendEvent("SHOWBIZ", "SHOWBIZ",
							"SHOWBIZ", 0L);
					final Fragment catFragment = new NewsListFragment();
					switchFragment(catFragment);
				}
				break;
			case 8:/* SPORTS */
				{
					FragmentChangeActivity.isImage = false;
					FragmentChangeActivity.isVideo = false;
					BaseActivity.setCustomTitle("SPORTS");
					NewsListFragment.storeUrl = "http://portal.example/APPApi/English/category/sports";
					fragActivity.mGaTracker.sendEvent("SPORTS", "SPORTS",
							"SPORTS", 0L);
					final Fragment catFragment = new NewsListFragment();
					switchFragment(catFragment);
				}
				break;
			case 9:/* HEALTH */
				{
					FragmentChangeActivity.isImage = false;
					FragmentChangeActivity.isVideo = false;
					BaseActivity.setCustomTitle("HEALTH");
					NewsListFragment.storeUrl = "http://portal.example/APPApi/English/category/health";
					fragActivity.mGaTracker.sendEvent("HEALTH", "HEALTH",
							"HEALTH", 0L);
					final Fragment catFragment = new NewsListFragment();
					switchFragment(catFragment);
				}
				break;
			case 10:/* PHOTOS */
				{
					// PHOTOS is the only case that sets isImage true; VIDEOS below is the only one
					// that sets isVideo true.
					FragmentChangeActivity.isImage = true;
					FragmentChangeActivity.isVideo = false;
					BaseActivity.setCustomTitle("PHOTOS");
					NewsListFragment.storeUrl = "http://portal.example/APPApi/English/galleries/";
					fragActivity.mGaTracker.sendEvent("PHOTOS", "PHOTOS",
							"PHOTOS", 0L);
					final Fragment catFragment = new NewsListFragment();
					switchFragment(catFragment);
				}
				break;
			case 11:/* VIDEOS */
				{
					FragmentChangeActivity.isImage = false;
					FragmentChangeActivity.isVideo = true;
					BaseActivity.setCustomTitle("VIDEO");
					NewsListFragment.storeUrl = "http://portal.example/APPApi/English/videos/";
					fragActivity.mGaTracker.sendEvent("VIDEO", "VIDEO", "VIDEO",
							0L);
					final Fragment catFragment = new NewsListFragment();
					switchFragment(catFragment);
				}
				break;

			default:
				break;
		}

	}

	/**
	 * Does nothing if the fragment is detached (no activity) or the host is another activity type;
	 * otherwise FragmentChangeActivity.switchContent performs the replacement.
	 */
	private void switchFragment(final Fragment fragment) {
		if (getActivity() == null)
			return;
		if (getActivity() instanceof FragmentChangeActivity) {
			final FragmentChangeActivity fca = (FragmentChangeActivity) getActivity();
			fca.switchContent(fragment);
		}
	}

}
