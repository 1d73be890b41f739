/*
 * Lays out data-backed items on a grid inside a scrolling container, and attaches views only for
 * items within a margin of the visible window. Items are added with addData, given grid cells and
 * pixel positions by setLayout, and then each setScroll call finds the visible index range,
 * attaches or detaches views, and hands items that still lack views to a background thread that
 * calls ItemVariable.getItem. That thread reports back through ItemVariable's Handler, after which
 * displayVariableItem attaches the new views if no newer request has started. Removing an item
 * fades its views, then re-runs layout from that item onward and refreshes the window. Occupied
 * cells are tracked as "row_column" strings in dots, which layout and removal share.
 */
package golive.controls;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import golive.common.AnimationManager;
import golive.common.ToolHelper;
import golive.common.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds all layout state for one Scrollable: unitCount cells across the cross axis, with items
 * flowing along the main axis (columns when layoutHorizontal, rows otherwise).
 */
public final class GTableHelper
{
	/**
	 * Container the helper drives: setScroll adds and removes views through addItem/removeItem,
	 * clear and loadAgain call removeAllViews, and getScroll reads getScrollValue; removeItem also
	 * needs it to be a GTable to reach a Context.
	 */
	public interface Scrollable
	{
		public void setHelper(GTableHelper helper);

		public void addItem(View view);

		public void removeItem(View view);

		public void removeAllViews();

		public void setScrollValue(int scroll);

		public int getScrollValue();

		public void setLength();
	}

	/**
	 * Notified by setSelectIndex with the previous and the new index, even when both are equal.
	 */
	public interface Selectedable
	{
		void onSelect(int lastselect, int newselect);
	}

	public interface Focusable
	{
		void onSwitch(int lastIndex, int selectIndex);
	}

	/**
	 * Supplies views lazily: getItem runs on ItemThread, not on the thread that called setScroll,
	 * with the item's data and list index; getHandler and getMessageWhat address the message sent
	 * once a batch finishes.
	 */
	public interface ItemVariable
	{
		public List<View> getItem(Object data, int postion);

		public Handler getHandler();

		public int getMessageWhat();
	}

	/**
	 * Receives an item's view list just before setScroll drops it for being out of range, and from
	 * dispose for items in the display range, where the list may be null.
	 */
	public interface Clearable
	{
		public void clearItem(List<View> view);
	}

	/**
	 * One grid entry: its data, lazily created views, and the top-left cell and pixel origin
	 * assigned by setLayout; location stays null until the first setLayout.
	 */
	public class UIItem
	{
		public Object data;
		/**
		 * Volatile because ItemThread assigns it off the UI thread while setScroll and
		 * displayVariableItem read it there.
		 */
		public volatile List<View> item;
		public Point location;
		public int row; // 行数从0开始
		public int column; // 列数从0开始
		/**
		 * True once the views have been framed at location; setScroll and displayVariableItem add
		 * views to the container only while this is false.
		 */
		public boolean hasLayout = false;
		/**
		 * When set, layout starts this item on a fresh line after everything placed so far, so
		 * earlier gaps are never back-filled.
		 */
		public boolean isBreak = false; // 是否需要换行
		public int rowSpan = 1; // 行跨度
		public int columnSpan = 1; // 列跨度
		/**
		 * Position in items; rewritten by setLayout and passed to ItemVariable.getItem.
		 */
		public int index; // item所对应的index

		/**
		 * Empties the view list in place, so any other holder of the same list sees it empty, then
		 * drops it so setScroll requests new views.
		 */
		public void clear()
		{
			if (item != null)
			{
				item.clear();
				item = null;
			}
			hasLayout = false;
		}
	}

	/**
	 * The what code of the internal handler's per-view removal message.
	 */
	private static final int Msg_removeItem = 1;
	private Clearable clearable;
	private boolean layoutHorizontal; // 布局水平方向(true:水平布局,false垂直布局)
	/**
	 * Cells across the cross axis: rows per column when horizontal, columns per row when vertical;
	 * default 4.
	 */
	private int unitCount; // 执行orientation方向每一个单位的view个数
	private int unitPage; // 每页显示的排列数,默认0
	private int paddingLeft; // 左边空位
	private int paddingTop; // 上方空位
	/**
	 * Occupied cells as "row_column" strings, e.g. "2_0" is row 2, column 0, in both orientations;
	 * looked up with contains.
	 */
	private List<String> dots; // 点坐标是否占用
	private int width; // 控件宽度
	private int height; // 控件高度
	private int itemWidth; // 每个Item宽度
	private int itemHeight; // 每个Item高度
	private int itemHSpace; // Item之间横向距离
	private int itemVSpace; // Item之间纵向距离
	private List<UIItem> items; // 所有Item列表
	/**
	 * Both start at -1 for no selection; clear resets them.
	 */
	private int selectIndex; // 增加选中对象 此值为items中index值
	private int lastSelectIndex; // 最后一次选中值
	private Scrollable scrollable; // 滑动处理类
	/**
	 * Furthest item edge along the main axis, plus padding on both ends when isLengthPlusPadding;
	 * returned by setLayout.
	 */
	private int scrollLength; // 滚动长度
	private boolean clearOutOfRangItemInMem = false; // 是否清除显示范围外的item所有内存
	/**
	 * Margin beyond the viewport, counted in item steps, within which isDisplay still counts an
	 * item as shown; used only while displayDistance is 0.
	 */
	private int HideCount = 2; // 隐藏个数
	/**
	 * Inclusive index range found by the last setScroll; displayVariableItem and dispose walk only
	 * this range.
	 */
	private int displayStart; // 显示开始编号
	private int displayEnd; // 显示结束编号
	/**
	 * Same margin in pixels; when above 0 it replaces HideCount.
	 */
	private int displayDistance = 0; // 显示距离(大于0时代替HideCount计算显示范围)
	private int causeGenerateItemScrollDistance;// 产生item的滚动距离
	private boolean isLengthPlusPadding = true;
	private ItemVariable itemVariable = null;
	private Selectedable selectedable;
	/**
	 * Created on the first removeItem call, bound to the calling thread's Looper; receives one
	 * message per faded view.
	 */
	private Handler handler = null;
	private Object lockRemoveItemObject = new Object();
	/**
	 * Views still fading for the current removal; removeItem starts a new removal only when this
	 * is 0.
	 */
	private int removingCount = 0;
	private Handler callbackHandler = null;
	private int callbackMessage = 0;
	/**
	 * Bumped for each ItemThread batch; volatile so a running thread sees a newer request and
	 * stops.
	 */
	private volatile int requestindex = 0; // 请求序号

	/**
	 * setHelper is called before the defaults in this body are assigned, so anything the
	 * Scrollable reads from the helper inside setHelper still holds zero, false or null.
	 */
	public GTableHelper(Scrollable scrollable, boolean layoutHorizontal)
	{
		this.scrollable = scrollable;
		this.layoutHorizontal = layoutHorizontal;
		scrollable.setHelper(this);
		unitCount = 4;
		dots = new ArrayList<String>();
		itemWidth = 300;
		itemHeight = 300;
		itemHSpace = 0;
		itemVSpace = 0;
		items = new ArrayList<UIItem>(100);
		selectIndex = -1;
		lastSelectIndex = -1;
		unitPage = 0;
		clearOutOfRangItemInMem = false;
	}

	public void setSelectedable(Selectedable selectedable)
	{
		this.selectedable = selectedable;
	}

	/**
	 * 设置布局尺寸
	 * 
	 * @param width
	 * @param height
	 */
	public int setLayout(int width, int height)
	{
		// Full layout: stores the viewport size used by isDisplay and isVisible, clears every
		// occupied cell, then places all items from cell (0,0) without moving existing views or
		// calling setLength.
		this.width = width;
		this.height = height;
		dots.clear(); // 从头布局，清除上次占用的点

		return setLayout(0, false, 0, 0);
	}

	/**
	 * 从指定索引开始布局
	 * 
	 * @param startIndex 开始索引
	 * @param reset
	 * @param nrow
	 * @param ncolumn
	 * @return
	 */
	private int setLayout(int startIndex, boolean reset, int nrow, int ncolumn)
	{
		// Places items from startIndex onward, starting at cell (nrow, ncolumn). With reset false
		// it only assigns cells and locations and marks views for re-framing; with reset true it
		// also moves existing views and then calls setLength. scrollLength is rebuilt only from
		// the items this call covers.
		if (items != null && items.size() > 0)
		{
			int count = items.size();
			int row = nrow;
			int column = ncolumn;
			scrollLength = 0;

			for (int i = startIndex; i < count && i < items.size(); i++)
			{
				UIItem uiItem = items.get(i);
				// Pixel origin from the cell: paddingLeft 20, itemWidth 300, itemHSpace 10 and
				// column 2 give 20 + 310*2 = 640.
				int newX = paddingLeft + (itemWidth + itemHSpace) * column;
				int newY = paddingTop + (itemHeight + itemVSpace) * row;
				int newValue = 0;

				if (layoutHorizontal)
				{
					// Far edge along the main axis: n spanned cells minus the trailing gap, so
					// columnSpan 2 at x 640 reaches 640 + 620 - 10 = 1250.
					newValue = newX + uiItem.columnSpan * (itemWidth + itemHSpace) - itemHSpace;
				}
				else
				{
					newValue = newY + uiItem.rowSpan * (itemHeight + itemVSpace) - itemVSpace;
				}

				if (newValue > scrollLength)
				{
					scrollLength = newValue;
				}

				if (!reset)
				{
					uiItem.location = new Point(newX, newY);

					uiItem.index = i;
					uiItem.row = row;
					uiItem.column = column;
					uiItem.hasLayout = false;
				}
				else
				{
					// Reset path: views keep their size and each frame is shifted by the
					// difference between new and old location, so the item must have a location
					// from an earlier layout.
					List<View> views = uiItem.item;

					if (views != null)
					{
						int vcount = views.size();

						for (int j = 0; j < vcount; j++)
						{
							View view = views.get(j);

							Rect rect = UIHelper.layoutWithFrame(view);

							rect.offset(newX - uiItem.location.x, newY - uiItem.location.y);

							// Only single-line grids inside the last display range animate; other
							// views jump straight to the new frame.
							if (unitCount == 1 && i >= displayStart && i <= displayEnd)
							{
								// Slides from one own width (horizontal) or height (vertical) back
								// to the current spot over 400 ms; with fill off the view snaps
								// back when it ends.
								TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, layoutHorizontal ? -1 : 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, layoutHorizontal ? 0 : -1);
								translateAnimation.setInterpolator(new LinearInterpolator());
								translateAnimation.setDuration(400);
								translateAnimation.setFillAfter(false);
								translateAnimation.setFillEnabled(false);
								translateAnimation.setAnimationListener(new AnimationManager(rect.left, rect.top, view)
								{
									@Override
									public void onAnimationEnd(Animation animation)
									{
										View v = (View) getObject();
										v.clearAnimation();
										// The listener carries the target left/top as arg1/arg2
										// and the view as its object, and places the view there
										// once the slide ends.
										UIHelper.layoutWithFrame(v, getArg1(), getArg2());
									}
								});

								view.startAnimation(translateAnimation);
							}
							else
							{
								UIHelper.layoutWithFrame(view, rect);
							}
						}
					}

					uiItem.location.set(newX, newY);
					uiItem.index = i;
					uiItem.row = row;
					uiItem.column = column;
				}

				// Marks every spanned cell, e.g. row 1, column 0 with rowSpan 2 adds "1_0" and
				// "2_0".
				for (int nrows = 0; nrows < uiItem.rowSpan; nrows++)
				{
					for (int ncs = 0; ncs < uiItem.columnSpan; ncs++)
					{
						String point = (row + nrows) + "_" + (column + ncs);
						dots.add(point);
					}
				}
				if (i + 1 >= count)
				{
					break; // 已经是最后项
				}

				// 计算此项之后一项的位置
				if (layoutHorizontal)
				{
					// Step along the cross axis past this item's span; the search below wraps and
					// skips taken cells.
					row += uiItem.rowSpan; // 当前位置向后移动一位
				}
				else
				{
					column += uiItem.columnSpan; // 当前位置向后移动一位
				}
				UIItem nextItem = items.get(i + 1);

				if (nextItem.isBreak)// 需要换行
				{
					// 找到当前axios最大位置
					int currentAxios = 0;
					for (int j = 0, count2 = dots.size(); j < count2; j++)
					{
						String dot = dots.get(j);
						int sepIndex = dot.indexOf('_');

						if (sepIndex > 0)
						{
							// Unparsable parts become -1 and are ignored by the checks below.
							int r = ToolHelper.convertToInt(dot.substring(0, sepIndex), -1);
							int c = ToolHelper.convertToInt(dot.substring(sepIndex + 1), -1);

							if (layoutHorizontal && c >= 0 && currentAxios < c)
							{
								currentAxios = c;
							}

							if (!layoutHorizontal && r >= 0 && currentAxios < r)
							{
								currentAxios = r;
							}
						}
					}

					dots.clear();
					for (int j = 0; j <= currentAxios; j++)
					{
						for (int k = 0; k < unitCount; k++)
						{
							String data;
							if (layoutHorizontal)
							{
								data = k + "_" + j;
							}
							else
							{
								data = j + "_" + k;
							}

							dots.add(data);
						}
					}

					if (layoutHorizontal)
					{
						row = 0;
						column = column + 1;
					}
					else
					{
						column = 0;
						row = row + 1;
					}
				}

				// Scans cells in flow order, wrapping to the next line when the cross index
				// reaches unitCount, until the whole span of the next item fits. Example,
				// horizontal, unitCount 4: after a 1x1 item at row 3, column 0, row becomes 4 and
				// wraps to row 0, column 1.
				while (true)
				{
					if (layoutHorizontal)
					{
						if (row >= unitCount)
						{
							row = 0;
							column = column + 1;
						}
					}
					else
					{
						if (column >= unitCount)
						{
							column = 0;
							row = row + 1;
						}
					}

					String point = row + "_" + column;
					boolean free = true;
					if (!dots.contains(point))
					{
						for (int rs = 0; rs < nextItem.rowSpan; rs++)
						{
							for (int cs = 0; cs < nextItem.columnSpan; cs++)
							{
								String newdot = (row + rs) + "_" + (column + cs);
								// A cell fails if any spanned cell lies at or past unitCount on
								// the cross axis or is already taken.
								if ((layoutHorizontal ? row + rs >= unitCount : column + cs >= unitCount) || dots.contains(newdot))
								{
									free = false;
									break;
								}
							}
							if (!free)
							{
								break;
							}
						}

						if (free)
						{
							break; // 可以放置下一个项
						}
					}
					if (layoutHorizontal)
					{
						row = row + 1;
					}
					else
					{
						column = column + 1;
					}

				}
			}

			// Padding is added on both ends: furthest edge 1250 with paddingLeft 20 gives 1290,
			// and the edge already includes the leading padding through newX.
			scrollLength += (layoutHorizontal ? (isLengthPlusPadding ? paddingLeft + paddingLeft : 0) : (isLengthPlusPadding ? paddingTop + paddingTop : 0));
		}

		// Only a reset relayout tells the container its new length; the public setLayout just
		// returns it.
		if (reset && scrollable != null)
		{
			scrollable.setLength();
		}

		return scrollLength;
	}

	public void resetLayout()
	{

	}

	/**
	 * 设置加载数据的回调函数
	 * 
	 * @param clearMem -
	 *            是否清除显示范围外所有内存信息
	 */
	public void setItemVariable(ItemVariable itemVariable, boolean clearMem)
	{
		// Out-of-range views are dropped only when clearMem is true, and a Clearable is called
		// only if one was set by the other overload.
		this.itemVariable = itemVariable;
		clearOutOfRangItemInMem = clearMem;
	}

	public void setItemVariable(final ItemVariable itemVariable, Clearable clearable)
	{
		// This overload always drops out-of-range views, passing them to clearable first.
		this.itemVariable = itemVariable;
		this.clearable = clearable;
		clearOutOfRangItemInMem = true;
	}

	/**
	 * 获取总滚动长度
	 * 
	 * @return the scrollLength
	 */
	public int getScrollLength()
	{
		return scrollLength;
	}

	/**
	 * 设置长度是否加上上下/左右padding大小
	 */
	public void setLengthPlusPadding(boolean value)
	{
		isLengthPlusPadding = value;
	}

	/**
	 * @return the layoutHorizontal
	 */
	public boolean isLayoutHorizontal()
	{
		return layoutHorizontal;
	}

	/**
	 * @param layoutHorizontal the layoutHorizontal to set
	 */
	public void setLayoutHorizontal(boolean layoutHorizontal)
	{
		this.layoutHorizontal = layoutHorizontal;
	}

	/**
	 * @return the unitCount
	 */
	public int getUnitCount()
	{
		return unitCount;
	}

	/**
	 * @param unitCount the unitCount to set
	 */
	public void setUnitCount(int unitCount)
	{
		this.unitCount = unitCount;
	}

	/**
	 * 获取每个Page单页显示列数(横向布局-显示多少行,纵向布局-显示多少列)
	 * 
	 * @return 每页显示的排列数,默认0
	 */
	public int getUnitPage()
	{
		return unitPage;
	}

	/**
	 * 设置每个Page单页显示列数(横向布局-显示多少行,纵向布局-显示多少列)
	 * 
	 * @param unitPage 每页显示的排列数,默认0
	 */
	public void setUnitPage(int unitPage)
	{
		if (unitPage >= 0)
		{
			this.unitPage = unitPage;
		}
	}

	/**
	 * 获取总共项个数
	 */
	public int getItemCount()
	{
		return (items != null) ? items.size() : 0;
	}

	/**
	 * 获取item显示的宽度
	 * 
	 * @return the itemWidth
	 */
	public int getItemWidth()
	{
		return itemWidth;
	}

	/**
	 * 设置item显示的宽度
	 * 
	 * @param itemWidth the itemWidth to set
	 */
	public void setItemWidth(int itemWidth)
	{
		this.itemWidth = itemWidth;
	}

	/**
	 * @return the itemHeight
	 */
	public int getItemHeight()
	{
		return itemHeight;
	}

	/**
	 * @param itemHeight the itemHeight to set
	 */
	public void setItemHeight(int itemHeight)
	{
		this.itemHeight = itemHeight;
	}

	/**
	 * @return the itemHSpace
	 */
	public int getItemHSpace()
	{
		return itemHSpace;
	}

	/**
	 * @param width
	 */
	public void setItemHSpace(int width)
	{
		itemHSpace = width;
	}

	/**
	 * @return the itemVSpace
	 */
	public int getItemVSpace()
	{
		return itemVSpace;
	}

	/**
	 * @param height
	 */
	public void setItemVSpace(int height)
	{
		itemVSpace = height;
	}

	/**
	 * @return the paddingLeft
	 */
	public int getPaddingLeft()
	{
		return paddingLeft;
	}

	/**
	 * @param padding the paddingLeft to set
	 */
	public void setPaddingLeft(int padding)
	{
		paddingLeft = padding;
	}

	/**
	 * @return the paddingTop
	 */
	public int getPaddingTop()
	{
		return paddingTop;
	}

	/**
	 * @param padding
	 */
	public void setPaddingTop(int padding)
	{
		paddingTop = padding;
	}

	/**
	 * 获取产生item滚动距离<br>
	 * 
	 * @return 默认为item显示宽(或高) 如果有自定义值则返回自定义值
	 */
	public int getCauseGenerateItemScrollDistance()
	{
		// Example: unset (0) in a horizontal layout with itemWidth 300 returns 300.
		return causeGenerateItemScrollDistance > 0 ? causeGenerateItemScrollDistance : (layoutHorizontal ? itemWidth : itemHeight);
	}

	/**
	 * 设置产生item滚动距离<br>
	 * 默认为item显示宽(或高) 如果有自定义值则返回自定义值
	 */
	public void setCauseGenerateItemScrollDistance(int value)
	{
		causeGenerateItemScrollDistance = value;
	}

	/**
	 * 获取控件的滚动值
	 */
	public int getScroll()
	{
		return scrollable.getScrollValue();
	}

	/**
	 * 清除所有项
	 */
	public void clear()
	{
		// Detaches all views and forgets all items and cells; requestindex and the display range
		// keep their values.
		scrollable.removeAllViews();
		items.clear();
		dots.clear();
		scrollLength = 0;
		lastSelectIndex = -1;
		selectIndex = -1;
	}

	@SuppressLint("HandlerLeak")
	public void removeItem(final Object data, Handler callbackHandler, int callbackMessage)
	{
		// Stored even when the removal below is skipped because one is in progress, so that
		// removal's completion reports through the newest handler and message.
		this.callbackHandler = callbackHandler;
		this.callbackMessage = callbackMessage;

		if (handler == null)
		{
			// The no-arg Handler binds to the calling thread's Looper, so that thread needs one
			// and later messages are handled there.
			handler = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					switch (msg.what)
					{
						case Msg_removeItem:
						{
							View view = (View) msg.obj;
							scrollable.removeItem(view);
							// The item leaves the list only after the last view of the removal
							// reports; arg1 carries its index captured at the start.
							removingCount--;

							if (removingCount <= 0)
							{
								removeItemAt(msg.arg1);

								if (GTableHelper.this.callbackHandler != null)
								{
									Message message = new Message();
									message.what = GTableHelper.this.callbackMessage;

									GTableHelper.this.callbackHandler.sendMessage(message);
								}
							}
						}
							break;
						default:
							break;
					}
					super.handleMessage(msg);
				}
			};
		}

		// A call while views are still fading is ignored.
		if (items != null && removingCount == 0)
		{
			synchronized (lockRemoveItemObject)
			{
				int find = -1;
				for (int i = 0, count = items.size(); i < count; i++)
				{
					UIItem uiItem = items.get(i);
					Object d = uiItem.data;
					// Matched by reference, not equals; the first match wins.
					if (d == data)
					{
						find = i;
						break;
					}
				}

				if (find >= 0)
				{
					// Requires the Scrollable to be a GTable, whose Context loads the platform
					// fade_out animation.
					GTable gTable = (GTable) scrollable;
					UIItem finditem = items.get(find);
					List<View> views = finditem.item;
					if (views != null && views.size() > 0)
					{
						// Set to the number of views; each fade end posts one message that
						// decrements it.
						removingCount = views.size();

						for (int i = 0, count = views.size(); i < count; i++)
						{
							View view = views.get(i);

							Animation anim = AnimationUtils.loadAnimation(gTable.getContext(), android.R.anim.fade_out);
							anim.setAnimationListener(new AnimationManager(find, count, view)
							{
								@Override
								public void onAnimationEnd(Animation animation)
								{
									View view = (View) getObject();
									view.clearAnimation();
									// Kept hidden after the fade until the handler removes it.
									view.setVisibility(View.INVISIBLE);

									Message message = new Message();
									message.what = Msg_removeItem;
									message.arg1 = getArg1();
									message.arg2 = getArg2();
									message.obj = getObject();

									if (GTableHelper.this.handler != null)
									{
										GTableHelper.this.handler.sendMessage(message);
									}
								}
							});

							view.startAnimation(anim);
						}
					}
					else
					{
						// 没有加载的视图：不做动画，直接移除并回调
						removingCount = 1;
						// Goes through the same handler path with a null view, so removeItemAt and
						// the callback still run once.
						handler.sendMessage(handler.obtainMessage(Msg_removeItem, find, 0, null));
					}
				}
			}
		}
	}

	/**
	 * 移除项
	 * 
	 * @param find
	 */
	private void removeItemAt(int find)
	{
		// Frees the cells of the removed item and all later ones, removes and clears the item,
		// re-lays out the later items from the freed cell, then refreshes attached views at the
		// current scroll. Cells before it stay marked, so earlier items keep their places.
		if (items != null && find >= 0 && find < items.size())
		{
			UIItem finditem = items.get(find);
			int row = finditem.row;
			int column = finditem.column;

			for (int i = find, count = items.size(); i < count; i++)
			{
				UIItem item = items.get(i);

				for (int nrows = 0; nrows < item.rowSpan; nrows++)
				{
					for (int ncs = 0; ncs < item.columnSpan; ncs++)
					{
						String point = (item.row + nrows) + "_" + (item.column + ncs);
						dots.remove(point);
					}
				}
			}
			items.remove(find);
			finditem.clear();

			setLayout(find, true, row, column);
			setScroll(getScroll(), false);
		}
	}

	/**
	 * 清除已加载的视图并重新加载
	 */
	public void loadAgain()
	{
		// Forces fresh views: detach everything, drop each item's view list, then setScroll at the
		// current position starts an ItemThread batch for the items in range.
		scrollable.removeAllViews();
		scrollable.setLength(); // 占位也被移除了，重新撑开滚动长度

		if (items != null)
		{
			for (UIItem item : items)
			{
				if (item != null)
				{
					item.clear();
				}
			}
		}

		setScroll(getScroll(), false);
	}

	/**
	 * 获取请求序号(用于判断请求范围内的)
	 */
	public int getRequestIndex()
	{
		return requestindex;
	}

	/**
	 * 设置Scroll滚动状态
	 * 
	 * @param scroll
	 */
	public void setScroll(int scroll, boolean update)
	{
		if (items != null)
		{
			// Walks every item: notes the first displayed index and the index before the first
			// later hidden one, frames and attaches views of displayed items, detaches views of
			// hidden ones, and collects displayed items without views. If nothing is displayed,
			// displayStart keeps its old value and displayEnd becomes the last index.
			int count = items.size();
			boolean onoff = false;
			boolean finish = false;
			List<UIItem> uiitems = new ArrayList<UIItem>();

			for (int i = 0; i < count; i++)
			{
				boolean display = isDisplay(i, scroll);
				UIItem uiitem = items.get(i);

				if (!finish)
				{
					if (!onoff)
					{
						if (display)
						{
							displayStart = i;
							onoff = true;
						}
					}
					else
					{
						if (!display)
						{
							displayEnd = i - 1;
							finish = true;
						}
					}
				}

				List<View> item = null;
				if (uiitem != null)
				{
					item = uiitem.item;
				}

				if (item != null)
				{
					int itemcount = item.size();
					// Local copy so the flag flips only after all of the item's views are handled
					// in this pass.
					boolean hasLayout = uiitem.hasLayout;

					for (int j = 0; j < itemcount; j++)
					{
						View view = item.get(j);

						if (display)
						{
							// Keeps the view's current size and moves its origin to location.
							if (!uiitem.hasLayout && uiitem.location != null && view != null)
							{
								hasLayout = true;

								Rect rect = UIHelper.layoutWithFrame(view);

								Rect newRect = new Rect(uiitem.location.x, uiitem.location.y, uiitem.location.x + rect.width(), uiitem.location.y + rect.height());

								UIHelper.layoutWithFrame(view, newRect);
							}

							// Adding happens only before the item's first framing; later passes in
							// range leave its views as they are.
							if (!uiitem.hasLayout)
							{
								scrollable.addItem(view);
							}
						}
						else
						{
							scrollable.removeItem(view);
						}
					}

					if (!uiitem.hasLayout && hasLayout)
					{
						uiitem.hasLayout = true;
					}

					// Out-of-range views go to clearable, then the list is emptied and dropped so
					// the item is fetched again when it comes back into range.
					if (!display && clearOutOfRangItemInMem)
					{
						if (clearable != null)
						{
							clearable.clearItem(uiitem.item);
						}

						uiitem.item.clear();
						uiitem.item = null;
						uiitem.hasLayout = false;
					}
				}
				else
				{
					if (display && itemVariable != null && uiitem != null)
					{
						uiitems.add(uiitem);
					}
				}
			}

			// The display run reaches the end of the list.
			if (!finish)
			{
				displayEnd = count - 1;
			}

			if (uiitems.size() > 0)
			{
				// Pre-increment makes this batch the current request, so any older thread stops at
				// its next check.
				ItemThread thread = new ItemThread(++requestindex, scroll, uiitems, itemVariable);
				thread.start();
			}
		}

		if (update)
		{
			scrollable.setScrollValue(scroll);
		}
	}

	/**
	 * Fetches views for one batch off the calling thread, checking before each item that its
	 * request number is still current. Only a batch that finishes unsuperseded posts
	 * ItemVariable's message with arg1 as request number and arg2 as scroll, the pair
	 * displayVariableItem takes.
	 */
	private class ItemThread extends Thread
	{
		private List<UIItem> uiitems;
		private ItemVariable itemVariable;
		private int requestindex;
		private int scrollValue;

		public ItemThread(int requestindex, int scrollValue, List<UIItem> uiitems, ItemVariable itemVariable)
		{
			this.requestindex = requestindex;
			this.scrollValue = scrollValue;
			this.uiitems = uiitems;
			this.itemVariable = itemVariable;
		}

		@Override
		public void run()
		{
			if (itemVariable != null)
			{
				for (int i = 0, count = uiitems.size(); i < count; i++)
				{
					if (requestindex == getRequestIndex())
					{
						UIItem uiitem = uiitems.get(i);
						if (uiitem != null)
						{
							// Assigning the volatile field publishes the views to the thread that
							// later reads them.
							uiitem.item = itemVariable.getItem(uiitem.data, uiitem.index);
						}
					}
					else
					{
						break;
					}
				}

				if (requestindex == getRequestIndex())
				{
					Handler handler = itemVariable.getHandler();
					if (handler != null)
					{
						Message message = Message.obtain(handler);
						message.what = itemVariable.getMessageWhat();
						message.arg1 = requestindex;
						message.arg2 = scrollValue;
						handler.sendMessage(message);
					}
				}
			}
		}
	}

	public void displayVariableItem(int requestindex)
	{
		// Checks display against the container's live scroll.
		this.displayVariableItem(requestindex, -1);
	}

	public void displayVariableItem(int requestindex, int scroll)
	{
		// Attaches fetched views only if this is still the newest request, and only over the range
		// from the last setScroll. A scroll of 0 or below means use the container's current
		// scroll, so arg2 0 from a batch at the top is treated the same way.
		if (requestindex == this.requestindex)
		{
			if (scroll <= 0)
			{
				scroll = -1;
			}

			if (items != null)
			{
				for (int i = displayStart; i <= displayEnd && i < items.size(); i++)
				{
					boolean display = isDisplay(i, scroll);
					UIItem uiitem = items.get(i);

					List<View> item = null;
					if (uiitem != null)
					{
						item = uiitem.item;
					}

					if (item != null)
					{
						int itemcount = item.size();
						boolean hasLayout = uiitem.hasLayout;

						for (int j = 0; j < itemcount; j++)
						{
							View view = item.get(j);

							if (display)
							{
								if (!uiitem.hasLayout && uiitem.location != null && view != null)
								{
									hasLayout = true;

									Rect rect = UIHelper.layoutWithFrame(view);

									Rect newRect = new Rect(uiitem.location.x, uiitem.location.y, uiitem.location.x + rect.width(), uiitem.location.y + rect.height());

									UIHelper.layoutWithFrame(view, newRect);
								}

								if (!uiitem.hasLayout)
								{
									scrollable.addItem(view);
								}
							}
							else
							{
								scrollable.removeItem(view);
							}
						}

						if (!uiitem.hasLayout && hasLayout)
						{
							uiitem.hasLayout = true;
						}
					}
				}
			}
		}
	}

	public void addItem(List<View> view)
	{
		// Views-only item: no data, index left at 0 and no location until setLayout runs.
		UIItem uiItem = new GTableHelper.UIItem();
		uiItem.item = view;

		items.add(uiItem);
	}

	public List<View> getItem(int index)
	{
		return (items != null && index >= 0 && index < items.size()) ? items.get(index).item : null;
	}

	public UIItem getUIItem(int index)
	{
		return (items != null && index >= 0 && index < items.size()) ? items.get(index) : null;
	}

	public List<UIItem> getUIItems()
	{
		// Returns the live list, so changes made through it bypass layout and cell tracking.
		return items;
	}

	public void addData(Object d)
	{
		UIItem uiItem = new UIItem();
		uiItem.data = d;
		// index is the append position; the item has no cell or location until setLayout.
		uiItem.index = items.size();
		items.add(uiItem);
	}

	public void addData(Object d, int rowspan, int columnspan)
	{
		addData(d, rowspan, columnspan, false);
	}

	public void addData(Object d, int rowspan, int columnspan, boolean _break)
	{
		// Spans default to 1 in the shorter overloads; a break item starts a new line in
		// setLayout.
		UIItem uiItem = new UIItem();
		uiItem.data = d;
		uiItem.index = items.size();
		uiItem.rowSpan = rowspan;
		uiItem.columnSpan = columnspan;
		uiItem.isBreak = _break;

		items.add(uiItem);
	}

	public List<Object> getDatas()
	{
		// A new list in item order; null entries are skipped.
		List<Object> datas = new ArrayList<Object>();

		if (items != null && items.size() > 0)
		{
			for (UIItem item : items)
			{
				if (item != null)
				{
					datas.add(item.data);
				}
			}
		}

		return datas;
	}

	/**
	 * 列表是否为空
	 * 
	 * @return true-为空;false-非空
	 */
	public boolean isEmpty()
	{
		return items == null || items.size() == 0 ? true : false;
	}

	/**
	 * 获取item所对应的位置
	 * 
	 * @param index in Items
	 * @return
	 */
	public Point getPosition(int index)
	{
		// A stored location wins; otherwise a 1x1 flow position is computed. Horizontal, unitCount
		// 4, index 5: column 5/4 = 1 and row 5%4 = 1, giving x = paddingLeft + itemWidth +
		// itemHSpace and y = paddingTop + itemHeight + itemVSpace.
		if (items != null && index < items.size())
		{
			UIItem uiItem = items.get(index);

			if (uiItem != null && uiItem.location != null)
			{
				return new Point(uiItem.location);
			}
		}

		Point point = new Point(paddingLeft, paddingTop);

		// 没有布局位置时按顺序自动计算
		if (layoutHorizontal)
		{
			point.x += (itemWidth + itemHSpace) * (index / unitCount);
			point.y += (itemHeight + itemVSpace) * (index % unitCount);
		}
		else
		{
			point.x += (itemWidth + itemHSpace) * (index % unitCount);
			point.y += (itemHeight + itemVSpace) * (index / unitCount);
		}

		return point;
	}

	/**
	 * 获取item对所应的大小
	 * 
	 * @param index item所对应列表的index
	 * @return
	 */
	public UIHelper.Size getSize(int index)
	{
		if (items != null && index < items.size())
		{
			UIItem uiItem = items.get(index);

			if (uiItem != null)
			{
				// Span size: columnSpan 2, itemWidth 300, itemHSpace 10 give 2*310 - 10 = 610;
				// indexes past the end give 0x0.
				return new UIHelper.Size(uiItem.columnSpan * (itemWidth + itemHSpace) - itemHSpace, uiItem.rowSpan * (itemHeight + itemVSpace) - itemVSpace);
			}
		}

		return new UIHelper.Size(0, 0);
	}

	/**
	 * 是否显示,从scroll位置算起
	 * 
	 * @param index
	 * @param scroll
	 * @return
	 */
	public boolean isDisplay(int index, int scroll)
	{
		Point point = getPosition(index);
		UIHelper.Size size = getSize(index);
		// The window is the viewport widened on both sides by displayDistance pixels or HideCount
		// item steps. Horizontal, width 1920, itemWidth 300, no space, HideCount 2: min -600, max
		// 2520, so an item at x 2700 with scroll 300 starts at 2400 and counts as shown. Either
		// edge inside is enough; a negative scroll means the container's value.
		int min = displayDistance > 0 ? -displayDistance : -HideCount * (layoutHorizontal ? itemWidth + Math.abs(itemHSpace) : itemHeight + Math.abs(itemVSpace));
		int max = (layoutHorizontal ? width : height) - min;
		int newmin = (layoutHorizontal ? point.x : point.y) - ((scroll < 0) ? getScroll() : scroll);
		int newmax = newmin + (layoutHorizontal ? size.width : size.height);

		if ((newmin >= min && newmin <= max) || (newmax >= min && newmax <= max))
		{
			return true;
		}

		return false;
	}

	/**
	 * 是否完全显示
	 * 
	 * @param index
	 * @return
	 */
	public boolean isVisible(int index)
	{
		Point point = getPosition(index);
		UIHelper.Size size = getSize(index);
		// Both edges must lie within 0 to the viewport size at the live scroll, with no margin.
		int min = 0;
		int max = layoutHorizontal ? width : height;
		int newmin = (layoutHorizontal ? point.x : point.y) - getScroll();
		int newmax = newmin + (layoutHorizontal ? size.width : size.height);

		if (newmin >= min && newmin <= max && newmax >= min && newmax <= max)
		{
			return true;
		}

		return false;
	}

	public void setHideCount(int value)
	{
		// Values below 2 are ignored.
		if (value > 1)
		{
			HideCount = value;
		}
	}

	public void setDisplayDistance(int value)
	{
		// Negative values are ignored; 0 switches back to the HideCount margin.
		if (value >= 0)
		{
			displayDistance = value;
		}
	}

	public int getDisplayStart()
	{
		return displayStart;
	}

	public int getDisplayEnd()
	{
		return displayEnd;
	}

	/**
	 * 释放显示范围内的项
	 */
	public void dispose()
	{
		if (clearable != null && items != null && items.size() > 0)
		{

			// Hands each in-range item's view list, possibly null, to clearable; the lists stay on
			// the items and the views stay attached.
			for (int i = displayStart, count = items.size(); i >= 0 && i <= displayEnd && i < count; i++)
			{
				UIItem uiitem = items.get(i);
				if (uiitem != null)
				{
					clearable.clearItem(uiitem.item);
				}
			}
		}
	}

	public void setSelectIndex(int value)
	{
		// The previous value is recorded and the listener notified even if value equals the
		// current one.
		lastSelectIndex = selectIndex;
		selectIndex = value;

		if (selectedable != null)
		{
			selectedable.onSelect(lastSelectIndex, value);
		}
	}

}
