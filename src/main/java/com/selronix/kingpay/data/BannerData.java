/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.selronix.kingpay.data;

public class BannerData {
}
