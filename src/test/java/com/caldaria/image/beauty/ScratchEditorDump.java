package com.caldaria.image.beauty;

import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import com.caldaria.image.AppSettings;
import com.caldaria.image.R;
import com.caldaria.image.history.PathHistory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.io.*;

@RunWith(RobolectricTestRunner.class)
public class ScratchEditorDump {
	static void dump(Bitmap b, String n) throws Exception { try (FileOutputStream o = new FileOutputStream("/tmp/scratch/" + n)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); } }
	static Bitmap shot(View v) { Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888); v.draw(new Canvas(b)); return b; }
	@Test public void dumpAll() throws Exception {
		PathHistory.getInstance().clear();
		new File(AppSettings.tempPath).mkdirs();
		Bitmap bm = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bm); c.drawColor(0xFF0000FF); Paint p = new Paint(); p.setColor(0xFFFF0000); c.drawRect(0, 0, 20, 20, p); p.setColor(0xFF00FF00); c.drawRect(0, 0, 5, 5, p);
		File f = new File(AppSettings.tempPath, "../in.png"); try (FileOutputStream o = new FileOutputStream(f)) { bm.compress(Bitmap.CompressFormat.PNG, 100, o); }
		Intent i = new Intent().putExtra("galleryPath", f.getPath());
		ActivityBeautyMain a = Robolectric.buildActivity(ActivityBeautyMain.class, i).setup().get();
		View root = a.getWindow().getDecorView();
		android.net.Uri cu = android.net.Uri.parse("content://media/external/images/media/5");
		shadowOf(a.getContentResolver()).registerInputStream(cu, new FileInputStream(f));
		for (String act : new String[] {Intent.ACTION_EDIT, Intent.ACTION_VIEW}) {
			AppSettings.currentBitmap = null;
			ActivityBeautyMain b = Robolectric.buildActivity(ActivityBeautyMain.class, new Intent(act, cu)).setup().get();
			System.out.println("DBG content " + act + " finishing=" + b.isFinishing() + " bmp=" + AppSettings.currentBitmap.getWidth() + " path=" + AppSettings.galleryPath);
			shadowOf(a.getContentResolver()).registerInputStream(cu, new FileInputStream(f));
		}
		Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(f));
		AppSettings.currentBitmap = null;
		ActivityBeautyMain b2 = Robolectric.buildActivity(ActivityBeautyMain.class, send).setup().get();
		System.out.println("DBG send finishing=" + b2.isFinishing() + " bmp=" + AppSettings.currentBitmap.getWidth());
		System.out.println("DBG root " + root.getWidth() + "x" + root.getHeight() + " image " + a.findViewById(R.id.image_view).getWidth() + "x" + a.findViewById(R.id.image_view).getHeight());
		dump(shot(root), "main.png");
		a.findViewById(R.id.rotateButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View rv = a.findViewById(R.id.rotate_view);
		shot(rv);
		((SeekBar) a.findViewById(R.id.img_seek)).setProgress(75);
		dump(shot(root), "rotate.png");
		a.findViewById(R.id.topbar_save).performClick();
		for (int k = 0; k < 200 && a.findViewById(R.id.rotate_view) != null; k++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
		dump(AppSettings.getCurrentBitmap(), "turned.png");
		dump(shot(root), "after.png");
		a.findViewById(R.id.home_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		dump(shot(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()), "dialog.png");
	}
}
