/*
 * Shows one investment product passed in the launching intent, estimates profit as the user types
 * an amount, and submits a purchase. onCreate fills the labels from ProductData and animates the
 * arc with a Timer. It then checks the account sign and, if the check passes, wires the listeners
 * and asks for the account balance. Typed amounts and the buy button send requests through the
 * shared HandBrushHttpEngine, and every answer comes back to onReceivedData keyed by transaction
 * id. The transaction 8 answer fills accountBanlance, which onClick checks amounts against; a
 * successful transaction 43 answer returns RESULT_OK and closes the screen.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.UtilDialog;
import com.velvovik.library.views.ClearEditText;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.ExpectProfitData;
import com.selronix.kingpay.data.ProductData;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.SaruEntity;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class ManMoneyDetailActivity extends BaseActionBarActivity implements HttpEngine.DataListener {
    @InjectView(R.id.profit_of_year_ap)
    ArcProgress profitOfYearAp;
    @InjectView(R.id.project_bonus_tv)
    TextView projectBonusTv;
    @InjectView(R.id.min_invest_amount_tv)
    TextView minInvestAmountTv;
    @InjectView(R.id.can_invest_amount_tv)
    TextView canInvestAmountTv;
    @InjectView(R.id.banlance_day_tv)
    TextView banlanceDayTv;
    @InjectView(R.id.rate_buied_tv)
    TextView rateBuiedTv;
    @InjectView(R.id.amount_will_buy_cet)
    ClearEditText amountWillBuyCet;
    @InjectView(R.id.expect_profit_tv)
    TextView expectProfitTv;
    @InjectView(R.id.buy_btn)
    Button buyBtn;
    @InjectView(R.id.buy_protol_tv)
    TextView buyProtolTv;
    @InjectView(R.id.project_desc_tv)
    TextView projectDescTv;
    @InjectView(R.id.project_name_tv)
    TextView projectNameTv;
    private UserData userData;
    private ProductData productData;
    /**
     * Target of the arc in percent. onCreate replaces the default 60 with the product's annual
     * rate times 100, so 0.25 becomes 25.
     */
    private double profitOfYearRate = 60;
    /**
     * Stays 0 until a transaction 8 answer arrives, so before then onClick rejects every positive
     * amount as larger than the balance.
     */
    private double accountBanlance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_man_money_detail);
        ButterKnife.inject(this);
        setTitle("项目详情");
        getSupportActionBar().show();
        // The caller must put the product under the simple class name of ProductData, as
        // ManageMoneyActivity does.
        productData = getIntent().getParcelableExtra(ProductData.class.getSimpleName());
        profitOfYearRate = productData.getAnn_rate() * 100;
        // Animate the arc step by step up to the annual rate
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread and only posts each increment to the UI thread. With a
                // target of 25 the arc rises by 1 every 30 ms and stops after about 26 ticks. A
                // fractional target such as 12.5 ends at 13, because 12 is still below it.
                if (profitOfYearAp.getProgress() < profitOfYearRate) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            profitOfYearAp.setProgress(profitOfYearAp.getProgress() + 1);
                        }
                    });
                } else {
                    timer.cancel();
                }
            }
        };
        timer.schedule(task, 30, 30);
        // toPlainString writes these amounts without exponent notation.
        projectBonusTv.setText(new BigDecimal(productData.getPro_money()).toPlainString());
        minInvestAmountTv.setText(new BigDecimal(productData.getMin_inv_money()).toPlainString());
        canInvestAmountTv.setText(new BigDecimal(productData.getSracMoney()).toPlainString());
        banlanceDayTv.setText(productData.getBalDate2());
        // The percent sign is appended after formatting rather than placed in the pattern, so a
        // ratio of "12.3" shows as 已购买12.30%.
        rateBuiedTv.setText(String.format("已购买%s", String.format("%.2f",Float.valueOf(productData.getButRatio()))) + "%");
        projectDescTv.setText(productData.getPro_desc());
        projectNameTv.setText(productData.getPro_name());
        userData = HandBrushHttpEngine.getInstance().getUserData();
        // If the check fails, the screen closes and none of the listeners or the balance request
        // below are set up.
        if (!HandBrushUtil.checkAccountSign(this, userData)) {
            finish();
        } else {
            buyProtolTv.setOnClickListener(this);
            // A product with no remaining duration gets a grey button with no click listener and a
            // disabled input, so neither estimates nor purchases can be sent.
            if (productData.getPro_duration() <= 0) {
                buyBtn.setBackgroundResource(R.drawable.grey_coners_normal);
                amountWillBuyCet.setEnabled(false);
            }else{
                buyBtn.setOnClickListener(this);
            }
            amountWillBuyCet.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    DebugFlag.logBugTracer("beforeTextChanged:" + s);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    amountWillBuyCet.setClearIconVisible(s.length() > 0);
                    DebugFlag.logBugTracer("onTextChanged:" + s);
                    if (TextUtils.isEmpty(s)) {
                        expectProfitTv.setText("预计收益 ￥0.00元");
                    } else {
                        // Every keystroke sends a new profit estimate request (transaction 55);
                        // input that does not parse as a number, such as a lone ".", sends none.
                        Double willBuy;
                        try {
                            willBuy = Double.valueOf(String.valueOf(s));
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // The amount is sent in Double's string form, so typing "100" sends
                        // "100.0".
                        HandBrushHttpEngine.getInstance().mangWillProfit(ManMoneyDetailActivity.this, userData.getSaruNum(), String.valueOf(willBuy),
                                String.valueOf(productData.getAnn_rate()), String.valueOf(productData.getPro_id()));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    DebugFlag.logBugTracer("afterTextChanged:" + s);
                }
            });
            // Until this balance reaches accountBanlance, the buy check compares amounts against
            // 0.
            HandBrushHttpEngine.getInstance().queryAccountBalance(this,userData.getSaruNum());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Checks run in this order and stop at the first failure with a toast: empty input, a
            // number that does not parse once spaces are removed, more than the investable amount,
            // more than the balance, less than the minimum. With 5000 investable, a balance of
            // 3000 and a minimum of 100, an input of 4000 fails the balance check and 50 fails the
            // minimum check.
            case R.id.buy_btn:
                String buyAmout = amountWillBuyCet.getText().toString();
                if (TextUtils.isEmpty(buyAmout)){
                    UtilDialog.showNormalToast("投资金额不可为空！");
                    break;
                }
                Double willBuy;
                try {
                    willBuy = Double.valueOf(amountWillBuyCet.getText().toString().replace(" ", ""));
                } catch (NumberFormatException e) {
                    UtilDialog.showNormalToast("投资金额格式不正确！");
                    break;
                }
                if (willBuy > Double.valueOf(productData.getSracMoney())){
                    UtilDialog.showNormalToast("投资金额不可大于可投金额！");
                }else if (willBuy>accountBanlance){
                    UtilDialog.showNormalToast("投资金额不可大于余额！");
                }else{
                    double buyAmout2 = Double.valueOf(buyAmout);
                    if (buyAmout2 < productData.getMin_inv_money()){
                        UtilDialog.showNormalToast("投资金额不可小于最小金额！");
                    } else {
                        // The raw text, not the parsed value, is sent as the amount.
                        HandBrushHttpEngine.getInstance().buyManMoney(this, userData.getSaruNum(), buyAmout,
                                String.valueOf(productData.getAnn_rate()), String.valueOf(productData.getPro_id()));
                    }
                }
                break;
            case R.id.buy_protol_tv:
                startActivity(new Intent(this,BuyProtolActivity.class));
                break;
        }
    }

    @Override
    public void onReceivedData(int transaction_id, Object objData, int errorCode) {
        // Dismisses the loading dialog on every answer, including answers whose request never
        // opened one.
        UtilDialog.dismissLoadingDialog(this);
        // errorCode 1 is treated as a network failure for any transaction and skips all result
        // handling.
        if (errorCode == 1) {
            UtilDialog.showNetDisconnectDialog();
        } else {
            if (transaction_id == 43) {
                if (objData != null) {
                    ResponseResult data = (ResponseResult) objData;
                    if (data.getResultCode() == 0) {
                        UtilDialog.showNormalToast("购买成功！");
                        // Returning the launching intent as data matters, because
                        // ManageMoneyActivity finishes only when the result has both RESULT_OK and
                        // non-null data.
                        setResult(RESULT_OK, getIntent());
                        finish();
                    } else {
                        UtilDialog.showNormalToast(data.getMessage());
                    }
                } else {
                    UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
                }
            }else if (transaction_id == 55){
                if (objData != null) {
                    ExpectProfitData data = (ExpectProfitData) objData;
                    if (data.getResultCode() == 0) {
                        DecimalFormat df = new DecimalFormat("0.00");
                        // Estimates are applied in the order they arrive, so the label shows
                        // whichever answer came back last. For example, 12.5 shows as 预计收益
                        // ￥12.50元.
                        expectProfitTv.setText("预计收益 ￥"+df.format(data.getInvestPreProfit())+"元");
                    } else {
                        UtilDialog.showNormalToast(data.getMessage());
                    }
                } else {
                    UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
                }
            }else if (transaction_id == 8){
                if (objData != null) {
                    SaruEntity data = (SaruEntity) objData;
                    if (data.getResultCode() == 0) {
                        Log.e("hand_brush",data.toString());
                        // Strips the currency sign and the thousands separators before parsing, so
                        // ￥1,234.50 becomes 1234.5.
                        accountBanlance = Double.valueOf(data.getMoney().replace("￥","").replace(",",""));
                    } else {
                        UtilDialog.showNormalToast(data.getMessage());
                    }
                } else {
                    UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
                }
            }
        }
    }

    @Override
    public void onRequestStart(int transaction_id) {
        // Only transaction 43 shows a loading dialog; the estimate requests sent on each keystroke
        // do not.
        if (transaction_id == 43) {
            UtilDialog.showDialogLoading(this, "正在购买", null, false);
        }
    }

    @Override
    public void onRequestEnd(int transaction_id) {

    }
}
