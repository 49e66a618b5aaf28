/*
 * Declares an empty type with no fields, methods or behaviour of its own.
 */
package com.selronix.kingpay.data;

public class LijiDaikuan {
}
