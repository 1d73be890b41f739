/*
 * Read-only holder for hall data; it carries only the service phone number.
 */
package com.sellania.lottery.bean;

/**
 * 大厅信息
 */
public class HallResp {
	/** 客服电话 */
	private String tel;

	public String getTel() {
		return tel;
	}
}
