/*
 * Robolectric tests for the settings screen, the save-folder browser, the about screen and the
 * exit ad dialog. The settings entries are tapped in turn to check the screens and intents they
 * start, with a helper that waits out the screen's busy flag between taps. The folder test builds
 * a directory tree on external storage and walks ActivityPath through listing, entering, backing
 * out and selecting. The last test stores an ad list and index in shared preferences, caches a
 * picture under a "qumi" folder, and checks that QumiExitAd shows that picture and advances the
 * stored index.
 */
package com.caldaria.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldaria.image.AppSettings;
import com.caldaria.image.R;
import com.valneno.sdkoffer.QumiExitAd;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Waits up to 300 x 10 ms (three seconds) while the screen's busy flag is set, then clicks.
	 * Without the wait, the click would fall inside the drop window and be lost.
	 */
	private static void tap(ActivitySetting a, int id) throws Exception {
		for (int i = 0; i < 300 && a.busy; i++) {
			Thread.sleep(10);
		}
		a.findViewById(id).performClick();
	}

	@Test
	public void settingEntriesStartTheirScreensAndIntents() throws Exception {
		ActivitySetting a = Robolectric.buildActivity(ActivitySetting.class).setup().get();
		// The first click goes straight through because no earlier tap has set the busy flag.
		a.findViewById(R.id.set_path).performClick();
		assertEquals(ActivityPath.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// a second tap within 800 ms is dropped
		a.findViewById(R.id.set_about).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		tap(a, R.id.set_about);
		assertEquals(ActivityAbout.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		tap(a, R.id.set_like);
		Intent like = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, like.getAction());
		assertEquals("market://details?id=com.caldaria.image", like.getDataString());
		tap(a, R.id.set_share);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("玩图儿"));
		tap(a, R.id.set_back);
		assertTrue(a.isFinishing());
	}

	@Test
	public void likeWithNoAppStoreSaysSo() throws Exception {
		ActivitySetting a = Robolectric.buildActivity(ActivitySetting.class).setup().get();
		// With checkActivities on, an intent starts only if an activity resolves it. None does
		// here, so the market intent fails and the screen toasts instead.
		shadowOf(a.getApplication()).checkActivities(true);
		tap(a, R.id.set_like);
		assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pathScreenListsFoldersMarksSavedAndSelects() throws Exception {
		// Four folders each get an inner subfolder, and one plain file sits beside them. Only the
		// three visible folders are expected, sorted without regard to case: alpha, beta, Gamma.
		String ext = Environment.getExternalStorageDirectory().getPath() + "/";
		for (String d : new String[] {"Gamma", "alpha", "beta", ".hidden"}) {
			new File(ext + "pics/" + d + "/inner").mkdirs();
		}
		new File(ext + "pics/note.jpg").createNewFile();
		// A saved root of pics/beta/ opens the browser in pics and marks the beta row, index 1.
		AppSettings.setRootPath(ext + "pics/beta/");

		ActivityPath a = Robolectric.buildActivity(ActivityPath.class).setup().get();
		ListView list = a.findViewById(R.id.list);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("pics", ((TextView) a.findViewById(R.id.textTitle)).getText().toString());
		assertEquals(3, list.getChildCount());
		String[] names = {"alpha", "beta", "Gamma"};
		for (int i = 0; i < 3; i++) {
			View row = list.getChildAt(i);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.textView)).getText().toString());
			assertEquals(i == 1 ? View.VISIBLE : View.INVISIBLE,
					row.findViewById(R.id.checkmark).getVisibility());
		}

		// Tapping Gamma enters it, and the path line shows the folder with a trailing slash.
		list.performItemClick(list.getChildAt(2), 2, 0);
		assertEquals(ext + "pics/Gamma/", ((TextView) a.findViewById(R.id.textViewPath)).getText().toString());
		// Two back taps climb from Gamma to pics and then to the storage root.
		a.findViewById(R.id.btnBack).performClick();
		a.findViewById(R.id.btnBack).performClick();
		assertEquals(ext, a.currentPath);
		// One more back tap at the storage root finishes the screen.
		a.findViewById(R.id.btnBack).performClick();
		assertTrue(a.isFinishing());

		// A new browser opens on pics again, since the root path is still beta. Picking alpha and
		// pressing select saves it and closes.
		a = Robolectric.buildActivity(ActivityPath.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		list = a.findViewById(R.id.list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		a.findViewById(R.id.buttonSelect).performClick();
		assertEquals(ext + "pics/alpha/", AppSettings.getRootPath());
		assertTrue(a.isFinishing());
	}

	@Test
	public void aboutShowsManifestVersion() {
		ActivityAbout a = Robolectric.buildActivity(ActivityAbout.class).setup().get();
		assertEquals("版本：V1.0", ((TextView) a.findViewById(R.id.textVersion)).getText().toString());
		a.findViewById(R.id.btnBack).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void exitAdShowsCachedPictureAndStoresNextIndex() throws Exception {
		// Storage is reported mounted so the ad can read its cached picture from external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// Two ad entries are stored; the saved index 1 chooses the second, whose picture name
		// matches the one.png cached below.
		a.getSharedPreferences("qupoptuarray", Context.MODE_PRIVATE).edit().putString("previousarr",
				"[{\"picture_url\":\"http://ad.invalid/p/zero.png\"},"
				+ "{\"picture_url\":\"http://ad.invalid/p/one.png\"}]").commit();
		a.getSharedPreferences("qupoptu", Context.MODE_PRIVATE).edit().putInt("previous", 1).commit();
		// 40x20 with the left 20 columns blue and the rest red, so a sample from each half shows
		// which picture is displayed and that it was not mirrored.
		Bitmap pic = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		pic.eraseColor(Color.RED);
		Paint blue = new Paint();
		blue.setColor(Color.BLUE);
		new Canvas(pic).drawRect(0, 0, 20, 20, blue);
		File dir = new File(Environment.getExternalStorageDirectory(), "qumi");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, "one.png"))) {
			pic.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		new QumiExitAd(a).showAd(a, null);
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The image is found by the numeric id the dialog gives its image view.
		ImageView image = dialog.findViewById(1789535535);
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertEquals(40, shown.getWidth());
		assertEquals(Color.BLUE, shown.getPixel(5, 10));
		assertEquals(Color.RED, shown.getPixel(35, 10));
		// Showing the ad stores the next index, moving it from 1 to 2.
		assertEquals(2, a.getSharedPreferences("qupoptu", Context.MODE_PRIVATE).getInt("previous", 0));
	}
}
