/*
 * Stand-in for Universal Image Loader's ImageLoader (the served version has another API): downloads
 * and decodes a picture off the main thread, then sets it and tells the listener on the main thread.
 * Keeps decoded pictures in memory and the downloaded bytes on disc when the options ask.
 */
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader {
	private static ImageLoader instance;
	/**
	 * Grows without bound and never evicts, unlike the library's size-limited memory cache.
	 */
	private final Map<String, Bitmap> memoryCache = new HashMap<String, Bitmap>();
	private File discCache;

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public void init(ImageLoaderConfiguration configuration) {
		discCache = configuration.cacheDir;
	}

	/**
	 * Unlike the library, which throws when init was not called first, this stub then just skips
	 * the disc cache.
	 */
	public void displayImage(final String url, final ImageView imageView, final DisplayImageOptions options,
			final ImageLoadingListener listener) {
		if (url == null || url.trim().length() == 0) {
			imageView.setImageResource(options.imageForEmptyUrl);
			return;
		}
		listener.onLoadingStarted();
		Bitmap cached = memoryCache.get(url);
		if (options.cacheInMemory && cached != null) {
			imageView.setImageBitmap(cached);
			listener.onLoadingComplete();
			return;
		}
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					File file = new File(discCache, "img" + url.hashCode());
					boolean onDisc = options.cacheOnDisc && discCache != null;
					byte[] bytes = read(onDisc && file.exists() ? new FileInputStream(file) : new URL(url).openStream());
					Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					if (bitmap != null && onDisc && !file.exists()) {
						OutputStream out = new FileOutputStream(file);
						out.write(bytes);
						out.close();
					}
					return bitmap;
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap == null) {
					listener.onLoadingFailed();
					return;
				}
				if (options.cacheInMemory) {
					memoryCache.put(url, bitmap);
				}
				imageView.setImageBitmap(bitmap);
				listener.onLoadingComplete();
			}
		}.execute();
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
