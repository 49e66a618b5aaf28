// Stand-in for the itron reader SDK: the transaction a swipe is for.
package com.itron.protol.android;

public class TransactionInfo {
	public TransactionDateTime dateTime;
	public TransationCurrencyCode currencyCode;
	public TransationTime time;
	public TransationType type;
	public TransationNum num;

	public void setDateTime(TransactionDateTime dateTime) {
		this.dateTime = dateTime;
	}

	public void setCurrencyCode(TransationCurrencyCode currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setTime(TransationTime time) {
		this.time = time;
	}

	public void setType(TransationType type) {
		this.type = type;
	}

	public void setNum(TransationNum num) {
		this.num = num;
	}
}
