/*
 * Builds the home screen: a quilt of news tiles mixed from eight feeds, plus a search box toggled
 * from the host activity's search icon. onCreateView wires the views and starts ServiceCall when
 * online. ServiceCall fills the shared data list and eight per-feed lists off the UI thread, then
 * shuffles data and hands it to addQuilts, which makes one tile per item. Tapping a tile copies
 * that item's feed into NewsDetailsActivity's static fields and sends code 1 to fActivity's
 * handler. A search runs SearchTask, which stores results in serverData and sends code 3 to the
 * host.
 */
package com.telrirex.news;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.jake.quiltview.QuiltView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoadingListener;
import com.telrirex.news.parser.Item;
import com.telrirex.news.parser.NamesParser;
import com.telrirex.news.parser.UrlParser;
import com.telrirex.news.utils.ConnectionDetector;
import com.telrirex.news.utils.TextFont;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeFragment extends Fragment {
	/**
	 * Static host whose update handler receives the tile-tap message; it must be assigned before
	 * any tile is tapped, since the click handler uses it with no null check.
	 */
	public static FragmentChangeActivity fActivity;
	private EditText searchET;
	private AlertDialog alertDialog;
	/**
	 * Every fetched item across all feeds, shuffled before layout; each tile reads its item back
	 * by position, so the list must not be reordered or replaced after addQuilts runs.
	 */
	private ArrayList<Item> data;
	/**
	 * Latest search result; SearchTask reads its first entry for a network error before treating
	 * the list as results.
	 */
	private List<Item> serverData;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ProgressBar progressBar;
	private ImageView bannerIV;
	public QuiltView quiltView;
	
	// array of NewsItems
	private List<Item> topNewsList;
	/**
	 * These lists and topNewsList are assigned in ServiceCall, and the tile click handler copies
	 * one of them, chosen by the item's type tag, into NewsDetailsActivity.urlList.
	 */
	private List<Item> indiaList;
	private List<Item> worldList;
	private List<Item> southAsiaList;
	private List<Item> businessList;
	private List<Item> showbizList;
	private List<Item> sportsList;
	private List<Item> healthList;
	
	public HomeFragment() {}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, null);

		searchET = (EditText) view.findViewById(R.id.searchET);
		progressBar = (ProgressBar) view.findViewById(R.id.progressB);
		progressBar.setVisibility(View.VISIBLE);
		quiltView = (QuiltView) view.findViewById(R.id.quilt);
		quiltView.setOrientation(true);
		quiltView.setChildPadding(5);
		
		
		bannerIV = (ImageView) view.findViewById(R.id.electionBanner);
		//set banner invisible
		bannerIV.setVisibility(View.GONE);
		bannerIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
				startActivity(new Intent(getActivity(), BannerActivity.class));
            }
        });
		
		((BaseActivity) getActivity()).findViewById(R.id.divider2).setVisibility(View.GONE);
		((BaseActivity) getActivity()).shareIV.setVisibility(View.GONE);
		((BaseActivity) getActivity()).searchIV.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap while the box shows hides it at once; showing it plays the slide-in
				// animation.
				if(searchET.getVisibility() == View.VISIBLE) {
					searchET.setVisibility(View.GONE);					
				} else {
					searchET.setVisibility(View.VISIBLE);
					Animation mover = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
					searchET.startAnimation(mover);
				}
			}
		});
		
		// init image loader
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUrl(R.drawable.no_image)
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		
		imageLoader = ImageLoader.getInstance();
		
		// call service 
		if(ConnectionDetector.isConnectingToInternet(getActivity())) {
			new ServiceCall().execute();
		}  else {
			showAlert("Please check your internet connectivity.");
		}
		
		searchET.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
		    public boolean onEditorAction(
		            TextView v, int actionId, KeyEvent event) {
		        // Only the search action runs a query; when offline an alert appears and the typed
		        // text stays in the box.
		        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
		        	if(ConnectionDetector.isConnectingToInternet(getActivity())) {
		        		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
		        		inputManager.hideSoftInputFromWindow(searchET.getWindowToken(), 0);
		        		
		        		// The same search URL is stored for NewsListFragment and passed to SearchTask,
		        		// with the query text encoded as a URL component.
		        		NewsListFragment.storeUrl = "http://news-portal.example/APPApi/English/search/?id=" + Uri.encode(searchET.getText().toString());
		        		new SearchTask().execute("http://news-portal.example/APPApi/English/search/?id=" + Uri.encode(searchET.getText().toString()));
		        		// The box is hidden and cleared only after the URL has been built from its
		        		// text.
		        		searchET.setVisibility(View.GONE);
		        		searchET.setText("");
		        	} else {
		        		showAlert("Please check your internet connectivity.");
		        	}
		        }
		        
		        // Returning true consumes every editor action, including ones other than search.
		        return 
		                true;
		    }
		});
		
		return view;
	}
	
	/**
	 * onPreExecute makes a fresh data list on the UI thread before doInBackground passes it to
	 * every parser call, so items from an earlier run are not carried into this one.
	 */
	class ServiceCall extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			data = new ArrayList<Item>();
		}

		@Override
		protected String doInBackground(String... params) {
			// The third argument is the type tag. It must match the case numbers in addQuilts
			// and in the tile click handler, which choose the label and the category list by it.
			topNewsList = new UrlParser().getData("http://news-portal.example/APPApi/English/topnews", data,"0");
			indiaList = new UrlParser().getData("http://news-portal.example/APPApi/English/category/?id=NAT", data,"1");
			worldList = new UrlParser().getData("http://news-portal.example/APPApi/English/category/?id=WOR", data,"2");
			southAsiaList = new UrlParser().getData("http://news-portal.example/APPApi/English/category/?id=SAS", data,"3");
			businessList = new UrlParser().getData("http://news-portal.example/APPApi/English/category/business", data,"4");
			showbizList = new UrlParser().getData("http://news-portal.example/APPApi/English/category/showbiz", data,"5");
			sportsList = new UrlParser().getData("http://news-portal.example/APPApi/English/category/sports", data,"6");
			healthList = new UrlParser().getData("http://news-portal.example/APPApi/English/category/health", data,"7");
			
			// The return value is unused; onPostExecute reads the fields set above.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// getActivity() is null once the fragment is detached; tiles need it as their Context,
			// so layout is skipped then, but the progress bar is still hidden.
			if(data != null && HomeFragment.this.getActivity() != null) {
				// Shuffling mixes the feeds across the quilt; it runs before addQuilts so each
				// tile's captured position matches its item.
				Collections.shuffle(data);
				addQuilts(data.size());
			}
			progressBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Reads data.get(i) for each i below size, so size must not exceed data.size(). Each tile is a
	 * RelativeLayout with a full-size image, a white three-line header along the bottom on a
	 * translucent background, a hidden black four-line title used when there is no image, and a
	 * centred spinner; tiles are appended to quiltView in data order.
	 */
	public void addQuilts(int size) {
		for (int i = 0; i < size; i++) {
			final int position = i;
			Item newsItem = data.get(i);
			RelativeLayout rl = new RelativeLayout(getActivity());
			rl.setBackgroundColor(Color.LTGRAY);
			final ImageView image = new ImageView(getActivity());
			// The fixed id lets the header's ALIGN_LEFT and ALIGN_RIGHT rules refer to the image;
			// it only needs to be unique within one tile.
			image.setId(333);
			image.setScaleType(ScaleType.FIT_XY);
			rl.addView(image, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			String s = "";
			
			RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			textParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			textParam.addRule(RelativeLayout.ALIGN_LEFT, 333);
			textParam.addRule(RelativeLayout.ALIGN_RIGHT, 333);

			RelativeLayout.LayoutParams altTextParam = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			textParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			textParam.addRule(RelativeLayout.ALIGN_LEFT, 333);
			textParam.addRule(RelativeLayout.ALIGN_RIGHT, 333);
			
			switch (Integer.parseInt(newsItem.getType())) {
			case 0:
				s = "<big><b>" + "TOP NEWS" + "</b></big><br>" + newsItem.getHeader();	
				break;

			case 1:
				s = "<big><b>" + "INDIA" + "</b></big><br>" + newsItem.getHeader();	
				break;

			case 2:
				s = "<big><b>" + "WORLD" + "</b></big><br>" + newsItem.getHeader();	
				break;

			case 3:
				s = "<big><b>" + "SOUTH ASIA" + "</b></big><br>" + newsItem.getHeader();	
				break;
				
			case 4:
				s = "<big><b>" + "BUSINESS" + "</b></big><br>" + newsItem.getHeader();	
				break;

			case 5:
				s = "<big><b>" + "SHOWBIZ" + "</b></big><br>" + newsItem.getHeader();	
				break;

			case 6:
				s = "<big><b>" + "SPORTS" + "</b></big><br>" + newsItem.getHeader();	
				break;

			case 7:
				s = "<big><b>" + "HEALTH" + "</b></big><br>" + newsItem.getHeader();	
				break;

			default:
				break;
			}
			// Both text views show the header alone, parsed as HTML.
			final String txt  = newsItem.getHeader();
			final TextView headerTV = new TextView(getActivity());
			headerTV.setMaxLines(3);
			headerTV.setTextColor(Color.WHITE);
			headerTV.setText(Html.fromHtml(txt));
			headerTV.setPadding(4, 0, (int) getResources().getDimension(R.dimen.padding_right), 0);
			headerTV.setBackgroundColor(getResources().getColor(R.color.trans_text_bg));
			
			final TextView altTitle = new TextView(getActivity());
			altTitle.setMaxLines(4);
			altTitle.setGravity(Gravity.CENTER_VERTICAL);
			altTitle.setTextColor(Color.BLACK);
			altTitle.setText(Html.fromHtml(txt));
			altTitle.setPadding(4, 0, (int) getResources().getDimension(R.dimen.padding_right), 0);
			altTitle.setVisibility(View.GONE);
			
			final ProgressBar pbar = new ProgressBar(getActivity());
			RelativeLayout.LayoutParams pBarParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			pBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			
			rl.addView(headerTV, textParam);
			rl.addView(altTitle, altTextParam);
			rl.addView(pbar, pBarParams);
			TextFont.changeTextFont(headerTV, getActivity());
			TextFont.changeTextFont(altTitle, getActivity());
			
			// A non-blank URL loads the image with the spinner shown meanwhile, and a failed load
			// swaps the header overlay for the black centred title. A blank URL shows that title
			// at once. A null URL takes neither branch, so the tile keeps the header overlay and
			// spinner as created.
			if (image != null && newsItem.getImage() != null) {
				if(newsItem.getImage().trim().length() > 0) {
					headerTV.invalidate();
					altTitle.setVisibility(View.GONE);
					imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
					imageLoader.displayImage(newsItem.getImage(), image, options, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted() {
							pbar.setVisibility(View.VISIBLE);
						}
						@Override
						public void onLoadingFailed() {
							pbar.setVisibility(View.GONE);
							headerTV.setVisibility(View.GONE);
							altTitle.setVisibility(View.VISIBLE);
							altTitle.setText(Html.fromHtml(txt));							
							altTitle.invalidate();
						}
						@Override
						public void onLoadingComplete() {
							pbar.setVisibility(View.GONE);
						}
					});
				} else {
					pbar.setVisibility(View.GONE);
					headerTV.setVisibility(View.GONE);
					altTitle.setVisibility(View.VISIBLE);					
					altTitle.invalidate();
				}
			}

			// Offline, the tap only shows an alert. Otherwise the item's trimmed details URL and
			// header go into Campaign's shared content, its index parsed as an int becomes
			// selectedRow, and its feed list and label become urlList and title; a type outside 0
			// to 7 leaves urlList empty and title unchanged.
			rl.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if(ConnectionDetector.isConnectingToInternet(getActivity())) {
						// A new list on each tap keeps items from an earlier tap's feed out.
						NewsDetailsActivity.urlList = new ArrayList<Item>();
						Item item = data.get(position);
						Campaign.getInstance().getContent().newsUrlForDetails = item.getDetailsUrl().trim();
						Campaign.getInstance().getContent().HEADLINE = item.getHeader().trim();
						NewsDetailsActivity.selectedRow = Integer.parseInt(item.getIndex());
						// newsItem is the same object as data.get(position), so this reads the
						// same type tag as item.
						switch (Integer.parseInt(newsItem.getType())) {
						case 0:
							NewsDetailsActivity.urlList.addAll(topNewsList);
							NewsDetailsActivity.title = "TOP NEWS";	
							break;

						case 1:
							NewsDetailsActivity.urlList.addAll(indiaList);
							NewsDetailsActivity.title = "INDIA";	
							break;

						case 2:
							NewsDetailsActivity.urlList.addAll(worldList);
							NewsDetailsActivity.title = "WORLD";	
							break;

						case 3:
							NewsDetailsActivity.urlList.addAll(southAsiaList);
							NewsDetailsActivity.title = "SOUTH ASIA";	
							break;

						case 4:
							NewsDetailsActivity.urlList.addAll(businessList);
							NewsDetailsActivity.title = "BUSINESS";	
							break;

						case 5:
							NewsDetailsActivity.urlList.addAll(showbizList);
							NewsDetailsActivity.title = "SHOWBIZ";	
							break;

						case 6:
							NewsDetailsActivity.urlList.addAll(sportsList);
							NewsDetailsActivity.title = "SPORTS";	
							break;

						case 7:
							NewsDetailsActivity.urlList.addAll(healthList);
							NewsDetailsActivity.title = "HEALTH";	
							break;

						default:
							break;
						}
						
						// Sent only after every static field above is assigned.
						Message.obtain(fActivity.getUpdateHandler(), 1).sendToTarget();
					} else {
						showAlert("Please check your internet connectivity.");
					}
				}
			});
			quiltView.addPatchView(rl);
		}
	}
	
	/**
	 * Shows a modal alert dialog with an Ok button. The field
	 * lets the button dismiss it, and each call replaces it.
	 */
	public void showAlert(String msg) {
		alertDialog = new AlertDialog.Builder(getActivity())
		.setTitle("Headlines Daily")
		.setMessage(msg)
		.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		}).show();
	}
	
	/**
	 * Async task that runs the search request for the given url
	 */
	class SearchTask extends AsyncTask<String, Void, Void> {
		ProgressDialog pDialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The home progress bar doubles as the search spinner; afterwards it is set INVISIBLE
			// rather than GONE.
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params) {
			// Runs on a worker thread; serverData is read back only in onPostExecute on the UI
			// thread.
			serverData = new NamesParser().getData(params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.setVisibility(View.INVISIBLE);
			// A menu row may have replaced this fragment while searching; then there is no
			// activity to show the result in.
			if (getActivity() == null) {
				return;
			}
			
			// A null or empty list gives the no-data alert; a first item carrying a network error
			// shows that error; otherwise the title becomes Search and the host gets code 3, which
			// requires a FragmentChangeActivity host.
			if (serverData != null && serverData.size() != 0) {
				if(serverData.get(0).getNetworkError() != null) {
					showAlert(serverData.get(0).getNetworkError());
				} else {
					BaseActivity.setCustomTitle("Search");
					Message.obtain(((FragmentChangeActivity)getActivity()).getUpdateHandler(), 3).sendToTarget();
				}
			} else {
				showAlert("No data found for your search!!!");
			}
		}

	}
}
