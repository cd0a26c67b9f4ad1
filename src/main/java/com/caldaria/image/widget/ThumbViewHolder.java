package com.caldaria.image.widget;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds a row's views, found once at inflation and kept in the view's tag so ThumbAdapter can
 * reuse them.
 */
class ThumbViewHolder {
	final ThumbAdapter adapter;
	ImageView imageView;
	TextView titleView;
	RelativeLayout thumbLayout;
	
	ThumbViewHolder(ThumbAdapter adapter) {
		this.adapter = adapter;
	}

}
