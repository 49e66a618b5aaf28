/*
 * Binds the signature PaintView and the reset and submit buttons of SignatureActivity to its
 * fields by view id, and nulls the same fields again on reset.
 */
package com.selronix.kingpay.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.selronix.kingpay.R;
import com.selronix.kingpay.views.PaintView;

/**
 * Code Auto Generated.
 */
public class SignatureActivity$$ViewInjector {
    /**
     * Each lookup is required and passes the field name as the description to use when that view
     * id is absent.
     */
    public static void inject(ButterKnife.Finder finder, final SignatureActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sign_ll, "field 'signPv'");
        target.signPv = (PaintView) view;
        view = finder.findRequiredView(source, R.id.reset_btn, "field 'resetBtn'");
        target.resetBtn = (Button) view;
        view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn'");
        target.submitBtn = (Button) view;
    }

    public static void reset(SignatureActivity target) {
        target.signPv = null;
        target.resetBtn = null;
        target.submitBtn = null;
    }
}
