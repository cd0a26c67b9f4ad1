/*
 * A dialog that consumes the back and search keys, so neither key can dismiss it while work runs.
 * All other keys get the normal Dialog handling.
 */
package com.caldaria.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

public class LoadingDialog extends Dialog {


	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK||keyCode == KeyEvent.KEYCODE_SEARCH){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
