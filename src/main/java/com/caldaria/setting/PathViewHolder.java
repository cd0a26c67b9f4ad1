/*
 * Holds one folder row's label, tick mark and background, so PathAdapter can refill a recycled row
 * without looking up its views again.
 */
package com.caldaria.setting;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PathViewHolder{
	// 设置ViewHolder的类
	public TextView labelView;
	ImageView checkMark;
	RelativeLayout background;

	final ActivityPath activity;
	PathViewHolder(ActivityPath activity){
		this.activity=activity;
	}
}
