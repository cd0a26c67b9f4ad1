/*
 * Runs the color-editing tool on AppSettings.currentBitmap, shown in a ColorImageView, with two
 * control panels swapped by a radio group. The contrast, saturation and lum sliders only pass
 * values and a mode flag to the view. The sharpen slider runs ImageJni into a separate result
 * bitmap, which then becomes the view's source. OK publishes the view's result as the current
 * bitmap and starts ColorSaveTask, whose message to handler closes tool 4. Cancel restores the
 * source bitmap and closes the tool at once. showEditor relies on onAttach having stored the
 * context.
 */
package com.caldaria.image.beauty.color;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.pj.image.ImageJni;
import com.pj.image.util.BitmapUtil;
import com.pj.image.util.Logger;
import com.caldaria.image.AppSettings;
import com.caldaria.image.R;
import com.caldaria.image.beauty.ToolListener;
import com.caldaria.image.view.ImageAdjuster;
import com.caldaria.image.view.InitListener;

public class BeautyColorFragment extends Fragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, InitListener {

    /**
     * Bound to the looper of the thread that constructs the fragment. ColorSaveTask sends it an
     * empty message, so the tool is closed from handleMessage and not inside the task.
     */
    Handler handler = new ColorHandler(this);
    private Context context;
    /**
     * Bitmap under edit: AppSettings.currentBitmap, or an ARGB_8888 copy of it. It is published
     * back as the current bitmap on cancel.
     */
    private Bitmap sourceBitmap = null;
    /**
     * Mutable ARGB_8888 copy, created on first need. It receives the sharpen output and is then
     * shown as the view's source.
     */
    private Bitmap resultBitmap = null;
    private FrameLayout container;
    private ColorImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beauty_color, container, false);
        this.container = view.findViewById(R.id.beauty_color_editor);
        view.findViewById(R.id.beauty_color_button_cancel)
                .setOnClickListener(this);
        view.findViewById(R.id.beauty_color_button_ok).setOnClickListener(this);
        // The radio listener is attached before check(), so checking the filter button fires
        // onCheckedChanged and builds the filter panel immediately.
        imageView = view.findViewById(R.id.beauty_color_view);
        ((RadioGroup) view.findViewById(R.id.beauty_color_group))
                .setOnCheckedChangeListener(this);
        ((RadioGroup) view.findViewById(R.id.beauty_color_group))
                .check(R.id.beauty_color_filter);
        sourceBitmap = AppSettings.currentBitmap;
        // The sharpen path pairs sourceBitmap with ARGB_8888 copies, so other configs are swapped
        // for a mutable ARGB_8888 copy. The original is recycled, and AppSettings.currentBitmap
        // still refers to it until OK or cancel reassigns it.
        if (sourceBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            Bitmap bm = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            BitmapUtil.recycleBitmap(sourceBitmap);
            sourceBitmap = bm;
        }
        // The bitmap reaches the view only in onSizeReady, once the view has a measured size.
        imageView.setInitListener(this);
        return view;
    }

    @Override
    public void onSizeReady(int displayWidth, int displayHeight) {
        // Fits the bitmap to the view and centres it without rotation; a 1080x1920 view puts the
        // centre at (540, 960).
        float scale = ImageAdjuster.getInstance().getFitScale(sourceBitmap, displayWidth,
                displayHeight);
        imageView.initBitmap(sourceBitmap);
        imageView.applyState(displayWidth / 2, displayHeight / 2, scale, 0);
        imageView.invalidate();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the hosting activity does not implement ToolListener.
        this.listener = (ToolListener) activity;
        this.context = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first.
        listener.enterToolMode();
    }

    @Override
    public void onDestroyView() {
        Logger.log("onDestroyView ");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showEditor(int flag) {
        // Clears the previous panel, so only one panel's controls are attached; a flag other than
        // 0 or 1 leaves the area empty.
        container.removeAllViews();
        View view = null;
        switch (flag) {
        // Passing container as root makes View.inflate attach the layout and return container
        // itself, so the lookups below search inside it.
        case 0:
            // Each listener is set before setProgress, so the defaults 50, 100 and 50 reach
            // onProgressChanged and are applied to the view. Saturation's 100 fits the default
            // maximum before setMax raises it to 200.
            view = View.inflate(context, R.layout.light_adjust, container);
            ((SeekBar) view.findViewById(R.id.light_value_adjust))
                    .setOnSeekBarChangeListener(this);
            ((SeekBar) view.findViewById(R.id.light_value_adjust))
                    .setProgress(50);
            ((SeekBar) view.findViewById(R.id.light_value_adjust)).setMax(100);
            ((SeekBar) view.findViewById(R.id.saturation_value_adjust))
                    .setOnSeekBarChangeListener(this);
            ((SeekBar) view.findViewById(R.id.saturation_value_adjust))
                    .setProgress(100);
            ((SeekBar) view.findViewById(R.id.saturation_value_adjust))
                    .setMax(200);
            ((SeekBar) view.findViewById(R.id.sharp_value_adjust))
                    .setOnSeekBarChangeListener(this);
            ((SeekBar) view.findViewById(R.id.sharp_value_adjust))
                    .setProgress(50);
            ((SeekBar) view.findViewById(R.id.sharp_value_adjust)).setMax(100);
            break;
        case 1:
            Logger.log("setTypeView = " + flag);
            view = View.inflate(context, R.layout.sharp_adjust, container);
            ((SeekBar) view.findViewById(R.id.sharp_adjust_blur_degree))
                    .setOnSeekBarChangeListener(this);
            ((SeekBar) view.findViewById(R.id.sharp_adjust_blur_degree))
                    .setProgress(50);
            ((SeekBar) view.findViewById(R.id.sharp_adjust_blur_degree))
                    .setMax(100);
            // Creates the result copy up front if no sharpen pass has made one yet.
            if (null == resultBitmap) {
                resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            break;
        }
    }

    /**
     * Set in onAttach and used by ColorHandler to close the tool.
     */
    ToolListener listener;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        case R.id.beauty_color_filter:
            showEditor(0);
            break;
        case R.id.beauty_color_sharp:
            showEditor(1);
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each bitmap is recycled only if it is still valid and is not the view's current source,
        // so the bitmap being displayed stays usable for getResultBitmap.
        if (v.getId() == R.id.beauty_color_button_ok) {
            if (BitmapUtil.isBitmapValid(sourceBitmap)
                    && !sourceBitmap.equals(imageView.getSrcBitmap())) {
                BitmapUtil.recycleBitmap(sourceBitmap);
                Logger.log("111111111111111111111");
            }
            if (BitmapUtil.isBitmapValid(resultBitmap)
                    && !resultBitmap.equals(imageView.getSrcBitmap())) {
                BitmapUtil.recycleBitmap(resultBitmap);
                Logger.log("22222222222222222222222222");
            }
            // Must come before the task starts, because ColorSaveTask saves whatever
            // AppSettings.currentBitmap holds.
            AppSettings.currentBitmap = imageView.getResultBitmap();
            new ColorSaveTask(this, context).execute();
        } else if (v.getId() == R.id.beauty_color_button_cancel) {
            // Publishes the unmodified source and discards the sharpen copy before leaving tool 4.
            AppSettings.currentBitmap = sourceBitmap;
            BitmapUtil.recycleBitmap(resultBitmap);
            listener.closeTool(4);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        switch (seekBar.getId()) {
        case R.id.sharp_adjust_blur_degree:
            imageView.setFlag(-1);
            // Recreates the copy if it is missing or not ARGB_8888, so sharpen always writes into
            // an ARGB_8888 bitmap.
            if (null == resultBitmap) {
                resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            } else if (resultBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                BitmapUtil.recycleBitmap(resultBitmap);
                resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            Logger.log("mBitSrc = " + sourceBitmap.getConfig() + " mBitDst = "
                    + resultBitmap.getConfig());
            // Integer division turns progress 0..100 into levels: 0..49 gives 0, 50..99 gives 1,
            // and 100 gives 2.
            ImageJni.doSharpenProcess(sourceBitmap, resultBitmap,
                    progress / 50);
            // The sharpened copy replaces the view's source, and the original sourceBitmap stays
            // unchanged for later passes.
            imageView.setSrcBitmap(resultBitmap);
            imageView.invalidate();
            break;
        case R.id.light_value_adjust:
            imageView.setFlag(2);
            // Maps progress 0..100 to contrast -180..180 around the midpoint 50; for example, 75
            // gives (75 - 50) * 3.6 = 90.
            float contrast = 0;
            if (progress > 50) {
                contrast = (progress - 50) * 3.6f;
            } else {
                contrast = (progress - 50) * 3.6f;
            }
            imageView.setContrast(contrast);
            imageView.invalidate();
            break;
        case R.id.saturation_value_adjust:
            imageView.setFlag(0);
            // Progress 0..200 is passed as is; 100 is the starting value set in showEditor.
            imageView.setSaturation(progress);
            imageView.invalidate();
            break;
        case R.id.sharp_value_adjust:
            imageView.setFlag(1);
            // Scales progress 0..100 to 0..250 and truncates; 33 gives 82.5, stored as 82.
            imageView.setLum((int) (progress * 2.5));
            imageView.invalidate();
            break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Does the same as the cancel button, except that it does not close the tool.
     */
    public void cancelEdit() {
        AppSettings.currentBitmap = sourceBitmap;
        BitmapUtil.recycleBitmap(resultBitmap);
    }

    /**
     * Saves the view's result under a timestamped name and recycles it afterwards, so the caller
     * gets only the path.
     */
    public String encodeResult() {
        Bitmap target = imageView.getResultBitmap();
        String path = BitmapUtil.saveBitmapWithTimestamp(target);
        BitmapUtil.recycleBitmap(target);
        return path;
    }

}
