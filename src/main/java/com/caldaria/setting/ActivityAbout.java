/*
 * Shows the app's about screen. It hides the done button, sets the back button to close the
 * screen, sets the title, and fills the version label with the package's version name read through
 * PackageManager. onCreate sets the layout before initViews runs, because every lookup there needs
 * the inflated views.
 */
package com.caldaria.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.pj.image.util.Logger;
import com.caldaria.image.PJActivity;
import com.caldaria.image.R;

public class ActivityAbout extends PJActivity implements OnClickListener {

	private void initViews() {
		findViewById(R.id.btnDone).setVisibility(View.GONE);

		findViewById(R.id.btnBack).setOnClickListener(this);

		TextView textTitle = findViewById(R.id.textTitle);
		textTitle.setText("关于");

		TextView textVersion = findViewById(R.id.textVersion);

		PackageManager manager = this.getPackageManager();
		PackageInfo info = null;
		// If the package lookup throws, the exception is only logged and the version label keeps
		// whatever text the layout gave it.
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			textVersion.setText("版本：V" + info.versionName);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so any click here closes the
		// screen.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
