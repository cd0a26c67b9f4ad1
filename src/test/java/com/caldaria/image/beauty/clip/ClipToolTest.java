/*
 * Opens the editor's clip tool on a 40x20 picture file and checks the results through the file
 * each save puts into history. Setup writes the picture, starts the editor with its path and opens
 * the tool. Clicks run the main looper so posted fragment and layout work finishes before the next
 * step. Tests choose a ratio, a shape, a dragged corner or a pinch, then save and check size and
 * which colour lands where. Other tests cover cancel and the separate crop activity.
 */
package com.caldaria.image.beauty.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.caldaria.image.AppSettings;
import com.caldaria.image.R;
import com.caldaria.image.beauty.ActivityBeautyMain;
import com.caldaria.image.beauty.BeautyEditorTest;
import com.caldaria.image.beauty.clip.view.NormalClipView;
import com.caldaria.image.beauty.clip.view.ShapeClipView;
import com.caldaria.image.history.PathHistory;
import com.pj.image.crop.ActivityImageCrop;
import com.pj.image.crop.ImageCropView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** The clip tool on a 40x20 picture: left half red, right half blue. */
@RunWith(RobolectricTestRunner.class)
public class ClipToolTest {
	private static final int LEFT = Color.RED, RIGHT = Color.BLUE;
	private File file;
	private ActivityBeautyMain act;

	@Before
	public void openClipTool() throws Exception {
		Bitmap bm = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		bm.eraseColor(LEFT);
		// Columns 20 to 39 are blue, so a cut shows which parts of each half it kept.
		for (int x = 20; x < 40; x++) for (int y = 0; y < 20; y++) bm.setPixel(x, y, RIGHT);
		file = new File(Environment.getExternalStorageDirectory(), "clip_src.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBeautyMain.class)
				.putExtra("galleryPath", file.getPath());
		// setup runs the activity through create, start and resume, so its views exist.
		act = Robolectric.buildActivity(ActivityBeautyMain.class, intent).setup().get();
		click(R.id.clipButton);
	}

	private void idle() {
		// Runs queued main-thread tasks such as fragment transactions and layout passes.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		act.findViewById(id).performClick();
		idle();
	}

	private void clickItem(int listId, int position) {
		((ViewGroup) ((ViewGroup) act.findViewById(listId)).getChildAt(0)).getChildAt(position).performClick();
		idle();
	}

	/** OK, wait for the save thread and the tool to close, then load the file saved into history. */
	private Bitmap save() throws InterruptedException {
		click(R.id.btn_ok);
		// Waits up to 250 x 20 ms = 5 s for the save thread; the tool has closed once btn_ok is
		// gone.
		for (int i = 0; i < 250 && act.findViewById(R.id.btn_ok) != null; i++) {
			Thread.sleep(20);
			idle();
		}
		assertNull(act.findViewById(R.id.btn_ok));
		PathHistory history = PathHistory.getInstance();
		// undo then redo returns the path of the newest history entry, which is the file just
		// saved.
		history.undo();
		Bitmap saved = BitmapFactory.decodeFile(history.redo());
		assertNotNull(saved);
		return saved;
	}

	@Test
	public void normalClipSavesTheChosenRatio() throws Exception {
		NormalClipView clipView = (NormalClipView) act.findViewById(R.id.clip_opt_view);
		ImageCropView cropView = (ImageCropView) clipView.getChildAt(0);
		// Expected width over height for each list item, in list order.
		float[] ratios = {2, 1, 2f / 3, 1.5f, 0.75f, 4f / 3, 5f / 7, 1.4f, 16f / 9, 9f / 16};
		for (int i = 0; i < ratios.length; i++) {
			clickItem(R.id.clipProportion_list, i);
			RectF rect = cropView.getRealRect();
			assertEquals(ratios[i], rect.width() / rect.height(), 0.01f);
			// The box must stay inside the 40x20 picture.
			assertTrue(rect.left >= 0 && rect.top >= 0 && rect.right <= 40 && rect.bottom <= 20);
		}
		// Item 1 is 1:1, which on 40x20 is the box (10, 0, 30, 20): saved x 0 is source x 10 (red)
		// and saved x 19 is source x 29 (blue).
		clickItem(R.id.clipProportion_list, 1);
		Bitmap saved = save();
		assertEquals(20, saved.getWidth());
		assertEquals(20, saved.getHeight());
		assertEquals(LEFT, saved.getPixel(0, 10));
		assertEquals(RIGHT, saved.getPixel(19, 10));
		assertEquals(20, AppSettings.currentBitmap.getWidth());
	}

	@Test
	public void shapeClipLeavesOutsideTransparent() throws Exception {
		click(R.id.btn_cliptype3);
		ShapeClipView clipView = (ShapeClipView) act.findViewById(R.id.clip_opt_view);
		for (int i = 0; i < 10; i++) {
			clickItem(R.id.clipShape_list, i);
			Bitmap bmp = clipView.getBmp();
			int opaque = 0, clear = 0;
			for (int x = 0; x < bmp.getWidth(); x++) for (int y = 0; y < bmp.getHeight(); y++) {
				int a = Color.alpha(bmp.getPixel(x, y));
				opaque += a == 255 ? 1 : 0;
				clear += a == 0 ? 1 : 0;
			}
			// Each shape must leave more than 40 fully opaque pixels and at least one fully
			// transparent one.
			assertTrue("shape " + i, opaque > 40 && clear > 0);
		}
		clickItem(R.id.clipShape_list, 0); // heart
		Bitmap saved = save();
		assertEquals(20, saved.getWidth());
		// The heart leaves its corners transparent while its two lobes keep the left and right
		// colours.
		assertEquals(0, Color.alpha(saved.getPixel(0, 0)));
		assertEquals(0, Color.alpha(saved.getPixel(19, 19)));
		assertEquals(LEFT, saved.getPixel(5, 8));
		assertEquals(RIGHT, saved.getPixel(14, 8));
	}

	@Test
	public void freeClipCutsAlongTheDraggedCorner() throws Exception {
		click(R.id.btn_cliptype2);
		ViewGroup clipView = (ViewGroup) act.findViewById(R.id.clip_opt_view);
		View corner = clipView.getChildAt(2); // bottom-right
		// The distance in view pixels that the bottom-right corner is dragged left.
		float half = clipView.getWidth() / 2f - 10 * act.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		// Coordinates are relative to the corner view, so the gesture is just an x step of -half.
		corner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		corner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5 - half, 5, 0));
		corner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5 - half, 5, 0));
		clipView.draw(new Canvas(Bitmap.createBitmap(clipView.getWidth(), clipView.getHeight(), Bitmap.Config.ARGB_8888)));
		Bitmap saved = save();
		// the quad keeps the top edge: the result spans the picture, cut off below the diagonal
		assertEquals(40, saved.getWidth(), 1);
		assertEquals(20, saved.getHeight(), 1);
		assertEquals(LEFT, saved.getPixel(1, 1));
		assertEquals(RIGHT, saved.getPixel(37, 1));
		// Close to the bottom-right, below the cut, the saved pixel must be transparent.
		assertEquals(0, Color.alpha(saved.getPixel(36, 18)));
	}

	@Test
	public void freeClipPinchShrinksTheQuad() throws Exception {
		click(R.id.btn_cliptype2);
		ViewGroup clipView = (ViewGroup) act.findViewById(R.id.clip_opt_view);
		Bitmap shot = Bitmap.createBitmap(clipView.getWidth(), clipView.getHeight(), Bitmap.Config.ARGB_8888);
		clipView.draw(new Canvas(shot));
		float cx = clipView.getWidth() / 2f, cy = clipView.getHeight() / 2f;
		// two fingers 120 px apart close to 20 px: scale 1 - 100 * 0.002 = 0.8 around the centre
		int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		BeautyEditorTest.touch(clipView, MotionEvent.ACTION_DOWN, cx - 60, cy);
		BeautyEditorTest.touch(clipView, second, cx - 60, cy, cx + 60, cy);
		BeautyEditorTest.touch(clipView, MotionEvent.ACTION_MOVE, cx - 10, cy, cx + 10, cy);
		BeautyEditorTest.touch(clipView, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 10, cy, cx + 10, cy);
		BeautyEditorTest.touch(clipView, MotionEvent.ACTION_UP, cx - 10, cy);
		clipView.draw(new Canvas(shot));
		Bitmap saved = save();
		// 0.8 of 40x20 is 32x16, allowed within 1 px.
		assertEquals(32, saved.getWidth(), 1);
		assertEquals(16, saved.getHeight(), 1);
		assertEquals(LEFT, saved.getPixel(2, 9));
		assertEquals(RIGHT, saved.getPixel(saved.getWidth() - 3, 9));
	}

	@Test
	public void cancelLeavesThePicture() throws Exception {
		// Kept so the test can check that the very same Bitmap object stays current.
		Bitmap before = AppSettings.currentBitmap;
		clickItem(R.id.clipProportion_list, 1);
		click(R.id.btn_cancle);
		assertNull(act.findViewById(R.id.btn_ok));
		assertSame(before, AppSettings.currentBitmap);
		assertEquals(40, before.getWidth());
		assertEquals(RIGHT, before.getPixel(39, 0));
	}

	@Test
	public void imageCropReturnsSquareClip() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityImageCrop.class)
				.putExtra("edit_path", file.getPath());
		ActivityController<ActivityImageCrop> controller = Robolectric.buildActivity(ActivityImageCrop.class, intent).setup();
		Activity crop = controller.get();
		crop.findViewById(R.id.button_image_crop_save).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		String path = shadowOf(crop).getResultIntent().getStringExtra("save_path");
		assertEquals(AppSettings.tempPath + "clip.png", path);
		Bitmap clip = BitmapFactory.decodeFile(path);
		// The crop saved with no touch is a 20x20 square, red at its top-left and blue at its
		// bottom-right.
		assertEquals(20, clip.getWidth());
		assertEquals(20, clip.getHeight());
		assertEquals(LEFT, clip.getPixel(0, 0));
		assertEquals(RIGHT, clip.getPixel(19, 19));
	}

	@Test
	public void imageCropWithoutPictureSavesNothing() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityImageCrop.class)
				.putExtra("edit_path", new File(file.getParent(), "missing.png").getPath());
		Activity crop = Robolectric.buildActivity(ActivityImageCrop.class, intent).setup().get();
		crop.findViewById(R.id.button_image_crop_save).performClick();
		// With no picture to load, save finishes the activity and its result has no save_path.
		assertTrue(crop.isFinishing());
		assertNull(shadowOf(crop).getResultIntent().getStringExtra("save_path"));
	}
}
