/*
 * Robolectric tests for the picture-in-picture screen and the share screen that follows it. The
 * main test writes a two-colour PNG, opens ActivityPicInPic on it through the "galleryPath" extra,
 * picks a layout and saves. It then decodes the composite from AppSettings.getResultBitmapPath()
 * and checks its size and pixels, after a photo drag and after a lifecycle round trip. A second
 * test builds a PIPView in code, and the last two drive SnsActivity's save button, which moves the
 * result file into the root folder or toasts a failure.
 */
package com.caldaria.image.pip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.caldaria.image.AppSettings;
import com.caldaria.image.R;
import com.caldaria.image.pip.view.PIPView;
import com.caldaria.image.share.SnsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PipShareTest {

	/**
	 * Polls up to 100 times, 50 ms apart (about five seconds), because the next screen can start
	 * some time after the click that triggers it. The test fails here if nothing has started by
	 * then.
	 */
	private static Intent waitStarted(Activity a) throws Exception {
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			// Runs the main-looper tasks that have been posted so far, so callbacks queued during
			// the wait can take effect before the check.
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(a).getNextStartedActivity();
		}
		assertNotNull(next);
		return next;
	}

	@Test
	public void secondLayoutSavesCompositeAndOpensShare() throws Exception {
		// 200x150 picture: left half red, right half yellow
		Bitmap pic = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		// The whole picture is filled yellow first; the clip then limits the red fill to columns 0
		// to 99, so x < 100 is red and x >= 100 is yellow.
		Canvas c = new Canvas(pic);
		c.drawColor(Color.YELLOW);
		c.clipRect(0, 0, 100, 150);
		c.drawColor(Color.RED);
		// The picture goes to external storage as a PNG because the screen loads its photo from a
		// file path.
		File src = new File(Environment.getExternalStorageDirectory(), "pip_src.png");
		src.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(src)) {
			pic.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent().putExtra("galleryPath", src.getPath());
		ActivityController<ActivityPicInPic> controller =
				Robolectric.buildActivity(ActivityPicInPic.class, intent).setup();
		ActivityPicInPic a = controller.get();
		// Lets any layout work posted during setup finish before views are looked up and clicked.
		shadowOf(Looper.getMainLooper()).idle();
		PIPView pip = a.findViewById(R.id.view_pip);
		// The first child of pip_list is the row with one view per layout, so its child count must
		// equal PipLayouts.items.length.
		ViewGroup row = (ViewGroup) ((ViewGroup) a.findViewById(R.id.pip_list)).getChildAt(0);
		assertEquals(PipLayouts.items.length, row.getChildCount());

		row.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// This render is kept so the decoded file can be compared with what the view produced
		// before saving.
		Bitmap first = pip.getSavePic();
		a.findViewById(R.id.topbar_save).performClick();
		Intent next = waitStarted(a);
		assertEquals(SnsActivity.class.getName(), next.getComponent().getClassName());

		Bitmap saved = BitmapFactory.decodeFile(AppSettings.getResultBitmapPath());
		// frame 1 is 200x160: the view takes its shape, so the output is the landscape 900 wide
		assertEquals(pip.getWidth() * 160 / 200, pip.getHeight(), 1);
		assertEquals(900, saved.getWidth());
		// The saved height follows the view's aspect ratio, e.g. a 480x384 view gives a 900x720
		// file.
		assertEquals(pip.getHeight() * 900 / pip.getWidth(), saved.getHeight());
		// a second render gives the same picture (save must not move the shown photo)
		assertTrue(saved.sameAs(first));
		int w = saved.getWidth(), h = saved.getHeight();
		// Pixel (3, 3) lies in the frame border, which is expected to be this opaque blue.
		assertEquals(0xFF1E88E5, saved.getPixel(3, 3)); // frame 1 border
		// For w = 900 this samples x = 315 at mid height, inside the heart over the photo's red
		// half.
		assertEquals(Color.RED, saved.getPixel(w * 35 / 100, h / 2)); // photo, left half, in the heart
		assertEquals(Color.YELLOW, saved.getPixel(w / 2 + 10, h / 2)); // photo, right half, sharp
		// Red and yellow both have full red, so a blur of the two keeps red at 255 while green
		// falls between 0 and 255. The 60 to 230 window rules out either plain colour.
		int blur = saved.getPixel(w / 2 + 10, h / 6); // notch above the heart: blurred picture
		assertTrue(Color.red(blur) == 255 && Color.green(blur) > 60 && Color.green(blur) < 230);

		// dragging the photo 40 px right brings its red half under that point
		View crop = pip.getChildAt(0);
		crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		crop.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 140, 100, 0));
		crop.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 140, 100, 0));
		// After the drag, the point just right of centre that showed yellow now shows the photo's
		// red half.
		assertEquals(Color.RED, pip.getSavePic().getPixel(w / 2 + 10, h / 2));

		// back from the share screen, save draws the layout that is shown
		a.findViewById(R.id.topbar_save).performClick();
		waitStarted(a);
		Bitmap beforeShare = BitmapFactory.decodeFile(AppSettings.getResultBitmapPath());
		// Pausing through to resuming again stands for leaving to the share screen and coming
		// back.
		controller.pause().stop().restart().start().resume();
		a.findViewById(R.id.topbar_save).performClick();
		waitStarted(a);
		// The file saved after coming back must match the one saved just before leaving.
		assertTrue(BitmapFactory.decodeFile(AppSettings.getResultBitmapPath()).sameAs(beforeShare));
	}

	@Test
	public void pipViewMadeInCodeShowsPhotoThroughMask() {
		// A bare Activity hosts the view, so nothing from the PIP screen's layout is involved.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Bitmap pic = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(pic);
		c.drawColor(Color.YELLOW);
		c.clipRect(0, 0, 100, 150);
		c.drawColor(Color.RED);
		RelativeLayout box = new RelativeLayout(a);
		PIPView pip = new PIPView(a);
		// 400x320 has the 5:4 shape of layout item 1's 200x160 frame.
		box.addView(pip, new RelativeLayout.LayoutParams(400, 320));
		pip.setPhoto(PipLayouts.items[1], pic);
		// Measure and layout are called by hand because no window lays this view out, and
		// getSavePic needs a sized view.
		box.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
		box.layout(0, 0, 400, 320);
		Bitmap saved = pip.getSavePic();
		int w = saved.getWidth(), h = saved.getHeight();
		assertEquals(Color.RED, saved.getPixel(w * 35 / 100, h / 2)); // photo, in the heart
		int blur = saved.getPixel(w / 2 + 10, h / 6); // notch above the heart: blurred picture
		assertTrue(Color.red(blur) == 255 && Color.green(blur) > 60 && Color.green(blur) < 230);
	}

	@Test
	public void shareScreenSavesIntoFolderAndShares() throws Exception {
		// The result file is placed under AppSettings.tempPath with five known bytes, so the move
		// can be checked byte for byte.
		File tmp = new File(AppSettings.tempPath, "result_1.png");
		tmp.getParentFile().mkdirs();
		byte[] bytes = {1, 2, 3, 4, 5};
		Files.write(tmp.toPath(), bytes);
		AppSettings.setResultBitmapPath(tmp.getPath());
		SnsActivity a = Robolectric.buildActivity(SnsActivity.class).setup().get();
		assertEquals(View.GONE, a.findViewById(R.id.btn_share2Sina).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.divider_3).getVisibility());

		// Saving moves the file, so the temp copy must be gone, the root-folder copy must hold the
		// same bytes, the result path must point at it, and the toast must show that path.
		a.findViewById(R.id.btn_save).performClick();
		File dest = new File(AppSettings.getRootPath(), "result_1.png");
		assertFalse(tmp.exists());
		assertArrayEquals(bytes, Files.readAllBytes(dest.toPath()));
		assertEquals(dest.getPath(), AppSettings.getResultBitmapPath());
		assertEquals("保存路径：" + dest.getPath(), ShadowToast.getTextOfLatestToast());

		Thread.sleep(900); // click lock
		a.findViewById(R.id.btn_share2more).performClick();
		// The share button starts a chooser wrapping ACTION_SEND, with the moved file's file URI
		// as the stream.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(dest), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareScreenSaveThatCannotMoveSaysSo() throws Exception {
		File tmp = new File(AppSettings.tempPath, "result_2.png");
		tmp.getParentFile().mkdirs();
		Files.write(tmp.toPath(), new byte[] {1, 2, 3});
		AppSettings.setResultBitmapPath(tmp.getPath());
		// a plain file stands where the save folder should be
		File blocker = new File(Environment.getExternalStorageDirectory(), "blocker");
		blocker.getParentFile().mkdirs();
		blocker.createNewFile();
		// Setting the root path below a plain file means the destination folder cannot be created,
		// so the move must fail.
		AppSettings.setRootPath(blocker.getPath() + "/");
		SnsActivity a = Robolectric.buildActivity(SnsActivity.class).setup().get();
		a.findViewById(R.id.btn_save).performClick();
		// After a failed save the temp file stays, the result path is left unchanged and the
		// failure toast is shown.
		assertTrue(tmp.exists());
		assertEquals(tmp.getPath(), AppSettings.getResultBitmapPath());
		assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
	}
}
