/*
 * Declares an empty public class with no fields or methods.
 */
package com.selronix.kingpay.test;

public class CallBackData {
}
