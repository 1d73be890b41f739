/*
 * Scales positions, sizes and font sizes from a fixed design resolution to the real screen and
 * writes them into FrameLayout, LinearLayout or RelativeLayout params. initialize must run first:
 * it stores static horizontal and vertical zoom factors (screen pixels divided by design pixels)
 * and the density, which every ZoomMode method reads; until it runs both factors are 1. Negative
 * sizes such as MATCH_PARENT pass through unscaled, and each layout method reuses the view's
 * params of the matching type or builds new ones that keep the old width and height.
 */
package golive.common;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 界面缩放帮助类
 * 带ZoomMode的方法用设计像素（按设计尺寸缩放），不带的用实际像素
 */
public final class UIHelper {

	/** 缩放模式 */
	public enum ZoomMode {
		/** 水平、垂直各按自己的比例缩放 */
		KeepHV
	}

	/** 尺寸 */
	public static final class Size {
		public int width;
		public int height;

		public Size(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	/**
	 * Process-wide static state: the last initialize call wins for every screen that scales
	 * afterwards.
	 */
	private static float zoomFactorX = 1f;
	private static float zoomFactorY = 1f;
	private static float density = 1f;

	/**
	 * 初始化
	 * @param width 设计宽度
	 * @param height 设计高度
	 * @param fullScreen true按整个屏幕，false按窗口区域
	 */
	public static void initialize(Activity activity, int width, int height, boolean fullScreen) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		if (fullScreen) {
			dm = new DisplayMetrics();
			// getRealMetrics measures the whole display including system bars, while the resource
			// metrics describe the app's display area.
			activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		}
		// With design 1920x1080 on a 1280x720 screen both factors are 0.6667; on 1920x1200, X is
		// 1.0 and Y is 1.111.
		zoomFactorX = (float)dm.widthPixels / width;
		zoomFactorY = (float)dm.heightPixels / height;
		density = dm.density;
	}

	public static float getZoomFactorX() {
		return zoomFactorX;
	}

	public static float getZoomFactorY() {
		return zoomFactorY;
	}

	public static int zoomInt(float zoom, int value) {
		// Rounded to the nearest int: 560 times 0.6667 is 373.3, which gives 373.
		return Math.round(value * zoom);
	}

	public static int zoomIntHorizontal(int value) {
		return zoomInt(zoomFactorX, value);
	}

	public static int zoomIntVertical(int value) {
		return zoomInt(zoomFactorY, value);
	}

	public static int zoomIntMin(int value) {
		// Using the smaller factor keeps proportions: with X 1.0 and Y 1.111, 100 stays 100.
		return zoomInt(Math.min(zoomFactorX, zoomFactorY), value);
	}

	/* KeepHV：水平量按水平比例，垂直量按垂直比例 */
	public static int zoomX(int x, ZoomMode mode) {
		// The mode argument is not read; X always scales by the horizontal factor.
		return zoomIntHorizontal(x);
	}

	public static int zoomY(int y, ZoomMode mode) {
		return zoomIntVertical(y);
	}

	/** 宽度，MATCH_PARENT/WRAP_CONTENT不缩放 */
	public static int zoomW(int w, ZoomMode mode) {
		// MATCH_PARENT (-1) and WRAP_CONTENT (-2) stay as they are; 560 at factor 0.6667 becomes
		// 373.
		return w < 0 ? w : zoomIntHorizontal(w);
	}

	/** 高度，MATCH_PARENT/WRAP_CONTENT不缩放 */
	public static int zoomH(int h, ZoomMode mode) {
		return h < 0 ? h : zoomIntVertical(h);
	}

	/** 字号按垂直比例 */
	public static float zoomFont(float size, ZoomMode mode) {
		// Returns a float that is not rounded: 36 at a vertical factor of 0.6667 gives 24.0.
		return size * zoomFactorY;
	}

	public static float zoomFontMin(float size) {
		return size * Math.min(zoomFactorX, zoomFactorY);
	}

	public static int px2dip(float px) {
		// Rounds half up for positive values: 46 px at density 1.5 is 30.67 plus 0.5, which gives
		// 31.
		return (int)(px / density + 0.5f);
	}

	/**
	 * 控件在父容器中的位置和大小（取自LayoutParams，未定大小时取实际大小）
	 */
	public static Rect getRect(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// Without params, the view's current bounds in its parent are used.
		if (lp == null)
			return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
		int x = 0, y = 0;
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			x = ((ViewGroup.MarginLayoutParams)lp).leftMargin;
			y = ((ViewGroup.MarginLayoutParams)lp).topMargin;
		}
		// A negative width falls back to the actual width, which is 0 before the first layout
		// pass.
		int w = lp.width >= 0 ? lp.width : view.getWidth();
		int h = lp.height >= 0 ? lp.height : view.getHeight();
		// Position comes only from the margins, so any gravity set on the params is not reflected.
		return new Rect(x, y, x + w, y + h);
	}

	/* FrameLayout */

	public static Rect layoutWithFrame(View view) {
		return getRect(view);
	}

	public static void layoutWithFrame(View view, Rect rect) {
		layoutWithFrame(view, rect.left, rect.top, rect.width(), rect.height());
	}

	/** 只定位置，大小不变 */
	public static void layoutWithFrame(View view, int x, int y) {
		FrameLayout.LayoutParams lp = frameParams(view);
		// Keeps the current width and height, or WRAP_CONTENT when the view has no params.
		layoutWithFrame(view, x, y, lp.width, lp.height);
	}

	public static void layoutWithFrame(View view, int x, int y, int w, int h) {
		FrameLayout.LayoutParams lp = frameParams(view);
		// Forcing top-left makes the margins act as offsets from the frame's corner and replaces
		// any earlier gravity.
		lp.gravity = Gravity.TOP | Gravity.LEFT;
		lp.leftMargin = x;
		lp.topMargin = y;
		lp.width = w;
		lp.height = h;
		// Needed both to attach newly built params and to make the view lay out again.
		view.setLayoutParams(lp);
	}

	public static void layoutWithFrame(View view, int x, int y, ZoomMode mode) {
		// Only the position is scaled; the existing size is left as it was.
		layoutWithFrame(view, zoomX(x, mode), zoomY(y, mode));
	}

	public static void layoutWithFrame(View view, int x, int y, int w, int h, ZoomMode mode) {
		// For example, (800, 230, 560, 100) on a 1280x720 screen with a 1920x1080 design becomes
		// (533, 153, 373, 67).
		layoutWithFrame(view, zoomX(x, mode), zoomY(y, mode), zoomW(w, mode), zoomH(h, mode));
	}

	public static void layoutSizeWithFrame(View view, int w, int h) {
		FrameLayout.LayoutParams lp = frameParams(view);
		lp.width = w;
		lp.height = h;
		view.setLayoutParams(lp);
	}

	public static void layoutSizeWithFrame(View view, int w, int h, ZoomMode mode) {
		layoutSizeWithFrame(view, zoomW(w, mode), zoomH(h, mode));
	}

	public static void layoutWidthWithFrame(View view, int w, ZoomMode mode) {
		FrameLayout.LayoutParams lp = frameParams(view);
		// Only the width changes; margins, height and gravity keep their current values.
		lp.width = zoomW(w, mode);
		view.setLayoutParams(lp);
	}

	public static void layoutLeftWithFrame(View view, int left) {
		FrameLayout.LayoutParams lp = frameParams(view);
		// The value is in real pixels and is not scaled; gravity is left unchanged.
		lp.leftMargin = left;
		view.setLayoutParams(lp);
	}

	/** 按上边距定位，水平居中 */
	public static void layoutByTopWithFrame(View view, int top) {
		FrameLayout.LayoutParams lp = frameParams(view);
		// Replaces any gravity, so a previously set left position now combines with horizontal
		// centring.
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		lp.topMargin = top;
		view.setLayoutParams(lp);
	}

	/** 按左边距定位，垂直居中 */
	public static void layoutByLeftWithFrame(View view, int left) {
		FrameLayout.LayoutParams lp = frameParams(view);
		lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		lp.leftMargin = left;
		view.setLayoutParams(lp);
	}

	/* LinearLayout */

	public static void layoutWithLinear(View view, int x, int y, int w, int h, ZoomMode mode) {
		// In a LinearLayout the margins offset the view from its neighbour in the flow, not from
		// the parent's corner.
		LinearLayout.LayoutParams lp = linearParams(view);
		lp.leftMargin = zoomX(x, mode);
		lp.topMargin = zoomY(y, mode);
		lp.width = zoomW(w, mode);
		lp.height = zoomH(h, mode);
		view.setLayoutParams(lp);
	}

	public static void layoutSizeWithLinear(View view, int w, int h, ZoomMode mode) {
		LinearLayout.LayoutParams lp = linearParams(view);
		lp.width = zoomW(w, mode);
		lp.height = zoomH(h, mode);
		view.setLayoutParams(lp);
	}

	/* RelativeLayout */

	public static void layoutSizeWithRelative(View view, int w, int h) {
		// When the view already has RelativeLayout params their rules are kept; newly built params
		// start with no rules.
		RelativeLayout.LayoutParams lp = relativeParams(view);
		lp.width = w;
		lp.height = h;
		view.setLayoutParams(lp);
	}

	public static void layoutSizeWithRelative(View view, int w, int h, ZoomMode mode) {
		layoutSizeWithRelative(view, zoomW(w, mode), zoomH(h, mode));
	}

	public static void layoutHeightWithRelative(View view, int h) {
		RelativeLayout.LayoutParams lp = relativeParams(view);
		lp.height = h;
		view.setLayoutParams(lp);
	}

	/* 文字 */

	/** 字号，实际像素 */
	public static void setTextSize(TextView view, float size) {
		// Pixel units avoid the sp scaling that the plain setTextSize would apply on top.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	/** 字号，设计像素 */
	public static void setTextSize(TextView view, float size, ZoomMode mode) {
		setTextSize(view, zoomFont(size, mode));
	}

	public static void setTextBold(TextView view, boolean bold) {
		// Fake bold changes only the paint, so invalidate forces the redraw.
		view.getPaint().setFakeBoldText(bold);
		view.invalidate();
	}

	/* 显示 */

	/** 显示或隐藏（GONE，不占位） */
	public static void setVisible(View view, boolean visible) {
		setVisible(view, visible ? View.VISIBLE : View.GONE);
	}

	/** 显示或隐藏（INVISIBLE，仍占位） */
	public static void setVisible2(View view, boolean visible) {
		setVisible(view, visible ? View.VISIBLE : View.INVISIBLE);
	}

	public static void setVisible(View view, int visibility) {
		// A null view is ignored, and visibility is set only when it actually changes.
		if (view != null && view.getVisibility() != visibility)
			view.setVisibility(visibility);
	}

	/* 已有的LayoutParams就沿用，否则新建（保留原大小，没有则WRAP_CONTENT） */

	private static FrameLayout.LayoutParams frameParams(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// The same instance is returned, so edits apply to the view's current params.
		if (lp instanceof FrameLayout.LayoutParams)
			return (FrameLayout.LayoutParams)lp;
		// Converting from another params type keeps only width and height; margins from
		// LinearLayout params, for example, are dropped.
		return lp != null ? new FrameLayout.LayoutParams(lp.width, lp.height)
				: new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private static LinearLayout.LayoutParams linearParams(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp instanceof LinearLayout.LayoutParams)
			return (LinearLayout.LayoutParams)lp;
		return lp != null ? new LinearLayout.LayoutParams(lp.width, lp.height)
				: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private static RelativeLayout.LayoutParams relativeParams(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp instanceof RelativeLayout.LayoutParams)
			return (RelativeLayout.LayoutParams)lp;
		return lp != null ? new RelativeLayout.LayoutParams(lp.width, lp.height)
				: new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
