// Stand-in for the itron reader SDK: a transaction field.
package com.itron.protol.android;

public class TransationType {
	public String type;

	public void setType(String type) {
		this.type = type;
	}
}
