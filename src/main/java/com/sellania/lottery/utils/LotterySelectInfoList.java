/*
 * An ArrayList of picks mirrored as JSON into a named SharedPreferences file, keyed by each item's
 * toString. The constructor reloads every stored value. add, update, remove(int) and clear write
 * through with commit, while other inherited mutators change only the in-memory list.
 * unFreezing(true) empties both the list and the store.
 */
package com.sellania.lottery.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.sellania.lottery.bean.LotterySelectInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 自定义的选号列表
 * 
 * 1. 使用代理设计模式，自定义的基于SharedPreferences实现存储的ArrayList
 * 
 */
public class LotterySelectInfoList extends ArrayList<LotterySelectInfo> {
	final String TAG = getClass().getSimpleName();
	private Context context;
	private SharedPreferences sp;
	private Gson gson = new Gson();
	// 冻结状态
	private boolean freezing; 
	
	public LotterySelectInfoList(Context context, String dbName) {
		this.context = context;
		sp = this.context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
		// Stored values are parsed with Gson and added through super.add, so loading does not
		// write them back. Their order follows the map returned by getAll, not the order they were
		// added.
		Collection<?> values = sp.getAll().values();
		for (Iterator iterator = values.iterator(); iterator.hasNext();) {
			Object object = iterator.next();
			LotterySelectInfo lott = gson.fromJson(object.toString(), LotterySelectInfo.class);
			super.add(lott);
		}
	}
	
	
	public LotterySelectInfoList(LotterySelectInfoList src){
		// The copy shares the source's preferences file, so changes made through either list write
		// to the same store.
		super(src);
		sp = src.sp;
		context = src.context;
	}

	/**
	 * clear all elements
	 */
	@Override
	public void clear() {
		super.clear();
		
		// 1. 清空SharedPreferences
		sp.edit().clear().commit();
	}
	

	/**
	 * add element to pool
	 */
	@Override
	public boolean add(LotterySelectInfo object) {
		// 1. 更新SharedPreferences
		sp.edit().putString(object.toString(), gson.toJson(object)).commit();
		// 2. 更新列表
		return  super.add(object);
	}

	/**
	 * 用于更新内容, SharedPreferences增量更新
	 * @param object
	 */
	public void update(LotterySelectInfo object){
		// Keying by toString means two items with equal toString share one entry. update and
		// remove find an item only while its toString stays the same as when it was stored.
		sp.edit().putString(object.toString(), gson.toJson(object)).commit();
	}
	
	/**
	 * remove data specified by position
	 */
	@Override
	public LotterySelectInfo remove(int index) {
		// 1. 获取数据对象
	    LotterySelectInfo object = super.remove(index);
		// 2. 更新SharedPreferences
		sp.edit().remove(object.toString()).commit();
		
		// 3. 返回数据对象
		return object;
	}
	
	public void freezing() {
		Log.i(TAG, "freezing ");
		freezing = true;
	}
	
	public void unFreezing(boolean successed) {
		Log.i(TAG, "unFreezing " + successed);
		// Only a successful run clears the list; otherwise the items stay in both the list and the
		// store.
		if(successed){
			clear();
		}
		freezing = false;
	}
}
