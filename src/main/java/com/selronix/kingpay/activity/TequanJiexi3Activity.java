/*
 * Shows a three-by-three table of percentage rates for the signed-in account. onCreate checks the
 * account sign, then asks HandBrushHttpEngine for the level data, sending the account number and
 * customer level, and looks up the nine text views. The reply comes back through onReceivedData,
 * which stores it in leverUpdate and calls info() to fill each view. info() writes to the views
 * that init() finds, so it depends on init() having run before the reply is handled.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.LeverUpdate;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.math.BigDecimal;

public class TequanJiexi3Activity extends BaseActionBarActivity implements HttpEngine.DataListener {

    /**
     * Taken from the engine's cached user data; it supplies the account number and level sent with
     * the request.
     */
    private UserData userData; // 用户数据

    /**
     * Null until a reply for api id 61 arrives with a non-null object; info() reads it and is only
     * called after it is set.
     */
    private LeverUpdate leverUpdate;
    private TextView yijifr_pt;
    private TextView yijifr_hj;
    private TextView yijifr_zs;
    private TextView erjifr_pt;
    private TextView erjifr_hj;
    private TextView erjifr_zs;
    private TextView sanjifr_pt;
    private TextView sanjifr_hj;
    private TextView sanjifr_zs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tequan_jiexi3);
        getSupportActionBar().show();
        setTitle("特权解析");
        userData = HandBrushHttpEngine.getInstance().getUserData();
        // When the check fails, the activity closes without sending a request or looking up any
        // views.
        if (!HandBrushUtil.checkAccountSign(this, userData)) {
            finish();
        } else {
            HandBrushHttpEngine.getInstance().leverupdate(this, userData.getSaruNum(), userData.getCustomerLevel());
            init();
        }
    }

    private void init() {
        yijifr_pt = (TextView) findViewById(R.id.yijifr_putong);
        yijifr_hj = (TextView) findViewById(R.id.yijifr_huangjin);
        yijifr_zs = (TextView) findViewById(R.id.yijifr_zuanshi);
        erjifr_pt = (TextView) findViewById(R.id.erjifr_putong);
        erjifr_hj = (TextView) findViewById(R.id.erjifr_huangjin);
        erjifr_zs = (TextView) findViewById(R.id.erjifr_zuanshi);
        sanjifr_pt = (TextView) findViewById(R.id.sanjifr_putong);
        sanjifr_hj = (TextView) findViewById(R.id.sanjifr_huangjin);
        sanjifr_zs = (TextView) findViewById(R.id.sanjifr_zuanshi);
    }

    private void info() {
        // Each stored value is multiplied by 100 and rounded half up to two decimals.
        // BigDecimal(double) rounds the exact binary value of the product. For example, 0.5 gives
        // 50.00, whose doubleValue is 50.0, so the view shows "50.0%". Trailing zeros after the
        // first decimal are lost in the double conversion.
        double yijiPtRate = new BigDecimal(leverUpdate.getUpgrade11()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double yijiHjRate = new BigDecimal(leverUpdate.getUpgrade12()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double yijiZsRate = new BigDecimal(leverUpdate.getUpgrade13()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double erjiPtRate = new BigDecimal(leverUpdate.getUpgrade21()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double erjiHjRate = new BigDecimal(leverUpdate.getUpgrade22()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double erjiZsRate = new BigDecimal(leverUpdate.getUpgrade23()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double sanjiPtRate = new BigDecimal(leverUpdate.getUpgrade31()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double sanjiHjRate = new BigDecimal(leverUpdate.getUpgrade32()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double sanjiZsRate = new BigDecimal(leverUpdate.getUpgrade33()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        yijifr_pt.setText(yijiPtRate + "%");
        yijifr_hj.setText(yijiHjRate + "%");
        yijifr_zs.setText(yijiZsRate + "%");
        erjifr_pt.setText(erjiPtRate + "%");
        erjifr_hj.setText(erjiHjRate + "%");
        erjifr_zs.setText(erjiZsRate + "%");
        sanjifr_pt.setText(sanjiPtRate + "%");
        sanjifr_hj.setText(sanjiHjRate + "%");
        sanjifr_zs.setText(sanjiZsRate + "%");
    }

    @Override
    public void onRequestStart(int apiId) {

    }

    @Override
    public void onRequestEnd(int apiId) {

    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // An errorId of 1 shows the disconnect dialog and skips all further handling, so
        // leverUpdate keeps its previous value.
        if (errorId == 1) {
            UtilDialog.showNetDisconnectDialog();
            return;
        }

        // Only replies for api id 61 are handled; any other id is ignored.
        if (apiId == 61) {
            if (object != null) {
                leverUpdate = (LeverUpdate) object;
                info();
            } else {
                // A null object without an error still carries no data, so a server-failure toast
                // is shown and the views are left unchanged.
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        }
    }
}
