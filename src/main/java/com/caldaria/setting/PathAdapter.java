/*
 * Feeds ActivityPath's folder list. The row count and labels come straight from the activity's
 * entries array. Each row shows a tick when its full path equals the saved path, and its
 * background is chosen by position from single, top, middle or bottom cell drawables. Rows are
 * reused through a PathViewHolder kept in each view's tag.
 */
package com.caldaria.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldaria.image.R;

import java.lang.ref.WeakReference;

class PathAdapter extends BaseAdapter {

	/**
	 * Held weakly and read only when a new row has to be inflated.
	 */
	private WeakReference contextRef;
	// 设置viewHolder
	PathViewHolder holder;
	final ActivityPath activity;

	public PathAdapter(ActivityPath activity, Context context) {
		super();
		this.activity = activity;
		contextRef = new WeakReference(context);
	}

	@Override
	public int getCount() {
		// entries stays null until the first browseTo, so the list shows no rows before then.
		if (activity.entries != null) {
			return activity.entries.length;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// No item or id is provided; PathItemClickListener indexes entries by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its holder in the tag, so views are looked up only once
		// per inflated row.
		if (convertView == null) {
			convertView = View.inflate((Context) contextRef.get(), R.layout.item_path, null);
			holder = new PathViewHolder(activity);
			holder.background = (RelativeLayout) convertView
					.findViewById(R.id.background);
			holder.labelView = (TextView) convertView
					.findViewById(R.id.textView);
			holder.checkMark = (ImageView) convertView
					.findViewById(R.id.checkmark);
			convertView.setTag(holder);
		} else {
			holder = (PathViewHolder) convertView.getTag();
		}
		holder.labelView.setLines(1);
		holder.labelView.setText(activity.entries[position]);
		// Built the same way PathItemClickListener builds a folder: currentPath "/sdcard/" plus
		// "DCIM" gives "/sdcard/DCIM/", which matches savedPath only if it was stored with the
		// same prefix and trailing slash.
		String rowPath = activity.currentPath+activity.entries[position]+"/";
		if (rowPath.equals(activity.savedPath)) {
			holder.checkMark.setVisibility(View.VISIBLE);
		} else {
			holder.checkMark.setVisibility(View.INVISIBLE);
		}

		// Example with 3 entries: position 0 is top, 1 is middle and 2 is bottom. A single entry
		// uses the standalone cell.
		if (activity.entries.length == 1) {
			holder.background.setBackgroundResource(R.drawable.menucellbackground);
		} else if (position == 0) {
			holder.background.setBackgroundResource(R.drawable.menucellbackgroundtop);
		} else if (position == activity.entries.length - 1) {
			holder.background.setBackgroundResource(R.drawable.menucellbackgroundbottom);
		} else {
			holder.background.setBackgroundResource(R.drawable.menucellbackgroundmiddle);
		}
		return convertView;
	}
}
