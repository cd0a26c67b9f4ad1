/*
 * Writes a test picture to external storage, clears the shared undo history and opens the editor
 * on it. The effect and tune tools are then driven through their buttons and item rows. A save
 * runs on a thread and closes the tool through a handler message, so tests poll until the tool
 * container is empty. Undo must then bring back the source colours, and redo gives the saved file
 * to inspect.
 */
package com.caldaria.image.beauty.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caldaria.image.AppSettings;
import com.caldaria.image.R;
import com.caldaria.image.beauty.ActivityBeautyMain;
import com.caldaria.image.history.PathHistory;
import com.caldaria.image.view.PJImageView;
import com.pj.image.util.BitmapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The effect tool (effectButton) and the tune tool (tuneButton) of the editor, run end to end on a
 * real picture file: left half red, right half blue.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectToolsTest {

	private static final int RED = 0xFFCC3333, BLUE = 0xFF3366CC;
	private ActivityBeautyMain activity;

	private void open() throws Exception {
		Bitmap pic = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(pic);
		canvas.drawColor(RED);
		Paint paint = new Paint();
		paint.setColor(BLUE);
		canvas.drawRect(100, 0, 200, 120, paint);
		open(pic);
	}

	private void open(Bitmap pic) throws Exception {
		// Cleared first so undo, redo and canUndo see only this test's steps.
		PathHistory.getInstance().clear();
		File file = new File(Environment.getExternalStorageDirectory(), "effect_in.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			pic.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent().putExtra("galleryPath", file.getPath());
		activity = Robolectric.buildActivity(ActivityBeautyMain.class, intent).setup().get();
	}

	/** Clicks a view and runs what it posted: fragment transactions, layout, size callbacks. */
	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tapItem(int listId, int n) {
		ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(listId)).getChildAt(0);
		row.getChildAt(n).performClick();
		idle();
	}

	/** Waits for the save thread and its handler message, which closes the tool. */
	private void waitToolClosed() throws Exception {
		// Waits up to 500 x 10 ms = 5 s.
		for (int i = 0; i < 500 && activity.getSupportFragmentManager()
				.findFragmentById(R.id.toolContainer) != null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.toolContainer));
	}

	/** Undoes through the editor, checks the picture is back and returns the undone file. */
	private Bitmap undoAndGetSaved() {
		click(R.id.undoButton);
		assertEquals(RED, AppSettings.currentBitmap.getPixel(50, 60));
		assertEquals(BLUE, AppSettings.currentBitmap.getPixel(150, 60));
		// redo returns the path of the step just undone, which is the file the tool saved.
		String path = PathHistory.getInstance().redo();
		assertTrue(path.startsWith(AppSettings.tempPath));
		return BitmapFactory.decodeFile(path);
	}

	private void touch(PJImageView view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void filterItemChangesPixelsAndApplySavesIntoHistory() throws Exception {
		open();
		click(R.id.effectButton);
		tapItem(R.id.categoryList, 6); // 黑白: native grey (201)
		click(R.id.apply);
		waitToolClosed();

		Bitmap saved = undoAndGetSaved();
		int p = saved.getPixel(50, 60), q = saved.getPixel(150, 60);
		assertNotEquals(RED, p);
		// A grey has equal channels; the left and right halves must still come out as different
		// greys.
		assertEquals(Color.red(p), Color.green(p));
		assertEquals(Color.green(q), Color.blue(q));
		assertNotEquals(p, q);
	}

	/**
	 * Map filters through the toolbar on a 64x48 gradient of 3,072 colours: Amaro
	 * (doMapEffectProcess) and 酷酒 (kujiu5, doMapEffectProcessEx). Each keeps every channel's
	 * order, strictly, and changes the picture.
	 */
	@Test
	public void mapFiltersKeepTheGradientsOrderAndChangeIt() throws Exception {
		Bitmap gradient = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 48; y++) {
			for (int x = 0; x < 64; x++) {
				// Red steps by 4 across x (0 to 252), green by 5 down y (0 to 235), and blue by 4
				// along a wrapping diagonal, so each channel holds many input levels.
				gradient.setPixel(x, y, Color.rgb(4 * x, 5 * y, 4 * ((x + y) % 64)));
			}
		}
		open(gradient);
		for (int item : new int[] {14, 12}) {
			// A copy, because applying a filter replaces currentBitmap.
			Bitmap before = AppSettings.currentBitmap.copy(Bitmap.Config.ARGB_8888, false);
			click(R.id.effectButton);
			tapItem(R.id.categoryList, item);
			click(R.id.apply);
			waitToolClosed();
			Bitmap after = AppSettings.currentBitmap;
			assertFalse(after.sameAs(before));
			// Shifts 0, 8 and 16 read the blue, green and red bytes of the ARGB int.
			for (int shift = 0; shift <= 16; shift += 8) {
				int[] out = new int[256];
				Arrays.fill(out, -1);
				for (int y = 0; y < 48; y++) {
					for (int x = 0; x < 64; x++) {
						int in = before.getPixel(x, y) >> shift & 255, o = after.getPixel(x, y) >> shift & 255;
						// An input level must always give the same output level in this channel,
						// so the filter maps each channel by its own value.
						assertTrue(out[in] == -1 || out[in] == o);
						out[in] = o;
					}
				}
				// Walking input levels upwards, each present level must map strictly above the
				// previous one.
				for (int v = 0, last = -1; v < 256; v++) {
					if (out[v] != -1) {
						assertTrue("item " + item + " channel " + shift + " at " + v, out[v] > last);
						last = out[v];
					}
				}
			}
		}
	}

	@Test
	public void tuneOverlayDraggedAndSavedLandsAtItsPlace() throws Exception {
		open();
		click(R.id.tuneButton);
		click(R.id.effect2_logo);
		tapItem(R.id.list, 0); // yellow star, 80x80, put at the view's centre
		PJImageView view = (PJImageView) activity.findViewById(R.id.canvas);
		// s is view pixels per picture pixel, used below to turn the 40 px view drag into picture
		// pixels.
		float cx = view.getWidth() / 2, cy = view.getHeight() / 2, s = view.getScaleValue();
		touch(view, MotionEvent.ACTION_DOWN, cx, cy);
		touch(view, MotionEvent.ACTION_MOVE, cx + 40, cy);
		touch(view, MotionEvent.ACTION_UP, cx + 40, cy);
		click(R.id.share_button); // share exports while the tool stays open
		// Polls up to 5 s for the share intent, then checks that the exported file exists.
		for (int i = 0; i < 500 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
			Thread.sleep(10);
		}
		assertTrue(new File(AppSettings.getResultBitmapPath()).isFile());
		click(R.id.save);
		waitToolClosed();

		Bitmap saved = undoAndGetSaved();
		// The picture's centre x of 100 plus the drag in picture pixels: at s 2 the expected
		// yellow point is x 120.
		assertEquals(0xFFFFEB3B, saved.getPixel(Math.round(100 + 40 / s), 60));
		assertEquals(RED, saved.getPixel(100 - Math.round(20 / s), 60));
		assertEquals(RED, saved.getPixel(20, 60));
	}

	/** The tune tool opens on the mix tab, which lists the mix pairs; the frame tab lists frames. */
	@Test
	public void tuneMixAndFrameTabsListTheirOwnItems() throws Exception {
		open();
		click(R.id.tuneButton);
		// sameAs compares pixels, so the first thumbnail must match the asset image exactly.
		assertTrue(tuneThumb(0).sameAs(BitmapUtil.loadAssetBitmap(activity.getAssets(), "effect2/mix_1a.png")));
		click(R.id.effect2_frame);
		assertTrue(tuneThumb(0).sameAs(BitmapUtil.loadAssetBitmap(activity.getAssets(), "effect2/frame_1.png")));
	}

	private Bitmap tuneThumb(int n) {
		ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.list)).getChildAt(0);
		ImageView thumb = (ImageView) row.getChildAt(n).findViewById(R.id.item_thumbnail);
		return ((BitmapDrawable) thumb.getDrawable()).getBitmap();
	}

	@Test
	public void cancelAndBackLeaveThePictureUnchanged() throws Exception {
		open();
		click(R.id.effectButton);
		tapItem(R.id.categoryList, 6);
		click(R.id.cancle);
		assertEquals(RED, AppSettings.currentBitmap.getPixel(50, 60));

		click(R.id.tuneButton);
		click(R.id.effect2_logo);
		tapItem(R.id.list, 0);
		click(R.id.back);
		assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.toolContainer));
		assertEquals(BLUE, AppSettings.currentBitmap.getPixel(110, 60));
		assertEquals(RED, AppSettings.currentBitmap.getPixel(90, 60));
		// Neither cancel nor back adds a history step.
		assertEquals(false, PathHistory.getInstance().canUndo());
	}
}
