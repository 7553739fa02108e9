/* Stand-in for Universal Image Loader's ImageLoadingListener (the served version has another API). */
package com.nostra13.universalimageloader.core;

public interface ImageLoadingListener {
	void onLoadingStarted();

	void onLoadingFailed();

	void onLoadingComplete();
}
