/*
 * Shows the signed-in account's balance. onCreate sends a single balance request. onReceivedData
 * then puts the money value from the SaruEntity reply on screen, or shows the server's message, a
 * server-failure toast or a network dialog.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.SaruEntity;
import com.selronix.kingpay.net.HandBrushHttpEngine;

/**
 * 萨如余额查询
 */
public class QueryAccountBalanceActivity extends BaseActionBarActivity implements HttpEngine.DataListener {

    /**
     * Shows the balance layout and requests the user's balance (transaction 8).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_balance_query_layout);
        // This screen does no account check, so getUserData must already return a loaded user.
        HandBrushHttpEngine.getInstance().queryAccountBalance(this, HandBrushHttpEngine.getInstance().getUserData().getSaruNum());

    }

    @Override
    public void onReceivedData(int transaction_id, Object objData, int errorCode) {
        // Every reply is read as a SaruEntity whatever its transaction id. Result code 0 shows the
        // balance text as sent; any other code shows the server's message.
        if (errorCode == 1) {
            UtilDialog.showNetDisconnectDialog();
        } else if (objData == null) {
            UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
        } else if (((SaruEntity) objData).getResultCode() == 0) {
            ((TextView) findViewById(R.id.account_balance_tv)).setText(((SaruEntity) objData).getMoney());
        } else {
            UtilDialog.showNormalToast(((SaruEntity) objData).getMessage());
        }
    }

    @Override
    public void onRequestStart(int transaction_id) {

    }

    @Override
    public void onRequestEnd(int transaction_id) {

    }
}
