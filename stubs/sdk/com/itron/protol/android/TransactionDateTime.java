// Stand-in for the itron reader SDK: a transaction field.
package com.itron.protol.android;

public class TransactionDateTime {
	public String dateTime;

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
}
