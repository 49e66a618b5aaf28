/*
 * Fills NameAdapter's one-line rows with each province's getProvince_name text.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;

import com.selronix.kingpay.data.ProvinceData;

import java.util.ArrayList;

public class ProvinceAdapter extends NameAdapter<ProvinceData> {

	public ProvinceAdapter(Context context, ArrayList<ProvinceData> datas) {
		super(context, datas);
	}

	@Override
	protected String getName(ProvinceData t) {
		return t.getProvince_name();
	}
}
