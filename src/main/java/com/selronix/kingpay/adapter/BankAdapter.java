/*
 * Fills NameAdapter's one-line rows with each bank's head-office name.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;

import com.selronix.kingpay.data.BankEntity;

import java.util.List;

public class BankAdapter extends NameAdapter<BankEntity> {

	public BankAdapter(Context context, List<BankEntity> datas) {
		super(context, datas);
	}

	@Override
	protected String getName(BankEntity t) {
		return t.getBankHeadOfficeName();
	}
}
