/*
 * Add-card form: the bank row opens CreditBankActivity with request code 1 and shows the returned
 * "bank_name", and the confirm button sends addCards with spaces removed from all three fields. On
 * a result code of 0 it first tells the host through OnFragmentInteractionListener, passing true,
 * and then asks queryCards for the FragmentCreditList found under R.id.credit_list_fragment.
 */
package com.selronix.kingpay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.net.HandBrushHttpEngine;

/**
 * Stand-in for the missing add-card form of CreditCardPaymentsActivity, shown while the user has no saved card: the
 * form of CreditAddActivity; once the card is added the host shows the list, which loads the cards again.
 */
public class FragmentCreditAdd extends Fragment implements View.OnClickListener, HttpEngine.DataListener {
	private EditText mET_BankCardNum;
	private EditText mET_CardHolderName;
	private TextView mTV_BankName;
	private OnFragmentInteractionListener mListener;

	public interface OnFragmentInteractionListener {
		<T> void onFragmentInteraction(T t);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must implement OnFragmentInteractionListener, or this cast throws
		// ClassCastException on attach.
		mListener = (OnFragmentInteractionListener) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_credit_add, container, false);
		mET_BankCardNum = (EditText) view.findViewById(R.id.bank_card_num_edit);
		mET_CardHolderName = (EditText) view.findViewById(R.id.card_holder_name_edit);
		mTV_BankName = (TextView) view.findViewById(R.id.bank_name_tv);
		view.findViewById(R.id.bank_choice_ll).setOnClickListener(this);
		view.findViewById(R.id.confirm_btn).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only the bank row and the confirm button get this listener, so the else branch is the
		// confirm button.
		if (v.getId() == R.id.bank_choice_ll) {
			startActivityForResult(new Intent(getActivity(), CreditBankActivity.class), 1);
		} else {
			// Spaces are stripped from each field, so "6222 0200 1234" is sent as "622202001234".
			HandBrushHttpEngine.getInstance().addCards(this, mET_CardHolderName.getText().toString().replace(" ", ""),
					mET_BankCardNum.getText().toString().replace(" ", ""), saru(), mTV_BankName.getText().toString().replace(" ", ""));
		}
	}

	private String saru() {
		return HandBrushHttpEngine.getInstance().getUserData().getSaruNum();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A canceled pick or a missing intent leaves the bank name as it was.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
			mTV_BankName.setText(data.getStringExtra("bank_name"));
		}
	}

	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {
		// errorId 1 shows the network-unavailable toast and nothing else.
		if (errorId == 1) {
			UtilDialog.showNormalToast(R.string.tip_net_is_not_available);
		} else if (object == null) {
			UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
		} else if (((ResponseResult) object).getResultCode().intValue() == 0) {
			// The host is told before the card list is reloaded; the queryCards reply goes to the
			// list fragment, not to this one.
			mListener.onFragmentInteraction(true);
			HandBrushHttpEngine.getInstance().queryCards((FragmentCreditList) getFragmentManager().findFragmentById(R.id.credit_list_fragment), saru());
		} else {
			UtilDialog.showNormalToast(((ResponseResult) object).getMessage());
		}
	}

	@Override
	public void onRequestStart(int apiId) {
	}

	@Override
	public void onRequestEnd(int apiId) {
	}
}
