/*
 * Lets the user browse folders under external storage and pick where images are saved. initViews
 * reads the saved path from AppSettings and starts at its parent directory. onResume calls
 * browseTo, which lists subfolders into entries; PathAdapter reads entries to draw the rows.
 * PathItemClickListener descends into a tapped folder, goUp climbs back until the storage root,
 * and PathButtonListener stores the choice. The fields are package-visible because those helper
 * classes read and change them directly.
 */
package com.caldaria.setting;

import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pj.image.util.FileUtil;
import com.caldaria.image.AppSettings;
import com.caldaria.image.PJActivity;
import com.caldaria.image.R;

public class ActivityPath extends PJActivity implements OnClickListener {

	private Button confirmButton;
	String rootPath;
	String[] entries;
	String currentPath;
	String savedPath;
	FileUtil pathHelper;
	private PathAdapter adapter = new PathAdapter(this,this);
	PathButtonListener listener;
	ListView pathList;
	protected String subPath;
	TextView emptyView;
	TextView currentPathView;
	TextView titleView;
	Button cancelButton;

	private void initViews() {
		findViewById(R.id.btnDone).setVisibility(View.GONE);

		TextView textTitle = findViewById(R.id.textTitle);
		textTitle.setText("图片保存路径设置");

		// Built with a trailing slash because goUp compares this string to currentPath with
		// equals.
		rootPath = Environment.getExternalStorageDirectory().getPath() + "/";

		savedPath = AppSettings.getRootPath();// 图片保存路径

		pathHelper = new FileUtil();
		// PathAdapter ticks the row whose built path equals savedPath, so starting in the parent
		// lets the saved folder appear among the rows.
		currentPath = pathHelper.getParentDir(savedPath);

		listener = new PathButtonListener(this);
		confirmButton = findViewById(R.id.buttonSelect);
		confirmButton.setOnClickListener(listener);

		pathList = findViewById(R.id.list);
		pathList.setOnItemClickListener(new PathItemClickListener(this));

		emptyView = findViewById(R.id.textViewEmpty);
		currentPathView = findViewById(R.id.textViewPath);

		cancelButton = findViewById(R.id.btnBack);
		cancelButton.setOnClickListener(listener);

		titleView = findViewById(R.id.textTitle);
	}

	/**
	 * Replaces entries with dir's subfolders, toggles the empty label, and resets subPath so a
	 * later select saves currentPath itself. It then notifies the adapter so the rows redraw.
	 * listSubfolders must not return null here.
	 */
	void browseTo(String dir) {

		entries = pathHelper.listSubfolders(dir);
		if (entries.length == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}

		currentPath = dir;
		subPath = null;

		currentPathView.setText(currentPath);
		titleView.setText(pathHelper.getParentFolderName(currentPath));

		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns false at the root so both the back key and the back button can fall through to
	 * closing the screen. The check is a plain string compare, so the paths must match character
	 * for character.
	 */
	public boolean goUp() {
		boolean movedUp = false;
		if (!rootPath.equals(currentPath)) {
			browseTo(pathHelper.getParentDir(currentPath));
			movedUp = true;
		}
		return movedUp;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_path);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back climbs one folder; at the root the default handling closes the screen.
			if (goUp()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// browseTo runs before the adapter is attached, so the first draw already sees entries. It
		// also re-lists the folder each time the screen returns to the front.
		browseTo(currentPath);
		pathList.setAdapter(adapter);
	}
}
