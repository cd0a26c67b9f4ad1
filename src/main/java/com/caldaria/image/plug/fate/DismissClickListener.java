/*
 * Handles the cancel button by closing ActivityFate's shared picker dialog without starting
 * anything.
 */
package com.caldaria.image.plug.fate;

import android.view.View;

class DismissClickListener implements View.OnClickListener{
	final ActivityFate fate;
	
	DismissClickListener(ActivityFate activity){
		fate = activity;
	}

	@Override
	public void onClick(View v) {
        fate.photoDialog.dismiss();		
	}
}
