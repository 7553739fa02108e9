/* Stand-in for the QuiltView library: lays the patches out in a grid of square cells, two across. */
package com.jake.quiltview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

public class QuiltView extends GridLayout {
	private int childPadding;

	public QuiltView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setColumnCount(2);
	}

	/** true: a fixed number of columns, growing downwards; false: of rows, growing sideways. */
	public void setOrientation(boolean vertical) {
		setOrientation(vertical ? HORIZONTAL : VERTICAL);
		if (vertical) {
			setColumnCount(2);
		} else {
			setRowCount(2);
		}
	}

	public void setChildPadding(int padding) {
		childPadding = padding;
	}

	public void addPatchView(View view) {
		LayoutParams params = new LayoutParams();
		params.width = params.height = getResources().getDisplayMetrics().widthPixels / 2 - 2 * childPadding;
		params.setMargins(childPadding, childPadding, childPadding, childPadding);
		addView(view, params);
	}
}
