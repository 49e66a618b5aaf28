/*
 * Shows the detail of one profit record. The account is checked first, and the payment code from
 * the "type" extra becomes a label. A request is then sent with the "type1" and "order" extras and
 * the account's saru number. Its reply comes back to onReceivedData as id 72, which fills the
 * name, paid amount, rounded profit and date. The request start and end callbacks do nothing.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.ProfiteData;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.math.BigDecimal;

public class ProfiteDetailActivity extends BaseActionBarActivity implements HttpEngine.DataListener {
    private TextView name, type, pay_money, profite_money, data;
    private String order, state, type1, saru;
    private UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profite_detail);
        getSupportActionBar().show();
        setTitle("利润明细");
        init();
    }

    private void init() {
        type1 = getIntent().getStringExtra("type1");
        name = (TextView) findViewById(R.id.lirun_name);
        type = (TextView) findViewById(R.id.lirun_type);
        pay_money = (TextView) findViewById(R.id.lirun_paymoney);
        profite_money = (TextView) findViewById(R.id.lirun_profitemoney);
        data = (TextView) findViewById(R.id.lirun_data);
        userData = HandBrushHttpEngine.getInstance().getUserData();
        // userData is used for the request below, so a failed account check finishes the activity
        // and returns before any request is sent.
        if (!HandBrushUtil.checkAccountSign(this, userData)) {
            finish();
            return;
        }


        order = getIntent().getStringExtra("order");
        state = getIntent().getStringExtra("type");
        // Only "sk", "wx", "wk" and "zfb" set a label. A missing or unknown code leaves the type
        // field as the layout has it.
        if (!TextUtils.isEmpty(state)) {
            if ("sk".equals(state)) {
                type.setText("刷卡支付");
            } else if ("wx".equals(state)) {
                type.setText("微信支付");
            } else if ("wk".equals(state)) {
                type.setText("无卡支付");
            } else if ("zfb".equals(state)) {
                type.setText("支付宝支付");
            }
        }

        DebugFlag.logBugTracer(order + "=============================");
        DebugFlag.logBugTracer(saru + "=============================");
        // This activity is the listener, so the reply arrives in onReceivedData.
        HandBrushHttpEngine.getInstance().lirunxiangqing(this, type1, order, userData.getSaruNum());

    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // errorId 1 is a network failure. The dialog is shown and no field is updated.
        if (errorId == 1) {
            UtilDialog.showNetDisconnectDialog();
            return;
        }

        // Replies with any other id are ignored.
        if (apiId == 72) {
            if (object != null) {
                ProfiteData profiteData = (ProfiteData) object;
                // The profit is rounded half-up to two decimals, e.g. "3.145" becomes 3.15.
                // Trailing zeros are kept, so 3.10 shows as 3.10. A null or
                // non-numeric amount throws here.
                String amount1 = new BigDecimal(profiteData.getAmount()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                name.setText(profiteData.getSaruName());
                // The paid amount is shown as the server sent it, with a yuan sign in front. Only
                // the profit amount is rounded.
                pay_money.setText("￥" + profiteData.getTrans_amount());
                profite_money.setText("￥" + amount1);
                data.setText(profiteData.getTransDate());

            } else {
                // A null payload for id 72 is reported as a server failure, and the fields keep
                // their layout values.
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        }

    }

    @Override
    public void onRequestStart(int i) {

    }

    @Override
    public void onRequestEnd(int i) {

    }
}
