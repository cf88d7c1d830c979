/*
 * Holds one integer count, read and written through a plain getter and setter.
 */
package com.wl.earnmoney.util;

/**
 * 果盟积分回调中的一条支付记录
 */
public class Pay {

	private int Number;

	public int getNumber() {
		return Number;
	}
	public void setNumber(int number) {
		Number = number;
	}
}
