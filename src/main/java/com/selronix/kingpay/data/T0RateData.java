/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.selronix.kingpay.data;

public class T0RateData {
}
