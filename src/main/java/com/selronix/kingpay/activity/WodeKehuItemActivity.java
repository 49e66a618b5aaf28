/*
 * Lists the customers of one tier, chosen by the "type" extra, with that tier's icon and caption
 * as the header. onCreate binds the views, maps type to a state code, and requests page 1 with up
 * to 500 rows for the phone passed as "number". The apiId 70 reply becomes a WodeKehuAdapter built
 * with the same state and saru.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.WodeKehuAdapter;
import com.selronix.kingpay.data.KehuData;
import com.selronix.kingpay.net.HandBrushHttpEngine;

public class WodeKehuItemActivity extends BaseActionBarActivity implements HttpEngine.DataListener {
    private ListView kehu_list;
    private ImageView kehu_img;
    private TextView kehu_text;
    private WodeKehuAdapter adapter;
    private KehuData mDate;
    private String state;
    private String saru;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wode_kehu_item);
        getSupportActionBar().show();
        setTitle("我的客户");
        // init must run before the type branches below, because they set the header views.
        init();
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        String phone = intent.getStringExtra("number");
        saru = intent.getStringExtra("saru");
        // type must be non-null. "1", "2" and "3" map to themselves, and any other value, such as
        // "A", falls through to the agent view.
        if (type.equals("1")) {
            state = "1";
            kehu_img.setImageResource(R.drawable.kehu_yiji);
            kehu_text.setText("一级客户");
        } else if (type.equals("2")) {
            state = "2";
            kehu_img.setImageResource(R.drawable.kehu_erji);
            kehu_text.setText("二级客户");
        } else if (type.equals("3")) {
            state = "3";
            kehu_img.setImageResource(R.drawable.kehu_sanji);
            kehu_text.setText("三级客户");
        } else {
            state = "A";
            kehu_img.setImageResource(R.drawable.proxy_customer);
            kehu_text.setText("代理客户");
        }
        // A single request with fixed page and size; nothing in this activity fetches rows beyond
        // these 500.
        HandBrushHttpEngine.getInstance().mykehuitem(this, phone, state, 1, 500);
    }

    private void init() {
        kehu_list = (ListView) findViewById(R.id.kehu_list);
        kehu_img = (ImageView) findViewById(R.id.kehu_img);
        kehu_text = (TextView) findViewById(R.id.kehu_text);
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        if (errorId == 1) {
            UtilDialog.showNetDisconnectDialog();
        } else {
            switch (apiId) {
                case 70:
                    if (null != object) {
                        mDate = (KehuData) object;
                        // state is reused so that the adapter matches the tier that was requested.
                        adapter = new WodeKehuAdapter(WodeKehuItemActivity.this, mDate, state, saru);
                        kehu_list.setAdapter(adapter);
                    } else {
                        UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestStart(int api) {
        
    }

    @Override
    public void onRequestEnd(int api) {

    }
}
