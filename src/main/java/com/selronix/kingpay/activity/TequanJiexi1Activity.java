/*
 * Shows a table of percentage rates fetched from the server, in four rows (the shuaka, weixin,
 * zhifubao and wuka fields) by three columns (the pt, hj and zs fields). onCreate checks the
 * account with HandBrushUtil.checkAccountSign and closes the screen when that fails. Otherwise it
 * requests leverupdate with the user's saruNum and customerLevel and binds the twelve TextViews in
 * init. The reply arrives in onReceivedData under apiId 61 and is stored in leverUpdate, and info
 * writes the formatted values. info relies on the views bound by init and on leverUpdate being
 * set, so it is called only from the reply handler.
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
public class TequanJiexi1Activity extends BaseActionBarActivity  implements HttpEngine.DataListener {
    private TextView shuaka_pt,shuaka_hj,shuaka_zs;
    private TextView weixin_pt,weixin_hj,weixin_zs;
    private TextView zhifubao_pt,zhifubao_hj,zhifubao_zs;
    private TextView wuka_pt,wuka_hj,wuka_zs;
    /**
     * Taken from the engine at start-up; its saruNum and customerLevel are the parameters of the
     * rate request.
     */
    private UserData userData;
    /**
     * Null until the apiId 61 reply has been handled.
     */
    private LeverUpdate leverUpdate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tequan_jiexi1);
        getSupportActionBar().show();
        this.setTitle("特权解析");
        userData = HandBrushHttpEngine.getInstance().getUserData();
        if (!HandBrushUtil.checkAccountSign(this, userData)) {
            finish();
        } else {

            // The request is issued before init binds the views, and the values only appear once
            // onReceivedData handles the reply.
            HandBrushHttpEngine.getInstance().leverupdate(this,userData.getSaruNum(),userData.getCustomerLevel());
            init();
        }
    }

    private void init(){
        shuaka_pt = (TextView) findViewById(R.id.shuaka_putong);
        shuaka_hj = (TextView) findViewById(R.id.shuaka_huangjin);
        shuaka_zs = (TextView) findViewById(R.id.shuaka_zuanshi);

        weixin_pt = (TextView) findViewById(R.id.weixin_putong);
        weixin_hj = (TextView) findViewById(R.id.weixin_huangjin);
        weixin_zs = (TextView) findViewById(R.id.weixin_zuanshi);

        zhifubao_pt = (TextView) findViewById(R.id.zhifubao_putong);
        zhifubao_hj = (TextView) findViewById(R.id.zhifubao_huangjin);
        zhifubao_zs = (TextView) findViewById(R.id.zhifubao_zuanshi);

        wuka_pt = (TextView) findViewById(R.id.wuka_putong);
        wuka_hj = (TextView) findViewById(R.id.wuka_huangjin);
        wuka_zs = (TextView) findViewById(R.id.wuka_zuanshi);
    }
    private void info(){
        // Each rate is multiplied by 100, converted with BigDecimal, rounded half-up to two
        // decimals and turned back into a double. A product of 0.625 shows as 0.63%, and 1.5 shows
        // as 1.5% because the double's text drops the trailing zero.
        double shuaka_pt_d = new BigDecimal(leverUpdate.getRate11()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double shuaka_hj_d = new BigDecimal(leverUpdate.getRate12()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double shuaka_zs_d = new BigDecimal(leverUpdate.getRate13()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        double weixin_pt_d = new BigDecimal(leverUpdate.getRate21()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double weixin_hj_d = new BigDecimal(leverUpdate.getRate22()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double weixin_zs_d = new BigDecimal(leverUpdate.getRate23()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        double zhifubao_pt_d = new BigDecimal(leverUpdate.getRate31()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double zhifubao_hj_d = new BigDecimal(leverUpdate.getRate32()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double zhifubao_zs_d = new BigDecimal(leverUpdate.getRate33()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        double wuka_pt_d = new BigDecimal(leverUpdate.getRate41()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double wuka_hj_d = new BigDecimal(leverUpdate.getRate42()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double wuka_zs_d = new BigDecimal(leverUpdate.getRate43()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // Concatenation uses the double's own text, so a whole value such as 2 appears as 2.0%.
        shuaka_pt.setText(shuaka_pt_d+"%");
        shuaka_hj.setText(shuaka_hj_d+"%");
        shuaka_zs.setText(shuaka_zs_d+"%");

        weixin_pt.setText(weixin_pt_d+"%");
        weixin_hj.setText(weixin_hj_d+"%");
        weixin_zs.setText(weixin_zs_d+"%");

        zhifubao_pt.setText(zhifubao_pt_d+"%");
        zhifubao_hj.setText(zhifubao_hj_d+"%");
        zhifubao_zs.setText(zhifubao_zs_d+"%");

        wuka_pt.setText(wuka_pt_d+"%");
        wuka_hj.setText(wuka_hj_d+"%");
        wuka_zs.setText(wuka_zs_d+"%");


    }

    @Override
    public void onReceivedData(int apiId, Object data, int tag) {
        // tag 1 is checked before apiId and only shows the disconnect dialog, whatever the request
        // was.
        if(tag==1){
            UtilDialog.showNetDisconnectDialog();
        }else if (apiId == 61) {
            if (data != null) {
                leverUpdate = (LeverUpdate) data;
                    info();
            } else {
                // A null reply leaves the table as laid out and shows a connection-failure toast.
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
