/*
 * A Button that draws outlined text through a second Button that is never attached. That second
 * Button uses a stroke-style paint and is sized, laid out and drawn in step with this one. Its
 * outline is painted before this button's own text. Stroke width and color come only from the
 * strokeTextView XML attributes; the other constructors keep width 0 and a fully transparent
 * color.
 */
package com.sellania.lottery.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;

import com.sellania.lottery.R;

import golive.common.UIHelper;

public class StrokeButton extends Button {

    private Button outButton;

    private float strokeWidth = 0;
    private int strokeColor = 0x00000000;
    private TextPaint paint;
    private Context context;
    private UIHelper.ZoomMode zoomMode;

    public StrokeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public StrokeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These are read before initView so that the outline paint picks them up; the defaults are
        // width 4 and c_1677ac.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.strokeTextView);
        strokeWidth = ta.getFloat(R.styleable.strokeTextView_stroke_width, 4);
        strokeColor = ta.getColor(R.styleable.strokeTextView_stroke_color,
                context.getResources().getColor(R.color.c_1677ac));
        ta.recycle();
        this.context = context;
        initView();
    }

    public StrokeButton(Context context) {
        super(context);

        this.context = context;
        initView();
    }

    private void initView() {
        zoomMode = UIHelper.ZoomMode.KeepHV;
        outButton = new Button(context);
        paint = outButton.getPaint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        outButton.setTextColor(strokeColor);
        Log.e("TextSize", getTextSize() + "");
        // The outline's text size is copied once, at construction, from this button's current
        // size; later size changes are not mirrored.
        outButton.setTextSize(UIHelper.zoomFont(UIHelper.px2dip(getTextSize()), zoomMode));
        outButton.setBackgroundDrawable(null);
        outButton.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outButton.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence tp = outButton.getText();
        // The outline text is refreshed only when it differs and this button's text size is above
        // 18 px; otherwise the outline keeps its old text.
        if (tp == null || !tp.equals(getText())) {//OutLine text
            if (getTextSize() > 18) {
                outButton.setText(getText());
            }
            postInvalidate();
        }
        outButton.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        outButton.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first and the normal text on top, so only the outer part of the
        // stroke stays visible.
        outButton.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void setTypeface(Typeface tf) {
        // paint is still null while the superclass constructor runs, and that constructor can call
        // setTypeface before initView.
        if (paint != null)
            paint.setTypeface(tf);
        super.setTypeface(tf);
    }
}
