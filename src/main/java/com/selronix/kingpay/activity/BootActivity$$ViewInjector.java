/*
 * ButterKnife binding for BootActivity: inject finds the required R.id.login_btn view in source
 * and stores it in loginBtn, and reset clears that field again.
 */
package com.selronix.kingpay.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.selronix.kingpay.R;

public class BootActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BootActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn'");
    target.loginBtn = (Button) view;
  }

  public static void reset(BootActivity target) {
    target.loginBtn = null;
  }
}
