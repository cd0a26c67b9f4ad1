/*
 * Lets the user select a square region of a picture named by the launching intent's "edit_path"
 * extra, then returns the cropped picture as a file path. onCreate binds views and click handlers
 * before loading, because loadSourceImage writes into imageView and cropView. Save reads the
 * selection from cropView, crops a copy of sourceBitmap, writes it to the temp folder and returns
 * its path as "save_path" with RESULT_OK. Cancel returns RESULT_CANCELED. Both bitmaps are
 * recycled in onDestroy.
 */
package com.pj.image.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pj.image.util.BitmapUtil;
import com.pj.image.util.FileUtil;
import com.caldaria.image.AppSettings;
import com.caldaria.image.R;

import java.io.File;

public class ActivityImageCrop extends Activity implements View.OnClickListener {
	private ImageView imageView = null;
	private Button saveButton = null;
	private Button cancelButton = null;

	private String editPath = null;

	private Bitmap sourceBitmap = null;
	private Bitmap croppedBitmap = null;
	private ImageCropView cropView = null;

	/**
	 * 加载源图片
	 */
	private void loadSourceImage() {
		Intent intent = getIntent();
		editPath = intent.getStringExtra("edit_path");
		// If the extra is missing or the file is absent, sourceBitmap stays null and nothing is
		// shown; a later save then yields a null path.
		if (editPath != null && FileUtil.fileExists(editPath)) {
			sourceBitmap = BitmapUtil.loadBitmapFile(editPath,
					Bitmap.Config.ARGB_8888, 500);
			if (BitmapUtil.isBitmapValid(sourceBitmap)) {
				imageView.setImageBitmap(sourceBitmap);
				int width = sourceBitmap.getWidth();
				int height = sourceBitmap.getHeight();
				// The crop view gets the bitmap's own pixel bounds, so the rectangle later read
				// from getRealRect is in bitmap coordinates.
				cropView.setClipImageRect(new Rect(0, 0, width, height));
				cropView.setAspectRatio(1f, 1f);
			}
		}
	}

	/**
	 * 页面控件与变量之间的绑定
	 */
	private void bindViews() {
		imageView = findViewById(R.id.imageView_image_crop_photo);
		saveButton = findViewById(R.id.button_image_crop_save);
		saveButton.setOnClickListener(this);
		cancelButton = findViewById(R.id.button_image_crop_cancel);
		cancelButton.setOnClickListener(this);
		cropView = findViewById(R.id.image_crop_view);
	}

	private void returnSavedPath() {
		// The path is null when saving failed, yet RESULT_OK is still sent, so the caller must
		// check "save_path" for null.
		String path = saveCroppedImage();
		Intent data = new Intent();
		data.putExtra("save_path", path);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	/**
	 * 取消裁剪
	 */
	private void cancelCrop() {
		setResult(Activity.RESULT_CANCELED, null);
		finish();
	}

	/**
	 * 保存裁剪后的图片
	 * 
	 * @return the saved file path, or null if saving failed
	 */
	private String saveCroppedImage() {
		// Without a loaded picture there is nothing to crop, so saving fails.
		if (!BitmapUtil.isBitmapValid(sourceBitmap)) {
			return null;
		}
		RectF selectedRect = cropView.getRealRect();
		// Casting truncates the fractional edges toward zero.
		int x = (int) selectedRect.left;
		int y = (int) selectedRect.top;
		int width = (int) (selectedRect.right - selectedRect.left);
		int height = (int) (selectedRect.bottom - selectedRect.top);
		// Odd sizes are rounded down to even, e.g. 301x199 becomes 300x198.
		if (width % 2 == 1) {
			--width;
		}
		if (height % 2 == 1) {
			--height;
		}
		// Cropping works on a copy, so sourceBitmap stays whole for another save.
		Bitmap bmp = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
		croppedBitmap = BitmapUtil.cropBitmap(bmp, x, y, width, height);
		File folder = new File(AppSettings.tempPath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// Every save writes to the same clip.png, replacing the previous result.
		String imagePath = AppSettings.tempPath + "clip.png";
		boolean result = BitmapUtil.saveBitmap(imagePath, croppedBitmap,1);
		return result ? imagePath : null;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.button_image_crop_cancel:
			cancelCrop();
			break;
		case R.id.button_image_crop_save:
			returnSavedPath();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_crop);
		bindViews();
		loadSourceImage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BitmapUtil.recycleBitmap(croppedBitmap);
		BitmapUtil.recycleBitmap(sourceBitmap);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
