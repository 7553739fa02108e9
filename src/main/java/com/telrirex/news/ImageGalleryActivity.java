/*
 * Reads the gallery URL from Campaign and downloads a JSON array of photos on a background thread.
 * Once it arrives, it replaces serverData and gives the pager an adapter whose page count follows
 * serverData's size. Each page is made by ImageFragment.create from its position alone.
 */
package com.telrirex.news;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Loads the photos of the gallery at Campaign's newsUrlForDetails, then pages through them, one
 * ImageFragment a photo.
 */
public class ImageGalleryActivity extends FragmentActivity {
	/** One map a photo, with "image" and "caption". */
	public ArrayList<LinkedHashMap<String, String>> serverData = new ArrayList<LinkedHashMap<String, String>>();
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pager = new ViewPager(this);
		// The pager's fragments are added to the view of this id.
		pager.setId(1001);
		setContentView(pager);
		new AsyncTask<String, Void, ArrayList<LinkedHashMap<String, String>>>() {
			@Override
			protected ArrayList<LinkedHashMap<String, String>> doInBackground(String... params) {
				ArrayList<LinkedHashMap<String, String>> photos = new ArrayList<LinkedHashMap<String, String>>();
				try {
					// The bytes are turned into a String with the platform's default charset; any
					// failure in the download or the parsing is caught below and leaves an empty
					// list, so the pager shows no pages.
					JSONArray array = new JSONArray(new String(new StoreImages(ImageGalleryActivity.this).downloadFile(params[0])));
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						LinkedHashMap<String, String> photo = new LinkedHashMap<String, String>();
						// optString gives "" for a missing key, so every photo map holds both keys
						// even when the feed leaves one out.
						photo.put("image", object.optString("image"));
						photo.put("caption", object.optString("caption"));
						photos.add(photo);
					}
				} catch (Exception e) {
					photos.clear();
				}
				return photos;
			}

			@Override
			protected void onPostExecute(ArrayList<LinkedHashMap<String, String>> photos) {
				// Replaced before the adapter is set, so the first getCount already sees the
				// loaded photos; for example, a feed of four entries gives four pages.
				serverData = photos;
				pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
					@Override
					public Fragment getItem(int position) {
						return ImageFragment.create(position);
					}

					@Override
					public int getCount() {
						return serverData.size();
					}
				});
			}
		}.execute(Campaign.getInstance().getContent().newsUrlForDetails);
	}
}
