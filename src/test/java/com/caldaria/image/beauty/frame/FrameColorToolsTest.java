/*
 * Opens the editor on a 200x150 picture, green on the left and blue on the right, and drives the
 * frame and colour tools. Each save is polled until the tool's OK button leaves the screen. The
 * file is then read back through undo and redo of the history. okKeepsDrawing renders a view right
 * after OK, while the save is still pending. distance compares colours with a tolerance where
 * exact values are not expected.
 */
package com.caldaria.image.beauty.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.caldaria.image.AppSettings;
import com.caldaria.image.R;
import com.caldaria.image.beauty.ActivityBeautyMain;
import com.caldaria.image.beauty.frame.view.PhotoFrameView;
import com.caldaria.image.beauty.frame.view.PhotoPicView;
import com.caldaria.image.history.PathHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Frame and colour tools run from the editor on a real picture: left half green, right half blue.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameColorToolsTest {
	private static final int LEFT = 0xFF30A030, RIGHT = 0xFF3050D0;
	private ActivityBeautyMain act;

	@Before
	public void openEditor() throws Exception {
		Bitmap bm = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		canvas.drawColor(LEFT);
		Paint paint = new Paint();
		paint.setColor(RIGHT);
		canvas.drawRect(100, 0, 200, 150, paint);
		File file = new File(Environment.getExternalStorageDirectory(), "frame_src.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBeautyMain.class)
				.putExtra("galleryPath", file.getPath());
		act = Robolectric.buildActivity(ActivityBeautyMain.class, intent).setup().get();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		act.findViewById(id).performClick();
		idle();
	}

	/** Clicks thumbnail pos of the frame list. */
	private void pick(int pos) {
		((ViewGroup) ((ViewGroup) act.findViewById(R.id.list_view)).getChildAt(0)).getChildAt(pos).performClick();
		idle();
	}

	/** Clicks the tool's OK button, waits for the save thread and the tool to close, loads the file. */
	private Bitmap save(int okId) throws InterruptedException {
		click(okId);
		return saved(okId);
	}

	/** Waits for the save thread OK started and the tool to close, loads the file. */
	private Bitmap saved(int okId) throws InterruptedException {
		// Waits up to 250 x 20 ms = 5 s for the tool's OK button to leave the screen.
		for (int i = 0; i < 250 && act.findViewById(okId) != null; i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(act.findViewById(okId) == null);
		PathHistory history = PathHistory.getInstance();
		// undo then redo returns the path of the newest history entry, the file just saved.
		history.undo();
		Bitmap saved = BitmapFactory.decodeFile(history.redo());
		assertNotNull(saved);
		return saved;
	}

	/** Clicks OK and draws view as shown while the save runs: left of centre is the picture's left half. */
	private void okKeepsDrawing(int okId, View view) {
		// No idle after the click, so the draw below sees the view while the save is still
		// pending.
		act.findViewById(okId).performClick();
		Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shown));
		// The pixel 16 px left of centre must still show the left half's colour, within 20.
		assertTrue(distance(shown.getPixel(view.getWidth() / 2 - 16, view.getHeight() / 2), LEFT) < 20);
	}

	/**
	 * Sum of absolute RGB differences, 0 to 765; LEFT to RIGHT gives 0 + 80 + 160 = 240.
	 */
	private static int distance(int a, int b) {
		return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
				+ Math.abs(Color.blue(a) - Color.blue(b));
	}

	@Test
	public void assetFrameCoversTheEdges() throws Exception {
		click(R.id.frameButton);
		pick(1);
		okKeepsDrawing(R.id.save_btn, ((ViewGroup) act.findViewById(R.id.frame_imgcontainer)).getChildAt(0));
		Bitmap saved = saved(R.id.save_btn);
		assertEquals(200, saved.getWidth());
		// The top-left corner takes the frame's exact colour.
		assertEquals(0xFF2060D0, saved.getPixel(2, 2));
		// The bottom-left edge must differ clearly from the picture, while the middle of the left
		// half keeps its exact colour.
		assertTrue(distance(saved.getPixel(2, 147), LEFT) > 60);
		assertEquals(LEFT, saved.getPixel(50, 75));
	}

	@Test
	public void colorFrameCoversTheEdges() throws Exception {
		click(R.id.frameButton);
		click(R.id.frame_color);
		pick(3);
		Bitmap saved = save(R.id.save_btn);
		assertEquals(0xFFDCB43C, saved.getPixel(1, 1));
		// The right edge is covered by the colour frame, while the middle of the right half is
		// untouched.
		assertTrue(distance(saved.getPixel(198, 75), RIGHT) > 60);
		assertEquals(RIGHT, saved.getPixel(150, 75));
	}

	@Test
	public void photoFrameHoldsTheDraggedPhoto() throws Exception {
		click(R.id.frameButton);
		click(R.id.frame_photo);
		pick(2);
		ViewGroup frame = (ViewGroup) ((ViewGroup) act.findViewById(R.id.frame_imgcontainer)).getChildAt(0);
		PhotoPicView photo = (PhotoPicView) frame.getChildAt(0);
		float[] before = new float[9], after = new float[9];
		photo.getPicMatrix().getValues(before);
		long t = SystemClock.uptimeMillis();
		photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40, 30, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 40, 30, 0));
		photo.getPicMatrix().getValues(after);
		// The translation grows by exactly the finger step of (30, 20), so the drag moves the
		// photo 1:1 in view pixels.
		assertEquals(30, after[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], 0.01);
		assertEquals(20, after[Matrix.MTRANS_Y] - before[Matrix.MTRANS_Y], 0.01);
		Bitmap saved = save(R.id.save_btn);
		// The framed result is 640 wide, not the source's 200.
		assertEquals(640, saved.getWidth());
		assertTrue(distance(saved.getPixel(2, 2), 0xFF3040C0) < 20);
		// FRAME_STYLES[2]'s slot spans 5% to 45% of the width; the photo's left half fills it.
		assertTrue(distance(saved.getPixel(160, saved.getHeight() / 2), LEFT) < 20);
	}

	@Test
	public void saturationZeroSavesGrey() throws Exception {
		click(R.id.colorButton);
		((SeekBar) act.findViewById(R.id.saturation_value_adjust)).setProgress(0);
		Bitmap saved = save(R.id.beauty_color_button_ok);
		// Both halves must be grey within 2 per channel, yet still different from each other.
		for (int x : new int[] {50, 150}) {
			int c = saved.getPixel(x, 75);
			assertTrue(Math.abs(Color.red(c) - Color.green(c)) <= 2 && Math.abs(Color.blue(c) - Color.green(c)) <= 2);
		}
		assertNotEquals(saved.getPixel(50, 75), saved.getPixel(150, 75));
	}

	@Test
	public void sharpenChangesTheEdge() throws Exception {
		click(R.id.colorButton);
		click(R.id.beauty_color_sharp);
		okKeepsDrawing(R.id.beauty_color_button_ok, act.findViewById(R.id.beauty_color_view));
		Bitmap saved = saved(R.id.beauty_color_button_ok);
		int changed = 0;
		// Counts pixels on row 75 that differ from the source colours; sharpening must change at
		// least one of them.
		for (int x = 0; x < 200; x++) {
			changed += saved.getPixel(x, 75) != (x < 100 ? LEFT : RIGHT) ? 1 : 0;
		}
		assertTrue(changed > 0);
	}

	@Test
	public void cancelAndBackKeepTheCurrentPicture() throws Exception {
		Bitmap current = AppSettings.currentBitmap;
		click(R.id.colorButton);
		((SeekBar) act.findViewById(R.id.saturation_value_adjust)).setProgress(0);
		click(R.id.beauty_color_button_cancel);
		click(R.id.frameButton);
		click(R.id.frame_color);
		click(R.id.cancel_btn);
		click(R.id.colorButton);
		click(R.id.beauty_color_sharp);
		// The back key while sharpen is open must close the tool like a cancel.
		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertTrue(act.findViewById(R.id.beauty_color_view) == null);
		// The same object stays current, is not recycled and still holds the source colours, and
		// the main image view is visible again.
		assertTrue(AppSettings.currentBitmap == current && !current.isRecycled());
		assertEquals(LEFT, current.getPixel(50, 75));
		assertEquals(View.VISIBLE, act.findViewById(R.id.image_view).getVisibility());
	}
}
