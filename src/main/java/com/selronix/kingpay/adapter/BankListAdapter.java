/*
 * Fills NameAdapter's one-line rows with each entry's getParentbank text.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;

import com.selronix.kingpay.data.LikeBank;

import java.util.List;

public class BankListAdapter extends NameAdapter<LikeBank> {

	public BankListAdapter(Context context, List<LikeBank> datas) {
		super(context, datas);
	}

	@Override
	protected String getName(LikeBank t) {
		return t.getParentbank();
	}
}
