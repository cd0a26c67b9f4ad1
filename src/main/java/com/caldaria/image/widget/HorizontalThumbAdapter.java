package com.caldaria.image.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.caldaria.image.R;
import com.caldaria.image.app.ScreenInfo;
import com.caldaria.scrollview.AbsHorizontalListView;

/**
 * Feeds a horizontal strip of thumbnails. It shows count items, taking icons and, when present,
 * labels by position, so both arrays need at least count entries. The item at selectedIndex gets a
 * border, and every cell is sized 75 by 58 density-scaled units.
 */
public class HorizontalThumbAdapter extends BaseAdapter{
	private Context context;
	private String[] labels;
	private int count;
	private int[] icons;
	private HorizontalViewHolder viewHolder;
	/**
	 * Defaults to 0, so the first item is highlighted until setSelectedPosition is called.
	 */
	private int selectedIndex;
	
	public HorizontalThumbAdapter(Context context, String[] labels, int[] icons, int count) {
		this.context = context;
		this.labels = labels;
		this.icons = icons;
		this.count = count;
		// Sets ScreenInfo.density, which getView uses for cell size, and requires an Activity
		// context.
		ScreenInfo.getInstance().updateMetrics(context);
	}
	
	/**
	 * Does not refresh anything itself, so the highlight changes only when getView next runs.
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
		// A new row is inflated only when there is no recycled view. The holder is stored in the
		// tag so reuse skips findViewById.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_filter_thumb_layout, null);
			viewHolder = new HorizontalViewHolder(this);
			viewHolder.thumbLayout = convertView.findViewById(R.id.horizontalThumbLayout);
			viewHolder.imageView = convertView.findViewById(R.id.thumbImageView);
			viewHolder.titleView = convertView.findViewById(R.id.titleTextView);
			// The title is made visible only when labels exist.
			if (labels != null) {
				viewHolder.titleView.setVisibility(View.VISIBLE);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HorizontalViewHolder) convertView.getTag();
		}
		// Clearing with 0 is needed because a recycled view may still carry the border from
		// another position.
		if (position == selectedIndex) {
			viewHolder.thumbLayout.setBackgroundResource(R.drawable.share_pic_border);
		} else {
			viewHolder.thumbLayout.setBackgroundResource(0);
		}
		viewHolder.imageView.setImageResource(icons[position]);
		if (labels != null) {
			viewHolder.titleView.setText(labels[position]);
		}
		// Example: at density 2.0 a cell is 150 by 116 pixels.
		convertView.setLayoutParams(new AbsHorizontalListView.LayoutParams((int)(ScreenInfo.density * 75), (int)(ScreenInfo.density * 58)));
		
		return convertView;
	}

}
