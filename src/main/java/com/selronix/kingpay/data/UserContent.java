/*
 * Adds nothing to ResponseResult; it inherits the code, message and parcelling.
 */
package com.selronix.kingpay.data;

public class UserContent extends ResponseResult {
}
