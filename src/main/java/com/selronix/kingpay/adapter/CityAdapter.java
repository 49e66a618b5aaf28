/*
 * Fills NameAdapter's one-line rows with each city's getCity_name text.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;

import com.selronix.kingpay.data.CityData;

import java.util.ArrayList;

public class CityAdapter extends NameAdapter<CityData> {

	public CityAdapter(Context context, ArrayList<CityData> datas) {
		super(context, datas);
	}

	@Override
	protected String getName(CityData t) {
		return t.getCity_name();
	}
}
