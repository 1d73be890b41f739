/*
 * A plain ViewPager with only the attribute-set constructor, so it can be inflated from layouts.
 */
package com.sellania.lottery.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

// 布局里的 viewpage；选中页的加载由使用者的 OnPageChangeListener 完成（Lottery2Fragment）
public class SelectedLoadViewPager extends ViewPager {

    public SelectedLoadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
