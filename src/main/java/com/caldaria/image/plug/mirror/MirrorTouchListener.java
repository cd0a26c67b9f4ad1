/*
 * Turns touches on the image view into source-bitmap coordinates and posts them to the activity's
 * handler as what = 100 messages on down and move. Every event is consumed.
 */
package com.caldaria.image.plug.mirror;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.pj.image.util.BitmapUtil;
import com.pj.image.util.Logger;

class MirrorTouchListener implements View.OnTouchListener {

	private final ActivityMirror activity;
	
	MirrorTouchListener(ActivityMirror activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		// Computed on the first touch, when the view has been laid out. The offsets centre the
		// fitted image: a 1080x1920 view with a 1080x810 fit gives offsetY = (1920-810)/2 = 555.
		if (null==activity.scaleInfo) {
			activity.scaleInfo=new float[3];
			BitmapUtil.calculateFitScale(activity.bitmapWidth, activity.bitmapHeight,activity. imageView.getWidth(), activity.imageView.getHeight(), activity.scaleInfo);
			activity.offsetX=(int) ((activity.imageView.getWidth()-activity.scaleInfo[0])/2);
			activity.offsetY=(int) ((activity.imageView.getHeight()-activity.scaleInfo[1])/2);
			
			Logger.log("onTouch dx = "+activity.offsetX+" dy = "+activity.offsetY+ activity.scaleInfo[2]);
		}
		// Allocated once at source size so the handler has a target to render into.
		if (null==activity.resultBitmap) {
			activity.resultBitmap=Bitmap.createBitmap(activity.bitmapWidth, activity.bitmapHeight, Bitmap.Config.ARGB_8888);
		}

		// Removes the offset, then undoes the scale. A touch at (540, 960) with offset (0, 555)
		// and scale 0.9 gives (600, 450).
		int touchX = (int) (event.getX() - activity.offsetX);
		int touchY = (int) (event.getY() - activity.offsetY);
		touchX=(int) ((touchX*1f)/activity.scaleInfo[2]);
		touchY=(int) ((touchY*1f)/activity.scaleInfo[2]);
		Logger.log("onTouch x = "+touchX+" y = "+touchY);
		switch (event.getAction()&MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:{
				Message msg=new Message();
				msg.what=100;
				msg.arg1=touchX;
				msg.arg2=touchY;
				activity.handler.sendMessage(msg);
			}
			break;
		case MotionEvent.ACTION_MOVE:{
			Message msg=new Message();
			msg.what=100;
			msg.arg1=touchX;
			msg.arg2=touchY;
			activity.handler.sendMessage(msg);
			 
		}
			
			break;
		case MotionEvent.ACTION_UP:
			

			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		default:
			break;
		}
		return true;
	}
}
