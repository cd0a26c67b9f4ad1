package com.caldaria.widget;

import android.app.Dialog;

import com.pj.image.util.Logger;

/**
 * Runs a LoadingTask's background work. The dialog is shown while the thread is constructed and
 * dismissed in finally, whether doInBackground returns or throws. Exceptions are logged rather
 * than passed on.
 */
class LoadingThread extends Thread {

	final LoadingTask owner;

	Dialog dialog;

	LoadingThread(LoadingTask task) {
		super();
		
		this.owner = task;

		dialog = owner.showDialog();
	}

	@Override
	public void run() {
		try {
			owner.doInBackground();
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			dialog.dismiss();
		}
	}

}
