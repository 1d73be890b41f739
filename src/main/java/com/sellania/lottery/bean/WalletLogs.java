/*
 * Read-only record of one wallet entry: actionType, peaConsume and createTime, all kept as
 * strings.
 */
package com.sellania.lottery.bean;

/**
 * 钱包流水
 */
public class WalletLogs {
	private String actionType;
	private String peaConsume;
	private String createTime;

	public String getActionType() {
		return actionType;
	}

	public String getPeaConsume() {
		return peaConsume;
	}

	public String getCreateTime() {
		return createTime;
	}
}
