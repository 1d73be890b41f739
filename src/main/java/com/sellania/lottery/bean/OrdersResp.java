/*
 * Read-only wrapper around a user's list of lottery purchase Orders.
 */
package com.sellania.lottery.bean;

import java.util.List;

/**
 * 用户购彩纪录列表
 */
public class OrdersResp {
	private List<Orders> orders;

	public List<Orders> getOrders() {
		return orders;
	}
}
