/*
 * Runs the rotate and flip tool: its buttons and seek bar drive a ViewRotate, and its save button
 * either closes the tool or writes the edited picture first. When nothing changed, save posts
 * message 0 to RotateHandler, which closes the tool. Otherwise the rendered picture replaces
 * AppSettings.currentBitmap, and SavePicTask writes it and then posts the same message. The host
 * activity must implement ToolListener, because onAttach casts it and both onResume and the
 * handler call it.
 */
package com.caldaria.image.beauty.rotate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.caldaria.image.AppSettings;
import com.caldaria.image.R;
import com.caldaria.image.beauty.ToolListener;
import com.caldaria.image.beauty.rotate.view.ViewRotate;

public class RotateFragment extends Fragment implements
		OnClickListener, OnSeekBarChangeListener {

	private ViewRotate rotateView = null;

	/**
	 * Seek offset (progress minus 45) at the last handled change; rotateBy turns the picture by
	 * the difference from it.
	 */
	private int lastProgress;

	private Context context;

	ToolListener callback;

	/**
	 * Both save paths end here with message 0; SavePicTask posts it from its background work.
	 */
	Handler handler = new RotateHandler(this);

	private void save() {
		if (rotateView.isModified() == false) {
			handler.sendEmptyMessage(0);
		} else {
			// getSavePic must run before the task starts, because the task saves whatever
			// AppSettings.currentBitmap holds.
			AppSettings.currentBitmap = rotateView.getSavePic();
			new SavePicTask(this, context).execute();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mode_rotate, container, false);

		rotateView = view.findViewById(R.id.rotate_view);

		view.findViewById(R.id.topbar_save).setOnClickListener(this);
		view.findViewById(R.id.img_back).setOnClickListener(this);

		view.findViewById(R.id.img_rotate_left).setOnClickListener(this);
		view.findViewById(R.id.img_rotate_right).setOnClickListener(this);
		view.findViewById(R.id.img_horizontal).setOnClickListener(this);
		view.findViewById(R.id.img_vertical).setOnClickListener(this);
		view.findViewById(R.id.img_reset).setOnClickListener(this);

		SeekBar seekRotate = view.findViewById(R.id.img_seek);
		seekRotate.setOnSeekBarChangeListener(this);

		return view;

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;

		callback = (ToolListener) activity;
	}

	@Override
	public void onResume() {
		super.onResume();

		callback.enterToolMode();

	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
		rotateView.recycleBitmap();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.topbar_save:
			save();
			break;
		case R.id.img_back:
			callback.closeTool(1);
			break;
		case R.id.img_rotate_left:
			rotateView.rotateLeft();
			break;
		case R.id.img_rotate_right:
			rotateView.rotateRight();
			break;
		case R.id.img_horizontal:
			rotateView.flipHorizontal();
			break;
		case R.id.img_vertical:
			rotateView.flipVertical();
			break;
		case R.id.img_reset:
			rotateView.reset();
			break;
		default:
			break;
		}

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Example: with the thumb at 45, lastProgress is 0; moving to 50 calls rotateBy(5, 0), a 5
		// degree turn, and lastProgress becomes 5.
		rotateView.rotateBy(progress - 45, lastProgress);
		lastProgress = seekBar.getProgress() - 45;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Seeds the offset so the first change of a drag is measured from where the thumb was.
		lastProgress = seekBar.getProgress() - 45;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Renders the edits to a temp file without giving up the view's state, so the tool stays
	 * usable.
	 */
	public String getSavePath() {
		return rotateView.saveToTempFile();
	}

}
