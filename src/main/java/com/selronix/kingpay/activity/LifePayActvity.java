/*
 * Screen for paying a water, electricity or gas bill, with the bill kind read from the "id"
 * serializable extra as a LifePayWay. init sets the matching title and shows the action bar, then
 * initView binds the account number field, the company and city rows and the confirm button. The
 * activity itself is the click listener for those three views, and onClick answers each with a top
 * toast worded for the current bill kind; nothing else happens on those clicks. The number field
 * shows its clear icon only while it holds text.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.UtilDialog;
import com.velvovik.library.views.ClearEditText;
import com.selronix.kingpay.R;
import com.selronix.kingpay.utils.LifePayWay;

/**
 * 缴纳水电燃气费
 * 
 */
public class LifePayActvity extends BaseActionBarActivity {

    private ClearEditText mET_Numpay;
    private TextView mTV_CompanyPay;
    private LinearLayout mLL_CompanyPay;
    private TextView mTV_CityPay;
    private LinearLayout mLL_CityPay;
    private Button mBtn_ConfirmPay;

    /**
     * The WATER default is overwritten in init by the intent extra.
     */
    private LifePayWay lifePayWay = LifePayWay.WATER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_pay_actvity);
        init();
    }

    private void init() {
        // If the extra is missing this becomes null, so no branch below or in onClick matches: no
        // title is set and clicks show no toast.
        lifePayWay = (LifePayWay) getIntent().getSerializableExtra("id");
        if (lifePayWay == LifePayWay.WATER) {
            setTitle("缴纳水费");
        } else if (lifePayWay == LifePayWay.ELECTRIC) {
            setTitle("缴纳电费");
        } else if (lifePayWay == LifePayWay.GAS) {
            setTitle("缴纳煤气费");
        }
        getSupportActionBar().show();
        initView();
    }

    private void initView() {
        mET_Numpay = (ClearEditText) findViewById(R.id.num_pay_edit);
        mTV_CompanyPay = (TextView) findViewById(R.id.company_pay_tv);
        mLL_CompanyPay = (LinearLayout) findViewById(R.id.company_pay_ll);
        mTV_CityPay = (TextView) findViewById(R.id.city_pay_tv);
        mLL_CityPay = (LinearLayout) findViewById(R.id.city_pay_ll);
        mBtn_ConfirmPay = (Button) findViewById(R.id.confirm_pay_btn);
        // Passing this works because the base activity acts as the click listener; onClick below
        // dispatches on the view id.
        mLL_CompanyPay.setOnClickListener(this);
        mLL_CityPay.setOnClickListener(this);
        mBtn_ConfirmPay.setOnClickListener(this);

        mET_Numpay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Only logs the text before the change; the clear icon is handled in
                // onTextChanged.
                DebugFlag.logBugTracer("beforeTextChanged:" + charSequence);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Runs on every edit, so clearing the field to zero length hides the icon again
                // and typing one character shows it.
                mET_Numpay.setClearIconVisible(charSequence.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                DebugFlag.logBugTracer("afterTextChanged:" + editable);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the switch adds the toast for the current
        // bill kind.
        super.onClick(view);
        switch (view.getId()) {
        case R.id.company_pay_ll://公司
            if (lifePayWay == LifePayWay.WATER) {
                UtilDialog.showTopToast(this, "选择缴费缴水费公司");
            } else if (lifePayWay == LifePayWay.ELECTRIC) {
                UtilDialog.showTopToast(this, "选择缴费缴电费公司");
            } else if (lifePayWay == LifePayWay.GAS) {
                UtilDialog.showTopToast(this, "选择缴费煤气费公司");
            }
            break;
        case R.id.city_pay_ll://城市
            if (lifePayWay == LifePayWay.WATER) {
                UtilDialog.showTopToast(this, "选择缴费缴水费城市");
            } else if (lifePayWay == LifePayWay.ELECTRIC) {
                UtilDialog.showTopToast(this, "选择缴费缴电费城市");
            } else if (lifePayWay == LifePayWay.GAS) {
                UtilDialog.showTopToast(this, "选择缴费煤气费城市");
            }
            break;
        case R.id.confirm_pay_btn://确定
            if (lifePayWay == LifePayWay.WATER) {
                UtilDialog.showTopToast(this, "确认缴水费");
            } else if (lifePayWay == LifePayWay.ELECTRIC) {
                UtilDialog.showTopToast(this, "确认缴电费");
            } else if (lifePayWay == LifePayWay.GAS) {
                UtilDialog.showTopToast(this, "确认缴煤气费");
            }
            break;
        default:
            break;
        }

    }

}
