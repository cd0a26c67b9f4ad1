/*
 * A settings menu that sends five buttons to the path picker, the about screen, a store page, a
 * share chooser, or closing the screen. onClick ignores taps while busy is true. Each accepted tap
 * sets busy and schedules a DebounceTask on the screen's Timer, which clears busy 800 ms later. A
 * quick double tap therefore cannot launch a screen twice. onDestroy cancels the timer.
 */
package com.caldaria.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.caldaria.image.PJActivity;
import com.caldaria.image.R;

import java.util.Timer;

public class ActivitySetting extends PJActivity implements OnClickListener {

	/**
	 * volatile because DebounceTask writes it on the Timer thread while onClick reads it on the UI
	 * thread.
	 */
	volatile boolean busy = false;
	private Timer timer = new Timer();

	private void openPath() {
		Intent intent = new Intent(this, ActivityPath.class);
		startActivity(intent);
	}

	private void openAbout() {
		Intent intent = new Intent(this, ActivityAbout.class);
		startActivity(intent);
	}

	private void openMarket() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needs an app that handles market: links; with none, the user is told so.
		intent.setData(Uri.parse("market://details?id=com.caldaria.image"));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "未找到应用市场", Toast.LENGTH_SHORT).show();
		}
	}

	private void shareApp() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/*");
		intent.putExtra(Intent.EXTRA_TEXT, "我正在使用玩图儿，很好玩，大家快来试试哦~");
		// The chooser uses the activity title as its heading and offers apps that accept plain
		// text.
		startActivity(Intent.createChooser(intent, getTitle()));
	}

	private void startDebounce() {
		// The screen's one Timer thread, cancelled in onDestroy; DebounceTask clears busy from
		// that thread, not the UI thread.
		timer.schedule(new DebounceTask(this), 800l);
	}

	@Override
	public void onClick(View v) {
		// Example: a tap at 0 ms is handled, a tap at 500 ms is dropped, and a tap at about 900 ms
		// is handled again once the task has run.
		if (!busy) {
			busy = true;

			switch (v.getId()) {
			case R.id.set_path: {
				openPath();
				break;
			}
			case R.id.set_about: {
				openAbout();
				break;
			}
			case R.id.set_like: {
				openMarket();
				break;
			}
			case R.id.set_share: {
				shareApp();
				break;
			}
			case R.id.set_back: {
				finish();
				break;
			}
			default: {
				break;
			}
			}

			// Runs for every tap while not busy, including unknown ids and back, so busy is always
			// cleared again later.
			startDebounce();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		findViewById(R.id.set_back).setOnClickListener(this);
		findViewById(R.id.set_share).setOnClickListener(this);
		findViewById(R.id.set_about).setOnClickListener(this);
		findViewById(R.id.set_like).setOnClickListener(this);
		findViewById(R.id.set_path).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

}
