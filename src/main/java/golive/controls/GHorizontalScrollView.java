/*
 * A horizontal scroll view that reports every scroll change to one ScrollListener and can run its
 * own Scroller animation. setScroller must be called before smoothTo does anything. computeScroll
 * advances the animation on each frame and sends one last report when the animation ends.
 */
package golive.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

public final class GHorizontalScrollView extends HorizontalScrollView {

	private ScrollListener scrollListener;
	private Scroller mScroller;
	private boolean started = false;
	
	public GHorizontalScrollView(Context context) {
		super(context);
	}

	public GHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setOnScrollChangedEx(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null)
			scrollListener.onScrollChanged(l, t, oldl, oldt);
	}
	
	public void setScroller() {
		if (mScroller == null) {
			mScroller = new Scroller(this.getContext());
		}
	}
	
	@Override
	public void computeScroll() {
		super.computeScroll();
		// No Scroller means only the platform's normal scrolling applies.
		if (mScroller == null) return;
		
		// Called on every frame while animating; started remembers that an animation ran so that
		// exactly one final report follows its end.
		if (mScroller.computeScrollOffset()) {
			started = true;
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			if (scrollListener != null)
				scrollListener.onScrollChanged(mScroller.getCurrX(), mScroller.getCurrY(), mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else if (started) {
			started = false;
			if (scrollListener != null)
				scrollListener.onScrollChanged(mScroller.getCurrX(), mScroller.getCurrY(), mScroller.getCurrX(), mScroller.getCurrY());
		}
	}
	
	public void smoothTo(int toX, int duration) {
		if (this.getChildCount() == 0)
			return;
		if (mScroller == null)
			return;
		// Stops any running animation so the new one starts from the current position; only X
		// changes.
		if (!mScroller.isFinished()) 
			mScroller.forceFinished(true);
		
		final int startX = getScrollX(); 
		final int deltaX = toX - startX;
		mScroller.startScroll(startX,0,deltaX,0, duration);
		postInvalidate();
	}
}
