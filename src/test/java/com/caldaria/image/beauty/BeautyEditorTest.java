package com.caldaria.image.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.caldaria.image.AppSettings;
import com.caldaria.image.R;
import com.caldaria.image.history.PathHistory;
import com.caldaria.image.share.SnsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Drives the beauty editor as the program starts it, on a 40x20 picture: red left half, blue right.
 */
@RunWith(RobolectricTestRunner.class)
public class BeautyEditorTest {

	/**
	 * Fully opaque colours, so the PNG round trip keeps these exact values to compare against.
	 */
	private static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF;
	private String picture;

	@Before
	public void setUp() throws Exception {
		// The history is a singleton shared between tests; clearing it keeps undo state from
		// leaking into the next test.
		PathHistory.getInstance().clear();
		new File(AppSettings.tempPath).mkdirs();
		picture = writePicture("pic.png", 40, 20);
	}

	private static String writePicture(String name, int w, int h) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Red covers x 0..19 of a 40-wide picture.
		canvas.clipRect(0, 0, w / 2, h);
		canvas.drawColor(RED);
		// A fresh canvas, because clipRect intersects with the current clip and the two halves do
		// not overlap.
		canvas = new Canvas(bitmap);
		canvas.clipRect(w / 2, 0, w, h);
		canvas.drawColor(BLUE);
		File file = new File(Environment.getExternalStorageDirectory(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	private ActivityBeautyMain open(Intent intent) {
		// Sets the target on the caller's intent, keeping its action, data and extras.
		intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), ActivityBeautyMain.class);
		return Robolectric.buildActivity(ActivityBeautyMain.class, intent).setup().get();
	}

	private ActivityBeautyMain openFromHome() {
		// The extras as the home screen sends them for a gallery pick.
		return open(new Intent().putExtra("galleryPath", picture).putExtra("isFromCamera", false));
	}

	private static Bitmap render(View view) {
		// The view must already be laid out; createBitmap rejects a zero width or height.
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot;
	}

	/** Waits for a LoadingTask thread's effect, then runs what it posted to the main thread. */
	private static void await(BooleanSupplier done) throws Exception {
		// Gives up after 10 s. The idle before the first check runs anything already posted, and
		// the final assert reports a timeout.
		long end = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		boolean ok;
		while (!(ok = done.getAsBoolean()) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(ok);
	}

	/** Sends a touch event with a pointer at each x, y pair. */
	public static void touch(View v, int action, float... xy) {
		// Pointer ids run 0..n-1 in argument order, so pointer index equals id; an odd trailing
		// value is ignored.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// Sent through dispatchTouchEvent so the view's touch listeners see it as they would a
		// real touch.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** Opens the rotate tool, runs the given buttons and saves; returns the view before saving. */
	private static View rotate(ActivityBeautyMain activity, Runnable edits) throws Exception {
		activity.findViewById(R.id.rotateButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View tool = activity.findViewById(R.id.rotate_view);
		render(tool); // first draw loads the preview
		edits.run();
		return tool;
	}

	private static void save(ActivityBeautyMain activity) throws Exception {
		click(activity, R.id.topbar_save);
		// The tool view leaves the hierarchy only when the save has finished.
		await(() -> activity.findViewById(R.id.rotate_view) == null);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static int resId(View view) {
		// Button state is read from the drawable resource its background was created from.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void opensFromHomeAndViewIntentAndPansAndZooms() throws Exception {
		ActivityBeautyMain activity = openFromHome();
		View image = activity.findViewById(R.id.image_view);
		Bitmap shot = render(image);
		int cx = image.getWidth() / 2, cy = image.getHeight() / 2;
		assertEquals(40, AppSettings.currentBitmap.getWidth());
		assertEquals(RED, shot.getPixel(cx / 2, cy));
		assertEquals(BLUE, shot.getPixel(cx * 3 / 2, cy));
		// two fingers spreading from 40 to 80 px apart double the fitted picture around the centre
		int above = cy - image.getWidth() / 4 - 10;
		assertNotEquals(RED, shot.getPixel(cx / 2, above));
		touch(image, MotionEvent.ACTION_DOWN, cx - 20, cy);
		// The shifted index makes this the second pointer, index 1, going down.
		touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 20, cy, cx + 20, cy);
		touch(image, MotionEvent.ACTION_MOVE, cx - 40, cy, cx + 40, cy);
		touch(image, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 40, cy, cx + 40, cy);
		touch(image, MotionEvent.ACTION_UP, cx - 40, cy);
		assertEquals(RED, render(image).getPixel(cx / 2, above));
		// one finger drags the picture right: the blue just right of the centre turns red
		assertEquals(BLUE, render(image).getPixel(cx + 20, cy));
		touch(image, MotionEvent.ACTION_DOWN, cx, cy);
		// After the zoom the red-blue boundary is at cx; a 50 px drag moves it to cx + 50, past cx
		// + 20.
		touch(image, MotionEvent.ACTION_MOVE, cx + 50, cy);
		touch(image, MotionEvent.ACTION_UP, cx + 50, cy);
		assertEquals(RED, render(image).getPixel(cx + 20, cy));

		// currentBitmap is cleared so the check below proves the VIEW intent loaded the picture
		// itself.
		PathHistory.getInstance().clear();
		AppSettings.currentBitmap = null;
		activity = open(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(picture))));
		assertFalse(activity.isFinishing());
		assertEquals(40, AppSettings.currentBitmap.getWidth());
		// cx and cy come from the first activity, which had the same window size.
		assertEquals(BLUE, render(activity.findViewById(R.id.image_view)).getPixel(cx * 3 / 2, cy));
	}

	/** A provider like a file provider: no _data column, the picture only through openFile. */
	public static class NoDataProvider extends android.content.ContentProvider {
		public boolean onCreate() { return true; }
		public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			// Only a display-name column, with no _data column, so the picture can be reached only
			// through openFile.
			android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[] {"_display_name"});
			cursor.addRow(new Object[] {"pic.png"});
			return cursor;
		}
		public String getType(Uri u) { return "image/png"; }
		public Uri insert(Uri u, android.content.ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
		public android.os.ParcelFileDescriptor openFile(Uri u, String m) throws java.io.FileNotFoundException {
			return android.os.ParcelFileDescriptor.open(new File(Environment.getExternalStorageDirectory(), "pic.png"),
					android.os.ParcelFileDescriptor.MODE_READ_ONLY);
		}
	}

	@Test
	public void editIntentWithContentUriWithoutDataColumnOpensACopy() {
		android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
		info.authority = "test.files";
		Robolectric.buildContentProvider(NoDataProvider.class).create(info);
		ActivityBeautyMain activity = open(new Intent(Intent.ACTION_EDIT, Uri.parse("content://test.files/pic.png")));
		assertFalse(activity.isFinishing());
		assertEquals(40, AppSettings.currentBitmap.getWidth());
	}

	@Test
	public void unreadableSharedPictureFinishes() {
		// Starts with no uri.tmp in tempPath, so nothing from an earlier test is there to be
		// loaded.
		new File(AppSettings.tempPath, "uri.tmp").delete();
		Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///nowhere/x.txt"));
		assertTrue(open(send).isFinishing());
		assertEquals(1, ShadowToast.shownToastCount());
		// an MMS picture whose stream breaks off halfway is not taken for the picture
		Uri mms = Uri.parse("content://mms/part/1");
		// The stream yields the first four bytes of a PNG header, then the next read throws.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(mms,
				() -> new java.io.SequenceInputStream(new java.io.ByteArrayInputStream(new byte[] {(byte) 0x89, 'P', 'N', 'G'}),
						new java.io.InputStream() { public int read() throws java.io.IOException { throw new java.io.IOException("cut"); } }));
		assertTrue(open(new Intent(Intent.ACTION_VIEW, mms)).isFinishing());
		// The toast count keeps adding up within the test, so the second failure makes it two.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void otherToolButtonsWaitWhileAToolIsOpen() throws Exception {
		ActivityBeautyMain activity = openFromHome();
		click(activity, R.id.clipButton);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.findViewById(R.id.tuneButton).isEnabled());
		// Back closes the open tool, and that re-enables the other tool buttons.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.findViewById(R.id.tuneButton).isEnabled());
	}

	@Test
	public void rotateToolTurnsFlipsStraightensResetsAndBacksOut() throws Exception {
		ActivityBeautyMain activity = openFromHome();
		PathHistory history = PathHistory.getInstance();
		// back leaves the picture and history as they were
		rotate(activity, () -> click(activity, R.id.img_rotate_left));
		click(activity, R.id.img_back);
		await(() -> activity.findViewById(R.id.rotate_view) == null);
		// No undo step means backing out wrote nothing to history.
		assertFalse(history.canUndo());
		assertEquals(40, AppSettings.getCurrentBitmap().getWidth());
		// reset before a turn must not keep the earlier flip
		rotate(activity, () -> { click(activity, R.id.img_horizontal); click(activity, R.id.img_reset);
			click(activity, R.id.img_rotate_right); });
		// share while the tool is open exports the turn; the save after it turns once
		click(activity, R.id.share_button);
		await(() -> shadowOf(activity).getNextStartedActivity() != null);
		// A turned 40x20 picture is 20 wide, so the exported file already has the quarter turn.
		assertEquals(20, BitmapFactory.decodeFile(AppSettings.getResultBitmapPath()).getWidth());
		save(activity);
		Bitmap right = AppSettings.getCurrentBitmap();
		assertEquals(20, right.getWidth());
		assertEquals(40, right.getHeight());
		assertEquals(RED, right.getPixel(10, 5)); // clockwise: the left half goes on top
		assertEquals(BLUE, right.getPixel(10, 35));
		rotate(activity, () -> click(activity, R.id.img_vertical));
		save(activity);
		// A vertical flip of the turned picture, red on top, brings the blue to the top.
		assertEquals(BLUE, AppSettings.getCurrentBitmap().getPixel(10, 5));
		// free rotation by the seek bar: the turned picture is zoomed to cover its frame
		rotate(activity, () -> ((SeekBar) activity.findViewById(R.id.img_seek)).setProgress(60));
		save(activity);
		Bitmap turned = AppSettings.getCurrentBitmap();
		for (int[] p : new int[][] {{0, 0}, {19, 0}, {0, 39}, {19, 39}}) {
			// All four corners opaque means the turned picture leaves no transparent wedge in the
			// frame.
			assertEquals(255, Color.alpha(turned.getPixel(p[0], p[1])));
		}
		// The flipped picture from the step before has blue on top and red at the bottom.
		assertEquals(BLUE, turned.getPixel(10, 2));
		assertEquals(RED, turned.getPixel(10, 37));
		// free rotation and a quarter turn together: the sides swap and the frame stays covered
		rotate(activity, () -> { ((SeekBar) activity.findViewById(R.id.img_seek)).setProgress(60);
			click(activity, R.id.img_rotate_right); });
		save(activity);
		Bitmap both = AppSettings.getCurrentBitmap();
		assertEquals(40, both.getWidth());
		assertEquals(20, both.getHeight());
		for (int[] p : new int[][] {{0, 0}, {39, 0}, {0, 19}, {39, 19}}) {
			assertEquals(255, Color.alpha(both.getPixel(p[0], p[1])));
		}
		assertEquals(BLUE, both.getPixel(37, 10)); // clockwise: the top half goes right
		assertEquals(RED, both.getPixel(2, 10));
	}

	@Test
	public void undoAndRedoFollowHistory() throws Exception {
		ActivityBeautyMain activity = openFromHome();
		View undo = activity.findViewById(R.id.undoButton), redo = activity.findViewById(R.id.redoButton);
		// three turns back to back, as fast as the saves go: each keeps its own history file
		for (int i = 0; i < 3; i++) {
			rotate(activity, () -> click(activity, R.id.img_rotate_left));
			save(activity);
		}
		// Three left turns equal one right turn, so red lies on top as in the clockwise case.
		assertEquals(RED, AppSettings.getCurrentBitmap().getPixel(10, 5)); // three quarters
		assertEquals(R.drawable.action_undo, resId(undo));
		assertEquals(R.drawable.action_redo_disable, resId(redo));
		click(activity, R.id.undoButton);
		// Two left turns are a half turn, which moves the red left half to the right; x 10 is now
		// blue.
		assertEquals(BLUE, AppSettings.getCurrentBitmap().getPixel(10, 10)); // half a turn
		click(activity, R.id.undoButton);
		Bitmap left = AppSettings.getCurrentBitmap();
		assertEquals(20, left.getWidth());
		assertEquals(RED, left.getPixel(10, 35)); // counter-clockwise: the left half goes below
		click(activity, R.id.undoButton);
		assertEquals(40, AppSettings.getCurrentBitmap().getWidth());
		// At the oldest step undo shows its disabled drawable and redo becomes available.
		assertEquals(R.drawable.action_undo_disable, resId(undo));
		assertEquals(R.drawable.action_redo, resId(redo));
		click(activity, R.id.redoButton);
		assertEquals(RED, AppSettings.getCurrentBitmap().getPixel(10, 35));
		click(activity, R.id.redoButton);
		assertEquals(BLUE, AppSettings.getCurrentBitmap().getPixel(10, 10));
		click(activity, R.id.redoButton);
		assertEquals(RED, AppSettings.getCurrentBitmap().getPixel(10, 5));
		assertEquals(R.drawable.action_undo, resId(undo));
		assertEquals(R.drawable.action_redo_disable, resId(redo));
	}

	@Test
	public void homeReselectAndBackAskFirst() throws Exception {
		ActivityBeautyMain activity = openFromHome();
		click(activity, R.id.home_button);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.cancleBtn).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		click(activity, R.id.reselect_button);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		String other = writePicture("other.png", 30, 30);
		// The picker returns a 30x30 picture; replacing the picture also leaves nothing to undo.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(other))));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(30, AppSettings.getCurrentBitmap().getWidth());
		assertFalse(PathHistory.getInstance().canUndo());

		// Sent as a down and up pair, since Activity acts on back when the key is released.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing()); // back only asks
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
		assertTrue(activity.isFinishing());

		activity = openFromHome();
		click(activity, R.id.home_button);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareSavesPictureAndOpensSns() throws Exception {
		ActivityBeautyMain activity = openFromHome();
		click(activity, R.id.share_button);
		Intent[] started = new Intent[1];
		// The array holds the intent because the lambda can capture only effectively final locals,
		// and the intent is removed once read.
		await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(SnsActivity.class.getName(), started[0].getComponent().getClassName());
		Bitmap saved = BitmapFactory.decodeFile(AppSettings.getResultBitmapPath());
		assertEquals(40, saved.getWidth());
		// x 30 lies in the blue right half, so the shared file is the unedited picture.
		assertEquals(BLUE, saved.getPixel(30, 10));
	}
}
