/*
 * Lets the user preview one image effect at a time on the shared current bitmap, then keep or
 * discard it. A radio group picks one of three effect categories, which refills a horizontal
 * thumbnail list. Tapping a thumbnail renders that effect from sourceBitmap into resultBitmap
 * through native ImageJni calls, often with a helper bitmap loaded from assets and fitted to the
 * source, and shows the result in an EffectImageView. The three bitmaps and the category index are
 * shared by all effect methods. Apply hands resultBitmap over as AppSettings.currentBitmap and
 * starts an EffectSaveTask; cancel puts the source back.
 */
package com.caldaria.image.beauty.effect;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.pj.image.ImageJni;
import com.pj.image.util.BitmapUtil;
import com.pj.image.util.Logger;
import com.caldaria.image.AppSettings;
import com.caldaria.image.R;
import com.caldaria.image.widget.HorizontalThumbAdapter;
import com.caldaria.image.beauty.ToolListener;
import com.caldaria.image.view.ImageAdjuster;
import com.caldaria.scrollview.HorizontalAdapterView;
import com.caldaria.scrollview.PJListView;
import com.caldaria.scrollview.ItemClickListener;

/**
 * Acts as its own listener for button clicks, radio changes, view-size readiness and thumbnail
 * taps, so every UI event arrives at one of the methods below.
 */
public class EffectFragment extends Fragment implements OnClickListener,
		OnCheckedChangeListener, SizeListener, ItemClickListener {
	private PJListView listView = null;
	private HorizontalThumbAdapter adapter = null;
	/**
	 * Taken from AppSettings.currentBitmap in onCreateView. Each effect gets it as input and
	 * writes into resultBitmap, so choosing a second effect replaces the first one instead of
	 * stacking on top of it.
	 */
	private Bitmap sourceBitmap = null;
	/**
	 * Stays null until the first thumbnail tap, and onClick uses that null to tell whether any
	 * effect was chosen. It is allocated once at the source size, but position 0 in any category
	 * swaps it for a fresh copy of the source.
	 */
	private Bitmap resultBitmap = null;
	/**
	 * Scratch slot for the asset an effect blends with; each branch loads it, uses it and recycles
	 * it within the same call.
	 */
	private Bitmap overlayBitmap = null;
	/**
	 * 0 = filter, 1 = overlay, 2 = art. loadCategory sets it and onItemClick reads it to send a
	 * tapped position to the matching effect method.
	 */
	private int category = 0;
	private Context context;
	private EffectImageView imageView;
	/**
	 * Host activity, assigned in onAttach, which runs before the view is created.
	 */
	ToolListener  callback;
	Handler handler = new EffectHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.framgent_effect_main, container,
				false);
		listView = view.findViewById(R.id.categoryList);
		listView.setOnItemClickListener(this);
		// Stops the list from saving and restoring its own state, so a recreated fragment starts
		// from the adapter loadCategory installs.
		listView.setSaveEnabled(false);
		View bt = view.findViewById(R.id.cancle);
		bt.setOnClickListener(this);
		bt = view.findViewById(R.id.apply);
		bt.setOnClickListener(this);

		RadioGroup group = view.findViewById(R.id.category);
		group.setOnCheckedChangeListener(this);
		// Checking the filter button fires onCheckedChanged and so loadCategory(0). That is why
		// listView must already be found and this listener set: loadCategory installs its adapter
		// on listView.
		group.check(R.id.category_filter);
		imageView = view.findViewById(R.id.image);
		// onSizeReady reads sourceBitmap, so the field is filled before this fragment registers as
		// the image view's size listener.
		sourceBitmap = AppSettings.currentBitmap;
		imageView.setInitListener(this);
		return view;
	}

	@Override
	public void onSizeReady(int w, int h) {
		// The scale that fits the whole source into the view. The image is then centred at half
		// the view size, e.g. a 1080x1920 view puts its centre at (540, 960).
		float scale = ImageAdjuster.getInstance().getFitScale(sourceBitmap, w, h);
		imageView.initBitmap(sourceBitmap);
		imageView.applyTransform(w / 2, h / 2, scale, 0);
		imageView.invalidate();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement ToolListener; any other activity makes this cast throw
		// ClassCastException.
		callback = (ToolListener) activity;
		context = activity;
	};

	@Override
	public void onItemClick(HorizontalAdapterView parent, View view, int pos,
			long id) {
		// Allocated only once, at the source's exact size, because every ImageJni call below
		// writes into it with the source's dimensions.
		if (resultBitmap == null) {
			resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),
					sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		}
		// Marks the tapped thumbnail, and notifyDataSetChanged redraws the list so the highlight
		// shows.
		adapter.setSelectedPosition(pos);
		adapter.notifyDataSetChanged();

		// Any other category value leaves resultBitmap as it was, and it is still shown below.
		if (category == 0) {
			applyFilterEffect(pos);
		} else if (category == 1) {
			applyOverlayEffect(pos);
		} else if (category == 2) {
			applyArtEffect(pos);
		}

		// Reads the field again instead of a saved reference, because position 0 may just have
		// replaced resultBitmap with a new copy.
		imageView.updateBitmap(resultBitmap);
		imageView.invalidate();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Asks the host to switch into tool mode each time this fragment resumes, not only on
		// first display.
		callback.enterToolMode();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.log("Effect onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.log("Effect onDestroy");
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		// Radio ids other than these three are ignored, which leaves the current category and list
		// untouched.
		switch (id) {
		case R.id.category_filter:
			loadCategory(0);
			break;
		case R.id.category_overlay:
			loadCategory(1);
			break;
		case R.id.category_art:
			loadCategory(2);
			break;
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onClick(View v) {
		if (v.getId() == R.id.apply) {
			// No thumbnail was ever tapped, so the unedited source goes back as the current bitmap
			// and the tool closes.
			if (resultBitmap == null) {
				BitmapUtil.recycleBitmap(resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
				AppSettings.currentBitmap = sourceBitmap;
				callback.closeTool(2);
			} else {
				BitmapUtil.recycleBitmap(overlayBitmap);
				// currentBitmap now points at the result, so the source is recycled. The save task
				// is given this fragment, whose getResultString writes the bitmap out.
				AppSettings.currentBitmap = resultBitmap;
				 BitmapUtil.recycleBitmap(sourceBitmap);
				new EffectSaveTask(this, context).execute();
				
			}

		} else if (v.getId() == R.id.cancle) {

			// Restores the source before asking the host to close tool 2.
			cancelEffect();
			callback.closeTool(2);
		}
	}

	/**
	 * Drops any preview bitmaps and points AppSettings.currentBitmap back at the bitmap this
	 * fragment started from.
	 */
	public void cancelEffect() {
		Logger.log("Effect doCancleAction");
		BitmapUtil.recycleBitmap(resultBitmap);
		BitmapUtil.recycleBitmap(overlayBitmap);
		AppSettings.currentBitmap = sourceBitmap;
	}

	// Fills the thumbnail list with the names and icons of the chosen category
	private void loadCategory(int type) {
		// Set first so that later taps on the new list go to the effect method matching these
		// thumbnails.
		category = type;
		Resources resources = getResources();
		String[] names;
		int length;
		int[] icons;
		switch (type) {
		case 0: {
			names = resources.getStringArray(R.array.effect_type1_string);
			// Icons come from a typed array of drawables. getResourceId returns 0 for any entry
			// that is not a resource reference.
			TypedArray array = resources.obtainTypedArray(R.array.effect_type1_img);
			length = array.length();
			icons = new int[length];
			for (int i = 0; i < length; i++) {
				icons[i] = array.getResourceId(i, 0);
			}
			// A TypedArray must be recycled after use; icons already holds plain ids, so nothing
			// reads the array afterwards.
			array.recycle();
			break;
		}
		case 1: {
			names = resources.getStringArray(R.array.effect_type2_string);
			TypedArray array = resources.obtainTypedArray(R.array.effect_type2_img);
			length = array.length();
			icons = new int[length];
			for (int i = 0; i < length; i++) {
				icons[i] = array.getResourceId(i, 0);
			}
			array.recycle();
			break;
		}
		case 2: {
			names = resources.getStringArray(R.array.effect_type3_string);
			TypedArray array = resources.obtainTypedArray(R.array.effect_type3_img);
			length = array.length();
			icons = new int[length];
			for (int i = 0; i < length; i++) {
				icons[i] = array.getResourceId(i, 0);
			}
			array.recycle();
			break;
		}
		// An unknown type gives an adapter with no names, no icons and length 0.
		default:
			names = null;
			length = 0;
			icons = null;
			break;
		}
		// A fresh adapter each time, so switching category drops the previous selection highlight.
		adapter = new HorizontalThumbAdapter(context, names, icons, length);
		listView.setAdapter(adapter);
	}

	/**
	 * Renders the filter at list position id into resultBitmap. Position 0 is the untouched
	 * original; other positions are shifted down by one and matched against the branches below.
	 */
	private void applyFilterEffect(int id) {
		// Position 0 means no filter: the old result is recycled and replaced by a mutable
		// ARGB_8888 copy of the source.
		if (id == 0) {
			BitmapUtil.recycleBitmap(resultBitmap);
			resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
		} else {

			// Turns the list position into a branch index, e.g. tapping position 12 gives id 11,
			// which loads the kujiu5 asset.
			id = id - 1;
			if (id == 0) {
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/lomo.pj");
				// The asset is stretched to the source's exact size so the per-pixel blend lines
				// up, e.g. a 3000x2000 source gets a 3000x2000 overlay.
				Bitmap temp = Bitmap.createScaledBitmap(overlayBitmap, 			
						sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
				BitmapUtil.recycleBitmap(overlayBitmap);
				// Converts the scaled overlay to ARGB_8888, the same config as resultBitmap,
				// before the native blend runs.
				if (temp.getConfig() != Config.ARGB_8888) {
					overlayBitmap = temp.copy(Config.ARGB_8888, true);
					BitmapUtil.recycleBitmap(temp);
				} else {
					overlayBitmap = temp;
				}

				// Two passes: a coded effect from source into result, then a multiply of result
				// with the overlay written back into result itself.
				ImageJni.doEffectProcess(sourceBitmap, resultBitmap, 213);
				ImageJni.doMultiplyProcess(resultBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}

			if (id == 1) {
				ImageJni.doEffectProcess(sourceBitmap, resultBitmap, 208);
			}
			if (id == 2) {
				ImageJni.doEffectProcess(sourceBitmap, resultBitmap, 209);
			}
			if (id == 3) {
				ImageJni.doEffectProcess(sourceBitmap, resultBitmap, 207);
			}
			if (id == 4) {
				ImageJni.doEffectProcess(sourceBitmap, resultBitmap, 213);
			}
			if (id == 5) {
				ImageJni.doEffectProcess(sourceBitmap, resultBitmap, 201);
			}
			if (id == 6) {
				ImageJni.doEffectProcess(sourceBitmap, resultBitmap, 204);
			}
			if (id == 7) {
				ImageJni.doEffectProcess(sourceBitmap, resultBitmap, 202);
			}
			if (id == 8) {
				ImageJni.doEffectProcess(sourceBitmap, resultBitmap, 206);
			}
			if (id == 9) {
				ImageJni.doEffectProcess(sourceBitmap, resultBitmap, 203);
			}
			if (id == 10) {
				ImageJni.doEffectProcess(sourceBitmap, resultBitmap, 210);
			}
			if (id == 11) {
				// The branches from here on pass the asset to the map routine at its loaded size,
				// without scaling. Some ids use doMapEffectProcessEx and others
				// doMapEffectProcess, so keep each id paired with its variant when editing.
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/kujiu5.pj");
				ImageJni.doMapEffectProcessEx(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 12) {// 1977
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/1977.pj");
				ImageJni.doMapEffectProcessEx(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 13) {// AMARO
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/amaro.pj");
				ImageJni.doMapEffectProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 14) {// Hefe
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/hefe.pj");
				ImageJni.doMapEffectProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 15) {// HUDSON
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/hudson.pj");
				ImageJni.doMapEffectProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 16) {// INKWELL
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/inkwell.pj");
				ImageJni.doMapEffectProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 17) {// LOFI
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/lofi.pj");
				ImageJni.doMapEffectProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 18) {// LORD_KELVIN
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/lord_kelvin.pj");
				ImageJni.doMapEffectProcessEx(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 19) {// NASHVILLE
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/nashville.pj");
				ImageJni.doMapEffectProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 20) {// RISE
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/rise.pj");
				ImageJni.doMapEffectProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 21) {// SUTRO
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/sutro.pj");
				ImageJni.doMapEffectProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 22) {// VALENCIA
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/valencia.pj");
				ImageJni.doMapEffectProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 23) {// WALDEN
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/walden.pj");
				ImageJni.doMapEffectProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 24) {// X_PRO2
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/x_pro2m.pj");
				ImageJni.doMapEffectProcessEx(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 25) {
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/qingse.pj");
				ImageJni.doMapEffectProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}

			if (id == 26) {
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/screen30.pj");
				ImageJni.doMapEffectProcessEx(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			// The last filter branch, reached at list position 28. A position beyond that matches
			// no id and leaves resultBitmap holding whatever the previous effect wrote.
			if (id == 27) {
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/kujiu1.pj");
				ImageJni.doMapEffectProcessEx(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}

		}

	}

	/**
	 * Renders the overlay at list position id into resultBitmap. It follows the same position-0
	 * and shift-by-one rules as applyFilterEffect, but each branch blends the source with a
	 * full-size asset image.
	 */
	private void applyOverlayEffect(int id) {
		if (id == 0) {
			BitmapUtil.recycleBitmap(resultBitmap);
			resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
		} else {

			id = id - 1;
			if (id == 0) {
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/glass.pj");

				Bitmap temp = Bitmap.createScaledBitmap(overlayBitmap, 			
						sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
				BitmapUtil.recycleBitmap(overlayBitmap);
				if (temp.getConfig() != Config.ARGB_8888) {
					overlayBitmap = temp.copy(Config.ARGB_8888, true);
					BitmapUtil.recycleBitmap(temp);
				} else {
					overlayBitmap = temp;
				}
				// Passes the source and the fitted overlay to the halftone routine, which writes
				// the result.
				ImageJni.doHalftoneProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 1) {
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/old.pj");
				Bitmap temp = Bitmap.createScaledBitmap(overlayBitmap,		
						sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
				BitmapUtil.recycleBitmap(overlayBitmap);
				if (temp.getConfig() != Config.ARGB_8888) {
					overlayBitmap = temp.copy(Config.ARGB_8888, true);
					BitmapUtil.recycleBitmap(temp);
				} else {
					overlayBitmap = temp;
				}
				// A coded effect first, then a multiply of that result with the overlay, written
				// back into resultBitmap.
				ImageJni.doEffectProcess(sourceBitmap, resultBitmap, 214);
				ImageJni.doMultiplyProcess(resultBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}

			if (id == 2) {
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/xuancai.pj");
				Bitmap temp = Bitmap.createScaledBitmap(overlayBitmap,		
						sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
				BitmapUtil.recycleBitmap(overlayBitmap);
				if (temp.getConfig() != Config.ARGB_8888) {
					overlayBitmap = temp.copy(Config.ARGB_8888, true);
					BitmapUtil.recycleBitmap(temp);
				} else {
					overlayBitmap = temp;
				}
				// Multiplies the source directly with the overlay into resultBitmap; there is no
				// effect pass first.
				ImageJni.doMultiplyProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 3) {
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/louguang.pj");
				Bitmap temp = Bitmap.createScaledBitmap(overlayBitmap,
						sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
				BitmapUtil.recycleBitmap(overlayBitmap);
				if (temp.getConfig() != Config.ARGB_8888) {
					overlayBitmap = temp.copy(Config.ARGB_8888, true);
					BitmapUtil.recycleBitmap(temp);
				} else {
					overlayBitmap = temp;
				}
				// Screen-blends the source with the fitted overlay into resultBitmap.
				ImageJni.doScreenProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 4) {
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/m_Glimmer_Gina.pj");
				Bitmap temp = Bitmap.createScaledBitmap(overlayBitmap,
						sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
				BitmapUtil.recycleBitmap(overlayBitmap);
				if (temp.getConfig() != Config.ARGB_8888) {
					overlayBitmap = temp.copy(Config.ARGB_8888, true);
					BitmapUtil.recycleBitmap(temp);
				} else {
					overlayBitmap = temp;
				}
				ImageJni.doMultiplyProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 5) {
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/qinxin.pj");
				Bitmap temp = Bitmap.createScaledBitmap(overlayBitmap,
						sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
				BitmapUtil.recycleBitmap(overlayBitmap);
				if (temp.getConfig() != Config.ARGB_8888) {
					overlayBitmap = temp.copy(Config.ARGB_8888, true);
					BitmapUtil.recycleBitmap(temp);
				} else {
					overlayBitmap = temp;
				}
				ImageJni.doScreenProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 6) {
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/chuangyue.pj");
				Bitmap temp = Bitmap.createScaledBitmap(overlayBitmap,
						sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
				BitmapUtil.recycleBitmap(overlayBitmap);
				if (temp.getConfig() != Config.ARGB_8888) {
					overlayBitmap = temp.copy(Config.ARGB_8888, true);
					BitmapUtil.recycleBitmap(temp);
				} else {
					overlayBitmap = temp;
				}
				ImageJni.doScreenProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 7) {
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/morning_overlay.pj");
				Bitmap temp = Bitmap.createScaledBitmap(overlayBitmap,
						sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
				BitmapUtil.recycleBitmap(overlayBitmap);
				if (temp.getConfig() != Config.ARGB_8888) {
					overlayBitmap = temp.copy(Config.ARGB_8888, true);
					BitmapUtil.recycleBitmap(temp);
				} else {
					overlayBitmap = temp;
				}
				ImageJni.doScreenProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 8) {
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/rain_overlay.pj");
				Bitmap temp = Bitmap.createScaledBitmap(overlayBitmap,
						sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
				BitmapUtil.recycleBitmap(overlayBitmap);
				if (temp.getConfig() != Config.ARGB_8888) {
					overlayBitmap = temp.copy(Config.ARGB_8888, true);
					BitmapUtil.recycleBitmap(temp);
				} else {
					overlayBitmap = temp;
				}
				ImageJni.doScreenProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}

			if (id == 9) {
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/screen.pj");
				Bitmap temp = Bitmap.createScaledBitmap(overlayBitmap,
						sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
				BitmapUtil.recycleBitmap(overlayBitmap);
				if (temp.getConfig() != Config.ARGB_8888) {
					overlayBitmap = temp.copy(Config.ARGB_8888, true);
					BitmapUtil.recycleBitmap(temp);
				} else {
					overlayBitmap = temp;
				}
				ImageJni.doScreenProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 10) {
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/shiguang.pj");
				Bitmap temp = Bitmap.createScaledBitmap(overlayBitmap,
						sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
				BitmapUtil.recycleBitmap(overlayBitmap);
				if (temp.getConfig() != Config.ARGB_8888) {
					overlayBitmap = temp.copy(Config.ARGB_8888, true);
					BitmapUtil.recycleBitmap(temp);
				} else {
					overlayBitmap = temp;
				}
				ImageJni.doMultiplyProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}

			// For ids 11 to 17 the asset is first turned to match the source's orientation, so it
			// is not squeezed across the other axis when scaled.
			if (id == 11) {
				int overlayOrientation = -1;
				int sourceOrientation = -1;
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/stop_screen.pj");
				// 0 when wider than tall, otherwise 1, so a square image counts the same as a tall
				// one.
				overlayOrientation = overlayBitmap.getWidth() > overlayBitmap
						.getHeight() ? 0 : 1;
				sourceOrientation = sourceBitmap.getWidth() > sourceBitmap
						.getHeight() ? 0 : 1;
				// E.g. a 4000x3000 source (0) and a 720x1280 overlay (1) differ, so the overlay is
				// turned 90 degrees to 1280x720 before scaling.
				if (overlayOrientation != sourceOrientation) {
					overlayBitmap = BitmapUtil.rotateBitmap(overlayBitmap,
							90.0f, true);
				}
				// After any rotation, scales to the source's exact width and height so the blend
				// lines up pixel for pixel.
				overlayBitmap = BitmapUtil.scaleBitmap(overlayBitmap,
						sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
				Bitmap bmp = null;
				// Only converts when the config differs: the ARGB_8888 copy replaces the overlay,
				// and the old bitmap is recycled.
				if (overlayBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
					bmp = overlayBitmap.copy(Bitmap.Config.ARGB_8888, true);
					BitmapUtil.recycleBitmap(overlayBitmap);
					overlayBitmap = bmp;
				}

				// Screen-blends the oriented, fitted overlay with the source into resultBitmap.
				ImageJni.doScreenProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 12) {
				int overlayOrientation = -1;
				int sourceOrientation = -1;
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/xingguanglayer.pj");
				overlayOrientation = overlayBitmap.getWidth() > overlayBitmap
						.getHeight() ? 0 : 1;
				sourceOrientation = sourceBitmap.getWidth() > sourceBitmap
						.getHeight() ? 0 : 1;
				if (overlayOrientation != sourceOrientation) {
					overlayBitmap = BitmapUtil.rotateBitmap(overlayBitmap,
							90.0f, true);
				}
				overlayBitmap = BitmapUtil.scaleBitmap(overlayBitmap,
						sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
				Bitmap bmp = null;
				if (overlayBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
					bmp = overlayBitmap.copy(Bitmap.Config.ARGB_8888, true);
					BitmapUtil.recycleBitmap(overlayBitmap);
					overlayBitmap = bmp;
				}

				ImageJni.doScreenProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 13) {
				int overlayOrientation = -1;
				int sourceOrientation = -1;
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/xuehualayer.pj");
				overlayOrientation = overlayBitmap.getWidth() > overlayBitmap
						.getHeight() ? 0 : 1;
				sourceOrientation = sourceBitmap.getWidth() > sourceBitmap
						.getHeight() ? 0 : 1;
				if (overlayOrientation != sourceOrientation) {
					overlayBitmap = BitmapUtil.rotateBitmap(overlayBitmap,
							90.0f, true);
				}
				overlayBitmap = BitmapUtil.scaleBitmap(overlayBitmap,
						sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
				Bitmap bmp = null;
				if (overlayBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
					bmp = overlayBitmap.copy(Bitmap.Config.ARGB_8888, true);
					BitmapUtil.recycleBitmap(overlayBitmap);
					overlayBitmap = bmp;
				}

				ImageJni.doScreenProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 14) {
				int overlayOrientation = -1;
				int sourceOrientation = -1;
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/sunny.pj");
				overlayOrientation = overlayBitmap.getWidth() > overlayBitmap
						.getHeight() ? 0 : 1;
				sourceOrientation = sourceBitmap.getWidth() > sourceBitmap
						.getHeight() ? 0 : 1;
				if (overlayOrientation != sourceOrientation) {
					overlayBitmap = BitmapUtil.rotateBitmap(overlayBitmap,
							90.0f, true);
				}
				overlayBitmap = BitmapUtil.scaleBitmap(overlayBitmap,
						sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
				Bitmap bmp = null;
				if (overlayBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
					bmp = overlayBitmap.copy(Bitmap.Config.ARGB_8888, true);
					BitmapUtil.recycleBitmap(overlayBitmap);
					overlayBitmap = bmp;
				}

				ImageJni.doScreenProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 15) {
				int overlayOrientation = -1;
				int sourceOrientation = -1;
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/rgha.pj");
				overlayOrientation = overlayBitmap.getWidth() > overlayBitmap
						.getHeight() ? 0 : 1;
				sourceOrientation = sourceBitmap.getWidth() > sourceBitmap
						.getHeight() ? 0 : 1;
				if (overlayOrientation != sourceOrientation) {
					overlayBitmap = BitmapUtil.rotateBitmap(overlayBitmap,
							90.0f, true);
				}
				overlayBitmap = BitmapUtil.scaleBitmap(overlayBitmap,
						sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
				Bitmap bmp = null;
				if (overlayBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
					bmp = overlayBitmap.copy(Bitmap.Config.ARGB_8888, true);
					BitmapUtil.recycleBitmap(overlayBitmap);
					overlayBitmap = bmp;
				}

				ImageJni.doScreenProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			if (id == 16) {
				int overlayOrientation = -1;
				int sourceOrientation = -1;
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/lianghong.pj");
				overlayOrientation = overlayBitmap.getWidth() > overlayBitmap
						.getHeight() ? 0 : 1;
				sourceOrientation = sourceBitmap.getWidth() > sourceBitmap
						.getHeight() ? 0 : 1;
				if (overlayOrientation != sourceOrientation) {
					overlayBitmap = BitmapUtil.rotateBitmap(overlayBitmap,
							90.0f, true);
				}
				overlayBitmap = BitmapUtil.scaleBitmap(overlayBitmap,
						sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
				Bitmap bmp = null;
				if (overlayBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
					bmp = overlayBitmap.copy(Bitmap.Config.ARGB_8888, true);
					BitmapUtil.recycleBitmap(overlayBitmap);
					overlayBitmap = bmp;
				}

				ImageJni.doScreenProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
			// The last overlay branch, reached at list position 18; later positions match nothing
			// and leave resultBitmap unchanged.
			if (id == 17) {
				int overlayOrientation = -1;
				int sourceOrientation = -1;
				overlayBitmap = BitmapUtil.loadAssetBitmap(getActivity()
						.getAssets(), "eb/xuanguanglayer.pj");
				overlayOrientation = overlayBitmap.getWidth() > overlayBitmap
						.getHeight() ? 0 : 1;
				sourceOrientation = sourceBitmap.getWidth() > sourceBitmap
						.getHeight() ? 0 : 1;
				if (overlayOrientation != sourceOrientation) {
					overlayBitmap = BitmapUtil.rotateBitmap(overlayBitmap,
							90.0f, true);
				}
				overlayBitmap = BitmapUtil.scaleBitmap(overlayBitmap,
						sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
				Bitmap bmp = null;
				if (overlayBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
					bmp = overlayBitmap.copy(Bitmap.Config.ARGB_8888, true);
					BitmapUtil.recycleBitmap(overlayBitmap);
					overlayBitmap = bmp;
				}

				ImageJni.doScreenProcess(sourceBitmap, overlayBitmap,
						resultBitmap);
				BitmapUtil.recycleBitmap(overlayBitmap);
			}
		}

	}

	/**
	 * Renders the art effect at list position id into resultBitmap. Position 0 again copies the
	 * source; the other positions each pass one numeric effect code to doEffectProcess, with no
	 * asset.
	 */
	private void applyArtEffect(int id) {
		if (id == 0) {
			BitmapUtil.recycleBitmap(resultBitmap);
			resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
		} else {
			id = id - 1;
			// Logs the source's config before any native call, which helps when the native side is
			// handed an unexpected pixel format.
			Logger.log("odEffectProcessArt Config = " + sourceBitmap.getConfig());
			// Branch index 0 is list position 1; the codes follow the order of the art thumbnails,
			// not numeric order.
			if (id == 0) {
				ImageJni.doEffectProcess(sourceBitmap, resultBitmap, 210);
			}
			if (id == 1) {
				ImageJni.doEffectProcess(sourceBitmap, resultBitmap, 211);
			}
			if (id == 2) {
				ImageJni.doEffectProcess(sourceBitmap, resultBitmap, 217);
			}
			if (id == 3) {
				ImageJni.doEffectProcess(sourceBitmap, resultBitmap, 218);
			}
			if (id == 4) {
				ImageJni.doEffectProcess(sourceBitmap, resultBitmap, 216);
			}
			if (id == 5) {
				ImageJni.doEffectProcess(sourceBitmap, resultBitmap, 220);
			}
			if (id == 6) {
				ImageJni.doEffectProcess(sourceBitmap, resultBitmap, 215);
			}
			if (id == 7) {
				ImageJni.doEffectProcess(sourceBitmap, resultBitmap, 219);
			}
		}

	}

	/**
	 * Saves resultBitmap if an effect was rendered, otherwise the current shared bitmap, and
	 * returns the string that saveBitmapWithTimestamp gives back. After apply, both refer to the
	 * same bitmap.
	 */
	public String getResultString() {
		return resultBitmap == null ? BitmapUtil.saveBitmapWithTimestamp(AppSettings.currentBitmap) : BitmapUtil
				.saveBitmapWithTimestamp(resultBitmap);
	}
}
