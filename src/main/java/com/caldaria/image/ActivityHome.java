/*
 * Runs the home screen, sending taps on five tiles to an image picker, the camera, or another
 * screen, and routing each returned image to an editor. Request code 1 is a gallery pick for the
 * beauty editor, 2 is a camera capture for the same editor, and 3 is a gallery pick for
 * picture-in-picture. The camera writes to camera.jpg in AppSettings.tempPath. Its Uri is kept in
 * cameraUri and survives recreation through onSaveInstanceState and onCreate. Each onResume clears
 * edit history, the temp result, the other temp files and the shared bitmap, so returning here
 * resets editing state.
 */
package com.caldaria.image;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.valneno.sdkoffer.QuMiConnect;
import com.pj.image.util.BitmapUtil;
import com.pj.image.util.FileUtil;
import com.caldaria.image.beauty.ActivityBeautyMain;
import com.caldaria.image.history.PathHistory;
import com.caldaria.image.pip.ActivityPicInPic;
import com.caldaria.image.plug.ActivityPlug;
import com.caldaria.setting.ActivitySetting;

import java.io.File;

public class ActivityHome extends PJActivity implements View.OnClickListener{
	/**
	 * Set by the camera tile before capture and read back for request code 2. It is saved and
	 * restored because the activity may be destroyed while the camera app is in front.
	 */
	private Uri cameraUri = null;
	
	// 回收bitmap
	private void releaseBitmap() {
		// Nulling the field after recycling makes AppSettings.getCurrentBitmap reload from
		// galleryPath the next time it is asked.
		BitmapUtil.recycleBitmap(AppSettings.currentBitmap);
		AppSettings.currentBitmap = null;
	}

	
	/**
	 * Deletes entries in the temp directory except camera.jpg, so a capture that is still being
	 * returned survives the onResume cleanup.
	 */
	private void clearTempFiles(){
		File tempDir = new File(AppSettings.tempPath);
		if (tempDir.isDirectory()) {
			File[] files = tempDir.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (!files[i].equals(new File(AppSettings.tempPath
						+ "/camera.jpg"))) {
					files[i].delete();
				}
			}
		}
	}
		
	/**
	 * Returns null when the camera wrote no file, so an empty capture ends as the "cannot load"
	 * toast in onActivityResult. It needs cameraUri to be set already.
	 */
	private String getCameraUriPath(){
		String cameraUriPath = cameraUri.getPath();
		File cameraFile = new File(cameraUriPath);
		if (!cameraFile.exists()) {
			cameraUriPath = null;
		}
		return cameraUriPath;
	}

	/**
	 * For request code 2 the path always comes from cameraUri, whether or not data is null,
	 * because the image was written to EXTRA_OUTPUT. For a gallery pick, null data ends the call
	 * silently.
	 */
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		if (resultCode == RESULT_CANCELED) {
			return;
		} else if (resultCode == RESULT_OK) {
			String path = null;
			if (data == null) {
				if (requestCode == 2) {
					path = getCameraUriPath();
				} else {
					return;
				}
			} else {
				if (requestCode == 2) {
					path = getCameraUriPath();
				} else {
					Uri selectedImage = data.getData();
					path = FileUtil.getPathFromUri(this, selectedImage);
					// An unsupported pick returns here with its own toast, before the existence
					// check below.
					if (!FileUtil.isSupportedImage(path)) {
						Toast.makeText(this, "无效图片！", Toast.LENGTH_LONG).show();
						return;
					}
				}
			}

			boolean fileExists = false;
			if (path != null) {
				File file = new File(path);
				if (file != null) {
					if (file.exists()) {
						fileExists = true;
					}
				}
			}
			if (!fileExists) {
				Toast.makeText(this, "无法加载该图片!", Toast.LENGTH_SHORT).show();
			} else {
				// Stored globally as well as passed as an extra, so AppSettings.getCurrentBitmap
				// can load it later.
				AppSettings.galleryPath = path;
				// Example: code 1 opens the beauty editor with isFromCamera false, code 2 opens it
				// with true, and code 3 opens picture-in-picture. Other codes do nothing.
				if (requestCode == 1 || requestCode == 2) {
					Intent intent = new Intent();
					intent.setClass(this, ActivityBeautyMain.class);
					intent.putExtra("galleryPath", AppSettings.galleryPath);
					if (requestCode == 1) {
						intent.putExtra("isFromCamera", false);
					} else if (requestCode == 2) {
						intent.putExtra("isFromCamera", true);
					}
					startActivity(intent);
				} else if (requestCode == 3) {
					Intent intent = new Intent();
					intent.setClass(this, ActivityPicInPic.class);
					intent.putExtra("galleryPath", AppSettings.galleryPath);
					startActivity(intent);
				}
			}
		}
		
	}
	
	@Override
	public void onClick(View v){
		AppSettings.initContext(this);
		
		switch (v.getId()) {
		case R.id.beauty_layout:
			Intent intentBeauty = new Intent();
			intentBeauty.setType("image/*");
			intentBeauty.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intentBeauty, 1);
			break;
			
		case R.id.camera_layout:
			// Removing any old capture first means the existence check in getCameraUriPath
			// reflects only this capture.
			File cameraFile = new File(AppSettings.tempPath + "/camera.jpg");
			if(cameraFile.exists()){
				cameraFile.delete();
			}
			cameraUri = Uri.fromFile(cameraFile);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(intent, 2);
			break;
			
		case R.id.picture_layout:
			Intent intentPic = new Intent();
			intentPic.setType("image/*");
			intentPic.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intentPic, 3);
			break;
			
		case R.id.share_layout:
			Intent intentShare = new Intent();
			intentShare.setClass(this, ActivityPlug.class);
			startActivity(intentShare);
			break;
			
		case R.id.settings_layout:
			Intent intentSettings = new Intent();
			intentSettings.setClass(this, ActivitySetting.class);
			startActivity(intentSettings);
			break;
			
		default:
			break;
		}
		
	}


	/**
	 * Restores cameraUri, wires all five tiles to onClick, and creates the temp directory so
	 * camera output and temp files have somewhere to go.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 // The ad SDK's app ID and secret are placeholders.
		 QuMiConnect.ConnectQuMi(this, "YOUR_QUMI_APP_ID", "YOUR_QUMI_APP_SECRET");
		setContentView(R.layout.activity_home);

		if (savedInstanceState != null){
			cameraUri = savedInstanceState.getParcelable("CAMERA_URI");
		}
		
		findViewById(R.id.beauty_layout).setOnClickListener(this);
		findViewById(R.id.camera_layout).setOnClickListener(this);
		findViewById(R.id.settings_layout).setOnClickListener(
				this);
		findViewById(R.id.share_layout).setOnClickListener(this);
		findViewById(R.id.picture_layout).setOnClickListener(this);
		
		//check if folder exist
		File tempDir = new File(AppSettings.tempPath);
		if (!tempDir.exists()) {
			tempDir.mkdirs();
		}
	}
	
	protected void onResume() {
		super.onResume();
		// Resets edit history, deletes the temp result and other temp files, then releases the
		// shared bitmap.
		PathHistory.getInstance().clear();
		File tempResult = new File(AppSettings.tempResultPath);
		if(tempResult.exists()){
			tempResult.delete();
		}
		clearTempFiles();
		releaseBitmap();
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (cameraUri != null) {
			outState.putParcelable("CAMERA_URI", cameraUri);
		}
	}
}
