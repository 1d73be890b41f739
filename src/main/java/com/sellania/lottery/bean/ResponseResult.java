/*
 * Generic response envelope holding a code, a message and an untyped data payload that callers
 * convert.
 */
package com.sellania.lottery.bean;

/**
 * 接口返回：code "0"成功，"1"失败(msg为原因)，data为数据
 */
public class ResponseResult {
	private String code;
	private String msg;
	private Object data;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public Object getData() {
		return data;
	}
}
