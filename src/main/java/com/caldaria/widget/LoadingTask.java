package com.caldaria.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.caldaria.image.R;

import java.lang.ref.WeakReference;

/**
 * Base class for work that runs behind a modal loading dialog. Subclasses implement
 * doInBackground. execute creates a LoadingThread, whose constructor calls showDialog on the
 * calling thread before the thread starts. showDialog picks a plain Dialog or a key-blocking
 * LoadingDialog according to plainDialog, sets the message text and turns off cancelling by
 * outside taps.
 */
public abstract class LoadingTask {

	private boolean plainDialog = false;
	
	private String message = "处理中";
	
	private WeakReference contextRef ;

	public LoadingTask(Context context) {
		contextRef = new WeakReference(context);
	}

	/**
	 * 需要在后台执行的动作
	 */
	public abstract void doInBackground();

	/**
	 * 启动对话框和后台线程
	 */
	public void execute() {
		// The dialog is created inside the LoadingThread constructor, so execute must be called
		// from a thread that may show UI.
		new LoadingThread(this).start();
	}

	final Dialog showDialog() {

		Dialog loadingDialog;

		if (plainDialog) {
			loadingDialog = new Dialog((Context) contextRef.get(), R.style.loading_dialog);
		} else {
			loadingDialog = new LoadingDialog((Context) contextRef.get(), R.style.loading_dialog);
		}
		loadingDialog.setContentView(R.layout.dialog);
		
		TextView textView = (TextView) loadingDialog
				.findViewById(R.id.loading_dialog_message);
		textView.setText(message);
		
		// 不允许点击外侧取消 
		loadingDialog.setCanceledOnTouchOutside(false);
		
		loadingDialog.show();

		return loadingDialog;
	}

}
