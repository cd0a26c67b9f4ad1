/*
 * Starts the launcher activity, forces its window to a 480x800 layout, draws it into a bitmap and
 * writes that bitmap as a PNG. It then clicks each entry and reads the next started intent. An
 * intent that names a component is compared by class name, and otherwise by action, so picker
 * intents and in-app screens are checked in one table.
 */
package com.caldaria.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

import com.caldaria.image.plug.ActivityPlug;
import com.caldaria.setting.ActivitySetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the launcher screen, renders it to target/home.png (the README's start command) and taps
 * each of its five entries.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityHomeTest {

	@Test
	public void homeEntriesStartTheirScreensAndPickers() throws Exception {
		ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
		View root = home.getWindow().getDecorView();
		// Exact specs force a 480x800 layout whatever size the test device has.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		File png = new File("target", "home.png");
		// Creates the folder so the write does not fail on a fresh checkout.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		// Paired index by index with expected.
		int[] entries = {R.id.beauty_layout, R.id.camera_layout, R.id.picture_layout,
				R.id.share_layout, R.id.settings_layout};
		String[] expected = {Intent.ACTION_GET_CONTENT, MediaStore.ACTION_IMAGE_CAPTURE,
				Intent.ACTION_GET_CONTENT, ActivityPlug.class.getName(), ActivitySetting.class.getName()};
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			// getNextStartedActivity removes the intent from the queue, so each click is checked
			// against its own intent.
			Intent started = shadowOf(home).getNextStartedActivity();
			String what = started.getComponent() != null ? started.getComponent().getClassName()
					: started.getAction();
			assertEquals(expected[i], what);
		}
	}
}
