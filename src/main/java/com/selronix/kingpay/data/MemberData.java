/*
 * Adds nothing to HandBrushBaseData; it only gives that type its own name.
 */
package com.selronix.kingpay.data;

public class MemberData extends HandBrushBaseData {

}
