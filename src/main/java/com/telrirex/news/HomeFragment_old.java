/*
 * Empty fragment with only a no-argument constructor and no view.
 */
package com.telrirex.news;

import android.support.v4.app.Fragment;

public class HomeFragment_old extends Fragment {
	public HomeFragment_old() {}
}
