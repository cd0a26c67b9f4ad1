package com.caldaria.scrollview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The horizontal thumbnail strip that the editing screens put under the picture.
 */
public class PJListView extends AbsHorizontalListView {

	/**
	 * Only the constructor that layout inflation calls; it adds nothing to its base.
	 */
	public PJListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
