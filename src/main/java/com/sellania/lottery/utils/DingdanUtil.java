/*
 * Completes a partial pick at random. dingdan builds every zero-padded ball number for type "1"
 * (33 red, 16 blue, pick 6 and 1) or type "2" (35 red, 12 blue, pick 5 and 2) and drops the
 * excluded numbers. It then draws until the already chosen numbers plus the drawn ones reach the
 * pick count. The result goes into the caller's own selected lists, which are then sorted
 * numerically with MyComparator.
 */
package com.sellania.lottery.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DingdanUtil {
public void dingdan(List<String> redSelectedList,List<String> blueSelectedList,List<String> redKillList,List<String> blueKillList,String type) {
		
		/**
		 * 
		 * 1双色球【红球33个，蓝球16个】
		 * 2大乐透【红球35个，蓝球12个】
		 */
		
		//红球总数
		int rednum_total = 0;
		//蓝球总数
		int bluenum_total = 0;
		//选取红球数
		int rednum_select = 0;
		//选取蓝球数
		int bluenum_select = 0;
		
		//生成所有红球Lis
		List<String> redList = new ArrayList();
		//生成所有蓝球lis
		List<String> blueList = new ArrayList();
		
		//生成抽取的红球list
		List<String> lotRedList = new ArrayList<String>();
		//生成抽取的蓝球list
		List<String> lotBlueList = new ArrayList<String>();
		
		
		// Any other type leaves every count at zero, so both draw loops are skipped and only the
		// sort runs.
		if (type.equals("1")) {
			rednum_total = 33;
			bluenum_total = 16;
			rednum_select = 6;
			bluenum_select = 1;
		}
		else if (type.equals("2")) {
			rednum_total = 35;
			bluenum_total = 12;
			rednum_select = 5;
			bluenum_select = 2;
		}

		
		//生成所有红球
		for(int i=1; i<rednum_total+1; i++)
		{
			// Padding to "01" form matters because removeAll and contains compare strings exactly,
			// so "4" would not match "04".
			if (i<10) {
				redList.add("0"+String.valueOf(i));
			}
			else {
			redList.add(String.valueOf(i));
			}
		}
		//生成所有蓝球
		for(int i=1; i<bluenum_total+1; i++)
		{
			if (i<10) {
				blueList.add("0"+String.valueOf(i));
			}
			else {
				blueList.add(String.valueOf(i));
			}
		}
		
		redList.removeAll(redKillList);
		blueList.removeAll(blueKillList);
		
		//从红球list中选取
		while(lotRedList.size()<rednum_select-redSelectedList.size())
		{
			// This bound equals redList's size only when each excluded entry was one of the
			// generated numbers. A number that is already selected or already drawn is skipped,
			// and the loop keeps drawing until enough new numbers are found.
			int index = (int)(Math.random()*(rednum_total-redKillList.size()));  
			String number = redList.get(index);  
			if(redSelectedList.contains(number)||lotRedList.contains(number)){  
	                continue;  
	         }else{  
	                lotRedList.add(number);  
	         }  
		}
		while(lotBlueList.size()<bluenum_select-blueSelectedList.size())
		{
			int index = (int)(Math.random()*(bluenum_total-blueKillList.size()));  
			String number = blueList.get(index);  
			if(blueSelectedList.contains(number)||lotBlueList.contains(number)){  
	                continue;  
	         }else{  
	                lotBlueList.add(number);  
	         }  
		}
		
		//地仓和天仓进行拼接
		redSelectedList.addAll(lotRedList);
		blueSelectedList.addAll(lotBlueList);
		
		// Sorting by integer value keeps the order numeric even for unpadded entries, so "1" sorts
		// before "02".
		Collections.sort(redSelectedList, new MyComparator());
		Collections.sort(blueSelectedList, new MyComparator());
	}
	
	
	
	public static void main(String[] args) {
		for(int i=0;i<30;i++)
		{
		List<String> redSelectedList = new ArrayList<String>();
		redSelectedList.add("01");
		redSelectedList.add("02");
		redSelectedList.add("03");
		
		
		List<String> blueSelectedList = new ArrayList<String>();
		blueSelectedList.add("1");
		
		List<String> redKillList = new ArrayList<String>();
		redKillList.add("04");
		redKillList.add("05");
		redKillList.add("06");
		
		List<String> blueKillList = new ArrayList<String>();
		blueKillList.add("04");
		blueKillList.add("05");
		blueKillList.add("06");
		
		
		
		DingdanUtil ding = new DingdanUtil();
		// With type "2", three preset reds need 5 − 3 = 2 more draws, and the single preset blue
		// needs 2 − 1 = 1 more.
		ding.dingdan(redSelectedList, blueSelectedList,redKillList,blueKillList,"2");
		System.out.println(redSelectedList.toString());
		System.out.println(blueSelectedList.toString());
		}
	}
	
	//实现Comparator接口  
	public class MyComparator implements Comparator{  
		 @Override  
	        public int compare(Object o1,Object o2){  
		          
		        // Each element is parsed as an int, so a non-numeric string throws
		        // NumberFormatException. As an inner class, MyComparator needs a DingdanUtil
		        // instance, which dingdan supplies.
		        int num0 = Integer.parseInt(o1.toString());  
		        int num1 = Integer.parseInt(o2.toString());  
		          
		        return num0<num1? -1 : 1;  
	    }  
	}
}
