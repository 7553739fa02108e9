/*
 * Shows one gallery page: the picture and caption at a page index in the hosting
 * ImageGalleryActivity's serverData. create stores the index in the arguments, onCreate reads it
 * back, and onCreateView looks up that entry's "image" URL and loads it through the shared image
 * loader. The fragment must come from create or otherwise carry an ARG_PAGE argument, since
 * onCreate reads the arguments with no null check, and it must be hosted by an
 * ImageGalleryActivity.
 */
package com.telrirex.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoadingListener;

import java.util.LinkedHashMap;

public class ImageFragment extends Fragment {
	/**
	 * The argument key for the page number this fragment represents.
	 */
	public static final String ARG_PAGE = "page";

	private ImageView mImage;
	private TextView mImageDetail;
	/**
	 * The fragment's page number, which is set to the argument value for
	 * {@link #ARG_PAGE}.
	 */
	private int mPageNumber;
	private ProgressBar pBar;
	
	/**
	 * Factory method for this fragment class. Constructs a new fragment for the
	 * given page number.
	 */
	public static ImageFragment create(int pageNumber) {
		ImageFragment fragment = new ImageFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PAGE, pageNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public ImageFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPageNumber = getArguments().getInt(ARG_PAGE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page, container, false);

		mImage = (ImageView) rootView.findViewById(R.id.image);
		mImageDetail = (TextView) rootView.findViewById(R.id.imgDetail);
		pBar = (ProgressBar) rootView.findViewById(R.id.pbar);
		mImage.setAdjustViewBounds(true);
		
		// An empty list leaves the layout's own image and text; otherwise mPageNumber must be a
		// valid index, e.g. page 2 needs at least three entries.
		if(((ImageGalleryActivity)getActivity()).serverData.size() != 0) {
			final LinkedHashMap<String, String> imageDetail = ((ImageGalleryActivity)getActivity()).serverData.get(mPageNumber);			
			String imageUrl =  imageDetail.get("image");
			// The caption is cleared first and filled only when loading completes, so a failed
			// load leaves it blank beside the no_image fallback.
			mImageDetail.setText("");
			
			ImageLoader imageLoader = ImageLoader.getInstance();
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUrl(R.drawable.profile)
			.cacheInMemory()
			.cacheOnDisc()
			.build();
			
			if (mImage != null) {
				// A blank or whitespace-only URL skips loading and shows no_image directly; a null
				// URL would throw on trim.
				if(imageUrl.trim().length() > 0) {		
					imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
					
					imageLoader.displayImage(imageUrl, mImage, options, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted() {
							pBar.setVisibility(View.VISIBLE);
						}
						@Override
						public void onLoadingFailed() {
							pBar.setVisibility(View.INVISIBLE);
							mImage.setImageResource(R.drawable.no_image);
						}
						@Override
						public void onLoadingComplete() {
							mImageDetail.setText(imageDetail.get("caption"));
							mImage.setAdjustViewBounds(true);
							pBar.setVisibility(View.INVISIBLE);
						}
					});
				} else 
					mImage.setImageResource(R.drawable.no_image);
			}
		}
		
		return rootView;
	}

	/**
	 * Returns the page number represented by this fragment object.
	 */
	public int getPageNumber() {
		return mPageNumber;
	}
}
