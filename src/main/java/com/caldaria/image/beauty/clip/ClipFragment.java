/*
 * Cropping screen where a radio group picks one of three crop modes: normal with aspect ratios,
 * shape masks, or free. Each mode change runs inflateClipLayout and then setupClipView. The first
 * swaps in that mode's layout and binds sourceView, previewView, clipView and any list. The second
 * fills them with a fresh mutable copy of AppSettings.getCurrentBitmap(). List taps go through
 * onItemClick to the active clip view. Saving puts the result in AppSettings.currentBitmap and
 * runs SaveTask, whose message to handler clears the image views and closes the tool through the
 * host's ToolListener.
 */
package com.caldaria.image.beauty.clip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;

import com.pj.image.util.BitmapUtil;
import com.pj.image.util.Logger;
import com.caldaria.image.AppSettings;
import com.caldaria.image.R;
import com.caldaria.image.beauty.ToolListener;
import com.caldaria.image.beauty.clip.view.AnyClipView;
import com.caldaria.image.beauty.clip.view.NormalClipView;
import com.caldaria.image.beauty.clip.view.ShapeClipView;
import com.caldaria.image.widget.ThumbAdapter;
import com.caldaria.scrollview.HorizontalAdapterView;
import com.caldaria.scrollview.ItemClickListener;
import com.caldaria.scrollview.PJListView;

// 裁剪界面
public class ClipFragment extends Fragment implements OnClickListener,OnCheckedChangeListener,ItemClickListener {

    /**
     * Active crop view; its concrete type follows the checked radio button, and every cast in this
     * class relies on that match.
     */
    private View clipView = null;
    private RelativeLayout clipContainer = null;
    private RadioGroup modeGroup = null;
    private Context context = null;
    /**
     * Mask for shape mode; recycled and re-decoded on each shape tap.
     */
    private Bitmap shapeBitmap = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clip, container, false);
        clipContainer = view.findViewById(R.id.clip_content);
        modeGroup = view.findViewById(R.id.checkGroup);
        // The listener is registered before the default check below, so that check fires
        // onCheckedChanged and builds the first layout.
        modeGroup.setOnCheckedChangeListener(this);
        // 默认选中普通裁剪
        modeGroup.check(R.id.btn_cliptype1);
        // 保存按钮
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        // 取消按钮
        view.findViewById(R.id.btn_cancle).setOnClickListener(this);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ToolListener or this cast throws ClassCastException.
        // context is kept here because onAttach runs before onCreateView, whose default check
        // inflates layouts with it.
        callbacks = (ToolListener)activity;
        context = activity;
    }

    /**
     * Needs inflateClipLayout(mode) to have run first, since it uses the views and lists that call
     * binds.
     */
    private void setupClipView(int mode) {
        BitmapUtil.recycleBitmap(sourceBitmap);
        // The previous copy is recycled before being replaced, so each mode switch holds only one
        // fragment-owned copy.
        sourceBitmap = AppSettings.getCurrentBitmap().copy(Bitmap.Config.ARGB_8888, true);
        sourceView.setImageBitmap(sourceBitmap);
        previewView.setImageBitmap(sourceBitmap);
        // The size comes from the drawable wrapping the copy, so the starting rect covers the
        // whole picture; an 800x600 drawable gives Rect(0, 0, 800, 600).
        final int width = ((BitmapDrawable)previewView.getDrawable()).getIntrinsicWidth();
        final int height = ((BitmapDrawable)previewView.getDrawable()).getIntrinsicHeight();
        switch(mode) {
            case R.id.btn_cliptype1: { // 普通裁剪
                ((NormalClipView) clipView).setClipImageRect(new Rect(0, 0, width, height));
                setupRatioList();
                ratioList.setOnItemClickListener(this);
            } break;
            case R.id.btn_cliptype3: { // 形状裁剪
                // Shape mode opens on the first mask, the same drawable as shapeIconIds[0], and
                // the view gets its own copy of the picture, separate from sourceBitmap.
                shapeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.clip_shape_1);
                ((ShapeClipView) clipView).setBitmaps(AppSettings.getCurrentBitmap().copy(Bitmap.Config.ARGB_8888,true), shapeBitmap);
                setupShapeList();
                shapeList.setOnItemClickListener(this);
            } break;
            case R.id.btn_cliptype2: { // 任意裁剪
                ((AnyClipView)clipView).setClipImageRect(new Rect(0, 0, width, height));
            } break;
            default: {

            } break;
        }
    }

    /**
     * Rebinds sourceView, previewView and clipView from the new layout, so each layout needs
     * clip_reset_view, clip_preview_view and clip_opt_view. Only normal and shape modes bind a
     * list, and an unknown mode falls back to the normal layout.
     */
    private void inflateClipLayout(int mode){
        // The shape view's picture copy and shape are freed before the view is dropped.
        if (clipView instanceof ShapeClipView) ((ShapeClipView)clipView).recycle();
        // Removing the old views drops the previous mode's state, such as the chosen ratio or
        // shape.
        clipContainer.removeAllViews();
        View view;
        switch(mode) {
            case R.id.btn_cliptype1: {
                view = View.inflate(context, R.layout.clip_normal_view,clipContainer);
                ratioList = view.findViewById(R.id.clipProportion_list);
            } break;
            case R.id.btn_cliptype3: {
                view = View.inflate(context, R.layout.clip_shape_view,clipContainer);
                shapeList = view.findViewById(R.id.clipShape_list);
            } break;
            case R.id.btn_cliptype2: {
                view = View.inflate(context, R.layout.clip_any_view,clipContainer);
            } break;
            default: {
                view = View.inflate(context, R.layout.clip_normal_view,clipContainer);
                break;
            }
        }
        sourceView = view.findViewById(R.id.clip_reset_view);
        previewView = view.findViewById(R.id.clip_preview_view);
        clipView = view.findViewById(R.id.clip_opt_view);
    }

    /**
     * Package-visible because ClipHandler calls closeTool on it.
     */
    ToolListener callbacks;

    @Override
    public void onItemClick(HorizontalAdapterView parent, View view, int position, long id) {
        // Taps are routed by the current mode; in free mode neither branch runs.
        if(modeGroup.getCheckedRadioButtonId() == R.id.btn_cliptype1){
            Logger.log("onItemClick position = " + position);
            // Position follows the names in setupRatioList. Position 0 and any unknown position
            // give free transform (0, 0); position 8 is "16:9" and gives setAspectRatio(16, 9).
            switch (position){
                case 0:{((NormalClipView) clipView).setAspectRatio(0.0f, 0.0f);}break;
                case 1:{((NormalClipView) clipView).setAspectRatio(1.0f, 1.0f);}break;
                case 2:{((NormalClipView) clipView).setAspectRatio(2.0f, 3.0f);}break;
                case 3:{((NormalClipView) clipView).setAspectRatio(3.0f, 2.0f);}break;
                case 4:{((NormalClipView) clipView).setAspectRatio(3.0f, 4.0f);}break;
                case 5:{((NormalClipView) clipView).setAspectRatio(4.0f, 3.0f);}break;
                case 6:{((NormalClipView) clipView).setAspectRatio(5.0f,7.0f);}break;
                case 7:{((NormalClipView) clipView).setAspectRatio(7.0f,5.0f);}break;
                case 8:{((NormalClipView) clipView).setAspectRatio(16.0f, 9.0f);}break;
                case 9:{((NormalClipView) clipView).setAspectRatio(9.0f, 16.0f);}break;
                default:{((NormalClipView) clipView).setAspectRatio(0.0f,0.0f);}break;
            }
            ratioAdapter.setSelectedPosition(position);
            ratioAdapter.notifyDataSetChanged();
        }else if(modeGroup.getCheckedRadioButtonId() == R.id.btn_cliptype3){
            // The old mask is recycled before the next is decoded. position indexes shapeIconIds,
            // so it must stay below its ten entries.
            BitmapUtil.recycleBitmap(shapeBitmap);
            shapeBitmap = BitmapFactory.decodeResource(getResources(),shapeIconIds[position]);
            ((ShapeClipView) clipView).updateShape(shapeBitmap);
            shapeAdapter.setSelectedPosition(position);
            shapeAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first.
        callbacks.enterToolMode();
    }

    @Override
    public void onDestroyView() {
        // The image views drop their bitmaps before sourceBitmap is recycled, so no view is left
        // holding a recycled bitmap.
        if (sourceView != null) {
            sourceView.setImageBitmap(null);
            sourceView = null;
        }
        if (previewView != null) {
            previewView.setImageBitmap(null);
            previewView = null;
        }
        BitmapUtil.recycleBitmap(sourceBitmap);
        if (clipView != null) {
            if (clipView instanceof NormalClipView) {
                ((NormalClipView)clipView).removeAllViews();
                ((NormalClipView)clipView).release();
            } else if (clipView instanceof AnyClipView) {
                ((AnyClipView)clipView).removeAllViews();
                ((AnyClipView)clipView).removeCornerViews();
            } else if (clipView instanceof ShapeClipView) {
                ((ShapeClipView)clipView).recycle();
            }
            clipView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shape masks indexed by shape list position; the list itself shows the separate
     * icon_clip_shape icons in the same order.
     */
    private int[] shapeIconIds = {R.drawable.clip_shape_1,R.drawable.clip_shape_2,R.drawable.clip_shape_3,
            R.drawable.clip_shape_4,R.drawable.clip_shape_5,R.drawable.clip_shape_6,R.drawable.clip_shape_7,
            R.drawable.clip_shape_8,R.drawable.clip_shape_9,R.drawable.clip_shape_10,};
    /**
     * Package-visible so ClipHandler can clear their bitmaps after a save.
     */
    ImageView sourceView;
    ImageView previewView;
    private Bitmap sourceBitmap = null;
    private PJListView shapeList = null;
    private ThumbAdapter shapeAdapter = null;
    private PJListView ratioList = null;
    private ThumbAdapter ratioAdapter = null;
    /**
     * Built with the no-argument Handler constructor, so messages run on the Looper of the thread
     * that constructs the fragment; SaveTask messages it when saving ends.
     */
    Handler handler = new ClipHandler(this);

    private void setupRatioList() {
        final String[] names = {
            "自由变换",
            "1:1",
            "2:3",
            "3:2",
            "3:4",
            "4:3",
            "5:7",
            "7:5",
            "16:9",
            "9:16",
        };
        final int[] ids = {
            R.drawable.crop_freeform,
            R.drawable.crop_square,
            R.drawable.crop_2_3,
            R.drawable.crop_3_2,
            R.drawable.crop_3_4,
            R.drawable.crop_4_3,
            R.drawable.crop_5_7,
            R.drawable.crop_7_5,
            R.drawable.crop_16_9,
            R.drawable.crop_9_16,
        };
        // names and ids must be the same length and in the same order as the cases in onItemClick.
        ratioAdapter = new ThumbAdapter(context, names, ids, 10);
        ratioList.setAdapter(ratioAdapter);
    }

    private void setupShapeList() {
        final String[] names = {
            "爱心",
            "五角星",
            "多角形",
            "手套",
            "圆形",
            "枫叶",
            "猫咪",
            "房子",
            "鱼",
            "脚丫",
        };
        final int[] ids = {
            R.drawable.icon_clip_shape_type1_a,
            R.drawable.icon_clip_shape_type2_a,
            R.drawable.icon_clip_shape_type3_a,
            R.drawable.icon_clip_shape_type4_a,
            R.drawable.icon_clip_shape_type5_a,
            R.drawable.icon_clip_shape_type6_a,
            R.drawable.icon_clip_shape_type7_a,
            R.drawable.icon_clip_shape_type8_a,
            R.drawable.icon_clip_shape_type9_a,
            R.drawable.icon_clip_shape_type10_a,
        };
        // names and ids keep the order of shapeIconIds, so a tap's position picks the matching
        // mask.
        shapeAdapter = new ThumbAdapter(context, names, ids, 10);
        shapeList.setAdapter(shapeAdapter);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is ignored and the group's current id is read instead. The layout must be
        // rebuilt before setupClipView binds pictures to it.
        inflateClipLayout(modeGroup.getCheckedRadioButtonId());
        setupClipView(modeGroup.getCheckedRadioButtonId());
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_cancle: {
                // Cancel closes the tool without touching AppSettings.currentBitmap.
                callbacks.closeTool(0);
            } break;
            case R.id.btn_ok: {
                saveClipResult(modeGroup.getCheckedRadioButtonId());
            } break;
            default: {
            } break;
        }
    }

    private void saveClipResult(int mode) {
        // Shape and free modes hand their result to AppSettings.currentBitmap; normal mode only
        // calls applyClip. SaveTask then writes whatever currentBitmap holds.
        if (mode == R.id.btn_cliptype1) {
            ((NormalClipView)clipView).applyClip();
        } else if (mode == R.id.btn_cliptype3) {
            AppSettings.currentBitmap = ((ShapeClipView)clipView).getBmp();
        } else if (mode == R.id.btn_cliptype2) {
            AppSettings.currentBitmap = ((AnyClipView)clipView).getSavePic();
        }
        new SaveTask(this,context).execute();
    }

    /**
     * 获取裁剪结果
     */
    public String getClipResult() {
        // Stays null when the checked id matches no mode, such as -1 when nothing is checked.
        String path = null;
        int mode = modeGroup.getCheckedRadioButtonId();
        if(mode == R.id.btn_cliptype1){
            path = ((NormalClipView)clipView).getClipResult();
        }else if(mode == R.id.btn_cliptype2){
            path = ((AnyClipView)clipView).getClipResult();
        }else if(mode == R.id.btn_cliptype3){
            path = ((ShapeClipView)clipView).getClipResult();
        }
        return path;
    }
}
