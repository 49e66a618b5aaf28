package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.MyInfo;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

/**
 * 我的: header with the signed-in user's name and phone.
 */
public class FragmentMore extends Fragment implements HttpEngine.DataListener {

	private TextView name, phone;
	private UserData userData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_more_layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		name = (TextView) getActivity().findViewById(R.id.more_name_tv);
		phone = (TextView) getActivity().findViewById(R.id.more_phone_tv);
		userData = HandBrushHttpEngine.getInstance().getUserData();
		if (!HandBrushUtil.checkAccountSign(getActivity(), userData)) {
			getActivity().finish();
			return;
		}
		phone.setText(HandBrushUtil.getPhoneNum(getActivity()));
		HandBrushHttpEngine.getInstance().myinfo(this, userData.getSaruNum());
	}

	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {
		if (errorId == 1) {
			UtilDialog.showNetDisconnectDialog();
		} else if (apiId == 64 && object != null) {
			name.setText(((MyInfo) object).getSaruAllname());
		}
	}

	@Override
	public void onRequestStart(int apiId) {
	}

	@Override
	public void onRequestEnd(int apiId) {
	}
}
