/*
 * Runs the save in LoadingTask's background step. It copies the source bitmap, recycles the
 * original, draws the renderer's effect onto the copy at the view's current scale and offset, and
 * writes it to a timestamped file. The copy becomes AppSettings.currentBitmap and its path goes
 * into PathHistory. A message to the fragment's handler then releases the renderer and closes the
 * tool.
 */
package com.caldaria.image.beauty.effect2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.pj.image.util.BitmapUtil;
import com.caldaria.image.AppSettings;
import com.caldaria.image.history.PathHistory;
import com.caldaria.widget.LoadingTask;

class SaveImageTask extends LoadingTask{
	final EffectFragment owner;
	SaveImageTask(EffectFragment owner,Context context){
		super(context);
		this.owner=owner;
	}

	@Override
		public void doInBackground() {
			Bitmap draft=owner.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
			// From here on, only draft holds the image; the fragment's sourceBitmap has been
			// recycled.
			BitmapUtil.recycleBitmap(owner.sourceBitmap);
			
			Canvas canvas=new Canvas(draft);
			float []center=owner.imageView.getCenterXYPos();
			int deltaWidth=(owner.imageView.getWidth()-draft.getWidth())/2;
			int deltaHeight=(owner.imageView.getHeight()-draft.getHeight())/2;
			owner.renderer.draw(canvas, owner.imageView.getScaleValue()
					, (int)(-center[0]+owner.imageView.getWidth()/2)
					, (int)(-center[1]+owner.imageView.getHeight()/2)
					, owner.imageView.getWidth()/2
					, owner.imageView.getHeight()/2, -deltaWidth, -deltaHeight);
			
			String tmpPath=BitmapUtil.saveBitmapWithTimestamp(draft);
			// The saved copy replaces the shared current bitmap, so the next tool starts from the
			// edited image.
			AppSettings.currentBitmap=draft;
			PathHistory.getInstance().recordPath(tmpPath);
			owner.handler.sendEmptyMessage(0);
		}
}
