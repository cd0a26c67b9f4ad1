/*
 * Runs the frame tool: a radio group picks one of three frame styles, and each pick replaces the
 * preview in frameContainer with a FrameImageView, ColorFrameView or PhotoFrameView over the
 * current picture, then fills the thumbnail strip for that style. Tapping a thumbnail swaps the
 * frame on the live view through applyFrame, keyed by the checked radio id and the tapped
 * position. Save composes the picture from the live view and hands it to SaveBitmapTask, whose
 * message to FrameHandler closes the tool; cancel closes it at once. onAttach must run before
 * onCreateView, because context and host are set there and used throughout.
 */
package com.caldaria.image.beauty.frame;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.pj.image.util.BitmapUtil;
import com.caldaria.image.AppSettings;
import com.caldaria.image.R;
import com.caldaria.image.beauty.ToolListener;
import com.caldaria.image.beauty.frame.view.ColorFrameView;
import com.caldaria.image.beauty.frame.view.FrameImageView;
import com.caldaria.image.beauty.frame.view.PhotoFrameView;
import com.caldaria.image.widget.HorizontalThumbAdapter;
import com.caldaria.scrollview.HorizontalAdapterView;
import com.caldaria.scrollview.PJListView;
import com.caldaria.scrollview.ItemClickListener;

public class FrameFragment extends Fragment implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,ItemClickListener{
	private Context context;
	private RadioGroup styleGroup;	
	private RelativeLayout frameContainer;
	
	/**
	 * sourceBitmap is the current picture read in onCreateView and shared by each preview view;
	 * frameBitmap is the frame last decoded here, which the receiving view recycles when it is
	 * replaced or torn down.
	 */
	private Bitmap sourceBitmap,frameBitmap;	
	/**
	 * Frame asset paths for the asset style and drawable ids for the color style, both indexed by
	 * tapped thumbnail position, so entry i of each must match thumbnail i of the list
	 * loadFrameThumbs builds.
	 */
	private String[] frameAssetPaths = null;
	private int[] frameResIds = null;
	private RelativeLayout.LayoutParams frameLayoutParams;
	/**
	 * The single preview view in frameContainer; its runtime type follows the checked style and
	 * decides which cast each method uses.
	 */
	private View frameView;
	
	private HorizontalThumbAdapter adapter;
	private PJListView listView;
	
	/**
	 * Handler() binds to the looper of the thread that constructs the fragment, which is where
	 * SaveBitmapTask's message is then handled.
	 */
	Handler handler = new FrameHandler(this);
	/**
	 * Cast from the activity in onAttach, so an activity that is not a ToolListener fails there
	 * with ClassCastException.
	 */
	ToolListener host;
	
	
	/**
	 * styleIndex is a list index (0 asset, 1 color, 2 photo), not a radio button id; any other
	 * value leaves resIds null and count 0, giving an empty thumbnail list.
	 */
	private void loadFrameThumbs(int styleIndex){
		int[] resIds = null;
		int count = 0;
		Resources res = getResources();
		TypedArray typedArray = null;
		switch(styleIndex){
		case 0:
			typedArray = res.obtainTypedArray(R.array.assetframes);
			count = typedArray.length();
			resIds = new int[count];
			for (int i = 0; i < count; i++) {
				resIds[i] = typedArray.getResourceId(i, 0);
			}
			break;
		case 1:
			typedArray = res.obtainTypedArray(R.array.colorframes);
			count = typedArray.length();
			resIds = new int[count];
			for (int i = 0; i < count; i++) {
				resIds[i] = typedArray.getResourceId(i, 0);
			}
			break;
		case 2:
			typedArray = res.obtainTypedArray(R.array.photoframes);
			count = typedArray.length();
			resIds = new int[count];
			for (int i = 0; i < count; i++) {
				resIds[i] = typedArray.getResourceId(i, 0);
			}
			break;
		}
		
		adapter = new HorizontalThumbAdapter(context, null, resIds, count);
		// Position 0 is highlighted because onCheckedChanged has already applied the first frame
		// of the style.
		adapter.setSelectedPosition(0);
		listView.setAdapter(adapter);
	}
	
	
	/**
	 * pos indexes the checked style's own table (frameAssetPaths, frameResIds or
	 * FrameStyles.FRAME_STYLES), not one shared list.
	 */
	private void applyFrame(int styleId,int pos){
		if(styleId == R.id.frame_asset){
			frameBitmap = BitmapUtil.loadAssetBitmap(getActivity().getAssets(), frameAssetPaths[pos]);
			// If the asset fails to load, the method returns and the view keeps its previous
			// frame.
			if(!BitmapUtil.isBitmapValid(frameBitmap)){
				return;
			}
			((FrameImageView)frameView).setBlendMode(PorterDuff.Mode.MULTIPLY);
			((FrameImageView)frameView).setFrameBitmap(frameBitmap);
		}
		if(styleId == R.id.frame_color){
			frameBitmap = BitmapFactory.decodeResource(context.getResources(), frameResIds[pos]);
			// A failed decode is skipped the same way, leaving the current color frame on screen.
			if(BitmapUtil.isBitmapValid(frameBitmap)){
				((ColorFrameView)frameView).setFrameBitmap(frameBitmap);
			}
		}else if(styleId == R.id.frame_photo){
			((PhotoFrameView)frameView).replaceFrame(FrameStyles.FRAME_STYLES[pos]);
			((PhotoFrameView)frameView).requestLayout();
		}
			
	}
	
	
	/**
	 * The composed bitmap is published through AppSettings.currentBitmap, since SaveBitmapTask
	 * reads it from there on a background thread. The frame view keeps drawing the source and
	 * frame until the tool closes, so they are released in onDestroyView.
	 */
	private void saveFrame(int styleId){
		if(styleId == R.id.frame_asset){
			AppSettings.currentBitmap = ((FrameImageView)frameView).getSavePic();
		}	
		else if(styleId == R.id.frame_color){
			AppSettings.currentBitmap = ((ColorFrameView)frameView).getSavePic();
		}
		else if(styleId == R.id.frame_photo){
			AppSettings.currentBitmap = ((PhotoFrameView)frameView).getSavePic();
		}
		// The task does the file write in its background step and then posts the message that
		// closes the tool.
		new SaveBitmapTask(this, context).execute();
	}


	/**
	 * Saves the picture the checked style's view composes, as saveFrame does.
	 */
	public String getEncodedPic(){
		int styleId = styleGroup.getCheckedRadioButtonId();
		Bitmap bitmap = null;
		if(styleId == R.id.frame_asset){
			bitmap = ((FrameImageView)frameView).getSavePic();
		}	
		else if(styleId == R.id.frame_color){
			bitmap = ((ColorFrameView)frameView).getSavePic();
		}
		else if(styleId == R.id.frame_photo){
			bitmap = ((PhotoFrameView)frameView).getSavePic();
		}
		// The composed copy is recycled right after writing, since no view holds it; only the
		// saved path leaves the method.
		String path = BitmapUtil.saveBitmapWithTimestamp(bitmap);
		BitmapUtil.recycleBitmap(bitmap);
		return path;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_frame, container, false);
		frameContainer = contentView.findViewById(R.id.frame_imgcontainer);
		
		// The tables stay in fields when the view is re-created, so they are read only the first
		// time.
		if(frameAssetPaths == null)
			frameAssetPaths = context.getResources().getStringArray(R.array.frame_path);
		if(frameResIds == null){
			TypedArray typedArray = context.getResources().obtainTypedArray(R.array.colorframe_res);
			frameResIds = new int[typedArray.length()];
			for (int i = 0; i < typedArray.length(); i++) {
				frameResIds[i] = typedArray.getResourceId(i, 0);
			}
		}
		
		// Shared by each preview view added later; MATCH_PARENT lets the view fill the container
		// first, which it records on its first layout before shrinking to the fitted size.
		frameLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		// Read before the style is checked below, because that check builds the first preview from
		// it.
		sourceBitmap = AppSettings.getCurrentBitmap();
		
		listView = contentView.findViewById(R.id.list_view);		
		listView.setOnItemClickListener(this);	
		
		contentView.findViewById(R.id.save_btn).setOnClickListener(this);
		contentView.findViewById(R.id.cancel_btn).setOnClickListener(this);
				
		styleGroup = contentView.findViewById(R.id.style_group);
		styleGroup.setOnCheckedChangeListener(this);
		
		// RadioGroup.check calls onCheckedChanged right away, so the asset preview and its
		// thumbnails exist before the view is returned; listView and the tables must already be
		// set by this point.
		styleGroup.check(R.id.frame_asset);
		
		return contentView;
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		host = ((ToolListener)activity);
		this.context = activity;
	}

	@Override
	public void onItemClick(HorizontalAdapterView adapterView, View parent, int position, long id) {
		// The highlight moves before the frame is applied; position means the same slot in the
		// adapter and in the frame table of the checked style.
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetChanged();
		applyFrame(styleGroup.getCheckedRadioButtonId(),position);
	}

	
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the host re-enters tool mode each time the fragment comes back
		// to the foreground.
		host.enterToolMode();		
	}



	@Override
	public void onDestroyView() {
		// A PhotoFrameView drops its children before its bitmaps are recycled; the other two types
		// release only their frame, and the shared source is handled by the check below.
		if(frameView != null){
			if(frameView instanceof PhotoFrameView){
				((PhotoFrameView)frameView).removeAllViews();
				((PhotoFrameView)frameView).recycleBitmaps();
			}else if(frameView instanceof FrameImageView){
				((FrameImageView)frameView).recycleFrame();
			}
			else{
				((ColorFrameView)frameView).recycleFrame();
			}
			// Cleared so the style check in the next onCreateView finds no previous view to tear
			// down.
			frameView = null;	
		}
		// After a save the source is no longer the current picture, so it is released here.
		if(sourceBitmap != AppSettings.currentBitmap){
			BitmapUtil.recycleBitmap(sourceBitmap);
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case follows the same order: empty the container, release the old view's frame, add
		// a view of the new type, give it the first entry of its table, then rebuild the
		// thumbnails with the matching list index 0, 1 or 2.
		switch(checkedId){
		case R.id.frame_asset:
			frameContainer.removeAllViews();			
			if(frameView != null){
				if(frameView instanceof PhotoFrameView){
					((PhotoFrameView)frameView).recycleBitmaps();
				}else if(frameView instanceof FrameImageView){
					((FrameImageView)frameView).recycleFrame();
				}
				else{
					((ColorFrameView)frameView).recycleFrame();
				}
			}
			// The view is added before it gets bitmaps; it fits itself to the picture on its first
			// onLayout.
			frameView = new FrameImageView(context);
			frameContainer.addView(frameView, frameLayoutParams);
			
			frameBitmap = BitmapUtil.loadAssetBitmap(getActivity().getAssets(), frameAssetPaths[0]);
			((FrameImageView)frameView).setBitmaps(sourceBitmap, frameBitmap,null);
			loadFrameThumbs(0);
			break;
		case R.id.frame_color:
			frameContainer.removeAllViews();
			if(frameView != null){
				if(frameView instanceof PhotoFrameView){
					((PhotoFrameView)frameView).recycleBitmaps();
				}else if(frameView instanceof FrameImageView){
					((FrameImageView)frameView).recycleFrame();
				}
				else{
					((ColorFrameView)frameView).recycleFrame();
				}
			}
			frameView = new ColorFrameView(context);
			frameContainer.addView(frameView, frameLayoutParams);
			frameBitmap = BitmapFactory.decodeResource(context.getResources(), frameResIds[0]);
			((ColorFrameView)frameView).setBitmaps(sourceBitmap, frameBitmap);
			loadFrameThumbs(1);
			break;
		case R.id.frame_photo:
			frameContainer.removeAllViews();
			if(frameView != null){
				if(frameView instanceof PhotoFrameView){
					((PhotoFrameView)frameView).recycleBitmaps();
				}else if(frameView instanceof FrameImageView){
					((FrameImageView)frameView).recycleFrame();
				}
				else{
					((ColorFrameView)frameView).recycleFrame();
				}
			}
			frameView = new PhotoFrameView(context);
			frameContainer.addView(frameView, frameLayoutParams);
			((PhotoFrameView)frameView).loadConfig(FrameStyles.FRAME_STYLES[0]);
			loadFrameThumbs(2);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.save_btn){
			saveFrame(styleGroup.getCheckedRadioButtonId());
		}else if(view.getId() == R.id.cancel_btn){
			// closeTool gets the same argument that FrameHandler passes after a save.
			host.closeTool(3);
		}
	}
}
