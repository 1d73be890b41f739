/*
 * Supplies mock lottery data. getRedBall and getBlueBall fill shared static lists the first time
 * they are found empty and return those same lists, so every caller sees and alters one copy. The
 * private pickers draw random numbers within the ranges held in Cheese and format them as
 * zero-padded strings. getLotterySelectInfo then pairs a red pick with a blue pick in each of
 * count new LotterySelectInfo entries.
 */
package com.sellania.lottery.test;

import com.sellania.lottery.bean.LotterySelectInfo;
import com.sellania.lottery.common.Cheese;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class Test {

	/**
	 * 红色球（中间布局）
	 */
	private static List<Integer> redballData = new ArrayList<Integer>();
	/**
	 * 蓝色球（底部布局）
	 */
	private static List<Integer> blueballData = new ArrayList<Integer>();
	
	private static List<LotterySelectInfo> macOneSelect = new ArrayList<LotterySelectInfo>();
	private static List<LotterySelectInfo> macFiveSelect = new ArrayList<LotterySelectInfo>();
	private static List<LotterySelectInfo> macTenSelect = new ArrayList<LotterySelectInfo>();
	
	public static List<Integer> getRedBall() {
		// Filled only while empty. i runs from 1 to 35, so the list holds 11 to 45; clearing the
		// returned list makes the next call refill it.
		if(redballData.size() == 0){
			for (int i = 1; i < 36; i++) {
				redballData.add(i+10);
			}
		}
		return redballData;
	}

	public static List<Integer> getBlueBall() {
		if(blueballData.size() == 0){
			// Same scheme with i from 1 to 12, giving the values 11 to 22.
			for (int i = 1; i < 13; i++) {
				blueballData.add(i+10);
			}
		}
		return blueballData;
	}
	
	/*-------------------------模拟测试用-----------------------------*/
	
	private static List<String> getSSQR(){
		Random r=new Random();
		String[] lottery=new String[Cheese.SSQ_REDBALL_SELECT];
		for(int i=0;i<Cheese.SSQ_REDBALL_SELECT;i++)
		{
		     // nextInt(n)+1 yields 1 to n inclusive, so the draw covers ball numbers 1 through
		     // Cheese.SSQ_REDBALL.
		     int num=r.nextInt(Cheese.SSQ_REDBALL)+1;
		     // Single digits get a leading zero, e.g. 7 becomes "07", to match the two-digit form
		     // used for the other numbers.
		     if(num > 0 && num < 10) {
		    	 lottery[i] = "0" + num;
		     } else {
		    	 lottery[i] = "" + num;
		     }
		     for(int k=0;k<i;k++)
		     {
		           if(lottery[k].equals(lottery[i]))
		           {
		          	 i--;
		           }
		     }
		} 
		// With padded two-digit entries, string sorting matches numeric order. Arrays.asList
		// returns a fixed-size list backed by the array, so callers cannot add or remove items.
		Arrays.sort(lottery);
		return Arrays.asList(lottery);
	}
	
	private static List<String> getSSQB(){
		// The blue, DLT red and DLT blue pickers repeat the red picker's pattern with their own
		// count and range constants.
		Random r=new Random();
		String[] lottery=new String[Cheese.SSQ_BLUEBALL_SELECT];
		for(int i=0;i<Cheese.SSQ_BLUEBALL_SELECT;i++)
		{
		     int num=r.nextInt(Cheese.SSQ_BLUEBALL)+1;
		     if(num > 0 && num < 10) {
		    	 lottery[i] = "0" + num;
		     } else {
		    	 lottery[i] = "" + num;
		     }
		     for(int k=0;k<i;k++)
		     {
		           if(lottery[k].equals(lottery[i]))
		           {
		          	 i--;
		           }
		     }
		} 
		Arrays.sort(lottery);
		return Arrays.asList(lottery);
	}
	
	private static List<String> getDLTR(){
		Random r=new Random();
		String[] lottery=new String[Cheese.DLT_REDBALL_SELECT];
		for(int i=0;i<Cheese.DLT_REDBALL_SELECT;i++)
		{
		     int num=r.nextInt(Cheese.DLT_REDBALL)+1;
		     if(num > 0 && num < 10) {
		    	 lottery[i] = "0" + num;
		     } else {
		    	 lottery[i] = "" + num;
		     }
		     for(int k=0;k<i;k++)
		     {
		           if(lottery[k].equals(lottery[i]))
		           {
		          	 i--;
		           }
		     }
		} 
		Arrays.sort(lottery);
		return Arrays.asList(lottery);
	}
	
	private static List<String> getDLTB(){
		Random r=new Random();
		String[] lottery=new String[Cheese.DLT_BLUEBALL_SELECT];
		for(int i=0;i<Cheese.DLT_BLUEBALL_SELECT;i++)
		{
		     int num=r.nextInt(Cheese.DLT_BLUEBALL)+1;
		     if(num > 0 && num < 10) {
		    	 lottery[i] = "0" + num;
		     } else {
		    	 lottery[i] = "" + num;
		     }
		     for(int k=0;k<i;k++)
		     {
		           if(lottery[k].equals(lottery[i]))
		           {
		          	 i--;
		           }
		     }
		} 
		Arrays.sort(lottery);
		return Arrays.asList(lottery);
	}
	
	public static List<LotterySelectInfo> getLotterySelectInfo(String lotIndex, String pid, int count, int fromPage, String issue){
		List<LotterySelectInfo> macSelect = new ArrayList<LotterySelectInfo>();
		for (int i = 0; i < count; i++) {
			// lotIndex "1" selects the SSQ pickers, and any other value, including null, selects
			// the DLT ones. Each entry gets its own fresh red and blue draw.
			LotterySelectInfo lotSelectInfo = new LotterySelectInfo(0, lotIndex, pid, null, "1".equals(lotIndex)?getSSQR():getDLTR(), null, "1".equals(lotIndex)?getSSQB():getDLTB(), "1", issue);
			lotSelectInfo.setFromPage(fromPage);
			macSelect.add(lotSelectInfo);
		}
		return macSelect;
	}
}
