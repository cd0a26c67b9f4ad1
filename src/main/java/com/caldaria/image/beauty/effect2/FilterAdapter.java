/*
 * Supplies thumbnail cells for the effect list from asset paths, loading the images through a
 * BitmapCache. In paired mode, two consecutive paths form one item, the thumbnail shows the first
 * of them, and the count is half the path count. The cell at selectedIndex gets a highlight
 * background. Labels are optional; with null labels, only thumbnails are set.
 */
package com.caldaria.image.beauty.effect2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.caldaria.image.R;
import com.caldaria.image.app.ScreenInfo;
import com.caldaria.image.widget.BitmapCache;

/**
 * 覆盖图适配器。
 */
public class FilterAdapter extends BaseAdapter {

	/**
	 * Shared across getView calls and only meaningful within a single call.
	 */
	private ViewHolder holder;
	private Context context;
	private int itemCount;
	private BitmapCache imageLoader;
	private int selectedIndex;
	private String []labels;
	private String []assetPaths;
	private boolean pairedMode=false;
	
    public FilterAdapter(Context context, String []labels, String []assetPath, int length, boolean paired) {
        this.context=context;
        this.labels=labels;
        this.assetPaths=assetPath;
        this.pairedMode=paired;
        // 成对模式下每项对应两个素材路径
        if(pairedMode){
        	// Integer division means 9 paths give 4 items, and the ninth path is not counted.
        	this.itemCount=length/2;
        }
        else{
        	this.itemCount=length;
        }
        imageLoader=new BitmapCache();        
	    ScreenInfo.getInstance().updateMetrics(context);
    }
    
    public void setPaired(boolean paired){
    	// Does not recompute itemCount; the next updateData uses the new mode.
    	this.pairedMode=paired;
    }

    public void updateData(String[] labels, String[] assetNames, int length){
    	this.labels=labels;
    	this.assetPaths=assetNames;
    	if(pairedMode){
        	this.itemCount=length/2;
        }
        else{
        	this.itemCount=length;
        }
    }
    
	/**
	 * Always returns true; any index with no cell, such as -1, leaves every cell unhighlighted.
	 */
	public boolean setSelected(int index){
		selectedIndex=index;
		return true;
	}
	
	public int getCount() {
		return itemCount;
	}

	public Object getItem(int position) {
		// The item is just the boxed position; callers index the path array themselves.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {           	
            // Inflated only when no recycled view is given; the holder travels with the view as
            // its tag.
            convertView = View.inflate(context, R.layout.filter_item, null);
            holder=new ViewHolder();
            holder.container=convertView.findViewById(R.id.item_container);
            holder.thumbnail=convertView.findViewById(R.id.item_thumbnail);
            holder.label=convertView.findViewById(R.id.item_label);
            if(labels!=null){
            	holder.label.setVisibility(View.VISIBLE);
            }
            convertView.setTag(holder);
        } else {
            holder=(ViewHolder)convertView.getTag();
        }
        
        if(position==selectedIndex){
        	holder.container.setBackgroundResource(R.drawable.picture_choose_bg);
        }else{
        	// Recycled cells may still carry the highlight from another position, so the
        	// background is reset explicitly.
        	holder.container.setBackgroundResource(0);
        }
        if(pairedMode){
        	// Position 2 shows the thumbnail of path 4, the first of its pair.
        	if(position*2<assetPaths.length){
        		holder.thumbnail.setImageBitmap(imageLoader.loadBitmap(context, assetPaths[position*2]));
        	}else{
        		holder.thumbnail.setImageBitmap(imageLoader.loadBitmap(context, assetPaths[itemCount-1]));
        	}
        }else{
        	holder.thumbnail.setImageBitmap(imageLoader.loadBitmap(context, assetPaths[position]));
        }
        if(labels!=null){
        	holder.label.setVisibility(View.VISIBLE);
        	// Labels are indexed by item position, not by path position.
        	holder.label.setText(labels[position]);
        }
		return convertView;
	}

}
