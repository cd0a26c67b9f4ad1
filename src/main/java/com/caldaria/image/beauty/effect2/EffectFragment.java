/*
 * Shows the shared current bitmap in a PJImageView and lets the user apply asset-based effects
 * picked from a horizontal list whose contents change with a radio group. A radio change calls
 * setCategory, which loads a string array of asset paths into FilterAdapter and stores the
 * category. An item click then loads one or two asset bitmaps and hands them to the ImageAdjuster
 * singleton as an overlay or a blend before redrawing. The renderer is only obtained in fitToView,
 * run from onSizeReady, so reset, back, save and item clicks rely on the view having reported its
 * size first. Save runs SaveImageTask, whose finishing message to EffectHandler releases the
 * renderer and closes the tool; back restores the original bitmap instead.
 */
package com.caldaria.image.beauty.effect2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import com.pj.image.util.BitmapUtil;
import com.pj.image.util.Logger;
import com.caldaria.image.AppSettings;
import com.caldaria.image.R;
import com.caldaria.image.beauty.ToolListener;
import com.caldaria.image.view.PJImageView;
import com.caldaria.image.view.ImageAdjuster;
import com.caldaria.image.view.InitListener;
import com.caldaria.image.view.TouchDownListener;
import com.caldaria.image.view.TouchUpListener;
import com.caldaria.scrollview.HorizontalAdapterView;
import com.caldaria.scrollview.ItemClickListener;
import com.caldaria.scrollview.PJListView;

/**
 * 滤镜编辑界面
 */
public class EffectFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, InitListener,TouchDownListener,TouchUpListener, ItemClickListener {	
	
	/*控件*/
	private PJListView filterList=null;
	PJImageView imageView;
	private Button resetButton;
		
	/*管理器*/
	private FilterAdapter adapter=null;		
	private float scale;
	/**
	 * Original bitmap taken from AppSettings when the view is created, handed back on back or
	 * cancelEdit.
	 */
	Bitmap sourceBitmap=null;
	ImageAdjuster renderer=null;
	private Context context;
		
	/*数据*/
	private int category=0;	
	private String []assetNames=null;
	
	/**
	 * Receives the message SaveImageTask sends after writing the file.
	 */
	Handler handler=new EffectHandler(this);
	
	ToolListener host;
			
	/**
	 * @see EffectFragment#onCheckedChanged(RadioGroup, int)的帮助方法。
	 * 设置滤镜组。
	 * @param type
	 */	
	private void setCategory(int type){		
		// Stored so onItemClick knows which apply method matches the loaded paths.
		this.category=type;		
		Resources r=getResources();
		boolean paired=false;
		
		// Categories 0 and 1 hold two paths per list item; the others hold one path per item.
		switch(type){
		case 0:{
			assetNames=r.getStringArray(R.array.effect_mix_dual_path);
			paired=true;
		}
			break;
		case 1:{
			assetNames=r.getStringArray(R.array.effect_mask_path);
			paired=true;
		}
			break;
		case 2:{
			assetNames=r.getStringArray(R.array.effect_frame_name);
			paired=false;
		}
			break;
		case 4:{
			assetNames=r.getStringArray(R.array.effect_overlay_path);
			paired=false;
		}
			break;
		case 5:{			
			assetNames=r.getStringArray(R.array.effect_border_path);			
			paired=false;
		}
			break;
		case 6:{
			assetNames=r.getStringArray(R.array.effect_blend_path);
			paired=false;
		}
			break;
		case 7:{
			assetNames=r.getStringArray(R.array.effect_fx_path);
			paired=false;
		}
			break;
		
		}				
		int length=assetNames.length;
		//init adapter
		if(adapter==null){
			adapter=new FilterAdapter(context, null, assetNames, length, paired);			
			adapter.setPaired(paired);
			filterList.setAdapter(adapter);
		}else{
			// Paired must be set before updateData, because updateData halves the length only when
			// paired mode is already on.
			adapter.setPaired(paired);
			adapter.updateData(null, assetNames,length);
			filterList.setAdapter(adapter);
		}
		
		Logger.log("setAdapter type = "+type+" paired = "+paired);
		// No position equals -1, so this clears the highlight left from the previous category.
		adapter.setSelected(-1);
		adapter.notifyDataSetChanged();
	}
	
	private void applyOverlay(int index){
		// Single-path categories index the array directly with the list position.
		String path=assetNames[index];
		Bitmap bmp=BitmapUtil.loadAssetBitmap(getActivity().getAssets(), path);
		renderer.setOverlay(bmp);
	}
	
	/**
	 * @see EffectFragment#onSizeReady(int, int)的帮助方法。
	 * 复位图像的大小并初始化绘图工具。
	 * @param width
	 * @param height
	 */
	private void fitToView(int width,int height){		
		renderer=ImageAdjuster.getInstance();
		// getFitScale returns the scale that fits the bitmap into the view; the view is then
		// centered at half its width and height with that scale.
		scale=ImageAdjuster.getInstance().getFitScale(sourceBitmap, width, height);
		imageView.setBitmap(sourceBitmap);
        imageView.restoreState(width/2, height/2, scale, 0);
        imageView.invalidate();
        // Runs after the view is reset, so the renderer starts from the view's final size.
        renderer.init(getActivity(), width, height);
	}
	
	private void applyFrame(int index){
		String path=assetNames[index];
		Bitmap bmp=BitmapUtil.loadAssetBitmap(getActivity().getAssets(), path);
		renderer.setOverlay(bmp);		
	}
	
	private void applyBlend(int index){
		String path=assetNames[index];
		Bitmap bmp=BitmapUtil.loadAssetBitmap(getActivity().getAssets(), path);
		// The blend gets the asset plus a mutable ARGB_8888 copy of it as its two inputs, with
		// mode 1.
		Bitmap copy=bmp.copy(Bitmap.Config.ARGB_8888, true);
		renderer.setBlend(bmp, copy, 1);
	}
	
	private void applyBorder(int index){
		String path=assetNames[index];
		Bitmap bmp=BitmapUtil.loadAssetBitmap(getActivity().getAssets(), path);
		renderer.setOverlay(bmp);
	}
	
	private void applyFx(int index){
		String path=assetNames[index];
		Bitmap bmp=BitmapUtil.loadAssetBitmap(getActivity().getAssets(), path);
		Bitmap copy=bmp.copy(Bitmap.Config.ARGB_8888, true);
		renderer.setBlend(bmp, copy, 1);
	}
	
	private void applyUnusedCategory(int index){
		String path=assetNames[index];
		Bitmap bmp=BitmapUtil.loadAssetBitmap(getActivity().getAssets(), path);
		renderer.setOverlay(bmp);
	}
	
	private void applyDualMask(int index){
		// Item i uses paths 2i and 2i+1; for example, position 3 loads paths 6 and 7. Mask uses
		// blend mode 2, while mix uses mode 1.
		String path=assetNames[index*2];
		Bitmap src=BitmapUtil.loadAssetBitmap(getActivity().getAssets(), path);
		path=assetNames[index*2+1];
		Bitmap blend=BitmapUtil.loadAssetBitmap(getActivity().getAssets(), path);
		renderer.setBlend(src, blend, 2);
	}
	
	private void applyDualMix(int index){
		String path=assetNames[index*2];
		Bitmap src=BitmapUtil.loadAssetBitmap(getActivity().getAssets(), path);
		path=assetNames[index*2+1];
		Bitmap blend=BitmapUtil.loadAssetBitmap(getActivity().getAssets(), path);
		renderer.setBlend(src, blend, 1);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView=inflater.inflate(R.layout.effect2, container, false);
		filterList=rootView.findViewById(R.id.list);
		// Set before the radio check below, because that check fires onCheckedChanged, which calls
		// setCategory and needs filterList and the context from onAttach.
		filterList.setOnItemClickListener(this);
		filterList.setSaveEnabled(false);
		
		rootView.findViewById(R.id.back).setOnClickListener(this);
		rootView.findViewById(R.id.save).setOnClickListener(this);
		
		((RadioGroup)rootView.findViewById(R.id.list_radio_group)).setOnCheckedChangeListener(this);
		((RadioGroup)rootView.findViewById(R.id.list_radio_group)).check(R.id.effect2_mix_clip);
		
		imageView=rootView.findViewById(R.id.canvas);
		imageView.setInitListener(this);
		imageView.setOnTouchDownListener(this);
		imageView.setOnTouchUpListener(this);
		
		sourceBitmap=AppSettings.currentBitmap;
		
		resetButton=rootView.findViewById(R.id.reset);
		resetButton.setOnClickListener(this);
		
		return rootView;
	}
	
	@Override
	public void onSizeReady(int width, int height) {
		this.fitToView(width, height);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity must implement ToolListener, or this cast throws ClassCastException.
		host=(ToolListener)activity;
		context=activity;
	}

	@Override
	public void onItemClick(HorizontalAdapterView parent, View view,
			int position, long id) {		
		// Highlights the tapped cell, then dispatches on the stored category.
		adapter.setSelected(position);
		adapter.notifyDataSetChanged();	
		
		if(category==0){
			this.applyDualMix(position);
		}
		else if(category==1){
			this.applyDualMask(position);
		}else if(category==2){
			this.applyFrame(position);
		}else if(category==3){
			this.applyUnusedCategory(position);
		}else if(category==4){
			this.applyOverlay(position);
		}else if(category==5){
			this.applyBorder(position);
		}else if(category==6){
			this.applyBlend(position);
		}else if(category==7){
			this.applyFx(position);
		}
		// Redraws so the new overlay or blend shows at once.
		imageView.invalidate();
	}		
	
	@Override
	public void onResume() {		
		super.onResume();
		// Runs on every resume, not only the first one.
		host.enterToolMode();
	}
	
	@Override
	public void onDestroyView() {		
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {		
		super.onDestroy();				
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps each radio button id to the category number used by setCategory and onItemClick.
		switch (checkedId) {
		case R.id.effect2_mix_clip:{
			this.setCategory(0);
		}
			break;
		case R.id.effect2_mix_blend:{
			this.setCategory(1);
		}
			break;
		case R.id.effect2_frame:{
			this.setCategory(2);
		}
			break;
		case R.id.effect2_logo:{
			this.setCategory(4);
		}
			break;
		case R.id.effect2_ghost:{
			this.setCategory(5);
		}
			break;
		case R.id.effect2_frames:{
			this.setCategory(6);
		}
			break;
		case R.id.effect2_fx2:{
			this.setCategory(7);
		}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.reset){
			// Clears the renderer's effect and redraws the unedited image.
			renderer.reset();
			imageView.invalidate();
		}
		else if(v.getId()==R.id.save){
			new SaveImageTask(this, context).execute();
		}
		
		else if(v.getId()==R.id.back){
			// Puts the original bitmap back as the current one, frees the renderer, and closes the
			// tool with the same value EffectHandler uses.
			AppSettings.currentBitmap=sourceBitmap;
			renderer.release();
			host.closeTool(5);
		}
	}
	
	public void cancelEdit(){
		// Does the same as back, but without calling closeTool.
		AppSettings.currentBitmap=sourceBitmap;
		renderer.release();
	}
	
	public String exportImage(){
		// Share exports while the tool stays open, so sourceBitmap is kept for the view and save.
		Bitmap draft=sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
		
		Canvas canvas=new Canvas(draft);
		float []center=imageView.getCenterXYPos();
		// Half the gap between the view and bitmap sizes; for a 1080-wide view and an 800-wide
		// bitmap, deltaWidth is 140, passed on as -140.
		int deltaWidth=(imageView.getWidth()-draft.getWidth())/2;
		int deltaHeight=(imageView.getHeight()-draft.getHeight())/2;
		// Draws the effect at the view's current scale, shifted by how far the pan center has
		// moved from the view center.
		renderer.draw(canvas, imageView.getScaleValue()
				, (int)(-center[0]+imageView.getWidth()/2)
				, (int)(-center[1]+imageView.getHeight()/2)
				, imageView.getWidth()/2
				, imageView.getHeight()/2, -deltaWidth, -deltaHeight);
		
		// The temporary copy is saved and then recycled, so only the file path is returned.
		String tmpPath=BitmapUtil.saveBitmapWithTimestamp(draft);
		BitmapUtil.recycleBitmap(draft);
		return tmpPath;
	}

	@Override
	public void onTouchUp() {
		// The reset button is hidden while a finger is down and shown again on release.
		resetButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTouchDown() {
		resetButton.setVisibility(View.GONE);
		
	}
}
