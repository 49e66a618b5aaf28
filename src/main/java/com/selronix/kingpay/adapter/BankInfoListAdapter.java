/*
 * Fills NameAdapter's one-line rows with each entry's getChildtbank text.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;

import com.selronix.kingpay.data.LikeBankInfo;

import java.util.List;

public class BankInfoListAdapter extends NameAdapter<LikeBankInfo> {

	public BankInfoListAdapter(Context context, List<LikeBankInfo> datas) {
		super(context, datas);
	}

	@Override
	protected String getName(LikeBankInfo t) {
		return t.getChildtbank();
	}
}
