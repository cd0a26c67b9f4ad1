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

    private View clipView = null;
    private RelativeLayout clipContainer = null;
    private RadioGroup modeGroup = null;
    private Context context = null;
    private Bitmap shapeBitmap = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(2130903067, container, false);
        clipContainer = (RelativeLayout)view.findViewById(2131099782);
        modeGroup = (RadioGroup)view.findViewById(2131099773);
        // The listener is registered before the default check below, so that check triggers
        // onCheckedChanged and builds the first clip layout.
        modeGroup.setOnCheckedChangeListener(this);
        // 默认选中普通裁剪
        modeGroup.check(2131099779);
        // 保存按钮
        view.findViewById(2131099758).setOnClickListener(this);
        // 取消按钮
        view.findViewById(2131099767).setOnClickListener(this);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callbacks = (ToolListener)activity;
        context = activity;
    }

    private void setupClipView(int mode) {
        BitmapUtil.recycleBitmap(sourceBitmap);
        // A mutable ARGB_8888 copy is edited here, so AppSettings.getCurrentBitmap() stays
        // untouched until save. The previous copy is recycled first so switching modes does not
        // keep old bitmaps in memory.
        sourceBitmap = AppSettings.getCurrentBitmap().copy(Bitmap.Config.ARGB_8888, true);
        sourceView.setImageBitmap(sourceBitmap);
        previewView.setImageBitmap(sourceBitmap);
        // The initial clip rect spans the whole image at its intrinsic size. For example, a
        // 800x600 bitmap starts with Rect(0, 0, 800, 600).
        final int width = ((BitmapDrawable)previewView.getDrawable()).getIntrinsicWidth();
        final int height = ((BitmapDrawable)previewView.getDrawable()).getIntrinsicHeight();
        switch(mode) {
            case 2131099779: { // 普通裁剪
                ((NormalClipView) clipView).setClipImageRect(new Rect(0, 0, width, height));
                setupRatioList();
                ratioList.setOnItemClickListener(this);
            } break;
            case 2131099781: { // 形状裁剪
                // This decodes the same resource as shapeIconIds[0], matching the first entry of
                // the shape list. onItemClick recycles it before decoding the next one.
                shapeBitmap = BitmapFactory.decodeResource(getResources(), 2130837605);
                ((ShapeClipView) clipView).setBitmaps(AppSettings.getCurrentBitmap().copy(Bitmap.Config.ARGB_8888,true), shapeBitmap);
                setupShapeList();
                shapeList.setOnItemClickListener(this);
            } break;
            case 2131099780: { // 任意裁剪
                ((AnyClipView)clipView).setClipImageRect(new Rect(0, 0, width, height));
            } break;
            default: {

            } break;
        }
    }

    private void inflateClipLayout(int mode){
        // The shape view's picture copy and shape are freed before the view is dropped.
        if (clipView instanceof ShapeClipView) ((ShapeClipView)clipView).recycle();
        clipContainer.removeAllViews();
        View view;
        switch(mode) {
            case 2131099779: {
                view = View.inflate(context, 2130903059,clipContainer);
                ratioList = (PJListView)view.findViewById(2131099754);
            } break;
            case 2131099781: {
                view = View.inflate(context, 2130903060,clipContainer);
                shapeList = (PJListView)view.findViewById(2131099755);
            } break;
            case 2131099780: {
                view = View.inflate(context, 2130903056,clipContainer);
            } break;
            default: {
                view = View.inflate(context, 2130903059,clipContainer);
                break;
            }
        }
        sourceView = (ImageView)view.findViewById(2131099751);
        previewView = (ImageView)view.findViewById(2131099752);
        clipView = view.findViewById(2131099753);
    }

    ToolListener callbacks;

    @Override
    public void onItemClick(HorizontalAdapterView parent, View view, int position, long id) {
        // One listener serves both the ratio list and the shape list, so the checked mode decides
        // how the position is read.
        if(modeGroup.getCheckedRadioButtonId() == 2131099779){
            Logger.log("onItemClick position = " + position);
            // Positions follow the order of names in setupRatioList. Position 0 and any unknown
            // position pass 0:0, which pairs with the free-form entry.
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
        }else if(modeGroup.getCheckedRadioButtonId() == 2131099781){
            BitmapUtil.recycleBitmap(shapeBitmap);
            // The position indexes shapeIconIds, which has 10 entries in the same order as
            // setupShapeList. A position outside 0..9 throws.
            shapeBitmap = BitmapFactory.decodeResource(getResources(),shapeIconIds[position]);
            ((ShapeClipView) clipView).updateShape(shapeBitmap);
            shapeAdapter.setSelectedPosition(position);
            shapeAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        callbacks.enterToolMode();
    }

    @Override
    public void onDestroyView() {
        // Each ImageView drops its bitmap before sourceBitmap is recycled, so no view is left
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
            // Each clip view type is released in its own way, so the instanceof order only matters
            // for picking the matching cleanup.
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
     * The order must match the names and ids in setupShapeList, because onItemClick indexes this
     * array by list position.
     */
    private int[] shapeIconIds = {2130837605,2130837607,2130837608,
            2130837609,2130837610,2130837611,2130837612,
            2130837613,2130837614,2130837606,};
    ImageView sourceView;
    ImageView previewView;
    private Bitmap sourceBitmap = null;
    private PJListView shapeList = null;
    private ThumbAdapter shapeAdapter = null;
    private PJListView ratioList = null;
    private ThumbAdapter ratioAdapter = null;
    /**
     * The handler is created when the fragment is constructed, so it handles messages on that
     * thread's looper. SaveTask posts here from its background work.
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
            2130837704,
            2130837705,
            2130837688,
            2130837689,
            2130837690,
            2130837691,
            2130837692,
            2130837693,
            2130837687,
            2130837694,
        };
        // names and ids must be the same length and in the same order as the cases in onItemClick.
        // The count passed is 10.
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
            2130837884,
            2130837886,
            2130837888,
            2130837890,
            2130837892,
            2130837894,
            2130837896,
            2130837898,
            2130837900,
            2130837882,
        };
        shapeAdapter = new ThumbAdapter(context, names, ids, 10);
        shapeList.setAdapter(shapeAdapter);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The layout must be inflated before setup, because setupClipView casts clipView and fills
        // sourceView and previewView, and those are only assigned by inflateClipLayout.
        inflateClipLayout(modeGroup.getCheckedRadioButtonId());
        setupClipView(modeGroup.getCheckedRadioButtonId());
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case 2131099767: {
                callbacks.selectTool(0);
            } break;
            case 2131099758: {
                saveClipResult(modeGroup.getCheckedRadioButtonId());
            } break;
            default: {
            } break;
        }
    }

    private void saveClipResult(int mode) {
        if (mode == 2131099779) {
            ((NormalClipView)clipView).applyClip();
        } else if (mode == 2131099781) {
            // The shape and any-clip modes replace AppSettings.currentBitmap with their result
            // before SaveTask reads it.
            AppSettings.currentBitmap = ((ShapeClipView)clipView).getBmp();
        } else if (mode == 2131099780) {
            AppSettings.currentBitmap = ((AnyClipView)clipView).getSavePic();
        }
        // SaveTask saves AppSettings.currentBitmap, so every branch above must finish updating it
        // before this runs.
        new SaveTask(this,context).execute();
    }

    /**
     * 获取裁剪结果
     */
    public String getClipResult() {
        String path = null;
        // Returns null when no known mode is checked.
        int mode = modeGroup.getCheckedRadioButtonId();
        if(mode == 2131099779){
            path = ((NormalClipView)clipView).getClipResult();
        }else if(mode == 2131099780){
            path = ((AnyClipView)clipView).getClipResult();
        }else if(mode == 2131099781){
            path = ((ShapeClipView)clipView).getBitmapString();
        }
        return path;
    }
}
