package com.caldaria.image.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.caldaria.image.R;
import com.caldaria.image.app.ScreenInfo;

/**
 * Feeds a list of thumbnails from a vertical item layout. It shows count items, taking icons and,
 * when present, labels by position, so both arrays need at least count entries. The item at
 * selectedIndex gets a selected background; size comes from the layout.
 */
public class ThumbAdapter extends BaseAdapter{
	private Context context;
	private String[] labels;
	private int count;
	private int[] icons;
	private ThumbViewHolder viewHolder;
	/**
	 * Defaults to 0, so the first item is highlighted at first.
	 */
	private int selectedIndex;
	
	public ThumbAdapter(Context context, String[] labels, int[] icons, int count) {
		this.context = context;
		this.labels = labels;
		this.icons = icons;
		this.count = count;
		// Only refreshes ScreenInfo's static metrics; the context must be an Activity.
		ScreenInfo.getInstance().updateMetrics(context);
	}
	
	/**
	 * Does not refresh views, so the highlight changes only on the next getView.
	 */
	public boolean setSelectedPosition(int position) {
		selectedIndex = position;
		return true;
	}

	public int getCount() {
		return count;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_filter_thumb_vertical_layout, null);
			viewHolder = new ThumbViewHolder(this);
			viewHolder.thumbLayout = convertView.findViewById(R.id.thumbLayout);
			viewHolder.imageView = convertView.findViewById(R.id.thumbImageView);
			viewHolder.titleView = convertView.findViewById(R.id.titleTextView);
			if (labels != null) {
				viewHolder.titleView.setVisibility(View.VISIBLE);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ThumbViewHolder) convertView.getTag();
		}
		// Recycled views may carry another position's highlight, so the background is always set
		// or cleared.
		if (position == selectedIndex) {
			viewHolder.thumbLayout.setBackgroundResource(R.drawable.image_selected);
		} else {
			viewHolder.thumbLayout.setBackgroundResource(0);
		}
		viewHolder.imageView.setImageResource(icons[position]);
		if (labels != null) {
			viewHolder.titleView.setText(labels[position]);
		}
				
		return convertView;
	}	
}
