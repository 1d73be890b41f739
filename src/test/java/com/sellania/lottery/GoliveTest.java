/*
 * Drives the toolkit's message box, toasts, lazy grid and table, smooth scroller, markup reader,
 * HTTP helpers, network receiver, text and colour helpers, polygon view, animation listener and
 * logger under Robolectric, on a landscape screen of 960x540 dp at xhdpi, which is 1920x1080
 * pixels. setUp builds a focused Activity and a local HttpServer whose /echo handler sends back
 * the request line, Content-Type and body, so HTTP checks compare the exact text a helper sent.
 * The /slow path parks on the release latch after signalling arrived, so timeout and abort checks
 * can hold a request open. Grid and table items are built off the main thread: checks wait with
 * runUntil and settle the main looper with idle, and press moves focus the way a remote does.
 */
package com.sellania.lottery;

import static com.sellania.lottery.AppStart.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sun.net.httpserver.HttpServer;

import golive.common.AnimationManager;
import golive.common.L;
import golive.common.Markup;
import golive.common.NetStateReceiver;
import golive.common.ToolHelper;
import golive.common.ViewHelper;
import golive.controls.GGridView;
import golive.controls.GHorizontalScrollView;
import golive.controls.GTable;
import golive.controls.GTableHelper;
import golive.controls.MessageBox;
import golive.controls.PolygonView;
import golive.controls.ToastEx;
import golive.http.HttpCallTask;
import golive.http.HttpHelper;
import golive.http.ITaskListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/** The golive toolkit's own calls, each through its own code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoliveTest {

	/**
	 * Set up again before each test; the scroller test replaces it with an activity built after
	 * real draw traversals are switched on.
	 */
	private Activity activity;
	private HttpServer http;
	/**
	 * Base address without a path; the port is whatever the OS picked for port 0 in setUp.
	 */
	private String url;
	/**
	 * Released once by each /slow request when it reaches the handler, so a check can know a
	 * request is in flight before it aborts or times out.
	 */
	private final Semaphore arrived = new Semaphore(0);
	/**
	 * Counted down by a test or by tearDown to let every parked /slow handler answer; until then
	 * each waits at most ten seconds.
	 */
	private final CountDownLatch release = new CountDownLatch(1);

	@Before
	public void setUp() throws Exception {
		// windowFocusChanged(true) gives the window focus, which the key events dispatched in
		// press need before they can move focus between views.
		activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
		// 本地HTTP服务：/echo 回 "方法[?查询] Content-Type" 行、正文、空行和结尾；/slow 等到测试放行；其余 500
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A cached pool lets several parked /slow handlers run at once; the abort check needs two
		// of them in flight together, which tryAcquire(2, ...) counts.
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/", ex -> {
			// The body is read in full before the path is checked, so every path echoes what it
			// received.
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String path = ex.getRequestURI().getPath();
			if (path.equals("/slow")) {
				arrived.release();
				try {
					release.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}
			// The raw query keeps its percent-encoding, so a GET check can compare the encoded
			// bytes exactly.
			String query = ex.getRequestURI().getRawQuery();
			// For a POST of "abc" sent as text/xml this builds "POST text/xml\nabc\n\nend"; a
			// missing header prints as "null" and a query is added as "?lid=1...".
			byte[] reply = (ex.getRequestMethod() + (query == null ? "" : "?" + query) + " " + ex.getRequestHeaders().getFirst("Content-Type") + "\n" + body + "\n\nend").getBytes(StandardCharsets.UTF_8);
			// Only /echo and /slow answer 200; any other path gets 500 with the same echo body,
			// and the length is given up front.
			ex.sendResponseHeaders(path.equals("/echo") || path.equals("/slow") ? 200 : 500, reply.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(reply);
			}
		});
		http.start();
		url = "http://127.0.0.1:" + http.getAddress().getPort();
	}

	@After
	public void tearDown() {
		// The draw-traversal switch is static shadow state, so it is turned off again after every
		// test, not only after the scroller test that sets it.
		ShadowView.setUseRealDrawTraversals(false);
		// Lets any handler still parked on /slow finish before the server stops with no delay.
		release.countDown();
		http.stop(0);
	}

	private void idle() {
		// Runs every task already queued on the main looper plus any delayed task that falls due
		// within 100 ms of the paused clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** 遥控器按键：经窗口的输入管道（含焦点移动） */
	private void press(int keyCode) {
		long now = SystemClock.uptimeMillis();
		// Sending through the view root, not straight to a view, lets the framework's default
		// focus search handle D-pad keys that no view consumes.
		activity.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
		activity.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
		// Idling afterwards runs the focus changes and clicks that the key events posted.
		idle();
	}

	/**
	 * Records each button callback in order. What a callback returns decides whether the box
	 * hides: with close false the box stays visible, with close true it turns invisible.
	 */
	private static class Choice implements MessageBox.IClickable {
		final List<String> chosen = new ArrayList<>();
		boolean close;

		public boolean onOK() {
			chosen.add("ok");
			return close;
		}

		public boolean onCancal() {
			chosen.add("cancel");
			return close;
		}

		public boolean onOK2() {
			chosen.add("ok2");
			return close;
		}
	}

	@Test
	public void messageBoxShowsHintAndTextAndReportsTheChosenButton() {
		MessageBox box = new MessageBox(activity);
		activity.setContentView(box);
		box.setText("确定要退出全球彩吗？");
		Choice choice = new Choice();
		box.setClickable(choice);
		idle();
		// ok2 is looked up now, while it is still invisible, to check the single-button mode
		// later.
		Button ok = box.findViewById(R.id.btnOK), cancel = box.findViewById(R.id.btnCancel), ok2 = box.findViewById(R.id.btnOK2);
		assertEquals("提示", ((TextView) box.findViewById(R.id.lblHint)).getText().toString());
		assertEquals("确定要退出全球彩吗？", ((TextView) box.findViewById(R.id.lblText)).getText().toString());
		assertEquals("确定", ok.getText().toString());
		assertEquals("取消", cancel.getText().toString());
		// A new box starts in two-button mode, with OK2 hidden.
		assertTrue(box.isTwoButton());
		assertEquals(View.INVISIBLE, ok2.getVisibility());
		// 1920x1080：按钮 200x60，取消在确定右边 60
		assertEquals(200, ok.getWidth());
		assertEquals(60, ok.getHeight());
		assertEquals(60, cancel.getLeft() - ok.getRight());
		assertEquals(37, box.findViewById(R.id.bgLayout).getLeft());
		// 遥控器：第一下落在确定，右移到取消，按下；回调不让关时仍显示
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(ok.isFocused());
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(cancel.isFocused());
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(List.of("cancel"), choice.chosen);
		assertEquals(View.VISIBLE, box.getVisibility());
		// From here each callback's return value lets the box close.
		choice.close = true;
		// Left moves focus from cancel back to OK before the centre key presses it.
		press(KeyEvent.KEYCODE_DPAD_LEFT);
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(List.of("cancel", "ok"), choice.chosen);
		assertEquals(View.INVISIBLE, box.getVisibility());
		// 单按钮：只剩OK2
		box.setShow(true);
		box.showTwoButton(false);
		assertEquals(View.INVISIBLE, box.findViewById(R.id.btns).getVisibility());
		assertEquals(View.VISIBLE, ok2.getVisibility());
		ok2.performClick();
		assertEquals(List.of("cancel", "ok", "ok2"), choice.chosen);
		assertEquals(View.INVISIBLE, box.getVisibility());
	}

	@Test
	public void toastExShowsTextInItsOwnLayoutAndSkipsBlankText() {
		// ShadowToast records each shown toast, so its custom view, gravity and duration can be
		// read back.
		ToastEx.show(activity, "投注成功", Toast.LENGTH_LONG);
		Toast toast = ShadowToast.getLatestToast();
		assertEquals("投注成功", ((TextView) toast.getView().findViewById(R.id.textView)).getText().toString());
		assertEquals(Gravity.CENTER, toast.getGravity());
		assertEquals(Toast.LENGTH_LONG, toast.getDuration());
		// The resource overload also takes gravity and an x and y offset, here 0 and 40;
		// messagebox_hint resolves to the same "提示" the box shows as its hint.
		ToastEx.show(activity, R.string.messagebox_hint, Toast.LENGTH_SHORT, Gravity.BOTTOM, 0, 40);
		toast = ShadowToast.getLatestToast();
		assertEquals("提示", ((TextView) toast.getView().findViewById(R.id.textView)).getText().toString());
		assertEquals(Gravity.BOTTOM, toast.getGravity());
		assertEquals(40, toast.getYOffset());
		// 空白文字、无效资源号：不弹
		ToastEx.show(activity, "  ", Toast.LENGTH_SHORT);
		ToastEx.show(activity, 0, Toast.LENGTH_SHORT);
		// Two toasts in all proves neither the blank text nor resource id 0 added one.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	/**
	 * The message code both item handlers act on; they ignore messages with any other code.
	 */
	private static final int ITEM_READY = 7;

	/** 3列10行、每格100x100间隔10的网格，放在600x300里；item在后台线程生成 */
	private GGridView grid(boolean horizontal, List<View> cleared) {
		GGridView grid = new GGridView(activity);
		// Horizontal mode swaps width and height, giving a 300x600 container that scrolls
		// sideways.
		activity.setContentView(grid, new ViewGroup.LayoutParams(horizontal ? 300 : 600, horizontal ? 600 : 300));
		grid.initialize(horizontal, horizontal ? 300 : 600, horizontal ? 600 : 300, 0, 0, 0, 0, 0, 0, 100, 100, 100, 100, 10, 10);
		// The grid builds items on a background thread and posts ITEM_READY here;
		// displayVariableItem then places the item on the main thread, with the two message
		// arguments passed through as they came.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				if (msg.what == ITEM_READY)
					grid.displayVariableItem(msg.arg1, msg.arg2);
			}
		};
		grid.setItemVariable(new GGridView.ItemVariable() {
			// Each item is a focusable TextView holding its cell text, so D-pad navigation can
			// land on it and checks can read it back.
			public View getItem(Object data, int flag) {
				TextView tv = new TextView(activity);
				tv.setText((String) data);
				tv.setFocusable(true);
				return tv;
			}

			// Every recycled item is collected, so a check can count how many left the grid while
			// scrolling.
			public void clearItem(View item) {
				cleared.add(item);
			}

			public Handler getHandler() {
				return handler;
			}

			public int getMessageWhat() {
				return ITEM_READY;
			}
		});
		// Cell text is "row,col" in data order; horizontal mode passes the two indexes swapped, so
		// the ten data rows lie along the scroll direction in both modes and index 14 is "4,2"
		// either way.
		for (int row = 0; row < 10; row++)
			for (int col = 0; col < 3; col++)
				grid.addData(row + "," + col, horizontal ? col : row, horizontal ? row : col);
		grid.showLayout();
		return grid;
	}

	/** 后台建好、主线程已放进容器 */
	private static boolean shown(GGridView grid, int index) {
		// An item exists once the background build has run, but it is shown only after the
		// main-thread handler has added it to a parent.
		View v = grid.getUIItem(index).item;
		return v != null && v.getParent() != null;
	}

	private static String text(GGridView grid, int index) {
		View v = grid.getUIItem(index).item;
		// null means the item was never built or has been recycled.
		return v == null ? null : ((TextView) v).getText().toString();
	}

	@Test
	public void gridViewBuildsNearItemsAndFollowsTheFocusDown() throws Exception {
		List<View> cleared = new ArrayList<>();
		GGridView grid = grid(false, cleared);
		// 可见3行外再多建2行（hideCount），其余等滚到再建
		runUntil(() -> shown(grid, 14));
		idle();
		// Fifteen built items, rows 0 to 4 times 3 columns, plus one further child the container
		// holds.
		assertEquals(1 + 15, grid.getContainer().getChildCount());
		// Index 14 is row 4, column 2, the last item built; index 15 opens row 5, which waits
		// until the list scrolls.
		assertEquals("4,2", text(grid, 14));
		assertNull(text(grid, 15));
		// Ten rows of 110 px each, minus the gap after the last row: 1100 - 10 = 1090.
		assertEquals(10 * 110 - 10, grid.getScrollLength());
		View item4 = grid.getUIItem(4).item;
		// Index 4 is row 1, column 1, so both its left and top are one 110 px step.
		assertEquals(110, item4.getLeft());
		assertEquals(110, item4.getTop());
		assertEquals(100, item4.getWidth());
		// 遥控器一路向下：列表跟着焦点滚动，前面的行建好、后面的行回收
		walk(grid, KeyEvent.KEYCODE_DPAD_DOWN);
		// The scroll stops at the far end: 1090 px of content minus a 300 px viewport leaves 790.
		assertEquals(790, grid.getVScrollView().getScrollY());
		assertTrue(grid.isVisible(27, -1));
		// At the end, row 0 is out of view and its items are recycled; fifteen items were cleared
		// on the way down.
		assertFalse(grid.isVisible(0, -1));
		assertNull(grid.getUIItem(0).item);
		assertEquals(15, cleared.size());
	}

	/** 第一下取得焦点，再按9下走到最后一行（列），每步等后台建好前方两行（列） */
	private void walk(GGridView grid, int keyCode) throws InterruptedException {
		// The first press only gives focus to the grid's first item, so nine more presses reach
		// row 9.
		press(keyCode);
		for (int step = 1; step < 10; step++) {
			press(keyCode);
			// Index of the first cell two rows ahead, capped at the last row: step 1 gives row 3
			// and index 9, steps 7 to 9 all give row 9 and index 27.
			int next = Math.min(step + 2, 9) * 3;
			runUntil(() -> shown(grid, next));
		}
		// Ending on "9,0" shows the focus stayed in column 0 all the way.
		assertEquals("9,0", ((TextView) activity.getWindow().getDecorView().findFocus()).getText().toString());
	}

	@Test
	public void horizontalGridViewFollowsTheFocusRight() throws Exception {
		List<View> cleared = new ArrayList<>();
		GGridView grid = grid(true, cleared);
		runUntil(() -> shown(grid, 14));
		idle();
		assertEquals(1 + 15, grid.getContainer().getChildCount());
		// In horizontal mode index 3 is the second data row, and it sits one 110 px column to the
		// right.
		assertEquals(110, grid.getUIItem(3).item.getLeft());
		walk(grid, KeyEvent.KEYCODE_DPAD_RIGHT);
		// The same 1090 - 300 = 790 limit, this time on the x axis.
		assertEquals(790, grid.getHScrollView().getScrollX());
		assertTrue(grid.isVisible(27, -1));
		assertFalse(grid.isVisible(0, -1));
		assertEquals(15, cleared.size());
	}

	@Test
	public void horizontalScrollViewSmoothsToTheTargetAndReportsEachStep() {
		ShadowView.setUseRealDrawTraversals(true); // computeScroll 要真的逐帧绘制
		// Built after real draw traversals are switched on so the scroller's frames are really
		// drawn; this activity needs no window focus.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		GHorizontalScrollView sv = new GHorizontalScrollView(activity);
		View wide = new View(activity);
		wide.setMinimumWidth(3000);
		sv.addView(wide);
		activity.setContentView(sv, new ViewGroup.LayoutParams(600, 100));
		List<Integer> reported = new ArrayList<>();
		// Records the new scrollX of every reported step, so both intermediate and final positions
		// can be checked.
		sv.setOnScrollChangedEx((l, t, oldl, oldt) -> reported.add(l));
		idle();
		sv.smoothTo(1000, 200); // 没有Scroller：不动
		idle();
		assertEquals(0, sv.getScrollX());
		// smoothTo only moves once setScroller has installed a scroller, as the still call above
		// shows.
		sv.setScroller();
		sv.smoothTo(1000, 200);
		// 500 ms of looper time covers the 200 ms scroll and its frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(1000, sv.getScrollX());
		assertTrue(reported.size() > 2);
		assertEquals(1000, (int) reported.get(reported.size() - 1));
		// A first report strictly between 0 and 1000 shows the scroll moved in steps rather than
		// jumping.
		assertTrue(reported.get(0) > 0 && reported.get(0) < 1000);
	}

	/** 纵向、每格100x100的表格，item（100x100的文字）在后台线程生成；共 n 项 */
	private GTableHelper table(GTable table, int unitCount, int n) {
		// The false flag builds a vertical table, as the doc comment says; items are built in the
		// background and shown through the handler below.
		GTableHelper helper = new GTableHelper(table, false);
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				if (msg.what == ITEM_READY)
					helper.displayVariableItem(msg.arg1);
			}
		};
		// One local class serves as both item builder and clearer, which is why setItemVariable
		// receives the same object twice.
		class Item implements GTableHelper.ItemVariable, GTableHelper.Clearable {
			public List<View> getItem(Object data, int postion) {
				TextView tv = new TextView(activity);
				tv.setText((String) data);
				tv.setLayoutParams(new FrameLayout.LayoutParams(100, 100));
				return new ArrayList<>(List.of(tv));
			}

			/**
			 * Nothing to release when an item's views are cleared.
			 */
			public void clearItem(List<View> view) {
			}

			public Handler getHandler() {
				return handler;
			}

			public int getMessageWhat() {
				return ITEM_READY;
			}
		}
		Item item = new Item();
		helper.setItemVariable(item, item);
		helper.setItemWidth(100);
		helper.setItemHeight(100);
		// unitCount items share a row: with 3, item 4 sits at (100, 100), and with 1 each item has
		// its own 100 px row.
		helper.setUnitCount(unitCount);
		for (int i = 0; i < n; i++)
			helper.addData(String.valueOf(i));
		return helper;
	}

	private static boolean shown(GTableHelper helper, int index) {
		List<View> views = helper.getItem(index);
		// getItem gives null until the item's views are built; a parent shows they are on screen.
		return views != null && views.get(0).getParent() != null;
	}

	@Test
	public void gTableLaysOutAgainRemovesUnloadedItemsAndTurnsScrollbarsOn() {
		GTable table = new GTable(activity);
		GTableHelper helper = table(table, 3, 7);
		helper.setLayout(300, 300);
		helper.addData("7");
		helper.addData("8");
		// A second layout after adding two items places them on the same 3-wide grid: item 8 is
		// row 2, column 2, which is (200, 200).
		helper.setLayout(300, 300); // 再布局：位置同第一次
		assertEquals(new Point(100, 100), helper.getPosition(4));
		assertEquals(new Point(200, 200), helper.getPosition(8));
		// 没加载视图的项也移除，并回调
		List<Integer> called = new ArrayList<>();
		Handler callback = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				called.add(msg.what);
			}
		};
		// Item 5 was never given views, since the table was never shown; the callback still gets a
		// message whose what is the 9 passed here.
		helper.removeItem(helper.getDatas().get(5), callback, 9); // 按对象找
		idle();
		assertEquals(List.of(9), called);
		assertEquals(List.of("0", "1", "2", "3", "4", "6", "7", "8"), helper.getDatas());
		table.setHasScrollbar(false);
		// Turning the scrollbar off and on again leaves vertical scrolling enabled.
		table.setHasScrollbar(true);
		assertTrue(table.getVScrollView().isVerticalScrollBarEnabled());
	}

	@Test
	public void gTableKeepsTheScrolledToItemsOnRemoveAndLoadAgain() throws Exception {
		GTable table = new GTable(activity);
		GTableHelper helper = table(table, 1, 20);
		// A 300x300 table with one 100 px item per row shows three rows at a time.
		activity.setContentView(table, new ViewGroup.LayoutParams(300, 300));
		helper.setLayout(300, 300);
		table.showLayout();
		// Row 5 lies past the three visible rows, so this waits for the items built ahead of the
		// view.
		runUntil(() -> shown(helper, 5));
		// 1000 px is row 10's top, ten rows of 100 px.
		table.setScrollValue(1000, false); // 可见 10..12
		runUntil(() -> shown(helper, 10));
		assertEquals(1000, helper.getScroll());
		// loadAgain rebuilds around the kept scroll offset: item 10 comes back, and item 0, far
		// above the view, stays unloaded.
		helper.loadAgain();
		runUntil(() -> shown(helper, 10));
		assertTrue(shown(helper, 10));
		assertNull(helper.getItem(0));
		// Removing the data at index 12 shifts the later entries down; a null handler means no
		// callback is sent.
		helper.removeItem(helper.getDatas().get(12), null, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		runUntil(() -> shown(helper, 12));
		assertTrue(shown(helper, 12));
		// Index 12 now holds "13", the entry that moved into the removed slot, while item 10 stays
		// shown.
		assertEquals("13", ((TextView) helper.getItem(12).get(0)).getText().toString());
		assertTrue(shown(helper, 10));
	}

	/**
	 * Two issue elements: the first holds two ball children, the second is empty.
	 */
	private static final String XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
			+ "<lottery name=\"双色球\">\n"
			+ "  <issue no=\"2024001\"><ball color=\"red\">01</ball><ball color=\"blue\">16</ball></issue>\n"
			+ "  <issue no=\"2024002\"/>\n"
			+ "</lottery>";

	@Test
	public void markupWalksElementsAndAttributesOfAString() {
		Markup m = new Markup();
		assertTrue(m.loadString(XML));
		// Tag names match without regard to case, yet geTagName gives the name as written in the
		// document.
		assertTrue(m.findElem("LOTTERY"));
		assertEquals("lottery", m.geTagName());
		assertEquals("双色球", m.getAttr("name"));
		// intoElem moves down a level, and a later findElem with a name finds the first child that
		// matches.
		m.intoElem();
		assertTrue(m.findElem("issue"));
		assertEquals("2024001", m.getAttr("no"));
		// findElem with no name moves to the next element on the same level.
		assertTrue(m.findElem());
		assertEquals("2024002", m.getAttr("no"));
		// The second issue is written as an empty element, so it has no children.
		assertFalse(m.hasChildren());
		assertFalse(m.findElem()); // 同层没有了
		m = new Markup();
		assertTrue(m.loadString(XML));
		assertTrue(m.findElem("lottery"));
		assertTrue(m.hasChildren());
		// 先问有没有子元素再进去找：第一个子元素也找得到
		m.intoElem();
		assertTrue(m.findElem("issue"));
		assertEquals("2024001", m.getAttr("no"));
	}

	@Test
	public void markupFindsADeepElementInAStreamAndFailsOnBadInput() {
		Markup m = new Markup();
		assertTrue(m.loadInputStream(new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8))));
		// A slash-separated path descends level by level and stops on the first match, the red
		// ball.
		assertTrue(m.beginFindElem("lottery/issue/ball"));
		assertEquals("red", m.getAttr("color"));
		// Within the found level, findElem continues to the sibling ball.
		assertTrue(m.findElem("ball"));
		assertEquals("blue", m.getAttr("color"));
		m.endFindElem(); // 回到文档层：后面没有元素了
		assertFalse(m.findElem());
		assertTrue(m.loadString(XML));
		// A path whose last step is missing returns false, and so does a blank path.
		assertFalse(m.beginFindElem("lottery/draw"));
		m.endFindElem();
		assertFalse(m.beginFindElem(" "));
		// Loading accepts mismatched tags; the bad end tag only shows up when the walk moves past
		// b.
		assertTrue(m.loadString("<a><b></a>"));
		assertTrue(m.findElem("a"));
		m.intoElem();
		assertTrue(m.findElem("b"));
		assertFalse(m.findElem()); // 坏的结束标签
		// A null string fails to load.
		assertFalse(new Markup().loadString(null));
	}

	/** 记下回调：结果、请求号、错误、内容、线程 */
	private static class Reply extends ITaskListener {
		final CountDownLatch done = new CountDownLatch(1);
		boolean ok;
		int index;
		String error, msg;
		Thread thread;

		@Override
		public void onCompleteWithAsync(boolean bResuslt, int requestindex, String error, String msg) {
			this.ok = bResuslt;
			this.index = requestindex;
			this.error = error;
			this.msg = msg;
			this.thread = Thread.currentThread();
			done.countDown();
		}
	}

	@Test
	public void httpHelperPostsAsyncAndSyncAndCallsTheListenerBack() throws Exception {
		Reply async = new Reply();
		// Index 5 is handed back in the callback. The echo shows the body posted as text/xml, and
		// success carries an empty error string.
		HttpHelper.callWithAsync(5, url + "/echo", "<lid>1</lid>双色球", async);
		assertTrue(async.done.await(10, TimeUnit.SECONDS));
		assertTrue(async.ok);
		assertEquals(5, async.index);
		assertEquals("", async.error);
		assertEquals("POST text/xml\n<lid>1</lid>双色球\n\nend", async.msg);
		// The async call reports on another thread, so the check waits on the latch first.
		assertNotEquals(Thread.currentThread(), async.thread);
		Reply sync = new Reply();
		// This overload takes no index. The callback has run on the calling thread before the call
		// returns, so the latch is already at zero.
		HttpHelper.callWithSync(url + "/echo", "abc", sync);
		assertEquals(0, sync.done.getCount());
		assertSame(Thread.currentThread(), sync.thread);
		assertEquals("POST text/xml\nabc\n\nend", sync.msg);
	}

	@Test
	public void httpCallTaskReportsErrorsTimeoutsAndStaysSilentWhenAborted() throws Exception {
		Reply fail = new Reply();
		// A 500 answer gives false, an error holding the status code and reason phrase, and an
		// empty message, with the index still passed back.
		HttpHelper.callWithSync(3, url + "/missing", "x", fail);
		assertFalse(fail.ok);
		assertEquals(3, fail.index);
		assertEquals("status code: 500, reason phrase: Internal Server Error", fail.error);
		assertEquals("", fail.msg);
		Reply slow = new Reply();
		// With 300 passed, the call ends with "Read timed out" while the /slow handler is still
		// parked.
		HttpHelper.callWithSync(url + "/slow", "x", 300, slow);
		assertFalse(slow.ok);
		assertEquals("Read timed out", slow.error);
		Reply aborted = new Reply();
		HttpCallTask task = HttpHelper.callWithAsync(url + "/slow", "x", aborted);
		// Two arrivals: the timed-out call's handler is still waiting on release, and so is this
		// request.
		assertTrue(arrived.tryAcquire(2, 10, TimeUnit.SECONDS));
		// After abort the task is cancelled; once the handlers are released, the listener stays
		// silent for at least a second.
		task.abort();
		assertTrue(task.isCancelled());
		release.countDown();
		assertFalse(aborted.done.await(1, TimeUnit.SECONDS));
		Reply refused = new Reply();
		// With the server stopped, the next call fails to connect and its error mentions
		// "refused".
		http.stop(0);
		HttpHelper.callWithSync(url + "/echo", "x", refused);
		assertFalse(refused.ok);
		assertTrue(refused.error, refused.error.contains("refused"));
	}

	@Test
	public void netStateReceiverReportsDisconnectAndConnectUntilUnregistered() {
		List<String> states = new ArrayList<>();
		// register returns the receiver that unregister needs later.
		NetStateReceiver receiver = NetStateReceiver.register(activity, new NetStateReceiver.INetState() {
			public void onConnect() {
				states.add("connect");
			}

			public void onDisconnect() {
				states.add("disconnect");
			}
		});
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) activity.getSystemService(ConnectivityManager.class));
		// With no active network and no networks at all, the broadcast reports a disconnect.
		cm.setActiveNetworkInfo(null);
		cm.clearAllNetworks();
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		// 没有活动网络，但有线网连着：也算有网
		cm.setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		// Once unregistered, the third broadcast adds nothing, so exactly the two earlier states
		// remain.
		NetStateReceiver.unregister(activity, receiver);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals(List.of("disconnect", "connect"), states);
	}

	@Test
	public void toolHelperConvertsTextWithDefaults() {
		assertEquals(12, ToolHelper.convertToInt("12"));
		// "1.5" is not an integer, so the given default 7 comes back; null also falls back to the
		// default, and the one-argument form turns "" into 0.
		assertEquals(7, ToolHelper.convertToInt("1.5", 7));
		assertEquals(7, ToolHelper.convertToInt(null, 7));
		assertEquals(0, ToolHelper.convertToInt(""));
		assertEquals(2.5f, ToolHelper.convertToFloat("2.5", 0f), 0f);
		assertEquals(1f, ToolHelper.convertToFloat("x", 1f), 0f);
		// Colours come from hex strings or names; an unknown name gives black, and an empty string
		// gives the supplied default.
		assertEquals(Color.RED, ToolHelper.convertToColor("#ff0000"));
		assertEquals(Color.BLUE, ToolHelper.convertToColor("blue"));
		assertEquals(Color.BLACK, ToolHelper.convertToColor("nope"));
		assertEquals(Color.GREEN, ToolHelper.convertToColor("", Color.GREEN));
	}

	@Test
	public void toolHelperRequestsHttpWithEncodedParamsAndReadsTheWholeReply() {
		// Extra arguments in pairs become form fields, percent-encoded as UTF-8 and joined with
		// "&"; the echo shows exactly that body and Content-Type.
		assertEquals("POST application/x-www-form-urlencoded\nlid=1&name=%E5%8F%8C%E8%89%B2%E7%90%83\n\nend",
				ToolHelper.requestHttp(url + "/echo", "POST", "UTF-8", "application/x-www-form-urlencoded", "lid", "1", "name", "双色球"));
		// A single extra argument is sent as the raw body with the given type.
		assertEquals("POST text/xml\n<a>彩</a>\n\nend", ToolHelper.requestHttp(url + "/echo", "POST", "UTF-8", "text/xml", "<a>彩</a>"));
		// Without params, a GET sends no body and no Content-Type, which the echo prints as
		// "null".
		assertEquals("GET null\n\n\nend", ToolHelper.requestHttp(url + "/echo", "GET", "UTF-8", null));
		// GET 的参数放在网址里，仍是 GET
		assertEquals("GET?lid=1&name=%E5%8F%8C%E8%89%B2%E7%90%83 null\n\n\nend",
				ToolHelper.requestHttp(url + "/echo", "GET", "UTF-8", null, "lid", "1", "name", "双色球"));
		// An error status gives an empty string rather than the reply text.
		assertEquals("", ToolHelper.requestHttp(url + "/missing", "POST", "UTF-8", null, "x"));
	}

	@Test
	public void toolHelperSetsFullScreenAndOrientation() {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		// With false, neither full-screen flag is left on the window.
		ToolHelper.fullScreen(activity, false);
		assertEquals(0, params.flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS));
		ToolHelper.fullScreen(activity, true);
		params = activity.getWindow().getAttributes();
		assertTrue((params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((params.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0);
		// The screen starts in landscape, so switching to portrait returns true; asking again
		// returns false because nothing changes.
		assertTrue(ToolHelper.requestOrientation(activity, false));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertFalse(ToolHelper.requestOrientation(activity, false));
		// A fresh, unlaunched activity: the one-argument fullScreen also keeps the screen on.
		Activity fresh = Robolectric.buildActivity(Activity.class).get();
		ToolHelper.fullScreen(fresh);
		int flags = fresh.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	private static int colorAt(TextView tv, int index) {
		// Colour of the first foreground span over the character at index, or 0 when none covers
		// it.
		ForegroundColorSpan[] spans = ((Spanned) tv.getText()).getSpans(index, index + 1, ForegroundColorSpan.class);
		return spans.length == 0 ? 0 : spans[0].getForegroundColor();
	}

	@Test
	public void viewHelperColoursCharactersByIndexTextOrSplitList() {
		TextView tv = new TextView(activity);
		tv.setText("双色球第2024001期开奖");
		// Each index after the colour colours one character, so only 0 and 2 turn red here.
		ViewHelper.setTextViewColor(tv, Color.RED, 0, 2);
		assertEquals(Color.RED, colorAt(tv, 0));
		assertEquals(0, colorAt(tv, 1));
		assertEquals(Color.RED, colorAt(tv, 2));
		// Every match of each given text is coloured; "大乐透" does not occur and is skipped, while
		// "开奖" covers indexes 12 and 13.
		ViewHelper.setTextViewColor(tv, Color.BLUE, "开奖", "大乐透");
		assertEquals(0, colorAt(tv, 0)); // 每次从纯文字重来
		assertEquals(Color.BLUE, colorAt(tv, 12));
		assertEquals(Color.BLUE, colorAt(tv, 13));
		// The list is split with the regex "\\|" into "双" and "期", found at indexes 0 and 11.
		ViewHelper.setTextViewColorWithSplit(tv, Color.GREEN, "双|期", "\\|");
		assertEquals(Color.GREEN, colorAt(tv, 0));
		assertEquals(Color.GREEN, colorAt(tv, 11));
		assertEquals(0, colorAt(tv, 12));
		// 越界的位置：文字不变
		ViewHelper.setTextViewColor(tv, Color.RED, 99);
		assertEquals(Color.GREEN, colorAt(tv, 0));
		assertEquals("双色球第2024001期开奖", tv.getText().toString());
	}

	@Test
	public void viewHelperMeasuresTextAndFindsChildViews() {
		TextView tv = new TextView(activity);
		tv.setText("一一一一一一");
		tv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// The one-argument form matches the TextView's own measured width; an empty string
		// measures 0.
		assertEquals(tv.getMeasuredWidth(), ViewHelper.measureTextViewWidth(tv));
		assertEquals(0, ViewHelper.measureTextViewWidth(tv, ""));
		// Width of one character and height of one line, ascent to descent, for the wrap checks
		// below.
		float one = tv.getPaint().measureText("一"), line = tv.getPaint().descent() - tv.getPaint().ascent();
		assertEquals((int) line, ViewHelper.measureTextViewHeight(tv, 10000));
		// With room for 2.5 characters each line holds two, so six characters wrap into three
		// lines.
		assertEquals((int) (3 * line), ViewHelper.measureTextViewHeight(tv, (int) (2.5f * one)));
		LinearLayout outer = new LinearLayout(activity);
		FrameLayout inner = new FrameLayout(activity);
		outer.addView(new TextView(activity));
		outer.addView(inner);
		inner.addView(new Button(activity));
		inner.addView(new View(activity));
		// enumChild searches nested groups too: the outer TextView and the inner Button, which is
		// a TextView, make 2, and the plain View matches neither.
		assertEquals(2, ViewHelper.enumChild(outer, TextView.class).size());
		assertEquals(1, ViewHelper.enumChild(outer, Button.class).size());
	}

	@Test
	public void polygonViewFillsTheShapeOfItsPoints() {
		PolygonView pv = new PolygonView(activity);
		pv.setFillColor(Color.RED);
		// Pairs make the triangle (0,0), (100,0), (0,100); the odd 55 has no partner.
		pv.setPoints(0, 0, 100, 0, 0, 100, 55); // 末尾落单的数不算
		pv.layout(0, 0, 100, 100);
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		pv.draw(new Canvas(bitmap));
		// (20,20) lies inside the triangle, since 20 + 20 < 100; (80,80) lies outside and stays
		// transparent.
		assertEquals(Color.RED, bitmap.getPixel(20, 20));
		assertEquals(Color.TRANSPARENT, bitmap.getPixel(80, 80));
	}

	@Test
	public void animationManagerHandsItsArgumentsToTheEndOfAnAnimation() {
		View view = new View(activity);
		activity.setContentView(view);
		List<Object> ended = new ArrayList<>();
		Animation fade = new AlphaAnimation(1f, 0f);
		fade.setDuration(200);
		// The listener carries two ints and an object, which the end callback reads back.
		fade.setAnimationListener(new AnimationManager(3, 4, "ball") {
			@Override
			public void onAnimationEnd(Animation animation) {
				// 3 + 4 is added as numbers before the string is joined, so the entry is "7ball".
				ended.add(getArg1() + getArg2() + (String) getObject());
			}
		});
		view.startAnimation(fade);
		// 500 ms covers the 200 ms fade, so the end callback has fired.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(List.of("7ball"), ended);
	}

	@Test
	public void lLogsOnlyWhenHttpPrintingIsOn() {
		ShadowLog.clear();
		// Nothing is logged while HTTP printing is off.
		L.i("off");
		assertTrue(ShadowLog.getLogsForTag(L.TAG).isEmpty());
		HttpHelper.isPrintHttpRequest = true;
		try {
			L.i("信息");
			L.e("lottery", "错误");
			L.d("调试");
		} finally {
			// The flag is static, so it is reset even if a log call throws, keeping later tests
			// quiet.
			HttpHelper.isPrintHttpRequest = false;
		}
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(L.TAG);
		// Only the info and debug entries land under L.TAG; the error with an explicit tag is
		// logged under "lottery".
		assertEquals(2, logs.size());
		assertEquals(Log.INFO, logs.get(0).type);
		assertEquals("信息", logs.get(0).msg);
		assertEquals(Log.DEBUG, logs.get(1).type);
		assertEquals("错误", ShadowLog.getLogsForTag("lottery").get(0).msg);
	}
}
