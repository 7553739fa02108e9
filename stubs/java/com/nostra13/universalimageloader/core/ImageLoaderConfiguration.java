/* Stand-in for Universal Image Loader's ImageLoaderConfiguration: names the disc cache folder. */
package com.nostra13.universalimageloader.core;

import android.content.Context;

import java.io.File;

public class ImageLoaderConfiguration {
	final File cacheDir;

	private ImageLoaderConfiguration(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public static ImageLoaderConfiguration createDefault(Context context) {
		return new ImageLoaderConfiguration(context.getCacheDir());
	}
}
