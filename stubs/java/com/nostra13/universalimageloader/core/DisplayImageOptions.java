/* Stand-in for Universal Image Loader's DisplayImageOptions: what one display call shows and caches. */
package com.nostra13.universalimageloader.core;

public class DisplayImageOptions {
	int imageForEmptyUrl;
	boolean cacheInMemory;
	boolean cacheOnDisc;

	public static class Builder {
		private final DisplayImageOptions options = new DisplayImageOptions();

		public Builder showImageForEmptyUrl(int imageRes) {
			options.imageForEmptyUrl = imageRes;
			return this;
		}

		public Builder cacheInMemory() {
			options.cacheInMemory = true;
			return this;
		}

		public Builder cacheOnDisc() {
			options.cacheOnDisc = true;
			return this;
		}

		/**
		 * Returns the builder's own object, not a new copy as the library does.
		 */
		public DisplayImageOptions build() {
			return options;
		}
	}
}
