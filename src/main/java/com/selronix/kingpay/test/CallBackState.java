/*
 * Declares an enum with no constants, so it has no values.
 */
package com.selronix.kingpay.test;

public enum CallBackState {
    ;
}
