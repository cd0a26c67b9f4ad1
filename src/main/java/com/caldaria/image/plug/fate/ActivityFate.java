/*
 * Lets the user fill two picture frames, each from the camera or the gallery followed by cropping.
 * It then compares the two pictures with a native routine and shows a randomly chosen message for
 * the score band. Tapping a frame records currentTarget and opens a picker dialog; the dialog's
 * button listeners share photoDialog and photoPath with this activity. Camera results (100) and
 * gallery results (101) are both passed to the crop screen (102), and the cropped file is loaded
 * into the frame that currentTarget names. Comparing requires both bitmaps to be valid and to
 * contain at least one detected face each.
 */
package com.caldaria.image.plug.fate;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pj.image.ImageJni;
import com.pj.image.crop.ActivityImageCrop;
import com.pj.image.util.BitmapUtil;
import com.pj.image.util.FileUtil;
import com.caldaria.image.PJActivity;
import com.caldaria.image.R;

import java.io.File;
import java.util.Random;

public class ActivityFate extends PJActivity implements View.OnClickListener{
	private RelativeLayout resultLayout;
	private TextView resultTitleView;
	private TextView resultTextView;
	
	/**
	 * Both bitmaps are filled only from crop results and are recycled in onDestroy.
	 */
	private Bitmap maleBitmap = null;
	private Bitmap femaleBitmap = null;
	/**
	 * Holds the last native comparison result and is set only by compareFaces.
	 */
	private float score = 0F;
	// 0: left (male) frame, 1: right (female) frame
	private int currentTarget = 0;
	
	/**
	 * Created lazily on the first showPhotoDialog call and then reused; the camera, photo and
	 * cancel listeners dismiss it.
	 */
	Dialog photoDialog = null;
	/**
	 * Output file for the camera, written by CaptureClickListener and read when request 100
	 * returns.
	 */
	String photoPath = null;
	
	private ImageView maleImage = null;
	private ImageView femaleImage = null;
	private Button compareButton = null;
	
	/**
	 * The score is scaled by 100 and banded: 80 or more picks the high pool, 60 or more the mid
	 * pool, and anything else the low pool. For example, 0.75 becomes 75 and picks a random mid
	 * message.
	 */
	private void showResult(float score){
		
		String text = "";
		if(score * 100 >= 80)
		{
			Random rand = new Random();
			int index = rand.nextInt(FateMessages.highScoreMessages.length);
			text = FateMessages.highScoreMessages[index];
		}
		else if(score * 100>= 60)
		{
			Random rand = new Random();
			int index = rand.nextInt(FateMessages.midScoreMessages.length);
			text = FateMessages.midScoreMessages[index];
		}
		else
		{
			Random rand = new Random();
			int index = rand.nextInt(FateMessages.lowScoreMessages.length);
			text = FateMessages.lowScoreMessages[index];
		}
		
		resultTitleView.setVisibility(View.VISIBLE);
		resultTextView.setVisibility(View.VISIBLE);
		resultTextView.setText(text);
		
		resultLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * currentTarget is recorded first because the later crop result (102) reads it to decide which
	 * frame receives the image.
	 */
	private void showPhotoDialog(int target){
		currentTarget = target;
		LayoutInflater inflater = LayoutInflater.from(this);
		View pickerView = inflater.inflate(R.layout.layout_photo_picker, null);
        // An alpha of 0 makes the picker layout's own background fully transparent.
        pickerView.getBackground().setAlpha(0);
        if (photoDialog == null) {
                photoDialog = new Dialog(this, R.style.dialog_no_border);
                photoDialog.setContentView(pickerView);
                // Outside taps do not close the dialog, so only its buttons dismiss it.
                photoDialog.setCanceledOnTouchOutside(false);
        }
        if (!photoDialog.isShowing()) {
                photoDialog.show();
        }
        Button camera = pickerView.findViewById(R.id.btn_camera);
        Button photo = pickerView.findViewById(R.id.btn_photo);
        Button cancel = pickerView.findViewById(R.id.btn_cancel);

        camera.setOnClickListener(new CaptureClickListener(this));

        photo.setOnClickListener(new PickPhotoClickListener(this));

        cancel.setOnClickListener(new DismissClickListener(this));
	}
	
	/**
	 * FaceDetector needs an RGB_565 bitmap, so the check runs on a copy and leaves the source
	 * untouched. It looks for up to 10 faces, and one found face is enough. The copy is recycled
	 * on both the success path and the exception path, and any exception counts as "no face".
	 */
	private boolean hasFace(Bitmap srcBitmap){
        int number = 10;// 认为数组中存放的人脸数
        FaceDetector.Face[] faces = new FaceDetector.Face[number];// 人脸数组
        Bitmap faceBitmap = srcBitmap.copy(Bitmap.Config.RGB_565, true);// 转换为RGB_565格式的位图
        try{
        	FaceDetector detector = new FaceDetector(faceBitmap.getWidth(), faceBitmap.getHeight(), number);
        	int realCount = detector.findFaces(faceBitmap, faces);
        	Log.e("FateActivity", "setFace(): " + realCount);
        	BitmapUtil.recycleBitmap(faceBitmap);// 释放用不到的位图
        	return realCount > 0 ? true : false;
        } catch (Exception e) {
        	BitmapUtil.recycleBitmap(faceBitmap);// 释放用不到的位图
        	e.printStackTrace();
        }
        return false;
	}
	
	/**
	 * The crop screen receives the path as "edit_path" and reports the saved file back as
	 * "save_path" under request 102.
	 */
	private void startCrop(String path){
		Intent intent = new Intent(this, ActivityImageCrop.class);
		intent.putExtra("edit_path", path);
		startActivityForResult(intent, 102);
	}
	
	private void initViews(){
		findViewById(R.id.title_bar_btn_left).setVisibility(View.GONE);
		findViewById(R.id.title_bar_btn_right).setOnClickListener(this);
		((TextView)findViewById(R.id.title_bar_label)).setText("缘分");
		
		maleImage = findViewById(R.id.fate_male_image);
		maleImage.setOnClickListener(this);
		
		femaleImage = findViewById(R.id.fate_female_image);
		femaleImage.setOnClickListener(this);
		
		resultTitleView = findViewById(R.id.fate_result_title);
		resultTextView = findViewById(R.id.fate_result);
		
		compareButton = findViewById(R.id.fate_compare_button);
		compareButton.setOnClickListener(this);
		
		resultLayout = findViewById(R.id.fate_result_layout);
	}
	
	private void initData(){
	}
	
	private void exitPage(){
		finish();
	}
	
	/**
	 * Checks run in a fixed order (left valid, right valid, left has a face, right has a face),
	 * and the first failure shows its toast and stops. After a successful run the compare button
	 * is hidden, and nothing in this class shows it again.
	 */
	private void compareFaces(){
		//先检验两幅位图是否有效
		if (!BitmapUtil.isBitmapValid(maleBitmap)) {
			Toast.makeText(this, "左边相框未选择图片", Toast.LENGTH_LONG).show();
			return;
		}
		if (!BitmapUtil.isBitmapValid(femaleBitmap)) {
			Toast.makeText(this, "右边相框未选择图片", Toast.LENGTH_LONG).show();
			return;
		}
		//验证两幅位图是否存在人脸
		if(!hasFace(maleBitmap)) {
			Toast.makeText(this, "左边相框未发现明显头像", Toast.LENGTH_LONG).show();
			return;
		}
		if(!hasFace(femaleBitmap)) {
			Toast.makeText(this, "右边相框未发现明显头像", Toast.LENGTH_LONG).show();
			return;
		}
		compareButton.setVisibility(View.GONE);
				
		// The native result is treated by showResult as a fraction, scaled by 100 for banding.
		this.score = ImageJni.doCompareProcess(maleBitmap, femaleBitmap);
		showResult(this.score);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results from the camera, the gallery or the crop screen all stop here.
		if(resultCode != RESULT_OK)//任何操作前,首先判断返回码
			return;
		
		switch(requestCode)
		{
		case 101: // photo picked from the gallery
		{
			if(data != null){
				try{
					Uri uri = data.getData();
					// The MediaStore DATA column is queried to turn the content Uri into a
					// filesystem path.
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					
					Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null,
							null);
					if (cursor != null) {
						String picturePath;
						try {
							int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
							cursor.moveToFirst();
							
							picturePath = cursor.getString(columnIndex);
						} finally {
							cursor.close();
						}
						// The path must exist and have an image extension before cropping;
						// otherwise a toast is shown and nothing else happens.
						File file = new File(picturePath);
						
						if (!file.exists()) {
							Toast.makeText(this, "抱歉，图片加载失败，请重新加载",
									Toast.LENGTH_SHORT).show();
							return;
						}
						else if(!FileUtil.isImageExtension(picturePath)){
							Toast.makeText(this, "图片格式错误，请重新加载",
									Toast.LENGTH_SHORT).show();
							return;
						}
						else 
							startCrop(picturePath);
					} else if (uri != null) {
						System.gc();
						String picPath = uri.getPath();
						File file = new File(picPath);
						if (!file.exists()) {
							Toast.makeText(this, "抱歉，图片加载失败了",
									Toast.LENGTH_SHORT).show();
							return;
						}
						else if(!FileUtil.isImageExtension(picPath)){
							Toast.makeText(this, "图片格式错误，请重新加载",
									Toast.LENGTH_SHORT).show();
							return;
						}
						else
							startCrop(picPath);
					}
				}
				catch (Exception e) {
					Toast.makeText(this, "抱歉，图片加载失败，请重新加载",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
		case 100: // photo taken with the camera
		{
			// photoPath is set by CaptureClickListener before the camera starts, and restored in
			// onCreate if the activity was recreated meanwhile.
			File file = new File(photoPath);
			if (!file.exists()) {
				Toast.makeText(this, "相册异常，无法加载图片",
						Toast.LENGTH_SHORT).show();
				return;
			}
			else
				startCrop(photoPath);
			break;
		}
		case 102: // cropped image is ready
		{		
			String croppedPath = data.getStringExtra("save_path");
			// A crop that could not be saved returns no path.
			if(croppedPath == null)
			{
				Toast.makeText(this, "抱歉，图片加载失败，请重新加载",
						Toast.LENGTH_SHORT).show();
				break;
			}
			// 0 selects the left (male) frame, and any other value selects the right (female)
			// frame.
			if(currentTarget == 0)
			{
				maleBitmap = BitmapUtil.loadBitmapFile(croppedPath, Bitmap.Config.ARGB_8888, 600);
				maleImage.setImageBitmap(maleBitmap);
				Log.e("CROP_PHOTO_ACTION", "CROP_PHOTO_ACTION mBmpMale " + maleBitmap.getWidth());
			}						
			else{
				femaleBitmap = BitmapUtil.loadBitmapFile(croppedPath, Bitmap.Config.ARGB_8888, 600);
				femaleImage.setImageBitmap(femaleBitmap);
				Log.e("CROP_PHOTO_ACTION", "CROP_PHOTO_ACTION mBmpFemale " + femaleBitmap.getWidth());
			}
			break;
		}		
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The two frames pass targets 0 and 1, which the crop result later uses to choose the
		// bitmap.
		case R.id.fate_male_image:
			showPhotoDialog(0);
			break;
		case R.id.fate_female_image:
			showPhotoDialog(1);
			break;
		case R.id.fate_compare_button:
			compareFaces();
			break;
		case R.id.title_bar_btn_right:
			exitPage();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fate);
		initViews();
		initData();
		// The camera, gallery or crop screen may be in front while this activity is recreated.
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString("photoPath");
			currentTarget = savedInstanceState.getInt("currentTarget");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These two values are saved so that a result arriving after recreation still finds the
		// camera file and the right frame.
		outState.putString("photoPath", photoPath);
		outState.putInt("currentTarget", currentTarget);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		BitmapUtil.recycleBitmap(femaleBitmap);
		BitmapUtil.recycleBitmap(maleBitmap);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
