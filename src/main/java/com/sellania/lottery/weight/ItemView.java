/*
 * A focusable tile: a FIT_XY background image with a bold StrokeButton laid over it. Both are
 * inset by hSpace and vSpace inside a frame that is larger by those margins. Focus on the button
 * drives the effect: the tile is raised above its siblings at once, and again after 120 ms if the
 * button still has focus. On API 19 and below the tile also scales by a factor that fills its
 * margin.
 */
package com.sellania.lottery.weight;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sellania.lottery.utils.Utils;

import golive.common.UIHelper;

public class ItemView extends FrameLayout implements View.OnFocusChangeListener,View.OnClickListener{
    /**
     * Used as both the id and the tag of the inner button.
     */
    private int focusid;
    private int width;
    private int height;
    private int hSpace;

    private int vSpace;
    private Context context;
    private ImageView imageView;
    private int imageresid;
    private StrokeButton button;
    private UIHelper.ZoomMode zoomMode;

    private ItemViewClickListener listener;


    public ItemView(Context context, int focusid, int width, int height, int hSpace, int vSpace, int imageresid) {
        super(context);
        this.context = context;
        this.focusid = focusid;
        this.width = width;
        this.height = height;
        this.hSpace = hSpace;
        this.vSpace = vSpace;
        this.imageresid = imageresid;
        initView();
    }

    private void initView() {
        zoomMode = UIHelper.ZoomMode.KeepHV;
        // The outer size is the content plus a margin on each side; 200x100 with hSpace 20 and
        // vSpace 10 gives 240x120. The focus scale grows into this margin.
        UIHelper.layoutSizeWithFrame(this, width + hSpace * 2, height + vSpace * 2, zoomMode);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Utils.setBackground(imageView,getResources().getDrawable(imageresid));
        UIHelper.layoutWithFrame(imageView, hSpace, vSpace, width, height, zoomMode);
        addView(imageView);

        button = new StrokeButton(context);
        button.setId(focusid);
        button.setTag(focusid);
        UIHelper.layoutWithFrame(button, hSpace, vSpace, width, height, zoomMode);
        button.setSingleLine(true);

        // The button's background is removed so the image below shows through; the button supplies
        // the text and focus handling.
        Utils.setBackground(button, null);

        button.setOnFocusChangeListener(this);
        button.setOnClickListener(this);

        UIHelper.setTextBold(button, true);
        UIHelper.setTextSize(button, 26);

        addView(button);

    }



    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            bringToFront();
            // Raises the tile again once the 120 ms animation has run; RunnableEx skips this if
            // focus has moved on.
            postDelayed(new RunnableEx(this), 120);
        }
        Rect rectButton = UIHelper.getRect(button);
        UIHelper.getRect(this);
        int buttonWidth = rectButton.width();
        int offset = UIHelper.zoomIntMin(6);
        // The factor widens the button by its margins minus a small inset: a 200 px button with
        // hSpace 20 and offset 6 gives (200 + 40 - 12) / 200 = 1.14.
        float scf = (float) (buttonWidth + hSpace * 2 - offset * 2) / buttonWidth;
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
            // Gaining focus animates from 1 to scf around the centre, and losing focus from scf
            // back to 1. Fill-after keeps the end scale, so the tile stays enlarged while focused.
            ScaleAnimation scaleAnimation = new ScaleAnimation(hasFocus ? 1 : scf, hasFocus ? scf : 1, hasFocus ? 1 : scf, hasFocus ? scf : 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, (float)1/2);
            scaleAnimation.setDuration(120);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setInterpolator(new AccelerateInterpolator());
            startAnimation(scaleAnimation);
        }
    }

    private final class RunnableEx implements Runnable {
        private FrameLayout layout;

        public RunnableEx(View view) {
            layout = (FrameLayout) view;
        }

        @Override
        public void run() {
            if (button.isFocused()) {
                layout.bringToFront();
            }
        }
    }

    public void setOnItemViewClickListener(ItemViewClickListener mListener) {
        listener = mListener;
    }

    public interface ItemViewClickListener {
        public abstract void onItemClick(Button view);
    }
}
