/*
 * Opens a tapped folder. The row's name is appended to currentPath with a trailing slash, so
 * "/sdcard/" plus "DCIM" becomes "/sdcard/DCIM/", and that path is passed to browseTo.
 */
package com.caldaria.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class PathItemClickListener implements OnItemClickListener {

	final ActivityPath activity;

	PathItemClickListener(ActivityPath activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		String dir = activity.currentPath + activity.entries[position] + "/";
		activity.browseTo(dir);
	}

}
