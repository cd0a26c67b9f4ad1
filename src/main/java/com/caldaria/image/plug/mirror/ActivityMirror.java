/*
 * Shows a photo from the "image_path_key" extra and applies a native warp around each touched
 * point, at a strength taken from a 0 to 300 seek bar. Radio buttons choose between two modes.
 * MirrorTouchListener maps touches to bitmap coordinates and posts them to MirrorHandler, which
 * renders sourceBitmap into resultBitmap through ImageJni and displays the result. The fields are
 * package-private because those helpers read and write them directly.
 */
package com.caldaria.image.plug.mirror;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pj.image.util.BitmapUtil;
import com.caldaria.image.AppSettings;
import com.caldaria.image.PJActivity;
import com.caldaria.image.R;
import com.caldaria.image.share.SnsActivity;

public class ActivityMirror extends PJActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,SeekBar.OnSeekBarChangeListener {
	ImageView imageView=null;

	Bitmap sourceBitmap;
	Bitmap resultBitmap;
	
    int bitmapWidth;
    int bitmapHeight;
    
    /**
     * Filled on the first touch. Entries 0 and 1 are used as the displayed image's width and
     * height, and entry 2 as its scale.
     */
    float[] scaleInfo=null;
    int offsetX;
	int offsetY;
	int strength=150;
	
	private String imagePath = null;
	
	RadioGroup modeGroup;
	RadioButton distortRadio,haldRadio;
	/**
	 * Created with no Looper argument, so it handles messages on the thread that constructs the
	 * activity.
	 */
	Handler handler=new MirrorHandler(this);

	private void loadBitmap() {
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inPreferredConfig = Bitmap.Config.ARGB_8888;
		imagePath = getIntent().getStringExtra("image_path_key");
		sourceBitmap = BitmapUtil.loadBitmapFile(imagePath, Bitmap.Config.ARGB_8888, 1200);
		bitmapWidth = sourceBitmap.getWidth();
		bitmapHeight = sourceBitmap.getHeight();	
		imageView.setImageBitmap(sourceBitmap);	
	}
	
	private void initViews() {	
		
		Button saveBtn = findViewById(R.id.btnSave);
		saveBtn.setOnClickListener(this);
		saveBtn.setText("\u4fdd\u5b58\u4e0e\u5206\u4eab");
		
		findViewById(R.id.btnBack).setOnClickListener(this);
		
		TextView txtTitle = findViewById(R.id.txtTitle);
		txtTitle.setText("\u6574\u5bb9");
		
		SeekBar bar = findViewById(R.id.seekbar);
		bar.setOnSeekBarChangeListener(this);
        // The maximum is set first so that 150 fits, since under the default maximum of 100 the
        // progress would be clamped. The change also reaches onProgressChanged, which sets
        // strength.
        bar.setMax(300);
        bar.setProgress(150);
        
		imageView=findViewById(R.id.imageview);
		imageView.setOnTouchListener(new MirrorTouchListener(this));
		
		modeGroup=findViewById(R.id.subGroup);
		modeGroup.setOnCheckedChangeListener(this);
		modeGroup.check(R.id.distort);
		distortRadio=findViewById(R.id.distort);
		haldRadio=findViewById(R.id.halder);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mirror);
		initViews();
		// loadBitmap needs imageView, which initViews assigns.
		loadBitmap();	
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		BitmapUtil.recycleBitmap(resultBitmap);
		BitmapUtil.recycleBitmap(sourceBitmap);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnBack:
				exitActivity();
				break;
	
			case R.id.btnSave:
				new MirrorSaveAction(this, this).execute();
				break;
				
			default:
				break;
		}
	}
	final void saveAndShare(){
		String outputPath;
		// Until the first touch resultBitmap is null, so the unmodified photo is saved.
		if (null==resultBitmap) {
			outputPath = BitmapUtil.saveBitmapWithTimestamp(sourceBitmap);	
		}else{
			outputPath = BitmapUtil.saveBitmapWithTimestamp(resultBitmap);	
		}
		
		AppSettings.setResultBitmapPath(outputPath);		
		startActivity(new Intent(this, SnsActivity.class));
	}
	
	private void exitActivity() {
		finish();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		switch (checkId) {
		case R.id.distort:
			
			break;
		case R.id.halder:
			break;

		default:
			break;
		}
	
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		strength = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}

}
