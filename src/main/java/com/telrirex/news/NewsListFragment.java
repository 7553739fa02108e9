/*
 * Each time its view is created it loads storeUrl through NamesParser in a background task and
 * lists the headers; if the first item carries networkError, it shows a dialog instead. A tap
 * writes the item's URL and headline into Campaign, then by FragmentChangeActivity's static
 * isImage and isVideo flags opens the gallery, the player, or sends message 1 so that the activity
 * opens NewsDetailsActivity.
 */
package com.telrirex.news;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telrirex.news.parser.Item;
import com.telrirex.news.parser.NamesParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the headlines of storeUrl. A tap opens the gallery, the video or the story.
 */
public class NewsListFragment extends Fragment implements AdapterView.OnItemClickListener {
	public static String storeUrl;
	public static SplashActivity splashActivity = null;
	private ListView listView;
	private List<Item> serverData;

	public void setActivity(SplashActivity activity) {
		splashActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setOnItemClickListener(this);
		// storeUrl is read here, so it must be set before the fragment's view is created.
		new ListTask().execute(storeUrl);
		return listView;
	}

	class ListTask extends AsyncTask<String, Void, List<Item>> {
		@Override
		protected List<Item> doInBackground(String... params) {
			return new NamesParser().getData(params[0]);
		}

		@Override
		protected void onPostExecute(List<Item> result) {
			// The task can finish after the fragment has been detached, when getActivity() is null
			// and neither a dialog nor an adapter could be built.
			if (getActivity() == null) {
				return;
			}
			// A failed load comes back as one item carrying the error, so checking the first item
			// is enough; serverData and the list are then left as they were.
			if (!result.isEmpty() && result.get(0).getNetworkError() != null) {
				new AlertDialog.Builder(getActivity()).setTitle("Headlines Daily")
						.setMessage(result.get(0).getNetworkError()).setPositiveButton("Ok", null).show();
				return;
			}
			serverData = result;
			List<String> headers = new ArrayList<String>();
			for (Item item : result) {
				headers.add(item.getHeader());
			}
			listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, headers));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Item item = serverData.get(position);
		Campaign.getInstance().getContent().newsUrlForDetails = item.getDetailsUrl().trim();
		Campaign.getInstance().getContent().HEADLINE = item.getHeader().trim();
		if (FragmentChangeActivity.isImage) {
			startActivity(new Intent(getActivity(), ImageGalleryActivity.class));
		} else if (FragmentChangeActivity.isVideo) {
			Campaign.getInstance().getContent().videoType = "video";
			startActivity(new Intent(getActivity(), YoutubePlayerActivity.class));
		} else {
			// Copied, so that the details pager keeps its own list even if serverData is replaced
			// later.
			NewsDetailsActivity.urlList = new ArrayList<Item>(serverData);
			// The index is the item's position in its feed as a string; for example "1" for the
			// second row makes the pager open on the tapped story.
			NewsDetailsActivity.selectedRow = Integer.parseInt(item.getIndex());
			NewsDetailsActivity.title = BaseActivity.getCustomTitle();
			Message.obtain(((FragmentChangeActivity) getActivity()).getUpdateHandler(), 1).sendToTarget();
		}
	}
}
