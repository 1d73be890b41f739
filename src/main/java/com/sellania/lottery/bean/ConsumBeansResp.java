/*
 * Read-only holder for bean award data: gainBean plus the bound bank name and card number, all
 * kept as strings.
 */
package com.sellania.lottery.bean;

/**
 * 菜豆领奖信息
 */
public class ConsumBeansResp {
	private String gainBean;
	private String bankInfo;
	private String bankNo;

	public String getGainBean() {
		return gainBean;
	}

	public String getBankInfo() {
		return bankInfo;
	}

	public String getBankNo() {
		return bankNo;
	}
}
