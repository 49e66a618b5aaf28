/*
 * Config key and the reader-type values that are compared against it.
 */
package com.selronix.kingpay.cardreader.modle;

/**
 * 常量名字
 */
public interface Constants {

    String DEVICE_TYPE = "device_type";

    String AC = "AC";


    String JHL = "JHL";



}
