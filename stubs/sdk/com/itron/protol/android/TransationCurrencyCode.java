// Stand-in for the itron reader SDK: a transaction field.
package com.itron.protol.android;

public class TransationCurrencyCode {
	public String code;

	public void setCode(String code) {
		this.code = code;
	}
}
