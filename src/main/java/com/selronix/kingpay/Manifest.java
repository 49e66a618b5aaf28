/*
 * Holds the custom broadcast permission name as a string constant for use in code.
 */
package com.selronix.kingpay;

public final class Manifest {
    public static final class permission {
        /** 用户自定义广播权限*/
        public static final java.lang.String JPUSH_MESSAGE="com.selronix.kingpay.tongfu.permission.JPUSH_MESSAGE";
    }
}
