/*
 * Overlays a picture picked from a thumbnail strip onto a photo, with adjustable transparency, and
 * saves the composite. The photo path comes from the "image_path_key" extra in onCreate, but the
 * photo and the first overlay are loaded only in onSizeReady, once PJImageView reports its size.
 * Save runs GhostSaveAction, which calls saveAndShare. Back opens a confirm dialog whose buttons
 * are handled by GhostCloseListener and GhostDismissListener.
 */
package com.caldaria.image.plug.ghosts;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pj.image.util.BitmapUtil;
import com.caldaria.image.AppSettings;
import com.caldaria.image.PJActivity;
import com.caldaria.image.R;
import com.caldaria.image.view.ImageAdjuster;
import com.caldaria.image.view.InitListener;
import com.caldaria.image.view.PJImageView;
import com.caldaria.image.widget.ThumbAdapter;
import com.caldaria.image.share.SnsActivity;
import com.caldaria.scrollview.HorizontalAdapterView;
import com.caldaria.scrollview.ItemClickListener;
import com.caldaria.scrollview.PJListView;

public class ActivityAngle extends PJActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, InitListener, ItemClickListener {

	private PJImageView imageView;
	private ImageAdjuster imageEditor = null;
	private Bitmap ghostBitmap;
	private Bitmap sourceBitmap;
	private String imagePath = null;
	private String outputPath = null;
	private float imageScale = 0;
	private PJListView listView = null; 
	private ThumbAdapter  ghostAdapter=null;
	
	/**
	 * Overlay asset paths indexed by thumbnail position. onItemClick loads ghostFiles[position],
	 * so this list and R.array.ghost_images must stay in the same order. Entry 0 is the overlay
	 * shown first.
	 */
	private String[] ghostFiles = new String[]{
			"ghost/ghost_01.png",
			"ghost/ghost_02.png",
			"ghost/ghost_03.png",
			"ghost/ghost_04.png",
			"ghost/ghost_05.png",
			"ghost/ghost_06.png",
			"ghost/ghost_07.png",
			"ghost/ghost_08.png",
			"ghost/ghost_09.png",
			"ghost/ghost_11.png",
			"ghost/ghost_12.png",
			"ghost/ghost_13.png",
			"ghost/ghost_14.png",
			"ghost/ghost_15.png",
};
	
	private void initViews() {
		
		findViewById(R.id.btnBack).setOnClickListener(this);
		
		Button saveBtn = findViewById(R.id.btnSave);
		saveBtn.setOnClickListener(this);
		saveBtn.setText("\u4fdd\u5b58\u4e0e\u5206\u4eab");
		
		TextView txtTitle = findViewById(R.id.txtTitle);
		txtTitle.setText("\u9b45\u5f71");
		
		
		imageView = findViewById(R.id.pjImageView);
		imageView.setInitListener(this);
		
		final SeekBar seekBar = findViewById(R.id.seekbar);
		seekBar.setOnSeekBarChangeListener(this);
		
		imageEditor = ImageAdjuster.getInstance();
		
			
		listView=findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		
		listView.setSaveEnabled(false);
		initGhostList();
	}
	private void initGhostList(){
		// Resource IDs missing from the array come back as 0, the default passed to getResourceId.
		TypedArray typedArray = getResources().obtainTypedArray(R.array.ghost_images);
		
		int length = typedArray.length();
		int[] icons = new int[length];
		for (int i = 0; i < length; i++) {
			icons[i] = typedArray.getResourceId(i, 0);
		} 
		ghostAdapter = new ThumbAdapter(this,
				null, icons, length);
		listView.setAdapter(ghostAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ghost);
		initViews();
		// imagePath is first used in onSizeReady, so it has to be set before PJImageView reports
		// its size.
		loadImagePath();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSizeReady(int width, int height) {
		//设置图片编辑控件
		sourceBitmap = BitmapUtil.loadBitmapFile(imagePath, Bitmap.Config.ARGB_8888, 1200);
		imageEditor = ImageAdjuster.getInstance();
		// Computes the fit scale for the photo in a view of this size, and the view is then
		// centred at half its width and height. The editor is initialised with the view size
		// before the first overlay is handed to it at alpha 125.
		imageScale = ImageAdjuster.getInstance().getFitScale(sourceBitmap, width,height);
		
		imageView.setBitmap(sourceBitmap);
		imageView.restoreState(width/2, height/2, imageScale, 0);
		imageView.invalidate();
		imageEditor.init(this,width,height);
		
		ghostBitmap = BitmapUtil.loadAssetBitmap(getAssets(),ghostFiles[0]);		
		
		imageEditor.setGhostBitmap(ghostBitmap);
		imageEditor.setAlpha(125);
		
		imageView.invalidate();
	}
	@Override
	public void onItemClick(HorizontalAdapterView parent,
			View view, int position, long id) {
		// The editor is cleared before the previous overlay is recycled, and the new asset is
		// loaded from the tapped thumbnail's position. Alpha resets to 125 on every pick, whatever
		// the seek bar shows.
		ghostAdapter.setSelectedPosition(position);
        ghostAdapter.notifyDataSetChanged(); 
        imageEditor.clear();
        
        BitmapUtil.recycleBitmap(ghostBitmap);
		ghostBitmap = BitmapUtil.loadAssetBitmap(getAssets(),ghostFiles[position]);		
		imageEditor.setGhostBitmap(ghostBitmap);
		imageEditor.setAlpha(125);
		imageView.invalidate();
	}
	
	@Override
	protected void onDestroy() {	

		// Both bitmaps are released before super.onDestroy runs.
		BitmapUtil.recycleBitmap(ghostBitmap);
		BitmapUtil.recycleBitmap(sourceBitmap);
	
		super.onDestroy();
	}

	private void loadImagePath(){
		imagePath = getIntent().getStringExtra("image_path_key");
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnBack:
				requestExit();
				break;
	
			case R.id.btnSave:
				new GhostSaveAction(this, this).execute();
				break;
				
			default:
				break;
		}
	}
	
	 final  void saveAndShare(){
		// Draws on a mutable copy so sourceBitmap stays unchanged. dx and dy centre the photo in
		// the view: for a 1080x1920 view and a 1200x900 photo, dx = (1080-1200)/2 = -60 and dy =
		// (1920-900)/2 = 510, passed on as 60 and -510. The other two offsets are half the view
		// size minus the view's reported centre.
		Bitmap resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas resultCanvas = new Canvas(resultBitmap);
		
		float[] viewCenter=imageView.getCenterXYPos();
		int dx=(imageView.getWidth()-resultBitmap.getWidth())/2;
		int dy=(imageView.getHeight()-resultBitmap.getHeight())/2;
		Log.e("","dx = "+dx+" dy = "+dy);
		imageEditor.draw(resultCanvas, imageView.getScaleValue(), (int)(-viewCenter[0]+(imageView.getWidth()/2)), (int)(-viewCenter[1]+(imageView.getHeight()/2)),
				(imageView.getWidth()/2), (imageView.getHeight()/2),-dx,- dy);
		 
		String outputPath = BitmapUtil.saveBitmapWithTimestamp(resultBitmap);
		// Only the saved path is kept, so the copy is recycled once written, and the path is
		// stored in AppSettings before SnsActivity starts.
		BitmapUtil.recycleBitmap(resultBitmap);
		AppSettings.setResultBitmapPath(outputPath);
		
		startActivity(new Intent(this, SnsActivity.class));
		
	}

	private void requestExit() {
		
		showExitDialog();
		
	}
	/**
	 * Created on the first back press and reused afterwards. It is package-private so that
	 * GhostDismissListener can dismiss it.
	 */
	Dialog exitDialog = null;
	private void showExitDialog(){
		View layout = LayoutInflater.from(this).inflate(
				R.layout.exit_dialog, null);
		layout.getBackground().setAlpha(0);	
		// The dialog is built once with the FillIn style and cannot be cancelled by touching
		// outside. It is shown only if it is not already showing.
		if (null == exitDialog) {
			exitDialog = new Dialog(this, R.style.FillIn);
			exitDialog.setContentView(layout);
			exitDialog.setCanceledOnTouchOutside(false);
		}

		if (!exitDialog.isShowing()) {
			exitDialog.show();
		}
		Button exitButton = layout.findViewById(R.id.enter);
		exitButton.setOnClickListener(new GhostCloseListener(this));
		Button cancelButton = layout.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new GhostDismissListener(this));

		TextView text = (TextView) layout
				.findViewById(R.id.info);
		text.setText("\u5f53\u524d\u7f16\u8f91\u5185\u5bb9\u672a\u4fdd\u5b58\uff0c\u662f\u5426\u9000\u51fa\uff1f");
		
	}
	

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Seek bar progress is used directly as the overlay alpha, whether the change came from
		// the user or from code.
		if (seekBar.getId() == R.id.seekbar) {
			imageEditor.setAlpha(progress);
			imageView.invalidate();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}

}
