/*
 * A scrolling grid that places cells at computed pixel positions inside a FrameLayout held by
 * either a HorizontalScrollView or a ScrollView, and builds each cell's view only when the cell
 * comes near the visible area. The expected call order is setScrollViewLayout (optional),
 * initialize, setItemVariable, addData for each cell, then showLayout. Scroll changes of at least
 * a threshold call setScroll, which attaches already-built views that are in range, drops
 * out-of-range ones when clearing is on, and starts an ItemThread for in-range cells that have no
 * view yet. The thread fills UIItem.item off the UI thread and posts a message carrying its
 * request index and scroll. displayVariableItem ignores any request index older than the shared
 * requestindex and attaches the views that were built.
 */
package golive.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import golive.common.UIHelper;
import golive.common.UIHelper.Size;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 网格控件
 */
public final class GGridView extends FrameLayout {

    /**
     * Geometry fixed by initialize. The cell pitch is solidWidth + itemHSpace (or solidHeight +
     * itemVSpace), and a cell's drawn box starts solidLeft/solidTop before its solid area.
     * Example: paddingLeft 20, solidWidth 100, itemHSpace 10 and solidLeft 5 put column 2 at x =
     * 20 + 2 × 110 − 5 = 235.
     */
    private int paddingLeft, paddingRight, paddingTop, paddingBottom,
            solidLeft, solidTop, solidWidth, solidHeight,
            itemWidth, itemHeight,
            itemHSpace, itemVSpace, width, height;
    
    /**
     * Read only inside initialize, so it must be set before that call. When positive, the inflated
     * root must be a GHorizontalScrollView or a GScrollView to match the orientation, or the cast
     * fails.
     */
    private int svResId = 0; //没有必要的话不需要修改，所以给值0
    /**
     * With displayDistance at 0, the in-range window extends this many item pitches beyond each
     * edge of the viewport.
     */
    private int hideCount = 2;//隐藏移动两个以上Item 这行的Views就愿意显示了
    /**
     * When positive, this margin replaces the hideCount-based margin in isDisplay.
     */
    private int displayDistance = 0;//设定item小于多少距离view开始显示
    /**
     * 0 or less means use the fallback chain in getCauseGenerateItemScrollDistance.
     */
    private int causeGenerateItemScrollDistance;
    /**
     * The scroll position at which setScroll last ran from a scroll callback. The initial
     * setScroll(0) in showLayout does not update it.
     */
    private int scrollValue;
    
    /**
     * Builds views for a snapshot list of cells on a worker thread. The weak reference keeps the
     * thread from holding the grid alive; once the grid is gone, getRequestIndex returns -1, which
     * makes the thread stop.
     */
    private static class ItemThread extends Thread{
    	
    	private ItemVariable itemVariable;
    	private List<UIItem> uiitems;
        private int scrollValue;
    	private int requestindex;
    	private WeakReference<GGridView> reference;
    	
    	/**
    	 * 构造函数
    	 * @param requestindex
    	 * @param uiitems
    	 * @param variable
    	 */
    	public ItemThread(int requestindex, int scrollValue, List<UIItem> uiitems, ItemVariable variable, GGridView gv){
    		this.reference = new WeakReference<GGridView>(gv);
    		this.requestindex = requestindex;
    		this.scrollValue = scrollValue;
    		this.uiitems = uiitems;
    		this.itemVariable = variable;
    	}
    	
		@Override
		public void run(){
			
		    if (itemVariable == null)
		        return;
		    
			int count = uiitems.size();
			// Checked on every cell, so a newer setScroll request makes this thread stop early.
			// Cells it skips stay without a view until a later request picks them up.
			for (int index = 0; index < count; index++) {
				
				if (requestindex != getRequestIndex())
					break;
				
				UIItem uiitem = uiitems.get(index);
				if (uiitem != null) {
					// Runs on the worker thread; item is volatile so the UI thread sees the
					// assignment.
					uiitem.item = itemVariable.getItem(uiitem.data, uiitem.index);
				}				
			}
			
			// Only a request that is still current reports back, so superseded results are never
			// announced.
			if (requestindex == getRequestIndex()){

				Handler handler = itemVariable.getHandler();
				if (handler != null) {
				    // arg1 and arg2 carry exactly the two arguments that displayVariableItem
				    // takes.
				    Message msg = Message.obtain(handler);
					msg.what = itemVariable.getMessageWhat();
					msg.arg1 = requestindex;
					msg.arg2 = scrollValue;
					handler.sendMessage(msg);
				}
			}
		}

		private GGridView getGGridView(){
			return reference == null ? null : reference.get();
		}
		private int getRequestIndex(){
			GGridView gv = getGGridView();
			return gv != null ? gv.requestindex : -1;
		}		
	}
    
	/**
	 * UI布局元素
	 */
	public class UIItem {
		
		/**
		 * Grid cell coordinates, in cells rather than pixels.
		 */
		public int row; //行索引
		public int column; //列索引
		public int rowSpan; //占用行数
		public int columnSpan; //列占用数
		public Object data; //用户设置的数据
		/**
		 * Written by ItemThread and read on the UI thread, hence volatile.
		 */
		public volatile View item; //UI
		/**
		 * Set once the view's frame has been assigned; clear resets it so a rebuilt view is
		 * positioned again.
		 */
		public boolean layouted; //是否已经显示布局
		/**
		 * Equals the cell's position in items and is passed to getItem as flag.
		 */
		public int index; // 位置索引
		
		public UIItem() {
			
			layouted = false;
			rowSpan = 1;
			columnSpan = 1;
		}
		
		public void clear(){
			
			item = null;
			layouted = false;
		}
	}
	
	/**
	 * UI布局元素可变的接口
	 */
	public interface ItemVariable {
		
		View getItem(Object data, int flag); //在多线程中被调用，用于获取View对象，data为addData方法传入的数据，flag对应UIItem.index的值
		void clearItem(View item); //清除View
		Handler getHandler(); //获取处理UI的Handler
		int getMessageWhat(); //Handler对象处理消息所用的What值
	}
	
	private ScrollListener scrollListener;
	private boolean layoutHorizontal; //是否横向布局
	private ScrollView vScrollView; //竖滚动条
	private HorizontalScrollView hScrollView; //横滚动条
	private FrameLayout container;
	private List<UIItem> items;
	private int scrollLength;	
	private ItemVariable itemVariable;
	/**
	 * Incremented by setScroll on the UI thread and read by worker threads; any thread holding a
	 * different value is stale.
	 */
	private volatile int requestindex = 0; // 请求Item的索引号
	/**
	 * Turned on only by setItemVariable.
	 */
	private boolean clearOutOfRangItemInMem = false; // 是否移除可见范围外的item，节省内存
		
	public GGridView(Context context) {
		super(context);
	}
	
	public GGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
		
	/**
	 * 初始化布局
	 * @param layoutHorizontal 是否横向布局
	 * @param width 宽度
	 * @param height 高度
	 * @param paddingLeft 左空格
	 * @param paddingTop 上空格
	 * @param paddingRight 右空格
	 * @param paddingBottom 下空格
	 * @param solidLeft item的左间隔
	 * @param solidTop item的上间隔
	 * @param solidWidth 实际item宽度，除去左右间隔
	 * @param solidHeight 实际item高度，除去上下间隔
	 * @param itemWidth item实际宽度
	 * @param itemHeight item实际高度
	 * @param itemHSpace item水平间隔
	 * @param itemVSpace item垂直间隔
	 */
	@SuppressLint("NewApi")
    public void initialize(boolean layoutHorizontal, int width, int height, 
			int paddingLeft, int paddingTop, int paddingRight, int paddingBottom,
			int solidLeft, int solidTop, int solidWidth, int solidHeight, 
			int itemWidth, int itemHeight, int itemHSpace, int itemVSpace) {
		
		this.layoutHorizontal = layoutHorizontal;		
		this.width = width;
		this.height = height;
		this.paddingLeft = paddingLeft;
		this.paddingTop = paddingTop;
		this.paddingRight = paddingRight;
		this.paddingBottom = paddingBottom;
		this.solidLeft = solidLeft;
		this.solidTop = solidTop;
		this.solidWidth = solidWidth;
		this.solidHeight = solidHeight;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		this.itemHSpace = itemHSpace;
		this.itemVSpace = itemVSpace;
		
		// items and container are created here, so addData, showLayout, setScroll and getScroll
		// all require initialize to have run first.
		this.items = new ArrayList<UIItem>(100);
		
		this.container = new FrameLayout(getContext());
		UIHelper.layoutSizeWithFrame(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		if (this.layoutHorizontal) {
			// The default case builds a plain scroll view whose onScrollChanged is overridden to
			// do the same throttling as the inflated branch.
			if(svResId <= 0){
				this.hScrollView = new HorizontalScrollView(getContext()) {
					@SuppressLint("NewApi")
					@Override
					protected void onScrollChanged(int l, int t, int oldl, int oldt) {
						super.onScrollChanged(l, t, oldl, oldt);
						int scroll = l;
						int distance = getCauseGenerateItemScrollDistance();
						// Throttle: setScroll runs only after moving at least the threshold since
						// the last run. With a threshold of 100 and scrollValue 0, a scroll to 60
						// is skipped and a scroll to 130 runs setScroll(130) and stores 130. The
						// external listener is called on every change.
						if (Math.abs(scroll - scrollValue) >= distance) {
							scrollValue = scroll;
							setScroll(scroll);
						}
						if (scrollListener != null) {
							scrollListener.onScrollChanged(l, t, oldl, oldt);
						}
					}
				};
				hScrollView.setSmoothScrollingEnabled(true);
				hScrollView.setFocusable(false);
				hScrollView.setFillViewport(false);
			} else {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				GHorizontalScrollView ghsv = (GHorizontalScrollView)inflater.inflate(svResId, null);
				ghsv.setOnScrollChangedEx(new ScrollListener() {
					@SuppressLint("NewApi")
					@Override
					public void onScrollChanged(int l, int t, int oldl, int oldt) {
						int scroll = l;
						int distance = getCauseGenerateItemScrollDistance();
						if (Math.abs(scroll - scrollValue) >= distance) {
							scrollValue = scroll;
							setScroll(scroll);
						}
						if (scrollListener != null) {
							scrollListener.onScrollChanged(l, t, oldl, oldt);
						}
					}
			    });
				hScrollView = ghsv;
			}			
			UIHelper.layoutSizeWithFrame(hScrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// The container is the scroll view's only child and holds both the placeholder view
			// and every cell view.
			hScrollView.addView(container);
			addView(hScrollView);
			
		} else {
			// The vertical branch mirrors the horizontal one, using the top offset t as the scroll
			// value.
			if(svResId <= 0){
				this.vScrollView = new ScrollView(getContext()) {
					@SuppressLint("NewApi")
					@Override
					protected void onScrollChanged(int l, int t, int oldl, int oldt) {
						super.onScrollChanged(l, t, oldl, oldt);
						int scroll = t;
						int distance = getCauseGenerateItemScrollDistance();
						if (Math.abs(scroll - scrollValue) >= distance) {
							scrollValue = scroll;
							setScroll(scroll);
						}
						if (scrollListener != null) {
							scrollListener.onScrollChanged(l, t, oldl, oldt);
						}
					}
				};
				vScrollView.setSmoothScrollingEnabled(true);
				vScrollView.setFocusable(false);
				vScrollView.setFillViewport(false);
			} else {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				GScrollView sv = (GScrollView)inflater.inflate(svResId, null);
				sv.setOnScrollChangedEx(new ScrollListener() {
					@SuppressLint("NewApi")
					@Override
					public void onScrollChanged(int l, int t, int oldl, int oldt) {
						int scroll = t;
						int distance = getCauseGenerateItemScrollDistance();
						if (Math.abs(scroll - scrollValue) >= distance) {
							scrollValue = scroll;
							setScroll(scroll);
						}
						if (scrollListener != null) {
							scrollListener.onScrollChanged(l, t, oldl, oldt);
						}
					}
			    });
				vScrollView = sv;
			}			
			UIHelper.layoutSizeWithFrame(vScrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			vScrollView.addView(container);
			addView(vScrollView);
		}		
	}
	
	/**
	 * 添加数据，占位一格
	 * @param row 行索引
	 * @param column 列索引
	 * @param data 私有数据
	 */
	public void addData(Object data, int row, int column) {
		
		addData(data, row, column, 1, 1);
	}
	
	/**
	 * 添加数据
	 * @param row 行索引
	 * @param column 列索引
	 * @param rowSpan 占用行数
	 * @param columnSpan 占用列数
	 * @param data 私有数据
	 */
	public void addData(Object data, int row, int column, int rowSpan, int columnSpan) {
		
		UIItem uiitem = new UIItem();
		uiitem.data = data;
		uiitem.row = row;
		uiitem.column = column;
		uiitem.rowSpan = rowSpan;
		uiitem.columnSpan = columnSpan;
		// Taken before the add, so the index always equals the cell's list position.
		uiitem.index = items.size();
		
		items.add(uiitem);
		
		//更新滚动长度
		int sl = 0;
		// The far edge of the cell plus the trailing padding. Example: paddingLeft 20, solidWidth
		// 100, itemHSpace 10, column 3, columnSpan 2 and paddingRight 20 give 20 + 330 + 220 − 10
		// + 20 = 580. scrollLength only grows until clear is called.
		if (layoutHorizontal)
			sl = paddingLeft + (solidWidth + itemHSpace) * column + (solidWidth + itemHSpace) * columnSpan - itemHSpace + paddingRight;
		else
			sl = paddingTop + (solidHeight + itemVSpace) * row + (solidHeight + itemVSpace) * rowSpan - itemVSpace + paddingBottom;
		if (scrollLength < sl) {
			scrollLength = sl;
		}
	}
	
	/**
	 * 显示布局
	 */
	public void showLayout() {
		
		int swidth = ViewGroup.LayoutParams.MATCH_PARENT;
		int sheight = ViewGroup.LayoutParams.MATCH_PARENT;
		// Along the scroll axis the container is sized to the largest extent reported by addData;
		// the other axis fills the parent.
		int distance = scrollLength;
		
		UIHelper.layoutSizeWithFrame(container,
				layoutHorizontal ? distance : swidth, 
				layoutHorizontal ? sheight : distance);
		View view = new View(getContext());
		// An empty view of full scroll length gives the scroll view its extent even before any
		// cell view exists. Its cross-axis size comes from getWidth()/getHeight(), which are 0
		// before this grid has been laid out.
		container.addView(view); //用于滚动和占位
		UIHelper.layoutWithFrame(view, 
				layoutHorizontal ? distance : getWidth(), 
				layoutHorizontal ? getHeight() : distance, 1, 1);
				
		setScroll(0);
	}
	
	/**
	 * 设置滚动
	 * @param scroll 滚动距离
	 */
	public void setScroll(int scroll) {
	    
		if (items == null)
			return ;
				
		// Collects cells that are in range but have no view yet, for the worker thread.
		List<UIItem> uiitems = new ArrayList<UIItem>();
		
		int count = items.size();
		for(int index = 0; index < count; index++) {
			boolean isDisplay = isDisplay(index, scroll);
			UIItem uiitem = items.get(index);			
			if (uiitem != null) {
				View v = uiitem.item;
				if (v != null) {
					if (isDisplay) {
						if (!uiitem.layouted) {
							uiitem.layouted = true;
							// The frame uses the same formulas as getPosition and getSize; it is
							// applied only once per built view.
							UIHelper.layoutWithFrame(v, 
									paddingLeft + uiitem.column * (solidWidth + itemHSpace) - solidLeft, 
									paddingTop + uiitem.row * (solidHeight + itemVSpace) - solidTop, 
									uiitem.columnSpan * (solidWidth + itemHSpace) - itemHSpace + itemWidth - (solidWidth),
									uiitem.rowSpan * (solidHeight + itemVSpace) - itemVSpace + itemHeight - solidHeight);
						}
						// addItem ignores views that are already attached, so repeated scrolls do
						// not add duplicates.
						addItem(v);
					} else {
						// Without clearing, built views stay attached even far outside the window.
						if (clearOutOfRangItemInMem) {
							if (itemVariable != null) itemVariable.clearItem(v);
							removeItem(v);
							// Nulls the view so the cell is rebuilt when it comes back into range.
							uiitem.clear();
						}
					}
				} else if (isDisplay) {				    
				    // Without an ItemVariable nothing can build views, so missing cells are left
				    // empty.
				    if (itemVariable != null)
				        uiitems.add(uiitem);
				}
			}
		}
		
		//在后台线程中生成可见但尚未创建的item
		if(uiitems.size() > 0) {
			// The pre-increment makes every earlier thread stale, so they stop and their messages
			// are ignored.
			ItemThread itemThread = new ItemThread(++requestindex, scroll, uiitems, itemVariable, this);
			itemThread.start();
		}
	}
	
	/**
	 * 显示可变Item数据
	 * @param requestindex 请求索引
	 * @param scroll 滚动距离
	 */
	public void displayVariableItem(int requestindex, int scroll) {
		
		if (items == null)
			return ;
		
		// Drops results of superseded requests; only the newest thread's views are attached.
		if (requestindex != this.requestindex)
			return;

		// Same attach/detach pass as setScroll, but it never starts a new thread. Cells still
		// without a view are simply skipped. It modifies the view tree, so it belongs on the UI
		// thread.
		int count = items.size();
		
		for(int index = 0; index < count; index++) {
			boolean isDisplay = isDisplay(index, scroll);
			UIItem uiitem = items.get(index);
			if (uiitem != null) {
				View v = uiitem.item;
				if (v != null) {
					if (isDisplay) {
						if (!uiitem.layouted) {
							uiitem.layouted = true;
							UIHelper.layoutWithFrame(v, 
									paddingLeft + uiitem.column * (solidWidth + itemHSpace) - solidLeft, 
									paddingTop + uiitem.row * (solidHeight + itemVSpace) - solidTop, 
									uiitem.columnSpan * (solidWidth + itemHSpace) - itemHSpace + itemWidth - (solidWidth),
									uiitem.rowSpan * (solidHeight + itemVSpace) - itemVSpace + itemHeight - solidHeight);
						}
						addItem(v);						
					} else {
						if (clearOutOfRangItemInMem) {
							if (itemVariable != null) itemVariable.clearItem(v);
							removeItem(v);
							uiitem.clear();
						}
					}
				}
			}
		}
	} 
		
	/**
	 * 设置ScrollView layout
	 * @param resid 唯一标识
	 */
	public void setScrollViewLayout(int resid) {
	    svResId = resid;
	}
	
	/**
	 * 获取容纳item的在滚动方向的最大长度
	 */
	public int getScrollLength() {
		return scrollLength;
	}
	
	/**
	 * 设置当前滚动值
	 * @param scrollValue 新的滚动值
	 */
	public void setScrollValue(int scrollValue) {
	    // The smooth scroll triggers onScrollChanged, which in turn drives setScroll through the
	    // threshold.
	    if (layoutHorizontal)
			hScrollView.smoothScrollTo(scrollValue, 0);
		else
			vScrollView.smoothScrollTo(0, scrollValue);
	}
	
	/**
	 * 设置item移出可视范围多少个之后开始回收渲染内存
	 * @param hideCount 须大于1，否则不修改
	 */
	public void setHideCount(int hideCount){
	    // Values of 1 or less are ignored, so the margin is always at least two pitches.
	    if (hideCount > 1)
	        this.hideCount = hideCount;
	}
	
	/**
	 * 设置显示距离，负值不修改
	 * @param displayDistance 设定item小于多少距离view开始显示，摧毁
	 */
	public void setDisplayDistance(int displayDistance){
	    if (displayDistance >= 0)
	        this.displayDistance = displayDistance;
	}
	
	/**
	 * 清除数据
	 */
	public void clear() {
		
		// This also removes the placeholder view, so showLayout must run again after new data is
		// added. requestindex is left unchanged.
		synchronized(this) {
			container.removeAllViews();
			items.clear();
			scrollLength = 0;	
		}
	}
	
	/**
	 * item在视图范围
	 * @param index Item索引
	 * @param svalue 滚动值
	 */
	public boolean isDisplay(int index, int svalue) {
	    
		Point pos = getPosition(index);
		Size size = getSize(index);
		
		// The margin is negative so the window extends past both edges. Example, vertical:
		// displayDistance 0, hideCount 2, itemHeight 200 and itemVSpace 10 give start −420; with a
		// height of 800, end is 1220.
		int start = -1 * (displayDistance > 0 ? displayDistance : hideCount * ( layoutHorizontal ? this.itemWidth + Math.abs(itemHSpace) : this.itemHeight + Math.abs(itemVSpace)));
		int end   = (layoutHorizontal ? this.width : this.height) - start;
		
		// A negative svalue means use the scroll view's current position. In the example, an item
		// at y 1000 with scroll 100 gives pstart 900, which is in range.
		int pstart = (layoutHorizontal ? pos.x : pos.y) - (svalue < 0 ? getScroll() : svalue);
		int pend   = pstart + (layoutHorizontal ? size.width : size.height);
		// True when either edge of the item lies inside the window. An item that covers the whole
		// window, with both edges outside it, returns false.
		return (pstart >= start && pstart <= end) || (pend >= start && pend <= end);
	}
	
	/**
	 * item在可视范围
	 * @param index Item索引
	 * @param svalue 滚动值
	 */
	public boolean isVisible(int index, int svalue) {
		
		Point pos = getPosition(index);
		Size size = getSize(index);
		// The same test as isDisplay with no margin, against the configured width or height.
		int start = 0;
		int end   = layoutHorizontal ? this.width : this.height;
		int pstart = (layoutHorizontal ? pos.x : pos.y) - (svalue < 0 ? getScroll() : svalue);
		int pend   = pstart + (layoutHorizontal ? size.width : size.height);
		
		return (pstart >= start && pstart <= end) || (pend >= start && pend <= end);
	}
	
	/**
	 * 获取Item坐标
	 * @param index Item索引
	 * @return 坐标点
	 */
	public Point getPosition(int index) {
		
		// An index past the end, or a null entry, gives (0, 0).
		if (items != null && index < items.size()) {
			UIItem uiitem = items.get(index);
			if (uiitem != null)
				return new Point(paddingLeft + uiitem.column * (solidWidth + itemHSpace) - solidLeft, paddingTop + uiitem.row * (solidHeight + itemVSpace) - solidTop);
		}
		return new Point(0, 0);
	}
	
	/**
	 * 获取Item大小
	 * @param index Item索引
	 * @return 大小
	 */
	public Size getSize(int index) {
		
		if (items != null && index < items.size()) {
			UIItem uiitem = items.get(index);
			if (uiitem != null)
				return new Size(uiitem.columnSpan * (solidWidth + itemHSpace) - itemHSpace + itemWidth - (solidWidth),
						uiitem.rowSpan * (solidHeight + itemVSpace) - itemVSpace + itemHeight - solidHeight);
		}
		return new Size(0, 0);
	}
	
	/**
	 * 获取滚动值
	 * @return 滚动值
	 */
	@SuppressLint("NewApi")
    public int getScroll() {
		
		// Reads whichever scroll view initialize created for the current orientation.
		return layoutHorizontal ? hScrollView.getScrollX() : vScrollView.getScrollY();
	}
	
	/**
	 * 添加Item
	 * @param view
	 */
	private void addItem(View view){
		synchronized(this){
			// addView throws if the view already has a parent, so this check makes repeated calls
			// harmless. synchronized pairs it with removeItem and clear.
			if(container.indexOfChild(view) == -1)
			 container.addView(view);
		}
	}
	
	/**
	 * 移除Item
	 * @param view
	 */
	private void removeItem(View view){
		synchronized(this){
			if(container.indexOfChild(view) >= 0)
			   container.removeView(view);
		}
	}
	
	public int getItemWidth() {
		return itemWidth;
	}

	public int getItemHeight() {
		return itemHeight;
	}

	public int getSolidWidth() {
		return solidWidth;
	}

	public int getSolidHeight() {
		return solidHeight;
	}
	
	/**
	 * 获取触发生成Item动作的滚动距离，默认取单元格高或宽
	 */
	public int getCauseGenerateItemScrollDistance() {
		
		// Falls back from the explicit value to the solid cell size and then to the item size
		// along the scroll axis.
		int result = causeGenerateItemScrollDistance;
		if (result <= 0) result = layoutHorizontal ? solidWidth : solidHeight;
		if (result <= 0) result = layoutHorizontal ? itemWidth : itemHeight;
		
		return result;
	}
	
	/**
	 * 设置触发生成Item动作的滚动距离，默认取单元格宽高
	 * @param scrollDistance px
	 */
	public void setCauseGenerateItemScrollDistance(int scrollDistance) {
		
		this.causeGenerateItemScrollDistance = scrollDistance;
	}
	
	/**
	 * 获取item 的数量
	 */
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}
	
	/**
	 * 判断是否为空
	 */
	public boolean isEmpty(){
		return items == null || items.size() == 0;
	}
	
	/**
	 * 获取UI元素
	 * @param index
	 */
	public UIItem getUIItem(int index){
		
		return items != null && index >= 0 && index < items.size() ? items.get(index) : null;
	}
	
	/**
	 * 获取 items 内部容器
	 */
	public FrameLayout getContainer() {
		return container;
	}
	
	/**
	 * 获取 垂直滚动容器
	 */
	public ScrollView getVScrollView() {
		return vScrollView;
	}
	
	/**
	 * 获取 水平滚动容器
	 */
	public HorizontalScrollView getHScrollView() {
		return hScrollView;
	}
	
	/**
	 * 设置滚动回调事件
	 * @param scrollListener public void onScrollChanged(int l, int t, int oldl, int oldt);
	 */
	public void setOnScrollChanged(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
	
	/**
	 * 设置 UI 元素，同时开启移除可见范围外的item
	 * @param itemVariable 参看 ItemVariable
	 */
	public void setItemVariable(ItemVariable itemVariable) {
		this.itemVariable = itemVariable;
		// Setting a builder also turns on removal of out-of-range views; there is no setter to
		// turn that removal off again.
		this.clearOutOfRangItemInMem = true;
	}
}
