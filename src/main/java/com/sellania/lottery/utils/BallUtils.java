/*
 * Counts bets and prices for two number-pick games from how many numbers are chosen in each area,
 * all built on Combin. The plain forms compute C(red, 6)×blue or C(front, 5)×C(back, 2). The Dt
 * forms first subtract the fixed numbers from the required picks. Prices multiply the bet count by
 * 2, or by 3 when isAppend is set, and then by the multiple.
 */
package com.sellania.lottery.utils;

public class BallUtils {
	public static int Combin(int n, int m)
	{
		int iCount = 0;

		// Negative inputs or m > n yield 0; n == m yields 1, including C(0, 0).
		if (n < 0 || m < 0)
		{
			return iCount;
		}

		if (m > n)
		{
			return iCount;
		}
		if (n == m)
		{
			return 1;
		}
		// Computes C(n, m) as n·(n−1)…(n−m+1) divided by m!, after replacing m with n−m when that
		// is smaller. For example, C(7, 6) has num = 1, so one step gives A = 7, B = 1 and a
		// result of 7.
		long A = 1;
		long B = 1;
		int num = n - m;
		if (num < m)
		{
			m = num;
		}
		for (int i = 1; i <= m; i++, n--)
		{
			A *= n;
			B *= i;
		}
		iCount = (int) (A / B);
		return iCount;
	}
	
	public static void main(String[] args){
		
		String colorBall = "05,13,16,17,27,31*09";
		
		// 处理数据，分割号码
		String[] sscBall=colorBall.split("\\*");
		String[] sRedBalls = sscBall[0].split(",");
		String[] sBlueBalls = sscBall[1].split(",");
		
		// For the sample line, 6 reds and 1 blue give C(6, 6)×1 = 1 bet, and the amount with
		// multiple 2 prints as 4.0.
		System.out.println(SsqZs(sRedBalls.length, sBlueBalls.length));
		
		System.out.println(SsqAmount(sRedBalls.length, sBlueBalls.length, 2));
	}
	
	public static double SsqAmount(int sRedNum, int sBlueNum, int times){
		return 2 * Combin(sRedNum, 6) * sBlueNum * times;
	}		
	
	public static int SsqZs(int redBall, int blueBall){
		return Combin(redBall, 6) * blueBall;
	}
	
	public static int DltZs(int FrontArea, int BackfrontArea){
		return Combin(FrontArea, 5) * Combin(BackfrontArea, 2);
	}
	
	public static double DltAmount(int FrontArea, int BackfrontArea, boolean isAppend, int times){
		double result;
		if (isAppend) {
			result = 3 * DltZs(FrontArea, BackfrontArea) * times;
		} else {
			result = 2 * DltZs(FrontArea, BackfrontArea) * times;
		}
		return result;
	}
	
	/**
	 *  双色球胆拖金额
	 */
	public static double SsqAmountDt(int sRedTNum, int sRedDNum, int sBlueNum, int times){
		return 2 * SsqZsDt(sRedTNum, sRedDNum, sBlueNum) * times;
	}
	
	public static int SsqZsDt(int redTNum, int redDNum, int blueNum){
		// Fixed reds reduce how many picks are needed from the rest: with 2 fixed and 5 others,
		// C(5, 4) = 5 combinations per blue.
		return Combin(redTNum, 6 - redDNum) * blueNum;
	}
	
	/**
	 *  大乐透胆拖金额
	 */
	public static double DltAmountDt(int FrontAreaTNum,
									 int FrontAreaDNum,
									 int BackfrontTAreaNum,
									 int BackfrontDAreaNum, 
									 boolean isAppend, 
									 int times){
		double result;
		if (isAppend) {
			result = 3 * DltZsDt(FrontAreaTNum, FrontAreaDNum,
								 BackfrontTAreaNum, BackfrontDAreaNum) * times;
		} else {
			result = 2 * DltZsDt(FrontAreaTNum, FrontAreaDNum,
								 BackfrontTAreaNum, BackfrontDAreaNum) * times;
		}
		return result;
	}
	
	public static int DltZsDt(int FrontAreaTNum, int FrontAreaDNum, int BackfrontTAreaNum, int BackfrontDAreaNum){
		return Combin(FrontAreaTNum, 5 - FrontAreaDNum) * Combin(BackfrontTAreaNum, 2 - BackfrontDAreaNum);
	}
}
