/*
 * TextView that draws an outline behind its text. A second TextView, built from the same
 * attributes and never added to the view tree, paints in stroke style with the stroke colour. It
 * is kept in step with this view's text, size, typeface, layout params, measurement and bounds,
 * and it is drawn first in onDraw so the normal text is painted over it.
 */
package com.sellania.lottery.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellania.lottery.R;

public class StrokeTextView extends TextView {

    private TextView outText;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.strokeTextView);
        // With no attributes set, the stroke width is 4 and the colour is c_1677ac.
        float strokeWidth = ta.getFloat(R.styleable.strokeTextView_stroke_width, 4);
        int strokeColor = ta.getColor(R.styleable.strokeTextView_stroke_color,
                context.getResources().getColor(R.color.c_1677ac));
        ta.recycle();
        outText = new TextView(context, attrs);
        TextPaint paint = outText.getPaint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        outText.setTextColor(strokeColor);
        // Background removed so that drawing the copy inside onDraw paints no second background
        // over this view's own.
        outText.setBackground(null);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outText.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Synced before measuring so the outline copy always measures the same text as this view.
        if (!TextUtils.equals(outText.getText(), getText())) {//OutLine text
            outText.setText(getText());
        }
        if (outText.getTextSize() != getTextSize()) {
            // Copied in raw pixels, because getTextSize is already in pixels and a unit conversion
            // would scale it twice.
            outText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        }
        outText.setTypeface(getTypeface());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured with the same specs so both views end up the same size.
        outText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        outText.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: outline first, fill second. If swapped, the stroke would cover the
        // letters.
        outText.draw(canvas);
        super.onDraw(canvas);
    }
}
