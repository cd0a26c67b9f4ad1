/*
 * Handles the select and back buttons of ActivityPath. Select builds the chosen folder from
 * currentPath plus the optional subPath, stores the form with FileUtil.addMntPrefix applied in
 * AppSettings, shows the unprefixed form in a toast, and closes the screen. Back climbs one level,
 * or closes the screen at the root.
 */
package com.caldaria.setting;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.pj.image.util.FileUtil;
import com.caldaria.image.AppSettings;
import com.caldaria.image.R;

class PathButtonListener implements OnClickListener {

	final ActivityPath activity;

	PathButtonListener(ActivityPath activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonSelect:
			String systemPath = FileUtil.addMntPrefix(activity.currentPath);

			// Example: currentPath "/a/" with subPath null gives "/a/"; with subPath "b" it gives
			// "/a/b/", before the prefix is applied.
			String rootPath = systemPath + (activity.subPath == null ? "" : activity.subPath + "/");
			String displayPath = activity.currentPath + (activity.subPath == null ? "" : activity.subPath + "/");

			Toast
			.makeText(activity.getApplicationContext(),
					"图片保存路径：" + displayPath,
					Toast.LENGTH_LONG)
					.show();
			AppSettings.setRootPath(rootPath);
			activity.finish();
			break;
		case R.id.btnBack:
			if (!activity.goUp()) {
				activity.finish();
			}
			break;
		}
	}

}
