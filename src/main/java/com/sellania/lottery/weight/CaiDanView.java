/*
 * A vertical list that shows an adapter's rows through a fixed window of four slots, and moves
 * that window with the D-pad. The selection field is the adapter position shown in slot 0. The
 * selectionId field is the slot that holds focus, and itemSelectionId is the column that holds it.
 * Key handling updates these three fields and calls notifyDataSetChanged. The registered observer
 * then rebinds all four slots, and focus is put back on the same column of the new row.
 */
package com.sellania.lottery.weight;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sellania.lottery.R;
import com.sellania.lottery.utils.LogUtil;

public class CaiDanView extends LinearLayout{
    private BaseAdapter adapter;
    /**
     * Scroll offset: slots 0..3 show adapter positions selection..selection+3.
     */
    private int selection;
    /**
     * Focused slot index, 0..3; it is updated before the default focus search runs, so it tracks
     * the row the key will move to.
     */
    private int selectionId;
    /**
     * 0 when focus is on a row's et1 view, 1 when it is on deleteB; left and right keys set it,
     * and it picks the view to refocus after a scroll.
     */
    private int itemSelectionId;

    public CaiDanView(Context context)
    {
        this(context, null);
    }

    public CaiDanView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        init();
    }

    void init()
    {
        // The number and height of slots are fixed; rows past the fourth are reached by changing
        // selection, not by adding slots.
        int h = 98;
        int count = 4;
        for (int i = 0; i < count; i++)
        {
            RelativeLayout child = new RelativeLayout(getContext());
            // Slot ids 0..3 equal their child index, and onChanged gives each bound row view the
            // same id.
            child.setId(i);
            child.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, h));
            super.addView(child);
        }
    }

    public void setAdapter(final BaseAdapter adapter)
    {
        this.adapter = adapter;
        // This observer is the only place where rows are bound. notifyDataSetChanged calls it
        // synchronously, so callers can look up views in a slot right after notifying.
        adapter.registerDataSetObserver(new DataSetObserver()
        {
            @Override
            public void onChanged()
            {
                for (int i = 0; i < 4; i++)
                {
                    ViewGroup child = (ViewGroup) getChildAt(i);
                    if ((selection + i) < adapter.getCount())
                    {
                        if (child.getChildCount() == 0)
                        {
                            View v = adapter.getView(CaiDanView.this.selection + i, null, CaiDanView.this);
                            v.setId(child.getId());
                            child.addView(v);
                        }
                        else
                        {
                            // The returned view is discarded, so the adapter must rebind the
                            // convertView it is given in place.
                            adapter.getView(CaiDanView.this.selection + i, child.getChildAt(0), CaiDanView.this);
                        }
                    }
                    else
                    {
                        // Slots past the last position are emptied; with 6 items and selection 3,
                        // slot 3 (position 6) is cleared.
                        child.removeAllViews();
                    }
                }
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        boolean ret = true;
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
            {
                LogUtil.log("CaiDanView", "selection=" + selection + ", selectionId=" + selectionId + ", adapter.getCount()=" + adapter.getCount());
                // The window scrolls while selection is below count - 3. Example with 6 items and
                // selection 0: pressing down in slot 2 raises selection to 1 and refocuses slot 2,
                // now showing position 3. At selection 3 this test fails, and position 5 stays in
                // slot 2.
                if (selection < adapter.getCount() - 3)// 未到底
                {
                    if (selectionId == 2)
                    {
                        // Focus is dropped before the slots are rebound. Returning below skips
                        // super, so focus ends on the view requested in slot 2.
                        clearFocus();
                        selection++;
                        adapter.notifyDataSetChanged();
                        if (itemSelectionId == 0)
                        {
                            View v = getChildAt(2).findViewById(R.id.et1);
                            if (v != null)
                            {
                                ret = v.requestFocus();
                            }
                        }
                        else
                        {
                            View v = getChildAt(2).findViewById(R.id.deleteB);
                            if (v != null)
                            {
                                ret = v.requestFocus();
                            }
                        }
                        return ret;
                    }
                    else
                    {
                        selectionId++;
                    }
                }
                else if (selectionId < Math.min(3, adapter.getCount() - selection - 1))// 到底时焦点仍移到下一行
                {
                    selectionId++;
                }
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
            {
                if (selection > 0)// 未到顶
                {
                    // Scrolling up keeps the focused row in slot 0, whereas scrolling down keeps
                    // it in slot 2.
                    if(selectionId == 0)
                    {
                        clearFocus();
                        selection--;
                        adapter.notifyDataSetChanged();
                        if (itemSelectionId == 0)
                        {
                            View v = getChildAt(0).findViewById(R.id.et1);
                            if (v != null)
                            {
                                ret = v.requestFocus();
                            }
                        }
                        else
                        {
                            View v = getChildAt(0).findViewById(R.id.deleteB);
                            if (v != null)
                            {
                                ret = v.requestFocus();
                            }
                        }
                        return ret;
                    }
                    else
                    {
                        selectionId--;
                    }

                }
                else if (selectionId > 0)// 到顶时焦点仍移到上一行
                {
                    selectionId--;
                }
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
            {
                itemSelectionId = 0;
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
            {
                itemSelectionId = 1;
            }
        }
        // Every other case, including moves that only change selectionId, falls through to the
        // default dispatch, which moves focus itself.
        ret = super.dispatchKeyEvent(event);
        return ret;
    }

    public void setSelectionId(int selectionId) {
        // Requires setAdapter first. The value is clamped to 0..count-1, not to the slot range;
        // with an empty adapter the result is 0.
        this.selectionId = Math.min(selectionId, adapter.getCount() - 1);
        this.selectionId = Math.max(0, this.selectionId);

    }

    public void setItemSelectionId(int itemSelectionId) {
        this.itemSelectionId = itemSelectionId;
    }

    public void setSelection(int selection)
    {
        // Only stores the offset, clamped below at 0; the slots show the new window at the next
        // data-set change.
        this.selection = Math.max(0,selection);
    }

    public int getSelection()
    {
        return selection;
    }

    public int getSelectionId()
    {
        return selectionId;
    }

    public int getItemSelectionId()
    {
        return itemSelectionId;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        boolean ret = false;
        // Redirects incoming focus to the remembered slot and column, so row views must contain
        // et1 and deleteB; an empty slot falls back to default handling.
        ViewGroup child = (ViewGroup)getChildAt(selectionId);
        if(child.getChildCount() > 0){
            if(itemSelectionId == 0){
                ret = child.findViewById(R.id.et1).requestFocus();
            }else{
                ret = child.findViewById(R.id.deleteB).requestFocus();
            }
        }else {
            ret = super.requestFocus(direction, previouslyFocusedRect);
        }
        return ret;
    }
}
