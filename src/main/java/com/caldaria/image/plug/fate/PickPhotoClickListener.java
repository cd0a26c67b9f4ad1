package com.caldaria.image.plug.fate;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the gallery picker for the code 101 result, then closes the photo dialog; the frame choice
 * stays in currentTarget.
 */
class PickPhotoClickListener implements View.OnClickListener{
	final ActivityFate fate;
	
	PickPhotoClickListener(ActivityFate activity){
		fate = activity;
	}

	@Override
	public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // startActivityForResult does not wait, so the dialog closes while the picker opens.
        fate.startActivityForResult(intent, 101);

        fate.photoDialog.dismiss();
	}
}
