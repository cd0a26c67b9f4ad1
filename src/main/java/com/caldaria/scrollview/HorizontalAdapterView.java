/*
 * Shows one view per adapter item in a single horizontal LinearLayout inside the scroll view, and
 * rebuilds that row whenever an adapter is set or reports a change. Each item view gets its own
 * click listener. That listener forwards the item's fixed position and the adapter's id for it,
 * read at tap time, to whatever ItemClickListener is set when the tap happens, so the listener can
 * be set before or after the adapter.
 */
package com.caldaria.scrollview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontal row of the views that its adapter makes, scrolled sideways; a tap on an item is
 * handed to the ItemClickListener with the item's position.
 */
public class HorizontalAdapterView extends HorizontalScrollView {
	/**
	 * The scroll view's only child; every item view is added here, so item n is child n of the
	 * first child.
	 */
	private final LinearLayout row;
	private ListAdapter adapter;
	private ItemClickListener itemClickListener;
	/**
	 * Any change notice rebuilds the whole row rather than updating single items.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillRow();
		}
	};

	public HorizontalAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row);
	}

	public void setAdapter(ListAdapter adapter) {
		// Takes the observer off the old adapter so its later changes no longer rebuild this row.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// Runs for a null adapter too, which just empties the row.
		fillRow();
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setOnItemClickListener(ItemClickListener listener) {
		itemClickListener = listener;
	}

	private void fillRow() {
		row.removeAllViews();
		if (adapter == null) {
			return;
		}
		// No convertView is passed, so every rebuild asks the adapter for a fresh view for each
		// item.
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			final View item = adapter.getView(i, null, row);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Read at tap time, so a listener set after the row was built still gets the
					// tap.
					if (itemClickListener != null) {
						itemClickListener.onItemClick(HorizontalAdapterView.this, item, position,
								adapter.getItemId(position));
					}
				}
			});
			row.addView(item);
		}
	}
}
