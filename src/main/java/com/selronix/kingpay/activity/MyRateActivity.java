/*
 * Shows the user's fee rates for four payment types and, for customers, a link that opens the
 * dialer on the support number. onCreate reads the user id, phone and role from the launching
 * intent, sets up the views in init and asks the shared engine for the rates. The reply arrives in
 * onReceivedData, which fills the four text fields.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.MyUtils.MyUtils;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.UserRate;
import com.selronix.kingpay.net.HandBrushHttpEngine;

public class MyRateActivity extends BaseActionBarActivity implements HttpEngine.DataListener {
    String saruId;
    String saruPhone;
    UserRate userRate;
    TextView shuaka_rate;
    TextView qq_rate;
    TextView wechat_rate;
    TextView ali_rate;
    TextView kefu;

    LinearLayout tip1;
    LinearLayout tip2;

    String role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cate);
        setTitle("我的费率");
        getSupportActionBar().show();

        // The extras are read before init because init uses role to decide which hints are
        // visible.
        saruId=getIntent().getStringExtra("saruId");
        saruPhone=getIntent().getStringExtra("saruPhone");
        role=getIntent().getStringExtra("role");
        init();
        HandBrushHttpEngine.getInstance().userCate(this,saruId,saruPhone);
    }
    private void init(){

        qq_rate=(TextView)findViewById(R.id.qq_rate);
        wechat_rate=(TextView)findViewById(R.id.wechat_rate);
        ali_rate=(TextView)findViewById(R.id.ali_rate);
        shuaka_rate=(TextView)findViewById(R.id.shuaka_rate);
        tip1=(LinearLayout)findViewById(R.id.tip1);
        tip2=(LinearLayout)findViewById(R.id.tip2);
        kefu=(TextView)findViewById(R.id.call_kefu);
        kefu.setOnClickListener(this);
        MyUtils.setUnderLine(kefu);


        // "AGENT" hides the support link and both tips, and "CUSTOMER" shows them. Any other role
        // leaves the visibility set by the layout.
        if(role.equals("AGENT")){
            kefu.setVisibility(View.GONE);
            tip1.setVisibility(View.GONE);
            tip2.setVisibility(View.GONE);
        }else if(role.equals("CUSTOMER")){
            kefu.setVisibility(View.VISIBLE);
            tip1.setVisibility(View.VISIBLE);
            tip2.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.call_kefu:
                Uri uri = Uri.parse("tel:4001234567");
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        if (errorId == 1) {
            UtilDialog.showNetDisconnectDialog();
        } else {
            // Only api id 96 is handled. A null reply leaves the rate fields as the layout set
            // them.
            if (apiId == 96) {
                if (object != null) {
                    userRate = (UserRate) object;

                        qq_rate.setText(userRate.getSkQQValue());
                        wechat_rate.setText(userRate.getSkWeiXinValue());
                        ali_rate.setText(userRate.getSkAliValue());
                        shuaka_rate.setText(userRate.getSkWuKaValue());

                }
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
