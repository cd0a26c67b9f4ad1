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
	private static String popUpAdURLParams = null;
	Handler mHandler = new Handler();
	private Dialog alertDialog;
	private RelativeLayout container;
	private ImageView mimage1;
	private Button btn1, btn2, btn3;
	private String filesavepath = "";
	private static String TEMP_STORGE_PATH_DIR =  "/qumi/";
	private String TEMP_STORGE_PATH_FILE = null;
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
		mimage1 = new ImageView(mctx);
		btn1 = new Button(mctx);
		btn2 = new Button(mctx);
		btn3 = new Button(mctx);
		popUpAdURLParams = QuMiConnect.displayAdURLParams;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			// Images are cached under the sdcard root when it is mounted, otherwise under the
			// app's private files directory.
			filesavepath = Environment.getExternalStorageDirectory().getAbsolutePath();// sdcard根目录
		} else
		{
			filesavepath = mctx.getFilesDir().getPath();
		}
	}

	/**
	 * Returns the cached bitmap for url, or null if it is not cached yet or anything fails. Any
	 * exception is swallowed and yields null.
	 */
	private Bitmap getbitmapformlo(String url)
	{
		Bitmap bitmap = null;
		try {
			URL url1 = new URL(url);
			url = url1.toString();
			String urls[] = url.split("/");
			// The cache file is named after the last path segment of the URL, so an address ending
			// in ad/b.png maps to /qumi/b.png. Two URLs with the same last segment share one file.
			// A local, as the preload timers look pictures up at the same time.
			String TEMP_STORGE_PATH_FILE = TEMP_STORGE_PATH_DIR + urls[urls.length - 1];

			String file_string = "";

			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED))
			{
				file_string = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ TEMP_STORGE_PATH_FILE;// sdcard根目录
			} else
			{
				String path = mctx.getFilesDir().getPath();
				file_string = path + TEMP_STORGE_PATH_FILE;
			}

			File file = new File(file_string);

			if (file.exists())
			{
				FileInputStream input = new FileInputStream(file);
				long length = input.available();

				input.close();
			} else
			{
				// When the image is missing, only the /qumi directory is created, so a later
				// download has somewhere to write. The method then returns null.
				File filePath = null;
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED))
				{
					filePath = new File(Environment.getExternalStorageDirectory()
							.getAbsolutePath() + TEMP_STORGE_PATH_DIR);// sdcard根目录
				} else
				{
					filePath = new File(mctx.getFilesDir().getPath(), "/qumi");
				}
				filePath.mkdirs();
			}

			if (file.exists())
			{
				FileInputStream input = new FileInputStream(file);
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
			container.removeAllViews();
			container = new RelativeLayout(mctx);

		} else
		{
			container = new RelativeLayout(mctx);
		}

		LayoutParams centerParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		DisplayMetrics dm = new DisplayMetrics();
		dm = mctx.getResources().getDisplayMetrics();
		int dw = dm.widthPixels;
		int dh = dm.heightPixels;

		// Swaps the sides so dw is always the shorter side, for example 1920x1080 becomes dw 1080
		// and dh 1920, whatever the orientation.
		if (dw > dh) {
			int temp = dw;
			dw = dh;
			dh = temp;
		}

		LayoutParams dialogParams = new LayoutParams(dw*7/10, dh*7/10);
		dialogParams = new LayoutParams(400, 400);
		LayoutParams iconParams = new LayoutParams((ViewGroup.MarginLayoutParams) dialogParams);
		iconParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

		mimage1.setImageResource(R.drawable.qumionload1);
		SA sa;
		int previous = 0;
		// sharedpreference name: qupoptuarray; key: previousarr; value: JSON array of pictures
		String previousarrstring;
		// The stored JSON array lists the pictures, and the "previous" int is the rotation index
		// to start from.
		previousarrstring = new SA(mctx, "qupoptuarray").getValue("previousarr");
		// sharedpreference name: qupoptu; key: previous; value: int like 0 1 2 3...
		sa = new SA(mctx, "qupoptu");
		previous = sa.getInt("previous");

		String image_Url = null;
		int temps = 0;
		if (previousarrstring != null) {
			JSONArray jr1 = null;
			try {
				int p1;
				int p2;
				int p3;
				jr1 = new JSONArray(previousarrstring);
				// The index wraps only once, for example previous 5 with length 3 gives 2. An
				// index two or more lengths past the end stays out of range.
				p1 = previous;// previous may be larger than the stored array, so wrap it around
				if (p1 >= jr1.length()) {
					p1 = p1 - jr1.length();
				}
				// The next two pictures after the shown one are looked up, so they can be
				// preloaded in the background 1 and 2 seconds later.
				temps = Qmmt.getptoshownum(mctx, jr1, p1);
				// A result of -1 falls back to the wrapped start index, and the shown picture is
				// read before the preload lookups, which may fail on their own.
				if (temps == -1) {
					temps = p1;
				}
				JSONObject hobject = (JSONObject) jr1.get(temps);
				image_Url = hobject.getString("picture_url");
				p2 = Qmmt.getptoshownum(mctx, jr1, temps + 1);
				p3 = Qmmt.getptoshownum(mctx, jr1, p2 + 1);
				JSONObject hobject2 = (JSONObject) jr1.get(p2);
				final String image_Url2 = hobject2.getString("picture_url");
				JSONObject hobject3 = (JSONObject) jr1.get(p3);
				final String image_Url3 = hobject3.getString("picture_url");
				// preload the next two pictures
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						Bitmap bm = getbitmapformlo(image_Url2);
						if (bm == null) {
							SanCache.down(image_Url2);
						}
						timer.cancel();
					}
				}, 1000);
				final Timer timer2 = new Timer();
				timer2.schedule(new TimerTask() {

					@Override
					public void run() {
						Bitmap bm = getbitmapformlo(image_Url3);
						if (bm == null) {
							SanCache.down(image_Url3);
						}
						timer2.cancel();
					}
				}, 2000);

				for (int i = 0; i < jr1.length(); i++) {

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mimage1 = new ImageView(mctx);
			Bitmap bm = getbitmapformlo(image_Url);
			// When the current picture is not cached, popReady is cleared and a download is
			// scheduled. The image is then shown without a bitmap.
			if (bm == null) {
				QuMiConnect.popReady = false;
				final String downUrl = image_Url;
				final Timer timer3 = new Timer();
				timer3.schedule(new TimerTask() {

					@Override
					public void run() {
						SanCache.down(downUrl);
						timer3.cancel();
					}
				}, 1000);
			}
			mimage1.setImageBitmap(bm);
		}

		mimage1.setId(1789535535);
		container.addView(mimage1, iconParams);

		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

		// The ad is shown in a separate AlertDialog built around the container, not in this Dialog
		// itself.
		alertDialog = new AlertDialog.Builder(mctx).setView(container).create();
		// Posting to mHandler runs show() on the thread that created this object.
		mHandler.post(mUpdateResults);
		// Stores the index after the shown picture, so the next call starts from there.
		temps++;
		sa.putInt("previous", temps);
	}

	// Shows the ad dialog; posted through mHandler
	protected void updateResultsInUi()
	{
		alertDialog.show();
	}
}
