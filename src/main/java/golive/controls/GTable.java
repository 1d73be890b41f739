/*
 * Wraps item views in a scrollable FrameLayout, either horizontal or vertical depending on the
 * helper passed to setHelper. setHelper must be called first because it builds the scroll view and
 * the inner container that every other method uses. setLength sizes that container to the helper's
 * scroll length so the scroll range covers the whole content, and showLayout then asks the helper
 * to place items from a given offset. As the user scrolls, the scroll view's callback reports the
 * new offset back to the helper only once it has moved at least one item distance from the last
 * reported offset. The optional ScrollListener receives every change, and the helper places and
 * removes item views through addItem and removeItem.
 */
package golive.controls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import golive.common.UIHelper;

@SuppressLint("ViewConstructor")
public final class GTable extends FrameLayout implements GTableHelper.Scrollable {
	/**
	 * Copied from the helper in setHelper; it picks which of the two scroll views exists and
	 * whether offsets are read from x or from y.
	 */
	private boolean layoutHorizontal;
	private GTableHelper helper;
	private ScrollListener scrollListener;
	private TextView space;
	private FrameLayout container;
	private HorizontalScrollView hScrollView;
	private ScrollView vScrollView;
	/**
	 * Last offset forwarded to helper.setScroll, used as the reference point for the item-distance
	 * throttle in the scroll callbacks.
	 */
	private int scrollValue;
	
	/**
	 * Layout resource for a custom scroll view; zero or less means a plain platform scroll view is
	 * created. It must be set before setHelper, since init reads it only then.
	 */
	private int svResId = 0;
	public final void setScrollViewLayout(int resid) {
		svResId = resid;
	}
	
	public void setHasScrollbar(boolean hasScrollbar) {
		if (hScrollView != null)
			hScrollView.setHorizontalScrollBarEnabled(hasScrollbar);
		if (vScrollView != null)
			vScrollView.setVerticalScrollBarEnabled(hasScrollbar);
	}
	
	/**
	 * Only one of hScrollView and vScrollView is created and the other stays null, which is why
	 * the methods that touch both check each one for null first.
	 */
	private void init() {
		if (layoutHorizontal) {
			if (svResId <= 0) {
				hScrollView = new HorizontalScrollView(getContext()) {
					@Override
					protected void onScrollChanged(int l, int t, int oldl, int oldt) {
						super.onScrollChanged(l, t, oldl, oldt);
						if (helper != null) {
							int itemLength = helper.getCauseGenerateItemScrollDistance();
							final int scrollValue = (layoutHorizontal ? l : t);
							// Throttle example: with an item distance of 100 and a last forwarded
							// offset of 0, scrolling to 60 is not forwarded, while scrolling to
							// 130 forwards 130 and makes it the new reference. An item distance of
							// 0 forwards every change.
							if (Math.abs(scrollValue - GTable.this.scrollValue) >= itemLength) {
								GTable.this.scrollValue = scrollValue;
								helper.setScroll(scrollValue, false);
							}
						}
						if (scrollListener != null) {
							scrollListener.onScrollChanged(l, t, oldl, oldt);
						}
					}
				};
				hScrollView.setSmoothScrollingEnabled(true);
				hScrollView.setFocusable(false);
				hScrollView.setFillViewport(true);
			} else {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				// The inflated root must be a GHorizontalScrollView or the cast fails; its
				// extended listener takes the place of the onScrollChanged override used in the
				// plain case.
				final GHorizontalScrollView sv = (GHorizontalScrollView)inflater.inflate(svResId, null);
				sv.setOnScrollChangedEx(new ScrollListener() {
					
					@Override
					public void onScrollChanged(int l, int t, int oldl, int oldt) {
						if (helper != null) {
							int itemLength = helper.getCauseGenerateItemScrollDistance();
							final int scrollValue = (layoutHorizontal ? l : t);
							if (Math.abs(scrollValue - GTable.this.scrollValue) >= itemLength) {
								GTable.this.scrollValue = scrollValue;
								helper.setScroll(scrollValue, false);
							}
						}
						if (scrollListener != null) {
							scrollListener.onScrollChanged(l, t, oldl, oldt);
						}

					}
				});
				hScrollView = sv;
			}
			addView(hScrollView);
			
			container = new FrameLayout(getContext());
			// Items go into container rather than directly into the scroll view, since a scroll
			// view accepts only a single child.
			hScrollView.addView(container);
		}else{
			if (svResId <= 0) {
				vScrollView = new ScrollView(getContext()) {
					@Override
					protected void onScrollChanged(int l, int t, int oldl, int oldt) {
						super.onScrollChanged(l, t, oldl, oldt);
						if (helper != null) {
							int itemLength = helper.getCauseGenerateItemScrollDistance();
							final int scrollValue = (layoutHorizontal ? l : t);
							if (Math.abs(scrollValue - GTable.this.scrollValue) >= itemLength) {
								GTable.this.scrollValue = scrollValue;
								helper.setScroll(scrollValue, false);
							}
						}
						if (scrollListener != null) {
							scrollListener.onScrollChanged(l, t, oldl, oldt);
						}
					}
				};
				vScrollView.setSmoothScrollingEnabled(true);
				vScrollView.setFocusable(false);
				vScrollView.setFillViewport(true);
			} else {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				// As in the horizontal case, the inflated root must be a GScrollView for this cast
				// to succeed.
				final GScrollView sv = (GScrollView)inflater.inflate(svResId, null);
				sv.setOnScrollChangedEx(new ScrollListener() {
					
					@Override
					public void onScrollChanged(int l, int t, int oldl, int oldt) {
						if (helper != null) {
							int itemLength = helper.getCauseGenerateItemScrollDistance();
							final int scrollValue = (layoutHorizontal ? l : t);
							if (Math.abs(scrollValue - GTable.this.scrollValue) >= itemLength) {
								GTable.this.scrollValue = scrollValue;
								helper.setScroll(scrollValue, false);
							}
						}
						if (scrollListener != null) {
							scrollListener.onScrollChanged(l, t, oldl, oldt);
						}
					}
				});
				vScrollView = sv;
			}
			addView(vScrollView);
			
			container = new FrameLayout(getContext());
			vScrollView.addView(container);
		}
	}
	
	/**
	 * Inserts newContainer between the scroll view and container. container is detached first
	 * because a view that already has a parent cannot be added to another, and newContainer's own
	 * children are cleared so container becomes its only child. Null is ignored.
	 */
	public final void setNewContainer(FrameLayout newContainer) {
		if (newContainer != null) {
			UIHelper.layoutSizeWithFrame(newContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			FrameLayout parent = (FrameLayout)container.getParent();
			parent.removeView(container);
			newContainer.removeAllViews();
			newContainer.addView(container);
			parent.addView(newContainer);
		}
	}
	
	public FrameLayout getContainer() {
		return container;
	}
	
	@Override
	public void setFocusable(boolean focusable) {
		super.setFocusable(focusable);
		if (hScrollView != null)
			hScrollView.setFocusable(focusable);
		if (vScrollView != null)
			vScrollView.setFocusable(focusable);
	}
	
	/**
	 * Resizes the content, then asks the helper to lay out items from offset 0 with the second
	 * argument true, unlike the throttled scroll callbacks, which pass false.
	 */
	public void showLayout() {
		setLength();
		helper.setScroll(0, true);
	}
	
	public void showLayout(int newValue) {
		setLength();
		helper.setScroll(newValue, true);
	}
	
	private final Object lockItemObject = new Object();
	public GTable(Context context) {
		super(context);
	}
	public GTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setHelper(GTableHelper helper) {
		this.helper = helper;
		this.layoutHorizontal = helper.isLayoutHorizontal();
		
		init();
	}
	
	/**
	 * The work is posted to the UI thread only when the context is an Activity; with any other
	 * context the content size is not updated.
	 */
	@Override
	public void setLength() {
		Context context = getContext();
		if (context instanceof Activity) {
			Activity activity = (Activity)context;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					int length = (helper != null ? helper.getScrollLength() : 0);
					Rect rect = UIHelper.getRect(GTable.this);
					int visibleWidth = rect.width();
					int visibleHeight = rect.height();
					int width = GTable.this.getWidth();
					int height = GTable.this.getHeight();
					// Before the view has been laid out its width or height is 0, so the size of
					// the visible rectangle is used instead.
					if (width == 0) width = visibleWidth;
					if (height == 0) height = visibleHeight;
					// The scroll axis gets the helper's full scroll length and the cross axis gets
					// the table's own size, which sets how far the scroll view can scroll.
					UIHelper.layoutWithFrame(
						container, 
						0, 
						0, 
						(layoutHorizontal ? length : width), 
						(layoutHorizontal ? height : length));
					
					// The spacer is replaced on every call: any previous spacer is removed and a
					// fresh one is added for the current length.
					if (space != null) {
						container.removeView(space);
						space = null;
					}
					if (space == null) {
						space = new TextView(getContext());
						container.addView(space);
					}
					// A 1-by-1 spacer placed at the scroll length along the scroll axis keeps the
					// container at least that long.
					UIHelper.layoutWithFrame(
						space, 
						layoutHorizontal ? length : GTable.this.getWidth(), 
						layoutHorizontal ? GTable.this.getHeight() : length,
						1,
						1);
				}
			});
		}
	}

	@Override
	public void addItem(View view) {
		// Under the lock the membership check and the change happen together, so adding a view
		// that is already present, or removing one that is absent, does nothing.
		synchronized (lockItemObject) {
			if (container.indexOfChild(view) == -1) {
				container.addView(view);
			}
		}
	}
	
	@Override
	public void removeItem(View view) {
		synchronized (lockItemObject) {
			if (container.indexOfChild(view) >= 0) {
				container.removeView(view);
			}
		}
	}
	
	/**
	 * Clears only the item container, not the scroll view held by this layout; dropping the spacer
	 * reference lets the next setLength add a new one.
	 */
	@Override
	public void removeAllViews() {
		synchronized (lockItemObject) {
			container.removeAllViews();
			space = null;
		}
	}
	
	/**
	 * Needs setHelper to have run first, since the active scroll view is only created there.
	 */
	@Override
	public int getScrollValue() {
		return (layoutHorizontal ? hScrollView.getScrollX() : vScrollView.getScrollY());
	}
	@Override
	public void setScrollValue(int pos) {
		if (layoutHorizontal) {
			hScrollView.smoothScrollTo(pos, 0);
		} else {
			vScrollView.smoothScrollTo(0, pos);
		}
	}
	
	public void setScrollValue(int pos, boolean smooth) {
		if (smooth) {
			setScrollValue(pos);
		} else {
			if (layoutHorizontal) {
				hScrollView.scrollTo(pos, 0);
			} else {
				vScrollView.scrollTo(0, pos);
			}
		}
	}

	public void setScrollListener(ScrollListener listener) {
		scrollListener = listener;
	}
	
	public void hideScrollbar() {
		if (layoutHorizontal) {
			if (hScrollView != null)
				hScrollView.setHorizontalScrollBarEnabled(false);
		} else {
			if (vScrollView != null)
				vScrollView.setVerticalScrollBarEnabled(false);
		}
	}
	
	/**
	 * Passing true turns off scrollbar fading so the bar stays visible; false lets it fade again.
	 */
	public void showScrollbar(boolean show) {
		if (layoutHorizontal) {
			if (hScrollView != null)
				hScrollView.setScrollbarFadingEnabled(!show);
		} else {
			if (vScrollView != null)
				vScrollView.setScrollbarFadingEnabled(!show);
		}
	}
	
    public ScrollView getVScrollView(){
    	return this.vScrollView;
    }
    
    public HorizontalScrollView getHScrollView(){
    	return this.hScrollView;
    }
}
