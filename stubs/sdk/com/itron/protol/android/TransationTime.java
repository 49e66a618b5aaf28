// Stand-in for the itron reader SDK: a transaction field.
package com.itron.protol.android;

public class TransationTime {
	public String time;

	public void setTime(String time) {
		this.time = time;
	}
}
