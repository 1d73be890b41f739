/*
 * Read-only holder for wallet screen data: headImg, kidneyBean, gainBean, topMoney and winTimes as
 * strings, plus a list of WalletLogs entries.
 */
package com.sellania.lottery.bean;

import java.util.List;

/**
 * 我的钱包
 */
public class MyWalletResp {
	private String headImg;
	private String kidneyBean;
	private String gainBean;
	private String topMoney;
	private String winTimes;
	/**
	 * Nothing in this class assigns it, so it stays null unless it is filled from outside.
	 */
	private List<WalletLogs> walletLogs;

	public String getHeadImg() {
		return headImg;
	}

	public String getKidneyBean() {
		return kidneyBean;
	}

	public String getGainBean() {
		return gainBean;
	}

	public String getTopMoney() {
		return topMoney;
	}

	public String getWinTimes() {
		return winTimes;
	}

	public List<WalletLogs> getWalletLogs() {
		return walletLogs;
	}
}
