package com.caldaria.scrollview;

import android.view.View;

/**
 * Notified when an item of a horizontal list is tapped.
 */
public interface ItemClickListener {
	/**
	 * position is the adapter index of the tapped view; id is the adapter's getItemId for that
	 * position.
	 */
	public void onItemClick(HorizontalAdapterView parent, View view, int position, long id);
}
