/*
 * Read-only holder for the user record returned at login: id, name, mobile, identifyNo and
 * kidneyBean, all kept as strings.
 */
package com.sellania.lottery.bean;

/**
 * 登录返回的用户信息
 */
public class LoginResp {
	private String id;
	private String name;
	private String mobile;
	private String identifyNo;
	private String kidneyBean;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getIdentifyNo() {
		return identifyNo;
	}

	public String getKidneyBean() {
		return kidneyBean;
	}
}
