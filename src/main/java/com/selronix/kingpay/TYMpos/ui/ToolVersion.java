/*
 * Holds the tool's version label as one public compile-time string constant.
 */
package com.selronix.kingpay.TYMpos.ui;

public class ToolVersion {

    public static final String TOOL_VERSION = "V1.00.00.R2780";

}
