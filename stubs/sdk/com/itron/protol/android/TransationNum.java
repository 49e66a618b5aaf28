// Stand-in for the itron reader SDK: a transaction field.
package com.itron.protol.android;

public class TransationNum {
	public String num;

	public void setNum(String num) {
		this.num = num;
	}
}
