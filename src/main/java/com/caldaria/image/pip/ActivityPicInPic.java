/*
 * Shows the picture-in-picture editor for the gallery photo named by the "galleryPath" extra, with
 * a thumbnail strip of layouts. A thumbnail's position indexes PipLayouts.items, so the
 * R.array.dest_item_images entries must match that array in order. Picking one loads that layout
 * into PIPView, and save renders the result into AppSettings.currentBitmap and runs SharePicTask.
 * onResume reloads the photo if it is no longer valid and reapplies the stored layout.
 */
package com.caldaria.image.pip;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.pj.image.util.BitmapUtil;
import com.caldaria.image.AppSettings;
import com.caldaria.image.R;
import com.caldaria.image.pip.view.PIPView;
import com.caldaria.image.widget.HorizontalThumbAdapter;
import com.caldaria.scrollview.HorizontalAdapterView;
import com.caldaria.scrollview.ItemClickListener;
import com.caldaria.scrollview.PJListView;

public class ActivityPicInPic extends Activity implements OnClickListener, ItemClickListener {

	private PIPView pipView = null;
	private PJListView listView = null;

	private Bitmap sourceBitmap;

	private HorizontalThumbAdapter adapter;

	/**
	 * Static, so the chosen index outlives this activity; onItemClick stores it, so onResume
	 * draws the layout that is shown.
	 */
	private static int selectedIndex = 0;

	private void setupAdapter() {
		TypedArray icons = getResources().obtainTypedArray(R.array.dest_item_images);
		int count = icons.length();
		int[] indexes = new int[count];
		for (int i = 0; i < count; i++) {
			indexes[i] = icons.getResourceId(i, 0);
		}
		// The adapter is built only once, with the first thumbnail highlighted.
		if (adapter == null) {
			adapter = new HorizontalThumbAdapter(
					this, null, indexes, count);
			adapter.setSelectedPosition(0);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onItemClick(HorizontalAdapterView parent, View view,
			int position, long id) {
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetChanged();
		pipView.load(PipLayouts.items[position]);
		selectedIndex = position;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.topbar_back:
			finish();
			break;
		case R.id.topbar_save:
			// getSavePic runs before the task starts, because the task writes whatever
			// AppSettings.currentBitmap holds.
			AppSettings.currentBitmap = pipView.getSavePic();
			new SharePicTask(this, this).execute();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pip);
		pipView = findViewById(R.id.view_pip);

		findViewById(R.id.topbar_back).setOnClickListener(this);
		Button btnSave = findViewById(R.id.topbar_save);
		btnSave.setText("保存与分享");
		btnSave.setOnClickListener(this);
		TextView txtTitle = findViewById(R.id.topbar_title);
		txtTitle.setText("画中画");

		// Kept in AppSettings so onResume can reload the photo from the same path.
		AppSettings.galleryPath = getIntent().getStringExtra("galleryPath");
		sourceBitmap = BitmapUtil.loadBitmapFile(
				AppSettings.galleryPath, Config.ARGB_8888, 1200);

		listView = findViewById(R.id.pip_list);
		listView.setOnItemClickListener(this);

		setupAdapter();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (pipView != null) {
			pipView.removeAllViews();
		}

		pipView.recycle();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The photo is read again when isBitmapValid rejects the held bitmap.
		if(!BitmapUtil.isBitmapValid(sourceBitmap)){
			sourceBitmap = BitmapUtil.loadBitmapFile(
					AppSettings.galleryPath, Config.ARGB_8888, 1200);
		}
		
		// Applied on every resume, so the layout picked before leaving comes back.
		pipView.setPhoto(PipLayouts.items[selectedIndex], sourceBitmap);
	}
}
