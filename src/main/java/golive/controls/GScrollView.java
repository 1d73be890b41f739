/*
 * A ScrollView that hands every scroll-position change, after the platform's own handling, to at
 * most one listener set through setOnScrollChangedEx.
 */
package golive.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public final class GScrollView extends ScrollView {

	private ScrollListener scrollListener;

	public GScrollView(Context context) {
		super(context);
	}

	public GScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Replaces any earlier listener; passing null stops the forwarding.
	 */
	public void setOnScrollChangedEx(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null)
			scrollListener.onScrollChanged(l, t, oldl, oldt);
	}
}
