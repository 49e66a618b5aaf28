// Stand-in for the GridPasswordView library: a 6-digit PIN field backed by an EditText; every change calls onChanged, a full PIN also onMaxLength.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A numeric EditText capped at 6 digits stands in for the grid here; the stub ignores its XML
 * attributes, unlike the library, which reads the password length and look from them.
 */
public class GridPasswordView extends LinearLayout {
	public interface OnPasswordChangedListener {
		void onChanged(String psw);

		void onMaxLength(String psw);
	}

	private static final int passwordLength = 6;
	private EditText edit;
	private OnPasswordChangedListener listener;

	public GridPasswordView(Context context) {
		this(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GridPasswordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		edit = new EditText(context);
		edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(passwordLength) });
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (listener == null) {
					return;
				}
				String psw = s.toString();
				listener.onChanged(psw);
				if (psw.length() == passwordLength) {
					listener.onMaxLength(psw);
				}
			}
		});
		addView(edit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		this.listener = listener;
	}

	public String getPassWord() {
		return edit.getText().toString();
	}

	public void setPassword(String password) {
		edit.setText(password);
	}
}
