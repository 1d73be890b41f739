/*
 * Draws a closed polygon filled with one color from a flat list of x, y coordinates; setPoints
 * stores them and onDraw rebuilds the path from them on every draw.
 */
package golive.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public final class PolygonView extends View {
	private Paint mPaint;
	private int fillColor;
	private ArrayList<Integer> points;
	
	public PolygonView(Context context) {
		super(context);
		init();
	}

	public PolygonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public PolygonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		fillColor = Color.BLACK;
		points = new ArrayList<Integer>();
	}
	
	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}
	
	/**
	 * Values are read as x, y pairs and a trailing odd value is dropped, so five values give two
	 * points. Null or empty input leaves no points.
	 */
	public void setPoints(int ...points) {
		this.points.clear();
		if (points == null || points.length <= 0) {
			return;
		}
		for(int i = 0, count = points.length - 1; i < count; i += 2) {
			this.points.add(points[i]);
			this.points.add(points[i + 1]);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setColor(fillColor);
		Path mPath = new Path();
		// With fewer than two values the path stays empty and nothing is drawn; close joins the
		// last point back to the first.
		if (points.size() >= 2) {
			mPath.moveTo(points.get(0), points.get(1));
		}
		for(int i = 2, count = points.size(); i < count; i += 2) {
			mPath.lineTo(points.get(i), points.get(i + 1));
		}
		mPath.close();
		canvas.drawPath(mPath, mPaint);
	}
	
}
