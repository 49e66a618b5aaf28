/*
 * Declares an empty interface with no constants or methods to implement.
 */
package com.selronix.kingpay.test;

public interface Constants {
}
