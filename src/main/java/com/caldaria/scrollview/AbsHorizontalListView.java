package com.caldaria.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the horizontal lists; its LayoutParams size one item of the row.
 */
public class AbsHorizontalListView extends HorizontalAdapterView {

	public AbsHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Extends LinearLayout.LayoutParams so that item views fit straight into the LinearLayout row
	 * that holds them.
	 */
	public static class LayoutParams extends LinearLayout.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
