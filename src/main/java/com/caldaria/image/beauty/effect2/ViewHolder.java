/*
 * Holds one list cell's container, thumbnail and label for FilterAdapter reuse.
 */
package com.caldaria.image.beauty.effect2;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
	RelativeLayout container;
	ImageView thumbnail;
	TextView label;
}
