/*
 * One lazily created Content shared by the whole process. The list screen writes it on a tap and
 * the screens it opens read it; its fields are only ever overwritten, never reset.
 */
package com.telrirex.news;

/**
 * Holds what the chosen story, gallery or video is, for the screen that opens it.
 */
public class Campaign {
	private static Campaign instance;
	private final Content content = new Content();

	public static synchronized Campaign getInstance() {
		if (instance == null) {
			instance = new Campaign();
		}
		return instance;
	}

	public Content getContent() {
		return content;
	}

	public static class Content {
		public String newsUrlForDetails;
		public String HEADLINE;
		public String videoType;
	}
}
