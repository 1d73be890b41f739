/*
 * Bet request that callers fill through setters only. There are no getters, so the values are read
 * only by whatever serialises the object as a whole.
 */
package com.sellania.lottery.bean;

import java.io.Serializable;

/**
 * 投注请求（Gson 转成 json 发给 invest）
 */
public class ReqExChange implements Serializable {
	/**
	 * amount and issueAmount are longs and the rest are strings. Setters that are never called
	 * leave the longs at 0 and the strings null, and those defaults go into the serialised form as
	 * well.
	 */
	private long amount;
	private long issueAmount;
	private String lid;
	private String issue;
	private String investNum;
	private String investCode;
	private String issueNum;
	private String timesCount;
	private String uid;
	private String investType;
	private String pid;

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public void setIssueAmount(long issueAmount) {
		this.issueAmount = issueAmount;
	}

	public void setLid(String lid) {
		this.lid = lid;
	}

	public void setIssue(String issue) {
		this.issue = issue;
	}

	public void setInvestNum(String investNum) {
		this.investNum = investNum;
	}

	public void setInvestCode(String investCode) {
		this.investCode = investCode;
	}

	public void setIssueNum(String issueNum) {
		this.issueNum = issueNum;
	}

	public void setTimesCount(String timesCount) {
		this.timesCount = timesCount;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setInvestType(String investType) {
		this.investType = investType;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
}
