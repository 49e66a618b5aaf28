/*
 * Shows a three-by-three table of percentage values read from getProfile11 through getProfile33.
 * The rows are held in the yiji, erji and sanji fields and the columns in the pt, hj and zs
 * fields. onCreate closes the screen when HandBrushUtil.checkAccountSign fails; otherwise it sends
 * the same leverupdate request as TequanJiexi1Activity and binds the nine TextViews. The apiId 61
 * reply is stored in leverUpdate and formatted by info, which is called only from the reply
 * handler.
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

/**
 * 特权解析
 */
public class TequanJiexi2Activity extends BaseActionBarActivity implements HttpEngine.DataListener {
    private TextView yiji_pt,yiji_hj,yiji_zs;
    private TextView erji_pt,erji_hj,erji_zs;
    private TextView sanji_pt,sanji_hj,sanji_zs;
    private UserData userData;
    /**
     * Null until the apiId 61 reply has been handled.
     */
    private LeverUpdate leverUpdate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tequan_jiexi2);
        getSupportActionBar().show();
        this.setTitle("特权解析");
        userData = HandBrushHttpEngine.getInstance().getUserData();
        if (!HandBrushUtil.checkAccountSign(this, userData)) {
            finish();
        } else {

            // Sent with the user's saruNum and customerLevel before init binds the views; the
            // values appear only once the reply arrives.
            HandBrushHttpEngine.getInstance().leverupdate(this,userData.getSaruNum(),userData.getCustomerLevel());

            init();
        }
    }

    private void init(){
        yiji_pt = (TextView) findViewById(R.id.yiji_putong);
        yiji_hj = (TextView) findViewById(R.id.yiji_huangjin);
        yiji_zs = (TextView) findViewById(R.id.yiji_zuanshi);

        erji_pt = (TextView) findViewById(R.id.erji_putong);
        erji_hj = (TextView) findViewById(R.id.erji_huangjin);
        erji_zs = (TextView) findViewById(R.id.erji_zuanshi);

        sanji_pt = (TextView) findViewById(R.id.sanji_putong);
        sanji_hj = (TextView) findViewById(R.id.sanji_huangjin);
        sanji_zs = (TextView) findViewById(R.id.sanji_zuanshi);
    }

    private void info(){

        // Each value is scaled by 100 and rounded half-up to two decimals through BigDecimal. A
        // product of 0.125 gives 0.13 and shows as 0.13%, while 3.0 prints as 3.0% because the
        // double's text keeps one decimal.
        double yiji_pt_d =  new BigDecimal(leverUpdate.getProfile11()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double yiji_hj_d =  new BigDecimal(leverUpdate.getProfile12()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double yiji_zs_d =  new BigDecimal(leverUpdate.getProfile13()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        double erji_pt_d =  new BigDecimal(leverUpdate.getProfile21()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double erji_hj_d =  new BigDecimal(leverUpdate.getProfile22()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double erji_zs_d =  new BigDecimal(leverUpdate.getProfile23()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        double sanji_pt_d =  new BigDecimal(leverUpdate.getProfile31()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double sanji_hj_d =  new BigDecimal(leverUpdate.getProfile32()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double sanji_zs_d =  new BigDecimal(leverUpdate.getProfile33()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        yiji_pt.setText(yiji_pt_d+"%");
        yiji_hj.setText(yiji_hj_d+"%");
        yiji_zs.setText(yiji_zs_d+"%");

        erji_pt.setText(erji_pt_d+"%");
        erji_hj.setText(erji_hj_d+"%");
        erji_zs.setText(erji_zs_d+"%");

        sanji_pt.setText(sanji_pt_d+"%");
        sanji_hj.setText(sanji_hj_d+"%");
        sanji_zs.setText(sanji_zs_d+"%");


    }

    @Override
    public void onReceivedData(int apiId, Object data, int tag) {
        // tag 1 is checked first and shows the disconnect dialog for any request, skipping the
        // apiId branch.
        if(tag==1){
            UtilDialog.showNetDisconnectDialog();
        }else if (apiId == 61) {
            if (data != null) {
                leverUpdate = (LeverUpdate) data;
                    info();
            } else {
                // A null reply keeps the laid-out values and shows a connection-failure toast.
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        }
    }

    @Override
    public void onRequestStart(int apiId) {
    }

    @Override
    public void onRequestEnd(int apiId) {

    }
}
