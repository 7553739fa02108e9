/*
 * Sets a fixed system typeface on the given view: sans-serif for body text and default bold for
 * titles.
 */
package com.telrirex.news.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class TextFont {
	public static void changeTextFont(TextView view, Context context) {
		view.setTypeface(Typeface.SANS_SERIF);
	}

	public static void changeTitleFont(TextView view, Context context) {
		view.setTypeface(Typeface.DEFAULT_BOLD);
	}
}
