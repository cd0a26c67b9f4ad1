/*
 * Holds a row's thumbnail, title and layout views, found once when the row is inflated. It is kept
 * in the view's tag so HorizontalThumbAdapter can reuse it.
 */
package com.caldaria.image.widget;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HorizontalViewHolder {
	final HorizontalThumbAdapter adapter;
	ImageView imageView;
	TextView titleView;
	RelativeLayout thumbLayout;
	
	HorizontalViewHolder(HorizontalThumbAdapter adapter) {
		this.adapter = adapter;
	}

}
