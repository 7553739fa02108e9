/*
 * A plain mutable holder with a getter and a setter for each field and no checks; every field
 * starts null. NamesParser fills header, image, detailsUrl and index for a good entry, or only
 * networkError for a failed load, and UrlParser adds type.
 */
package com.telrirex.news.parser;

/**
 * One entry of a feed. type is the section tag given to UrlParser, index the entry's position in
 * its feed, networkError the message of a failed load.
 */
public class Item {
	private String type;
	private String header;
	private String image;
	private String detailsUrl;
	/**
	 * Kept as a String; NewsListFragment turns it into the details pager's start page with
	 * Integer.parseInt.
	 */
	private String index;
	private String networkError;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDetailsUrl() {
		return detailsUrl;
	}

	public void setDetailsUrl(String detailsUrl) {
		this.detailsUrl = detailsUrl;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getNetworkError() {
		return networkError;
	}

	public void setNetworkError(String networkError) {
		this.networkError = networkError;
	}
}
