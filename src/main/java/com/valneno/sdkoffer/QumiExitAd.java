/*
 * Shows an exit ad in a dialog, picking its image from a JSON list of pictures kept in shared
 * preferences and moving one step through that list on each call. showAd reads the list and the
 * saved position, chooses the picture, and loads it from a file cache. The cache is on external
 * storage when mounted, else in the app files directory. Timer tasks check the cache for the next
 * two pictures and hand any that are missing to SanCache.down. The dialog is built in showAd and
 * shown later through mHandler, so showAd must run before updateResultsInUi.
 */
package com.valneno.sdkoffer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.caldaria.image.R;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QumiExitAd extends Dialog {
	Context mctx;
	/**
	 * Static, so every instance shares it; each constructor call overwrites it from
	 * QuMiConnect.displayAdURLParams.
	 */
	private static String popUpAdURLParams = null;
	Handler mHandler = new Handler();
	private Dialog alertDialog;
	private RelativeLayout container;
	private ImageView adImage;
	private Button btn1, btn2, btn3;
	/**
	 * Holds the external storage root when it is mounted, otherwise the app files directory.
	 */
	private String filesavepath = "";
	private static String TEMP_STORAGE_PATH_DIR =  "/qumi/";
	private String TEMP_STORAGE_PATH_FILE = null;
	/**
	 * Posted to mHandler, which is bound to the looper of the thread that built this object, so
	 * the dialog is shown on that thread.
	 */
	final Runnable mUpdateResults = new Runnable()
	{
		public void run()
		{
			updateResultsInUi();
		}
	};

	public QumiExitAd(Context context) {
		super(context);
		mctx = context;

		container = new RelativeLayout(mctx);
		adImage = new ImageView(mctx);
		btn1 = new Button(mctx);
		btn2 = new Button(mctx);
		btn3 = new Button(mctx);
		popUpAdURLParams = QuMiConnect.displayAdURLParams;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			filesavepath = Environment.getExternalStorageDirectory().getAbsolutePath();// sdcard根目录
		} else
		{
			filesavepath = mctx.getFilesDir().getPath();
		}
	}

	/**
	 * Only reads the cache and never downloads. It returns null when the file is absent, the URL
	 * is malformed or null, or any exception occurs. It is called from timer threads as well as
	 * from showAd.
	 */
	private Bitmap getCachedBitmap(String url)
	{
		Bitmap bitmap = null;
		try {
			URL url1 = new URL(url);
			url = url1.toString();
			String segments[] = url.split("/");
			// The cache file is named after the last path segment of the URL, so an address ending
			// in ad/b.png maps to /qumi/b.png. Two URLs with the same last segment share one file.
			// Kept in a local, not in TEMP_STORAGE_PATH_FILE, as the preload timers call this at the
			// same time.
			String cacheFileName = TEMP_STORAGE_PATH_DIR + segments[segments.length - 1];

			String cachePath = "";

			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED))
			{
				cachePath = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ cacheFileName;// sdcard根目录
			} else
			{
				String path = mctx.getFilesDir().getPath();
				cachePath = path + cacheFileName;
			}

			File file = new File(cachePath);

			if (file.exists())
			{
				FileInputStream input = new FileInputStream(file);
				long length = input.available();

				input.close();
			} else
			{
				// A missing file gets its /qumi directory created, so a later download has
				// somewhere to go; the check below then still finds no file and the result stays
				// null.
				File cacheDir = null;
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED))
				{
					cacheDir = new File(Environment.getExternalStorageDirectory()
							.getAbsolutePath() + TEMP_STORAGE_PATH_DIR);// sdcard根目录
				} else
				{
					cacheDir = new File(mctx.getFilesDir().getPath(), "/qumi");
				}
				cacheDir.mkdirs();
			}

			if (file.exists())
			{
				FileInputStream input = new FileInputStream(file);
				// decodeStream returns null for a file it cannot decode, which callers treat the
				// same as a cache miss.
				bitmap = BitmapFactory.decodeStream(input);
				input.close();
			}
		} catch (Exception e) {

		}

		return bitmap;
	}

	public void showAd(Context context, QMExitListener listener) {
		mctx = context;

		if (container != null)
		{
			// Detaching the old children matters when adImage is reused, which happens when no
			// picture list is stored; adding a view that still has a parent would throw.
			container.removeAllViews();
			container = new RelativeLayout(mctx);

		} else
		{
			container = new RelativeLayout(mctx);
		}

		LayoutParams centerParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		DisplayMetrics dm = mctx.getResources().getDisplayMetrics();
		int dw = dm.widthPixels;
		int dh = dm.heightPixels;

		// The two values are swapped so dw is the shorter side: a 1920x1080 screen gives dw 1080
		// and dh 1920, which gives 756x1344 at seven tenths.
		if (dw > dh) {
			int temp = dw;
			dw = dh;
			dh = temp;
		}

		LayoutParams dialogParams = new LayoutParams(dw*7/10, dh*7/10);
		dialogParams = new LayoutParams(400, 400);
		// Copies the 400x400 size and centres the image in the container.
		LayoutParams iconParams = new LayoutParams((ViewGroup.MarginLayoutParams) dialogParams);
		iconParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		adImage.setImageResource(R.drawable.qumionload1);
		SA sa;
		int previous = 0;
		// sharedpreference name: qupoptuarray; key: previousarr; value: JSON array of pictures
		String picturesJson;
		picturesJson = new SA(mctx, "qupoptuarray").getValue("previousarr");
		// sharedpreference name: qupoptu; key: previous; value: int like 0 1 2 3...
		sa = new SA(mctx, "qupoptu");
		// The index saved by the previous call, or the stored default when none was saved.
		previous = sa.getInt("previous");

		String imageUrl = null;
		int shownIndex = 0;
		if (picturesJson != null) {
			JSONArray pictures = null;
			try {
				int startIndex;
				int nextIndex;
				int afterNextIndex;
				pictures = new JSONArray(picturesJson);
				// Example: with 5 pictures and previous 7, the start index becomes 2.
				startIndex = previous;// previous may be larger than the stored array, so wrap it around
				if (startIndex >= pictures.length()) {
					startIndex = startIndex - pictures.length();
				}
				shownIndex = Qmmt.getptoshownum(mctx, pictures, startIndex);
				// A result of -1 falls back to the wrapped start index, and the shown picture is
				// read before the preload lookups, which may fail on their own.
				if (shownIndex == -1) {
					shownIndex = startIndex;
				}
				JSONObject shownPicture = (JSONObject) pictures.get(shownIndex);
				imageUrl = shownPicture.getString("picture_url");
				// Each lookup starts one past the previous choice, so the preloads follow the
				// shown picture in order.
				nextIndex = Qmmt.getptoshownum(mctx, pictures, shownIndex + 1);
				afterNextIndex = Qmmt.getptoshownum(mctx, pictures, nextIndex + 1);
				JSONObject nextPicture = (JSONObject) pictures.get(nextIndex);
				final String nextUrl = nextPicture.getString("picture_url");
				JSONObject afterNextPicture = (JSONObject) pictures.get(afterNextIndex);
				final String afterNextUrl = afterNextPicture.getString("picture_url");
				// preload the next two pictures
				final Timer timer = new Timer();
				// Delays of 1 and 2 seconds space out the two preloads; each timer cancels itself
				// after its single run so its thread ends.
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						Bitmap bm = getCachedBitmap(nextUrl);
						if (bm == null) {
							SanCache.down(nextUrl);
						}
						timer.cancel();
					}
				}, 1000);
				final Timer timer2 = new Timer();
				timer2.schedule(new TimerTask() {

					@Override
					public void run() {
						Bitmap bm = getCachedBitmap(afterNextUrl);
						if (bm == null) {
							SanCache.down(afterNextUrl);
						}
						timer2.cancel();
					}
				}, 2000);

				for (int i = 0; i < pictures.length(); i++) {

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Replaces the view that held the loading drawable, so that placeholder is kept only
			// when no picture list is stored.
			adImage = new ImageView(mctx);
			Bitmap bm = getCachedBitmap(imageUrl);
			if (bm == null) {
				// An uncached picture marks the popup as not ready and queues a download one
				// second later; the dialog still opens with an empty image.
				QuMiConnect.popReady = false;
				final String downUrl = imageUrl;
				final Timer timer3 = new Timer();
				timer3.schedule(new TimerTask() {

					@Override
					public void run() {
						SanCache.down(downUrl);
						timer3.cancel();
					}
				}, 1000);
			}
			adImage.setImageBitmap(bm);
		}

		adImage.setId(1789535535);
		container.addView(adImage, iconParams);

		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

		alertDialog = new AlertDialog.Builder(mctx).setView(container).create();
		mHandler.post(mUpdateResults);
		// Saves the index after the shown one: showing index 2 stores 3, and with no stored list 1
		// is saved.
		shownIndex++;
		sa.putInt("previous", shownIndex);
	}

	// Shows the ad dialog; posted through mHandler
	protected void updateResultsInUi()
	{
		// alertDialog is created in showAd, so this is only valid after that call.
		alertDialog.show();
	}
}
