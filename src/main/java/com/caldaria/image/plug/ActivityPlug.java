/*
 * Presents a menu page with three entries: the fate entry opens ActivityFate directly, while the
 * angle and mirror entries open the system image picker with request codes 1 and 2.
 * onActivityResult turns the returned Uri into a file path through FileUtil, checks it, and starts
 * ActivityAngle or ActivityMirror with that path. onClick drops repeated taps with the clickLocked
 * flag. The flag is set on each accepted click and cleared 800 ms later by a ClickResetTask
 * running on this page's Timer thread.
 */
package com.caldaria.image.plug;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pj.image.util.FileUtil;
import com.caldaria.image.AppSettings;
import com.caldaria.image.PJActivity;
import com.caldaria.image.R;
import com.caldaria.image.plug.fate.ActivityFate;
import com.caldaria.image.plug.ghosts.ActivityAngle;
import com.caldaria.image.plug.mirror.ActivityMirror;

import java.util.Timer;

public class ActivityPlug extends PJActivity implements View.OnClickListener{
	/**
	 * Read on the UI thread but cleared by ClickResetTask on the Timer's thread, which is why it
	 * is volatile; it is package-private so that task can write it.
	 */
	volatile boolean clickLocked = false;//阻止过度点击
	private Timer timer = new Timer();
	
	private Button fateButton;
	private Button angleButton;
	private Button mirrorButton;
	
	private void initViews(){
		// The left title button is hidden, and the right one acts as the exit button.
		findViewById(R.id.title_bar_btn_left).setVisibility(View.GONE);
		findViewById(R.id.title_bar_btn_right).setOnClickListener(this);
		((TextView)findViewById(R.id.title_bar_label)).setText("趣味玩图");
		
		fateButton = findViewById(R.id.button_fate);
		fateButton.setOnClickListener(this);
		
		angleButton = findViewById(R.id.button_angle);
		angleButton.setOnClickListener(this);
		
		mirrorButton = findViewById(R.id.button_mirror);
		mirrorButton.setOnClickListener(this);
	}
	
	private void initData(){		
	}
	
	/**
	 * Uses the page's one Timer, cancelled in onDestroy; the 800 ms delay is the lock window.
	 */
	private void scheduleClickReset(){
		timer.schedule(new ClickResetTask(this), 800);
	}
	
	private void exitPage(){
		finish();
	}
	
	/**
	 * Request code 2 is what onActivityResult maps back to the mirror page.
	 */
	private void pickImageForMirror(){
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 2);
	}
	
	/**
	 * Request code 1 is what onActivityResult maps back to the angle page.
	 */
	private void pickImageForAngle(){
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 1);
	}
	
	private void openFate(){
		Intent intent = new Intent(this, ActivityFate.class);
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or a result without data falls through and does nothing.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				// 1: image picked for the angle page, 2: image picked for the mirror page
				if (requestCode == 1 ||
					requestCode == 2) {
					Uri uri = data.getData();	
					String imagePath = FileUtil.getPathFromUri(this,
							uri);
					// A path that FileUtil rejects only shows a toast; no page is opened.
					if (!FileUtil.isSupportedImage(imagePath)) {
						Toast.makeText(this, "无效图片！", Toast.LENGTH_LONG).show();
					} else {
						// Both targets read the chosen image from the same "image_path_key" extra.
						Intent intent = new Intent();
						if(requestCode == 1) {
							intent.setClass(this, ActivityAngle.class);
							intent.putExtra("image_path_key", imagePath);
						}
						else {
							intent.setClass(this, ActivityMirror.class);
							intent.putExtra("image_path_key", imagePath);
						}
						startActivity(intent);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Taps inside the lock window are dropped: a tap at 0 ms is handled, one at 500 ms is
		// ignored, and one at 900 ms is handled again.
		if(clickLocked)
			return;
		// The lock is set before dispatch, so an exit tap or an unknown id also starts a lock
		// window.
		clickLocked = true;//完成动作后,设定解锁计划
		AppSettings.initContext(this);
		switch (v.getId()) {
		case R.id.button_fate:
			openFate();
			break;
		case R.id.button_angle:
			pickImageForAngle();
			break;
		case R.id.button_mirror:
			pickImageForMirror();
			break;
		case R.id.title_bar_btn_right:
			exitPage();
			break;
		default:
			break;
		}
		
		// The reset is scheduled after every accepted click, whichever branch ran.
		scheduleClickReset();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_plug);
		initViews();
		initData();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling drops any pending reset task and ends the timer thread.
		timer.cancel();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
