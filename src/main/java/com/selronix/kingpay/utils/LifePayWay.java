/*
 * Names the three utility bill kinds: water, electricity and gas.
 */
package com.selronix.kingpay.utils;

/**
 * 生活缴费方式:水费、电费、煤气费
 */
public enum LifePayWay {
	WATER, ELECTRIC, GAS
}
