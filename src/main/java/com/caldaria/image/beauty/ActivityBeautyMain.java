/*
 * Runs the photo-editing screen. It works out which image to edit from the launch intent, loads it
 * into the shared AppSettings.currentBitmap and shows it in a pan-and-zoom view. Each of six tool
 * buttons adds a fragment to the tool container and records its index in activeTool. enterToolMode
 * hides the image and disables the buttons, and closeTool or the back key removes the fragment and
 * restores the screen. Undo and redo step through file paths kept in the PathHistory singleton and
 * reload the bitmap from disk at each step. The dialog listeners and the load and share tasks call
 * back into this activity's package-private members.
 */
package com.caldaria.image.beauty;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pj.image.util.BitmapUtil;
import com.pj.image.util.FileUtil;
import com.pj.image.util.Logger;
import com.pj.image.util.PreferenceUtil;
import com.caldaria.dynamicsview.DynamicsViewMoveListener;
import com.caldaria.dynamicsview.DynamicsViewMoveState;
import com.caldaria.dynamicsview.ImageZoomView;
import com.caldaria.image.AppSettings;
import com.caldaria.image.PJActivity;
import com.caldaria.image.R;
import com.caldaria.image.beauty.clip.ClipFragment;
import com.caldaria.image.beauty.color.BeautyColorFragment;
import com.caldaria.image.beauty.effect.EffectFragment;
import com.caldaria.image.beauty.frame.FrameFragment;
import com.caldaria.image.beauty.rotate.RotateFragment;
import com.caldaria.image.history.PathHistory;

import java.io.File;

/**
 * 美图主界面
 * 
 */

public class ActivityBeautyMain extends PJActivity implements OnClickListener,ToolListener {
	
	/**
	 * Tool buttons from the beauty_image_view layout. setEdit disables all six and exitToolMode
	 * enables them again.
	 */
	private Button clipButton;
	private Button rotateButton;
	private Button effectButton;
	private Button frameButton;
	private Button colorButton;
	private Button tuneButton;
	/*撤销和重做按钮*/
	private Button undoButton;
	private Button redoButton;
	

	//美图工具显示的内容+触屏内容
	ImageZoomView imageView;
	/**
	 * Pan and zoom model that both the touch listener and the image view use. resetZoom puts it
	 * back to its starting values.
	 */
	private DynamicsViewMoveState zoomState;
	private DynamicsViewMoveListener zoomTouchListener;
	/**
	 * Set from the isFromCamera extra, and only when the intent carries a galleryPath.
	 */
	private boolean fromCamera = false;// 判断是否是照相的图片
	/**
	 * Set when no galleryPath extra is given, so the image comes from the intent's data or stream
	 * instead.
	 */
	private boolean launchedExternally = false;// 是否由外部应用打开
	/**
	 * Parent that tool fragments are added to and that initViews inflates the editing layout into.
	 */
	private FrameLayout toolContainer = null;
	/**
	 * Because inflate attaches the layout to toolContainer and returns the root, this is the
	 * container itself.
	 */
	private View contentView;
	/**
	 * Each tool field holds the instance its button created most recently; every click replaces it
	 * with a new fragment.
	 */
	private ClipFragment clipTool = null;
	private RotateFragment rotateTool = null;
	private EffectFragment effectTool = null;
	private FrameFragment frameTool = null;
	private BeautyColorFragment colorTool = null;
	private com.caldaria.image.beauty.effect2.EffectFragment tuneTool = null;
	//撤销和重做
	PathHistory history = null;
	/**
	 * True from setEdit until the tool is closed. It decides whether getCurrentPath asks the tool
	 * or saves the bitmap, and what the back key does.
	 */
	private boolean inTool = false;
	/**
	 * Index of the open tool: 0 clip, 1 rotate, 2 effect, 3 frame, 4 color, 5 tune, -1 none.
	 * closeTool takes the same numbers.
	 */
	private int activeTool = -1;
	/**
	 * Last dialog made by showConfirmDialog. The confirm and cancel listeners dismiss it through
	 * this field.
	 */
	Dialog dialog = null;

	/**
	 * 显示弹出对话框
	 */
	private void showConfirmDialog(String title, OnClickListener confirmlistener,
			OnClickListener cancellistener) 
	{
		View dialogView = LayoutInflater.from(this).inflate(R.layout.confirm_view, null);
		// Makes the layout's own background fully transparent inside the styled dialog window.
		dialogView.getBackground().setAlpha(0);
		dialog = new Dialog(this, R.style.AlertDialogStyle);
		dialog.setContentView(dialogView);
		// An outside tap cannot dismiss the dialog, so the two buttons are the way to close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// The buttons get their listeners after show(). Each listener must dismiss the dialog
		// itself through the dialog field.
		dialogView.findViewById(R.id.confirmBtn).setOnClickListener(confirmlistener);
		dialogView.findViewById(R.id.cancleBtn).setOnClickListener(cancellistener);
		TextView textView = dialogView.findViewById(R.id.conform_title);
		textView.setText(title);
	}
	/**
	 * 设置撤销和重做按钮的可见性
	 */
	private void setUndoRedoVisibility(int visibility) 
	{
		this.undoButton.setVisibility(visibility);
		this.redoButton.setVisibility(visibility);
	}
	private void setupZoom() 
	{
		// Needs imageView, so initViews must run first. The view observes the zoom state and the
		// listener changes it on touch.
		this.zoomState = new DynamicsViewMoveState();
		this.zoomTouchListener = new DynamicsViewMoveListener(getApplicationContext());
		this.zoomTouchListener.setMoveState(this.zoomState);
		this.imageView.setZoomState(this.zoomState.getZoomState());
		// The view's aspect quotient is passed to the state before the first reset.
		this.zoomState.setAspectQuotient(this.imageView.getAspectQuotient());
		resetZoom();
		this.imageView.setOnTouchListener(this.zoomTouchListener);
	}
	/**
	 * 开启编辑效果
	 */
	private void setEdit() 
	{
		this.inTool = true;
		// The image is hidden while a tool fragment draws over the container.
		this.imageView.setVisibility(View.GONE);
		// With the buttons disabled, a second tool fragment cannot be added on top of the one
		// already open.
		this.clipButton.setEnabled(false);
		this.rotateButton.setEnabled(false);
		this.effectButton.setEnabled(false);
		this.frameButton.setEnabled(false);
		this.colorButton.setEnabled(false);
		this.tuneButton.setEnabled(false);
	}
	/**
	 * 推出编辑效果
	 */
	final void exitToolMode() 
	{
		// onClick hid undo and redo when the tool button was pressed; they reappear here with
		// icons that match the history.
		setUndoRedoVisibility(View.VISIBLE);
		this.inTool = false;
		if (this.history.canRedo()) {
			redoButton.setBackgroundResource(R.drawable.action_redo);
		} else {
			redoButton.setBackgroundResource(R.drawable.action_redo_disable);
		}
		if (this.history.canUndo()) {
			undoButton.setBackgroundResource(R.drawable.action_undo);
		} else {
			undoButton.setBackgroundResource(R.drawable.action_undo_disable);
		}
		// The view is refreshed from the shared bitmap, so it shows whatever
		// AppSettings.currentBitmap holds after the tool.
		this.imageView.setImage(AppSettings.getCurrentBitmap());
		this.imageView.setVisibility(View.VISIBLE);
		this.imageView.invalidate();
		this.clipButton.setEnabled(true);
		this.rotateButton.setEnabled(true);
		this.effectButton.setEnabled(true);
		this.frameButton.setEnabled(true);
		this.colorButton.setEnabled(true);
		this.tuneButton.setEnabled(true);
	}
	/**
	 * 重做
	 */
	private void redo() 
	{
		// history.redo moves the last redo path back onto the undo list, and that file is
		// reloaded. For example, undo [a,b] with redo [c] becomes [a,b,c], and c is shown.
		if (this.history.canRedo()) {
			String path=this.history.redo();
			if(path!=null)
			{
				Logger.log("clickRedoBtn = " + path);
				// The old bitmap is recycled before the reload. Every load in this document uses
				// ARGB_8888 and 1200.
				BitmapUtil.recycleBitmap(AppSettings.currentBitmap);
				AppSettings.currentBitmap = BitmapUtil.loadBitmapFile(path, Bitmap.Config.ARGB_8888, 1200);
				this.imageView.setImage(AppSettings.getCurrentBitmap());
				this.imageView.invalidate();
				updateUndoRedoIcons();
			}
		}
	}
	/**
	 * Switches each button's background between its enabled and disabled drawable. The buttons
	 * stay clickable; undo and redo simply do nothing when the history cannot move.
	 */
	final void updateUndoRedoIcons() 
	{
		if (this.history.canUndo()) {
			undoButton.setBackgroundResource(R.drawable.action_undo);
		} else {
			undoButton.setBackgroundResource(R.drawable.action_undo_disable);
		}
		if (this.history.canRedo()) {
			redoButton.setBackgroundResource(R.drawable.action_redo);
		} else {
			redoButton.setBackgroundResource(R.drawable.action_redo_disable);
		}
	}
	/**
	 * 撤销上一次操作
	 * 
	 */
	private void undo() 
	{
		// With undo [a,b,c], history.undo returns b and pushes c onto the redo list, so b is
		// reloaded. The first path can never be undone, because canUndo needs two entries.
		if (this.history.canUndo()) {
			String path=this.history.undo();
			if(path!=null)
			{
				Logger.log("clickUndoBtn = " + path);
				BitmapUtil.recycleBitmap(AppSettings.currentBitmap);
				AppSettings.currentBitmap = BitmapUtil.loadBitmapFile(path, Bitmap.Config.ARGB_8888, 1200);
				this.imageView.setImage(AppSettings.getCurrentBitmap());
				this.imageView.invalidate();
				updateUndoRedoIcons();
			}
		}
	}
	/**
	 * 重新缩放
	 */
	private void resetZoom() 
	{
		// Sets pan to 0.5 on both axes and zoom to 1.0, then notifies observers so the image view
		// redraws.
		this.zoomState.getZoomState().setPanX(0.5f);
		this.zoomState.getZoomState().setPanY(0.5f);
		this.zoomState.getZoomState().setZoom(1.0f);
		this.zoomState.getZoomState().notifyObservers();
	}
	/***
	 * 当前修改的展示
	 */
	final String getCurrentPath() 
	{
		// In tool mode the open tool is asked for its own result path; a null tool or unknown
		// index gives null. Otherwise the shared bitmap is saved under a timestamped name and that
		// path is returned.
		String path = null;
		if (this.inTool) {
			switch (this.activeTool) {
			case 0:
				if (this.clipTool != null)
					path = this.clipTool.getClipResult();
				break;
			case 1:
				if (this.rotateTool != null)
					path = this.rotateTool.getSavePath();
				break;
			case 2:
				if (this.effectTool != null)
					path = this.effectTool.getResultString();
				break;
			case 3:
				if (this.frameTool != null)
					path=this.frameTool.getEncodedPic();
				break;
			case 4:
				if (this.colorTool != null)
					path=this.colorTool.encodeResult();
				break;
			case 5:
				// Case 5 has no break and falls into default, which only breaks.
				if(this.tuneTool!=null)
					path=this.tuneTool.exportImage();
			default:
				break;
			}
		} else {
			path = BitmapUtil.saveBitmapWithTimestamp(AppSettings.currentBitmap);
		}
		return path;
	}
	/**
	 * 应用更改
	 * 
	 */
	final void applyToolChanges() 
	{
		// Acts only in tool mode. It removes the open fragment, calling cancel first on the
		// effect, color and tune tools, then clears activeTool and inTool. The image stays hidden
		// and the buttons disabled, so callers follow it with exitToolMode or finish.
		if (this.inTool) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			switch (this.activeTool) {
			case 0:
				if (this.clipTool != null)
					transaction.remove(this.clipTool).commit();
				break;
			case 1:
				if (this.rotateTool != null)
					transaction.remove(this.rotateTool).commit();
				break;
			case 2:
				if (this.effectTool != null) {
					this.effectTool.cancelEffect();
					transaction.remove(this.effectTool).commit();
				}
				break;
			case 3:
				if (this.frameTool != null)
					transaction.remove(this.frameTool).commit();
				break;
			case 4:
				if (this.colorTool != null) {
					this.colorTool.cancelEdit();
					transaction.remove(this.colorTool).commit();
				}
				break;
			case 5:
				if (this.tuneTool != null) {
					this.tuneTool.cancelEdit();
					transaction.remove(this.tuneTool).commit();
				}
			default:
				break;
			}
			this.activeTool = -1;
			this.inTool = false;
		}
	}
	/**
	 * 关闭工具
	 * 
	 * @param tool
	 */
	@Override
	public void closeTool(int tool) 
	{
		// Unlike applyToolChanges, this calls no cancel method. It always runs exitToolMode, even
		// when the tool is null or the index is unknown.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		switch (tool) {
		case 0:
			if (this.clipTool != null)
				transaction.remove(this.clipTool).commit();
			break;
		case 1:
			if (this.rotateTool != null)
				transaction.remove(this.rotateTool).commit();
			break;
		case 2:
			if (this.effectTool != null)
				transaction.remove(this.effectTool).commit();
			break;
		case 3:
			if (this.frameTool != null)
				transaction.remove(this.frameTool).commit();
			break;
		case 4:
			if (this.colorTool != null)
				transaction.remove(this.colorTool).commit();
			break;
		case 5:
			if(this.tuneTool!=null)
				transaction.remove(this.tuneTool).commit();
		}
		this.activeTool = -1;
		exitToolMode();
	}

	/**
	 * 初始化美图界面控件的布局
	 */
	public void initViews() 
	{
		// With toolContainer as the root, the buttons are found inside the container and all send
		// their clicks to onClick.
		contentView = View.inflate(this, R.layout.beauty_image_view, toolContainer);
		imageView = contentView.findViewById(R.id.image_view);
		clipButton = contentView.findViewById(R.id.clipButton);
		rotateButton = contentView.findViewById(R.id.rotateButton);
		effectButton = contentView.findViewById(R.id.effectButton);
		frameButton = contentView.findViewById(R.id.frameButton);
		colorButton = contentView.findViewById(R.id.colorButton);
		tuneButton = contentView.findViewById(R.id.tuneButton);
		
		clipButton.setOnClickListener(this);
		rotateButton.setOnClickListener(this);
		effectButton.setOnClickListener(this);
		frameButton.setOnClickListener(this);
		colorButton.setOnClickListener(this);
		tuneButton.setOnClickListener(this);
		
		
	}
	/**
	 * 进入工具编辑模式
	 */
	@Override
	public void enterToolMode() 
	{
		// The only caller of setEdit; onClick itself does not enter tool mode when it adds a
		// fragment.
		setEdit();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Only a successful pick with data is handled.
		if (resultCode != RESULT_CANCELED) {
			if ((resultCode == RESULT_OK) && (data != null)) {
				Uri uri = data.getData();
				// The picked URI is turned into a path, which must name a supported image and an
				// existing file.
				String path = FileUtil.getPathFromUri(this, uri);// 获取图片路径
				if (FileUtil.isSupportedImage(path)) {
					File file = null;
					boolean fileExists = false;
					if (path != null) {
						file = new File(path);
						if (file != null) {
							fileExists = file.exists();
						}
					}
					if (!fileExists) {
						Toast.makeText(this, "无法加载该图片!", Toast.LENGTH_SHORT).show();
					} else {
						AppSettings.galleryPath = path;
						// Posted to this thread's queue, so it runs after the callback returns.
						// LoadPictureTask reads the path from AppSettings.galleryPath.
						new Handler().post(new LoadPictureTask(this));
					}
				} else {
					Toast.makeText(this, "无效图片！", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	@Override
	public void onClick(View view) 
	{
		// 剪切，旋转等工具隐藏
		int viewId = view.getId();
		if (viewId == R.id.clipButton || viewId == R.id.rotateButton
				|| viewId == R.id.effectButton || viewId == R.id.frameButton
				|| viewId == R.id.colorButton || viewId == R.id.tuneButton) 
		{
			// Undo and redo are hidden as soon as a tool opens, and exitToolMode shows them again.
			setUndoRedoVisibility(View.GONE);
		}
		AppSettings.initContext(this);
		// A transaction is begun on every click, but only the tool cases commit it.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		switch (view.getId()) {
		default:
			break;
		case R.id.home_button:
			showConfirmDialog("当前编辑内容未保存，是否返回首页？", new ConfirmHomeListener(this),new CancelHomeListener(this));
			break;
		case R.id.reselect_button:
			showConfirmDialog("当前编辑内容未保存，是否重新选图？", new ConfirmReselectListener(this),
					new CancelReselectListener(this));
			break;
		case R.id.share_button:
			new ShareDialog(this,this).execute();
			break;
		case R.id.undoButton:
			this.undo();
			break;
		case R.id.redoButton:
			this.redo();
			break;
		// Each tool case creates a new fragment, adds it to the container and records its index
		// for getCurrentPath, applyToolChanges and the back key.
		case R.id.clipButton:
			this.clipTool = new ClipFragment();
			transaction.add(R.id.toolContainer, this.clipTool).commit();
			this.activeTool = 0;
			break;
		case R.id.rotateButton:
			this.rotateTool = new RotateFragment();
			transaction.add(R.id.toolContainer, this.rotateTool).commit();
			this.activeTool = 1;
			break;
		case R.id.effectButton:
			this.effectTool = new EffectFragment();
			transaction.add(R.id.toolContainer, this.effectTool).commit();
			this.activeTool = 2;
			break;
		case R.id.frameButton:
			this.frameTool = new FrameFragment();
			transaction.add(R.id.toolContainer, this.frameTool).commit();
			this.activeTool = 3;
			break;
		case R.id.colorButton:
			this.colorTool = new BeautyColorFragment();
			transaction.add(R.id.toolContainer, this.colorTool).commit();
			this.activeTool = 4;
			break;
		case R.id.tuneButton:
			tuneTool=new com.caldaria.image.beauty.effect2.EffectFragment();
			transaction.add(R.id.toolContainer, this.tuneTool).commit();
			this.activeTool=5;
			break;
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_beauty_view);
		//新编辑界面撤销和重做
		this.history = PathHistory.getInstance();
		findViewById(R.id.share_button).setOnClickListener(this);
		findViewById(R.id.home_button).setOnClickListener(this);
		findViewById(R.id.reselect_button).setOnClickListener(this);
		//新界面的撤销与重做
		this.undoButton = findViewById(R.id.undoButton);
		this.undoButton.setOnClickListener(this);
		this.redoButton = findViewById(R.id.redoButton);
		this.redoButton.setOnClickListener(this);
		this.toolContainer = findViewById(R.id.toolContainer);
		// initViews must come before setupZoom, which uses imageView.
		initViews();
		setupZoom();
		String galleryPath = getIntent().getStringExtra("galleryPath");
		String realPath = galleryPath;
		Uri uri = null;
		
		// With no galleryPath extra, the file comes from the intent: a VIEW intent's data, a SEND
		// intent's stream or an EDIT intent's data.
		if (galleryPath == null) {
			launchedExternally = true;
			Intent intent = getIntent();
			String action = intent.getAction();
			if (Intent.ACTION_VIEW.equals(action)) {
				Uri data = intent.getData();
				// MMS content is first saved to sharePic.jpg under the temp path. If that save
				// fails, the URI is resolved instead.
				if (data.toString().startsWith("content://mms/")) {
					String shareTmpPath = AppSettings.tempPath
							+ "/sharePic.jpg";
					realPath = shareTmpPath;
					if (!FileUtil.saveUriToFile(data, shareTmpPath)) {
						uri = data;
						realPath = galleryPath;
					}
				} else {
					uri = data;
					realPath = galleryPath;
				}
			} else if (Intent.ACTION_SEND.equals(action)) {
				realPath = galleryPath;
				uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
			} else if (Intent.ACTION_EDIT.equals(action)) {
				realPath = galleryPath;
				uri = intent.getData();
			} else {
				realPath = galleryPath;
			}

			// A URI takes priority. If the lookup gives null and the scheme is file, the URI's own
			// path is used.
			if (uri != null) {
				realPath = FileUtil.getPathFromUri(this, uri);
			}
			if (realPath == null) {
				if (uri != null) {
					String pathScheme = uri.getScheme();
					if (pathScheme.equals("file")) {
						realPath = uri.getPath();
					}
				}
			}
			// If the path is not a supported image, the URI's content is copied to uri.tmp. If
			// that copy also fails, a toast is shown and the screen closes.
			boolean fileExist = FileUtil.isSupportedImage(realPath);
			if (!fileExist) {
				realPath = AppSettings.tempPath + "/uri.tmp";
				fileExist = FileUtil.copyUriToFile(this, uri, realPath);
			}
			if (!fileExist) {
				Toast.makeText(this, "", Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			AppSettings.galleryPath = realPath;
		} else {
			this.fromCamera = getIntent().getBooleanExtra("isFromCamera", false);// 获取上一个界面所传过来的参数.
		}

		// The starting image becomes the first history entry. recordPath never evicts it and undo
		// never pops it.
		this.history.appendPath(realPath);
		// Saved under picPath; LoadPictureTask writes the same key when a new image is picked.
		PreferenceUtil.getPreferences(this).edit().putString("picPath", realPath).commit();
		// Loaded into the shared bitmap only; onResume puts it into the view.
		AppSettings.currentBitmap = BitmapUtil.loadBitmapFile(realPath, Bitmap.Config.ARGB_8888, 1200);
		AppSettings.initContext(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In tool mode, back only closes the tool and returns to the image without asking.
			if (this.inTool) {
				applyToolChanges();
				exitToolMode();
				return true;
			}
			showConfirmDialog("当前编辑内容未保存，是否返回首页？", new ConfirmExitListener(
					this), new CancelExitListener(this));
			// The dialog decides; the default back handling would finish the screen under it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		this.imageView.setImage(AppSettings.getCurrentBitmap());
	}
	
	
}
