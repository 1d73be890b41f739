/*
 * Small rules for pick totals and product ids, keyed on lotIndex "1" versus any other value.
 */
package com.sellania.lottery.utils;

public class LotteryHelper {
	// 总额不超过40
	public static boolean isEnough(long sum){
		return sum <= 2*20;
	}
	
	// 单式大乐透的pid和复试大地透pid不一样
	public static String getPid(String lotIndex, int redListSize, int bluesListSize){
		String pid = null;
		// Up to 6 reds and 1 blue (or 5 and 2 for other games) counts as a single pick; more
		// numbers in either area selects the other id.
		if("1".equals(lotIndex)) {
			if(redListSize <= 6 && bluesListSize <= 1){
				pid = "10011071";
			} else {
				pid = "10012071";
			}
		} else {
			if(redListSize <= 5 && bluesListSize <= 2){
				pid = "10021071";
			} else {
				pid = "10022071";
			}
		}
		return pid;
	}
}
