/*
 * Handles the camera button in ActivityFate's picker: it points the shared photoPath at temp.jpg
 * under AppSettings.tempPath, starts image capture writing to that file under request 100, and
 * closes the dialog.
 */
package com.caldaria.image.plug.fate;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.caldaria.image.AppSettings;

import java.io.File;

class CaptureClickListener implements View.OnClickListener{
	final ActivityFate fate;
	
	CaptureClickListener(ActivityFate activity){
		fate = activity;
	}

	@Override
	public void onClick(View v) {
		// The file name is fixed, so each capture overwrites the previous one.
		fate.photoPath = AppSettings.tempPath + "temp.jpg";
        Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fate.photoPath)));
        fate.startActivityForResult(intent, 100);

        fate.photoDialog.dismiss();
	}
}
