/*
 * Wraps NamesParser for one section. It turns NamesParser's error item into an empty result, and
 * tags good items with the section type before appending them to the caller's list.
 */
package com.telrirex.news.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one section's feed for the home screen.
 */
public class UrlParser {
	/**
	 * Tags each item of the feed with type, adds them to data and returns them; a failed load
	 * adds nothing and returns an empty list.
	 */
	public List<Item> getData(String url, List<Item> data, String type) {
		List<Item> items = new NamesParser().getData(url);
		// Only the first item needs checking, because NamesParser's error result is exactly one
		// item; on error data is left unchanged.
		if (!items.isEmpty() && items.get(0).getNetworkError() != null) {
			return new ArrayList<Item>();
		}
		for (Item item : items) {
			item.setType(type);
		}
		data.addAll(items);
		return items;
	}
}
