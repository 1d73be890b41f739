/*
 * A selectable numbered ball. It stacks a background image whose drawable reflects a status, a
 * hidden focus ring, a bold numbered Button and a hidden caption. Clicks cycle the status and
 * write it into the button's lottery_tag, because the click listener receives only the Button.
 * setState sets the status from outside. Focus changes re-apply the drawable and run the same
 * raise-and-grow effect as ItemView. isAudacity decides whether the middle status 2 is reachable.
 */
package com.sellania.lottery.weight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellania.lottery.R;
import com.sellania.lottery.utils.Utils;

import golive.common.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class LotteryItemView extends FrameLayout implements View.OnFocusChangeListener,
        View.OnClickListener {
    /**
     * The ball number, shown as button text and stored in the button tags.
     */
    private int id;
    private int width;
    private int height;
    private Context mContext;
    private int hSpace;
    private int vSpace;
    private String number;
    /**
     * Only indexes 0, 1 and 2 are read; a null list gets the normal, selected and killed red-ball
     * defaults.
     */
    private List<Integer> drawables;
    private Button button;
    private ImageView imageview;
    private ImageView focusImageView;
    private TextView textview;
    private boolean enable = false;

    /**
     * Status is 1, 2 or 3; without isAudacity, clicks reach only 1 and 3, and 3 is drawn with
     * drawables[1].
     */
    private int status = 1;
    private OnLotteryViewClickListener listener;

    private boolean isAudacity = false;

    public LotteryItemView(Context context, int id, int width, int height,
            int hSpace, int vSpace, List<Integer> drawables, String numberStr, boolean isAudacity) {
        super(context);
        mContext = context;
        this.id = id;
        this.width = width;
        this.height = height;
        this.hSpace = hSpace;
        this.vSpace = vSpace;
        this.drawables = drawables;
        this.number = numberStr;
        this.isAudacity = isAudacity;
        if (drawables == null) {
            this.drawables = new ArrayList<Integer>();
            this.drawables.add(R.drawable.pick_bg_redball_normal);
            this.drawables.add(R.drawable.pick_bg_redball_selected);
            this.drawables.add(R.drawable.pick_bg_greyball_killed_normal);
        }
        initView();
    }

    @SuppressLint("ResourceAsColor")
    private void initView() {
        // Requires an Activity context; any other Context makes this cast throw.
        WindowManager wm = ((Activity)mContext).getWindowManager();
        int sreenHeight = wm.getDefaultDisplay().getHeight();
        UIHelper.ZoomMode zoomMode = UIHelper.ZoomMode.KeepHV;
        UIHelper.layoutSizeWithFrame(this, width, height);
        // 设置最底部背景
        imageview = new ImageView(mContext);
        imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        if (drawables != null) {
            Utils.setBackground(imageview, getResources().getDrawable(drawables.get(0)));
        }
        // Two fixed sets of offsets for the ball image are chosen by display height; the image is
        // a square, width - 30 on a side.
        if (sreenHeight != 720) {
            UIHelper.layoutWithFrame(imageview, UIHelper.zoomIntVertical(16), UIHelper.zoomIntVertical(22), width - 30, width - 30, zoomMode);
        }else {
            UIHelper.layoutWithFrame(imageview, UIHelper.zoomIntVertical(24), UIHelper.zoomIntVertical(30), width - 30, width - 30, zoomMode);
        }
        addView(imageview);

        // 设置选中焦点
        focusImageView = new ImageView(mContext);
        focusImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Utils.setBackground(focusImageView, this.getResources().getDrawable(R.drawable.pick_focus));
        UIHelper.layoutWithFrame(focusImageView, UIHelper.zoomIntVertical(1), UIHelper.zoomIntVertical(5), width, width, zoomMode);
        addView(focusImageView);
        // The focus ring starts hidden; onFocusChange shows it only while the button holds focus.
        UIHelper.setVisible(focusImageView, false);

        // 设置数字按钮
        try {
            button = new Button(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            // If the button can't be created, the view keeps only its two images, with no button
            // or caption.
            return;
        }
        button.setTag(id);
        // The index tag is the id padded to two digits: id 7 gives "07", id 12 gives "12".
        if (id < 10) {
            button.setTag(R.id.lottery_tag_index, "" + "0" + String.valueOf(id));
        } else {
            button.setTag(R.id.lottery_tag_index, String.valueOf(id));
        }
        // The initial status, matching the status field.
        button.setTag(R.id.lottery_tag, 1);
        UIHelper.layoutWithFrame(button, 0, UIHelper.zoomIntVertical(8), width, width, zoomMode);
        button.setSingleLine(true);

        button.setBackgroundDrawable(null);
        button.setPaintFlags(0);
        button.setGravity(Gravity.CENTER);
        button.setText(id + "");
        button.setTextColor(Color.WHITE);
        button.setTypeface(Typeface.SANS_SERIF);
        button.setShadowLayer(1.0f, UIHelper.zoomIntHorizontal(2), UIHelper.zoomIntHorizontal(2), getResources().getColor(R.color.c_4c4c4c));

        button.setOnFocusChangeListener(this);
        button.setOnClickListener(this);

        UIHelper.setTextBold(button, true);
        UIHelper.setTextSize(button, UIHelper.zoomFont(36, zoomMode));

        addView(button);

        //底部显示文字的textview
        textview = new TextView(mContext);
        UIHelper.setTextBold(textview, true);
        UIHelper.setTextSize(textview,18);
        textview.setTextColor(getResources().getColor(R.color.c_c8c8c8));
        textview.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        textview.setText(number);
        addView(textview);
        // The caption starts hidden; setBottomText changes only its text.
        UIHelper.setVisible(textview,false);
    }

    private void enable(boolean enable) {
        this.enable = enable;
        button.setEnabled(enable);
        button.setFocusable(enable);
        button.setFocusableInTouchMode(enable);
        button.setClickable(enable);
    }

    public Button getButton() {
        return button;
    }

    public String getIndex() {
        // Pads id + 1 rather than id: id 8 gives "09", id 9 gives "10".
        return (id + 1) < 10 ? "0" + (id + 1) : (id + 1) + "";
    }

    @Override
    public void onClick(View v) {
        //切换状态
        if (status == 1) {
            Utils.setBackground(imageview, getResources().getDrawable(drawables.get(1)));
            status++;
            if (!isAudacity) {
                status++;
            }
        } else if (status == 2) {
            Utils.setBackground(imageview, getResources().getDrawable(drawables.get(2)));
            status++;
        } else if (status == 3) {
            //再点击时，回到原状态
            Utils.setBackground(imageview, getResources().getDrawable(drawables.get(0)));
            status = 1;
        }
        // The new status is put on the clicked button before the listener runs, so the listener
        // reads the post-click state.
        v.setTag(R.id.lottery_tag, status);
        if (listener != null) {
            listener.onLotteryViewClick((Button) v);
        }
    }


    /**
     * 设置球球的状态
     */
    public void setState(int _status) {
        // Does not notify the listener; without isAudacity, status 2 is stored but leaves the
        // image unchanged.
        status = _status;
        button.setTag(R.id.lottery_tag, status);
        if (isAudacity) {
            if (_status == 1) {
                Utils.setBackground(imageview, getResources().getDrawable(drawables.get(0)));
            }else if(_status == 2) {
                Utils.setBackground(imageview, getResources().getDrawable(drawables.get(1)));
            }
            else  if(_status == 3){
                Utils.setBackground(imageview, getResources().getDrawable(drawables.get(2)));
            }
        }else {
            if (_status == 1) {
                Utils.setBackground(imageview, getResources().getDrawable(drawables.get(0)));
            }
            else  if(_status == 3){
                Utils.setBackground(imageview, getResources().getDrawable(drawables.get(1)));
            }
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        UIHelper.setVisible(focusImageView, hasFocus);
        // Uses the same mapping as setState, except that status 2 without isAudacity shows
        // drawables[1].
        if (status == 1) {
            Utils.setBackground(imageview, getResources().getDrawable(drawables.get(0)));
        } else if (status == 2) {
            Utils.setBackground(imageview, getResources().getDrawable(drawables.get(1)));
        } else if (status == 3) {
            if (!isAudacity) {
                Utils.setBackground(imageview, getResources().getDrawable(drawables.get(1)));
            } else {
                Utils.setBackground(imageview, getResources().getDrawable(drawables.get(2)));
            }
        }
        setFocus(button, imageview, hasFocus);
    }

    private void setFocus(View v, ImageView iv, boolean hasFocus) {
        if (v == null) {
            return;
        }
        // The parent is this view, since the button is added to it directly.
        FrameLayout layout = (FrameLayout) v.getParent();
        if (hasFocus) {
            layout.bringToFront();
            layout.postDelayed(new RunnableEx(layout), 120);
        }
        Rect rect1 = UIHelper.getRect(v);
        Rect rect2 = UIHelper.getRect(layout);
        int buttonWidth = rect1.width();
        int offset;
        offset = UIHelper.zoomIntMin(6);
        float scf;
        // Example: a 100 px button with hSpace 10 and offset 6 gives (100 + 20 - 12) / 100 = 1.08.
        scf = (float) (buttonWidth + hSpace * 2 - offset * 2) / buttonWidth;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // The Y pivot is the button's centre as a fraction of the frame's height; a centre at
            // 50 in a 120 px frame gives about 0.42. The same animation instance runs on both the
            // frame and the ball image.
            ScaleAnimation scaleAnimation = new ScaleAnimation(hasFocus ? 1 : scf, hasFocus ? scf : 1, hasFocus ? 1 : scf
                    , hasFocus ? scf : 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, (float) rect1
                    .centerY() / rect2.height());
            scaleAnimation.setDuration(120);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setInterpolator(new AccelerateInterpolator());
            layout.startAnimation(scaleAnimation);
            iv.startAnimation(scaleAnimation);
        }
        return;
    }

    public void setBottomText(String number) {
        textview.setText(number);
    }

    private final class RunnableEx implements Runnable {
        private FrameLayout layout;

        public RunnableEx(View view) {
            layout = (FrameLayout) view;
        }

        @Override
        public void run() {
            // Skipped if focus has left the button during the delay.
            if (button.isFocused()) {
                layout.bringToFront();
            }
        }
    }

    public void setOnLotteryViewClickListener(OnLotteryViewClickListener mListener) {
        listener = mListener;
    }

    public interface OnLotteryViewClickListener {
        public abstract void onLotteryViewClick(Button button);
    }
}
