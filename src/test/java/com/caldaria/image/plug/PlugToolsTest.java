/*
 * Robolectric tests for the plug-in menu and its three tools: face comparison, ghost overlay and
 * mirror bend. Helpers write test pictures to external storage, and answer the gallery and crop
 * screens by feeding started intents back as results. They also poll for the share screen started
 * after a save. ShadowFaceDetector replaces face detection, so the test decides how many faces are
 * found. Each tool test ends by decoding the saved result from AppSettings.getResultBitmapPath()
 * and comparing it with what was shown.
 */
package com.caldaria.image.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caldaria.image.AppSettings;
import com.caldaria.image.R;
import com.caldaria.image.plug.fate.ActivityFate;
import com.caldaria.image.plug.fate.FateMessages;
import com.caldaria.image.plug.ghosts.ActivityAngle;
import com.caldaria.image.plug.mirror.ActivityMirror;
import com.caldaria.image.share.SnsActivity;
import com.caldaria.stubs.ShadowFaceDetector;
import com.pj.image.ImageJni;
import com.pj.image.crop.ActivityImageCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFaceDetector.class)
public class PlugToolsTest {

	/** A w x h picture: colour a on the left half, b on the right; with ramp, red grows along x and green along y. */
	private static File picture(String name, int w, int h, int a, int b, boolean ramp) throws Exception {
		// With ramp set, pixel (150, 100) of a 300x200 picture gets red 150*255/300 = 127, green
		// 100*255/200 = 127 and blue 250 % 256 = 250. Without ramp, x < w/2 takes colour a and the
		// rest takes b.
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				bmp.setPixel(x, y, ramp ? Color.rgb(x * 255 / w, y * 255 / h, (x + y) % 256) : x < w / 2 ? a : b);
		// Saved as a PNG on external storage so the screens can load it from a path or a file URI.
		File f = new File(Environment.getExternalStorageDirectory(), name);
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls up to 100 times, 50 ms apart, running looper tasks each round, because the share
	 * screen starts some time after the save click. It fails if nothing started.
	 */
	private static Intent waitStarted(Activity a) throws Exception {
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			idle();
			next = shadowOf(a).getNextStartedActivity();
		}
		assertNotNull(next);
		return next;
	}

	/** Clicks a menu button and answers the gallery pick with the file; returns what was started. */
	private static Intent pick(int button, File file) {
		// A fresh ActivityPlug each call keeps intents started by earlier picks out of the queue.
		ActivityPlug plug = Robolectric.buildActivity(ActivityPlug.class).setup().get();
		plug.findViewById(button).performClick();
		Intent picker = shadowOf(plug).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		// The pick is answered with the file's URI. The return value is whatever the menu starts
		// next, which is null when it starts nothing.
		shadowOf(plug).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		return shadowOf(plug).getNextStartedActivity();
	}

	@Test
	public void menuOpensEachTarget() throws Exception {
		File pic = picture("menu.png", 40, 40, Color.RED, Color.BLUE, false);
		ActivityPlug plug = Robolectric.buildActivity(ActivityPlug.class).setup().get();
		// The fate button starts its screen directly, without a gallery pick.
		plug.findViewById(R.id.button_fate).performClick();
		assertEquals(ActivityFate.class.getName(), shadowOf(plug).getNextStartedActivity().getComponent().getClassName());

		Intent angle = pick(R.id.button_angle, pic);
		assertEquals(ActivityAngle.class.getName(), angle.getComponent().getClassName());
		assertEquals(pic.getPath(), angle.getStringExtra("image_path_key"));
		Intent mirror = pick(R.id.button_mirror, pic);
		assertEquals(ActivityMirror.class.getName(), mirror.getComponent().getClassName());
		assertEquals(pic.getPath(), mirror.getStringExtra("image_path_key"));

		// A .txt path that was never written as a picture must start nothing and toast an
		// invalid-image message.
		assertNull(pick(R.id.button_mirror, new File(pic.getParent(), "notes.txt")));
		assertEquals("无效图片！", ShadowToast.getTextOfLatestToast());

		ActivityPlug closing = Robolectric.buildActivity(ActivityPlug.class).setup().get();
		// The right-hand title bar button closes the menu.
		closing.findViewById(R.id.title_bar_btn_right).performClick();
		assertTrue(closing.isFinishing());
	}

	/** Taps a frame, picks the file from the gallery, crops it and hands the crop back. */
	private static void fillFrame(ActivityFate fate, int frame, File file, String savedPath) {
		// Tapping a frame shows a dialog. Its photo button must close it and start the gallery
		// with request code 101. The gallery reply with the file URI starts ActivityImageCrop.
		// That crop screen's save produces a result whose "save_path" must equal savedPath, or
		// null when nothing was saved, and the result is then handed back to the fate screen.
		fate.findViewById(frame).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_photo).performClick();
		assertFalse(dialog.isShowing());
		ShadowActivity.IntentForResult gallery = shadowOf(fate).getNextStartedActivityForResult();
		assertEquals(101, gallery.requestCode);
		shadowOf(fate).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Intent crop = shadowOf(fate).getNextStartedActivity();
		assertEquals(ActivityImageCrop.class.getName(), crop.getComponent().getClassName());
		ActivityImageCrop cropper = Robolectric.buildActivity(ActivityImageCrop.class, crop).setup().get();
		cropper.findViewById(R.id.button_image_crop_save).performClick();
		Intent cropped = shadowOf(cropper).getResultIntent();
		assertEquals(savedPath, cropped.getStringExtra("save_path"));
		shadowOf(fate).receiveResult(crop, Activity.RESULT_OK, cropped);
	}

	@Test
	public void fateComparesTwoCroppedFaces() throws Exception {
		ActivityFate fate = Robolectric.buildActivity(ActivityFate.class).setup().get();
		// a picture that does not decode: the crop saves nothing and the screen says so
		File broken = new File(Environment.getExternalStorageDirectory(), "broken.png");
		java.nio.file.Files.write(broken.toPath(), "not a picture".getBytes());
		// Bytes that do not decode give a crop with no saved path and a load-failure toast.
		fillFrame(fate, R.id.fate_male_image, broken, null);
		assertEquals("抱歉，图片加载失败，请重新加载", ShadowToast.getTextOfLatestToast());
		// Both frames expect their crop at the same clip.png under tempPath.
		String clip = AppSettings.tempPath + "clip.png";
		fillFrame(fate, R.id.fate_male_image, picture("him.png", 300, 200, 0xFF3050A0, 0xFFE0C0A0, false), clip);
		fate.findViewById(R.id.fate_compare_button).performClick();
		// Comparing with only the left frame filled is refused with a toast about the right frame.
		assertEquals("右边相框未选择图片", ShadowToast.getTextOfLatestToast());
		fillFrame(fate, R.id.fate_female_image, picture("her.png", 200, 300, 0, 0, true), clip);

		Bitmap male = ((BitmapDrawable) ((ImageView) fate.findViewById(R.id.fate_male_image)).getDrawable()).getBitmap();
		Bitmap female = ((BitmapDrawable) ((ImageView) fate.findViewById(R.id.fate_female_image)).getDrawable()).getBitmap();
		// Both crops come back square, whatever the shape of the source (300x200 and 200x300).
		assertEquals(male.getWidth(), male.getHeight());
		assertEquals(female.getWidth(), female.getHeight());
		// Two pixels in from the crop's left edge, the colour is still the left half of the
		// 300x200 picture.
		assertEquals(0xFF3050A0, male.getPixel(2, male.getHeight() / 2));

		// With no face count set on the detector shadow, the compare stops at the left frame and
		// the result layout stays hidden.
		fate.findViewById(R.id.fate_compare_button).performClick();
		assertEquals("左边相框未发现明显头像", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, fate.findViewById(R.id.fate_result_layout).getVisibility());

		// With one face reported, the comparison runs. The test computes the same ImageJni score
		// on the shown bitmaps to pick the expected message band: 0.8 and up is high, 0.6 and up
		// is mid, and anything lower is low, e.g. 0.7 expects a mid message.
		ShadowFaceDetector.setFaceCount(1);
		fate.findViewById(R.id.fate_compare_button).performClick();
		float score = ImageJni.doCompareProcess(male, female);
		String[] band = score >= 0.8f ? FateMessages.highScoreMessages
				: score >= 0.6f ? FateMessages.midScoreMessages : FateMessages.lowScoreMessages;
		assertEquals(View.VISIBLE, fate.findViewById(R.id.fate_result_layout).getVisibility());
		String shown = ((TextView) fate.findViewById(R.id.fate_result)).getText().toString();
		// The failure message carries the score and the shown text.
		assertTrue(score + " " + shown, Arrays.asList(band).contains(shown));
		// Once a result is shown, the compare button is hidden.
		assertEquals(View.GONE, fate.findViewById(R.id.fate_compare_button).getVisibility());
	}

	@Test
	public void fateCameraPhotoReachesItsFrameAfterRecreation() throws Exception {
		ActivityController<ActivityFate> c = Robolectric.buildActivity(ActivityFate.class).setup();
		c.get().findViewById(R.id.fate_female_image).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(c.get()).getNextStartedActivityForResult();
		// The camera button starts the camera with request code 100, unlike the gallery's 101.
		assertEquals(100, camera.requestCode);
		// recreated while the camera is in front; the camera then writes its photo
		c.recreate();
		// The camera writes to the path in EXTRA_OUTPUT, so the test renames its picture to that
		// path.
		File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertTrue(picture("shot.png", 60, 60, Color.RED, Color.RED, false).renameTo(shot));
		// No data intent comes back; the recreated screen must still know the output path and pass
		// it to the crop as "edit_path".
		shadowOf(c.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
		Intent crop = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(shot.getPath(), crop.getStringExtra("edit_path"));
		ActivityImageCrop cropper = Robolectric.buildActivity(ActivityImageCrop.class, crop).setup().get();
		cropper.findViewById(R.id.button_image_crop_save).performClick();
		shadowOf(c.get()).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
		// The crop result must reach the female frame of the recreated instance.
		assertNotNull(((ImageView) c.get().findViewById(R.id.fate_female_image)).getDrawable());
	}

	@Test
	public void angleSavesGhostAtSetAlpha() throws Exception {
		File pic = picture("angle.png", 300, 400, 0xFF20A020, 0xFF20A020, false);
		Intent in = new Intent().putExtra("image_path_key", pic.getPath());
		ActivityAngle angle = Robolectric.buildActivity(ActivityAngle.class, in).setup().get();
		// Lets the picture and the view's layout settle before the seek bar is moved.
		idle();
		((SeekBar) angle.findViewById(R.id.seekbar)).setProgress(200);
		// the frame that follows invalidate(): the ghost shows over the picture at the set alpha
		View view = angle.findViewById(R.id.pjImageView);
		// Drawing the view into a bitmap shows what its next frame will show after the seek bar
		// change.
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		assertBlend(screen.getPixel(view.getWidth() / 2, view.getHeight() / 2));
		angle.findViewById(R.id.btnSave).performClick();
		assertEquals(SnsActivity.class.getName(), waitStarted(angle).getComponent().getClassName());

		Bitmap saved = BitmapFactory.decodeFile(AppSettings.getResultBitmapPath());
		// The saved picture keeps the 300 px source width. Its centre shows the blend and the
		// corner at (5, 5) keeps the plain green.
		assertEquals(300, saved.getWidth());
		assertBlend(saved.getPixel(150, 200));
		assertEquals(0xFF20A020, saved.getPixel(5, 5));
	}

	/** ghost_01, a 0xE04040 disc, sits in the middle: 200/255 of it over the green picture. */
	private static void assertBlend(int pixel) {
		// At alpha 200 of 255, red is (224*200 + 32*55)/255 = 182.6 and green is (64*200 +
		// 160*55)/255 = 84.7, each within 2.
		assertEquals((0xE0 * 200 + 0x20 * 55) / 255f, Color.red(pixel), 2);
		assertEquals((0x40 * 200 + 0xA0 * 55) / 255f, Color.green(pixel), 2);
	}

	@Test
	public void mirrorTouchBendsAroundPointAndSaves() throws Exception {
		// The ramp gives every pixel a distinct colour, so any move of pixels shows as a change.
		File pic = picture("mirror.png", 300, 200, 0, 0, true);
		Intent in = new Intent().putExtra("image_path_key", pic.getPath());
		ActivityMirror mirror = Robolectric.buildActivity(ActivityMirror.class, in).setup().get();
		((SeekBar) mirror.findViewById(R.id.seekbar)).setProgress(50);
		ImageView view = mirror.findViewById(R.id.imageview);
		Bitmap source = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// s is the fit-centre scale and x, y map bitmap point (100, 100) into view coordinates,
		// including the letterbox offset. E.g. a 600x600 view gives s = min(2, 3) = 2, x = 0 + 200
		// = 200 and y = 100 + 200 = 300.
		float s = Math.min(view.getWidth() / 300f, view.getHeight() / 200f);
		float x = (view.getWidth() - 300 * s) / 2 + 100 * s, y = (view.getHeight() - 200 * s) / 2 + 100 * s;
		long t = SystemClock.uptimeMillis();
		// One ACTION_DOWN at that point is enough to trigger the bend, and the idle call runs any
		// posted work.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		idle();

		Bitmap result = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertNotEquals(source, result);
		// Each pixel that differs from the source must lie within 52 px of (100, 100), and more
		// than 1000 must differ. This shows a bend happened and stayed around the touch point.
		int changed = 0;
		for (int py = 0; py < 200; py++)
			for (int px = 0; px < 300; px++)
				if (result.getPixel(px, py) != source.getPixel(px, py)) {
					changed++;
					assertTrue(px + "," + py, Math.hypot(px - 100, py - 100) < 52);
				}
		assertTrue(changed > 1000);

		mirror.findViewById(R.id.btnSave).performClick();
		assertEquals(SnsActivity.class.getName(), waitStarted(mirror).getComponent().getClassName());
		Bitmap saved = BitmapFactory.decodeFile(AppSettings.getResultBitmapPath());
		// Every seventh pixel on each axis of the saved file must equal the bent picture shown.
		for (int py = 0; py < 200; py += 7)
			for (int px = 0; px < 300; px += 7)
				assertEquals(result.getPixel(px, py), saved.getPixel(px, py));
	}
}
