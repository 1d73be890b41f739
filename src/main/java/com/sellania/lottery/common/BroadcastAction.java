package com.sellania.lottery.common;

/**
 * 广播非用户触发行为枚举
 * 
 */
public class BroadcastAction {
	/**
	 * 绑定银行卡广播
	 */
	public static final String LOTTERY_BINDBANK = "LOTTERY_BINDBANK";
	/**
	 * 支付广播
	 */
	public static final String LOTTERY_PAYMENT = "LOTTERY_PAYMENT";
}
