/*
 * getData reads the whole response through read and parses it with org.json. Any exception,
 * whether from the network or from a missing key, turns the whole result into a single error item.
 */
package com.telrirex.news.parser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads one feed, a JSON array of {"header", "image", "url"}.
 */
public class NamesParser {
	/**
	 * Returns the feed's items, each with its index. A failed load returns one item that carries
	 * the error's message.
	 */
	public List<Item> getData(String url) {
		List<Item> items = new ArrayList<Item>();
		try {
			JSONArray array = new JSONArray(read(url));
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Item item = new Item();
				// getString throws for a missing header or url, which fails the whole feed instead
				// of skipping that entry; optString gives "" for a missing image.
				item.setHeader(object.getString("header"));
				item.setImage(object.optString("image"));
				item.setDetailsUrl(object.getString("url"));
				// The index is the position in the array, "0", "1", "2" and so on, which matches
				// the entry's row in the list.
				item.setIndex(String.valueOf(i));
				items.add(item);
			}
		} catch (Exception e) {
			// Cleared so that entries parsed before the failure are dropped and the error item is
			// the only one left.
			items.clear();
			Item item = new Item();
			item.setNetworkError(e.toString());
			items.add(item);
		}
		return items;
	}

	/**
	 * Returns the text at url as UTF-8; spaces in the URL are sent encoded.
	 */
	private static String read(String url) throws Exception {
		InputStream in = new URL(url.replace(" ", "%20")).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
