/*
 * Screen that saves or shares the result image whose path AppSettings holds. onCreate binds the
 * buttons, hides the social-network ones unless AppSettings enables them, and reads that path.
 * Save moves the file into the root folder, stores the new path, adds a media-store row and asks
 * for a media scan. Share sends an ACTION_SEND chooser for the current file. onClick takes a click
 * lock on each accepted tap, and ClickResetTask releases it 800 ms later, so taps inside that
 * window are dropped.
 */
package com.caldaria.image.share;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.caldaria.image.ActivityHome;
import com.caldaria.image.AppSettings;
import com.caldaria.image.PJActivity;
import com.caldaria.image.R;

import java.io.File;
import java.util.Timer;

public class SnsActivity extends PJActivity implements View.OnClickListener{

	private Button homeButton;
	private Button backButton;
	/**
	 * Set on every tap and cleared by ClickResetTask on a Timer thread 800 ms later; volatile, so
	 * the UI thread sees the reset.
	 */
	volatile boolean clickLocked = false;
	private Timer timer = new Timer();
	
	/**
	 * Empty until onCreate loads it; after a successful save it holds the moved file's path, which
	 * shareImage then sends.
	 */
	private String imagePath = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sns);
        AppSettings.initContext(this);
        bindViews();
        loadImagePath();        
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Discards a pending reset and ends the Timer's thread, so no task runs against this
		// activity after it is destroyed.
		timer.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * load image path
	 */
	private void loadImagePath(){
		imagePath = AppSettings.getResultBitmapPath();
	}
	
	private void bindViews(){
		
		findViewById(R.id.btn_save).setOnClickListener(this);
		
		findViewById(R.id.btn_share2more).setOnClickListener(this);
		
		Button btnDouban = findViewById(R.id.btn_share2Douban);
		btnDouban.setOnClickListener(this);
		
		Button btnRenren = findViewById(R.id.btn_share2Renren);
		btnRenren.setOnClickListener(this);
		
		Button btnSina = findViewById(R.id.btn_share2Sina);
		btnSina.setOnClickListener(this);
		
		Button btnTencent = findViewById(R.id.btn_share2Tencent);
		btnTencent.setOnClickListener(this);
		
		// the social network buttons are hidden unless SNS sharing is enabled
		if(!AppSettings.isNeedOpenSns()){
			btnDouban.setVisibility(View.GONE);
			btnTencent.setVisibility(View.GONE);
			btnSina.setVisibility(View.GONE);
			btnRenren.setVisibility(View.GONE);
			this.findViewById(R.id.divider_2).setVisibility(View.GONE);
			this.findViewById(R.id.divider_3).setVisibility(View.GONE);
		}
		
		homeButton = findViewById( R.id.btn_home_button );
		homeButton.setOnClickListener(this);
		homeButton.setText("首页");

		backButton = findViewById( R.id.btn_back );
		backButton.setOnClickListener(this);
		backButton.setText("返回");
		
		TextView titleLabel = findViewById( R.id.txt_title_label );
		titleLabel.setText("保存与分享");
	}
	

	private void saveImage(){
		
		// Keeps only the file name: for "/a/b/out.png" lastIndexOf gives 4, so saveName is
		// "out.png"; a path with no '/' gives -1 + 1 = 0 and keeps the whole string. The root path
		// is joined with no separator, so it must end with one for the file to land inside that
		// folder.
		String saveName = imagePath.substring(imagePath.lastIndexOf("/")+1);
		String toImagePath = AppSettings.getRootPath()+saveName;
		
		File sourceFile = new File(imagePath);
		File destFile = new File(toImagePath);
		
		// The stored path, media entry and toast follow only a move that took place.
		if (!sourceFile.renameTo(destFile)) {
			Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_LONG).show();
			return;
		}
		
		// After the move the old path no longer exists, so both the stored setting and the field
		// switch to the new one before the media calls and any later share read them.
		AppSettings.setResultBitmapPath(toImagePath);
		imagePath = toImagePath;
		
		this.insertMediaStore(imagePath,getApplicationContext());
		this.scanFile(imagePath, getApplicationContext());
		
		Toast.makeText(getApplicationContext(), "保存路径："+toImagePath, Toast.LENGTH_LONG).show();
	}
	
	private void goHome(){
		Intent intent = new Intent(this, ActivityHome.class);
		// If ActivityHome is already in the task, CLEAR_TOP finishes the activities above it, this
		// screen included, rather than stacking another home screen on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	private void closeActivity(){
		this.finish();
	}
	
	/**
	 * The screen's one Timer, cancelled in onDestroy, unlocks clicks after 800 ms.
	 */
	private void scheduleReset(){
		timer.schedule(new ClickResetTask(this), 800);
	}
	
    private void shareImage(){
	      
      Intent intent=new Intent(Intent.ACTION_SEND);
      intent.setType("image/*");
      
      Uri imageUri = Uri.fromFile(new File(imagePath));
      
      intent.putExtra(Intent.EXTRA_STREAM, imageUri);
      // createChooser always shows the picker, titled with this activity's title, even when the
      // user has set a default app.
      startActivity(Intent.createChooser(intent, getTitle()));
    }

	public Uri insertMediaStore(String path,Context context){
		
		String filename = path.substring(path.lastIndexOf("/")+1);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, filename);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        // Results are saved as PNG (saveBitmapWithTimestamp).
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
		
		try {
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (IllegalArgumentException e) {
			// Newer media providers refuse _data; the scan request below still indexes the file.
			return null;
		}
	}
	
	public void scanFile(String photoPath,Context context){
	    try
	    {
	      Uri u = Uri.parse("file://"+photoPath);
	      // Any exception from parsing or broadcasting is swallowed, so saveImage goes on to its
	      // success toast regardless.
	      context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",u ));	     
	    }
	    catch(Exception e){}
	    
	}	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// A tap while locked returns before the switch; otherwise the lock is taken first, so
		// every handled tap, even one on a button with no case below, starts an 800 ms window.
		if(clickLocked){
			return;
		}else{
			clickLocked = true;
		}
		switch (id) {
			case R.id.btn_home_button:
				goHome();
				break;
			case R.id.btn_back:
				closeActivity();
				break;
			case R.id.btn_save:
				saveImage();
				break;
			case R.id.btn_share2more:
				shareImage();
				break;
			default:
		}
		
		// Scheduled for every accepted tap, so the lock also clears when the screen stays open, as
		// after a save or a failed save.
		scheduleReset();
	}
}
