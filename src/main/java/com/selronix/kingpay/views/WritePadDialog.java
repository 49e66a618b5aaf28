/*
 * Shows a signature pad in a dialog built in code, with a PaintView 600 pixels high above a row of
 * three equal-width buttons. Clear wipes the pad, and OK passes the pad's bitmap to the listener
 * without dismissing. Any other click, which can only be cancel, dismisses the dialog.
 */
package com.selronix.kingpay.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A dialog to sign in: clear, OK (hands the signature Bitmap to the listener) and cancel.
 */
public class WritePadDialog extends Dialog implements View.OnClickListener {

	private DialogListener listener;
	private PaintView paintView;
	private Button clearBtn, okBtn, cancelBtn;

	public WritePadDialog(Context context, DialogListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("签名");
		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		paintView = new PaintView(getContext(), null);
		root.addView(paintView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
		LinearLayout buttons = new LinearLayout(getContext());
		clearBtn = button(buttons, "清除");
		okBtn = button(buttons, "确定");
		cancelBtn = button(buttons, "取消");
		root.addView(buttons);
		setContentView(root);
	}

	private Button button(LinearLayout parent, String text) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(this);
		// Width 0 with weight 1 splits the row evenly among the three buttons.
		parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	@Override
	public void onClick(View v) {
		if (v == clearBtn) {
			paintView.clear();
		} else if (v == okBtn) {
			// This is PaintView's live cache bitmap, so a later clear or stroke repaints the very
			// bitmap the listener received.
			listener.refreshActivity(paintView.getCachebBitmap());
		} else {
			dismiss();
		}
	}
}
