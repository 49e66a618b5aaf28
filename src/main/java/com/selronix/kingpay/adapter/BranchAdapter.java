/*
 * Fills NameAdapter's one-line rows with each branch's getBankBranchName text.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;

import com.selronix.kingpay.data.BranchData;

import java.util.List;

public class BranchAdapter extends NameAdapter<BranchData> {

	public BranchAdapter(Context context, List<BranchData> datas) {
		super(context, datas);
	}

	@Override
	protected String getName(BranchData t) {
		return t.getBankBranchName();
	}
}
