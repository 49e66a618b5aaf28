/*
 * Shows the account's customer counts by tier and lets the user open the list for one tier.
 * onCreate reads saru, kehu, phone and type from the launching Intent, shows kehu as the total,
 * and requests the tier summary for saru. The apiId 62 reply fills the count views. When type is
 * "AGENT", that reply hides the tier rows and requests an agent-customer list, and the apiId 70
 * reply fills the ListView. Tapping a tier row opens WodeKehuItemActivity with a type code, phone
 * and saru, and one LoadingDialog is shown and dismissed around each request.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.WodeKehuAdapter;
import com.selronix.kingpay.data.KehuData;
import com.selronix.kingpay.data.Mycustomer;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.views.LoadingDialog;

public class WodeKehuActivity extends BaseActionBarActivity implements View.OnClickListener, HttpEngine.DataListener {
    /**
     * Shared by every request: shown in onRequestStart and dismissed in onRequestEnd.
     */
    private LoadingDialog dialog;
    /**
     * Account key from the Intent, sent with the summary request and passed on to the item screens
     * and the adapter.
     */
    String saru;
    /**
     * Total customer count text from the Intent, displayed as it is.
     */
    String kehu;
    private TextView yiji;
    private TextView yiji_xz;
    private TextView erji;
    private TextView erji_xz;
    private TextView sanji;
    private TextView sanji_xz;
    private ImageView back;
    private LinearLayout yijikehu;
    private LinearLayout erjikehu;
    private LinearLayout sanjikehu;
    private LinearLayout dailikehu;
    /**
     * Sent as "number" to the item screen and used as the key of the agent-list request.
     */
    private String phone;
    /**
     * Decides the layout when the summary arrives; "AGENT" selects the agent view.
     */
    private String type;
    private TextView count;
    private ListView kehu_list;
    private ImageView kehu_img;
    private TextView kehu_text;
    private WodeKehuAdapter adapter;
    private TextView daili;
    private TextView daili_xz;
    private LinearLayout daili_layout;
    /**
     * Last agent-list payload, kept as the adapter's source.
     */
    private KehuData mDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wode_kehu);
        dialog = new LoadingDialog(WodeKehuActivity.this);
        back = (ImageView) findViewById(R.id.back);
        count = (TextView) findViewById(R.id.kehu_shuzi);
        back.setOnClickListener(this);
        Intent intent = getIntent();
        saru = intent.getStringExtra("saru");
        kehu = intent.getStringExtra("kehu");
        phone = intent.getStringExtra("phone");
        type = intent.getStringExtra("type");
        // Concatenating with "" yields a String even when the extra is missing, in which case the
        // view reads "null".
        count.setText(kehu + "");
        DebugFlag.logBugTracer(kehu + "=============");
        // The reply comes back through onReceivedData, which writes to the views that init binds.
        HandBrushHttpEngine.getInstance().mycustomer(this, saru);
        init();
    }

    /**
     * Binds the views that onReceivedData and onClick use; the four tier rows become click
     * targets, while back is wired in onCreate.
     */
    private void init() {
        daili = (TextView) findViewById(R.id.daili_shuliang);
        daili_xz = (TextView) findViewById(R.id.daili_xinzeng);
        dailikehu = (LinearLayout) findViewById(R.id.dailikehu_ll);
        yiji = (TextView) findViewById(R.id.yiji_shuliang);
        yiji_xz = (TextView) findViewById(R.id.yiji_xinzeng);
        erji = (TextView) findViewById(R.id.erji_shuliang);
        erji_xz = (TextView) findViewById(R.id.erji_xinzeng);
        sanji = (TextView) findViewById(R.id.sanji_shuliang);
        sanji_xz = (TextView) findViewById(R.id.sanji_xinzeng);
        yijikehu = (LinearLayout) findViewById(R.id.yijikehu_ll);
        erjikehu = (LinearLayout) findViewById(R.id.erjikehu_ll);
        sanjikehu = (LinearLayout) findViewById(R.id.sanjikehu_ll);
        daili_layout = (LinearLayout) findViewById(R.id.daili_layout);
        kehu_list = (ListView) findViewById(R.id.kehu_list);
        kehu_img = (ImageView) findViewById(R.id.kehu_img);
        kehu_text = (TextView) findViewById(R.id.kehu_text);
        yijikehu.setOnClickListener(this);
        erjikehu.setOnClickListener(this);
        sanjikehu.setOnClickListener(this);
        dailikehu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tier row opens the same item screen and differs only in the type code, "1", "2",
        // "3" or "A", with phone carried under the key "number".
        switch (v.getId()) {
            case R.id.back:
                WodeKehuActivity.this.finish();
                break;
            case R.id.yijikehu_ll:
                Intent intent = new Intent();
                intent.putExtra("type", "1");
                intent.putExtra("number", phone);
                intent.putExtra("saru", saru);
                intent.setClass(WodeKehuActivity.this, WodeKehuItemActivity.class);
                startActivity(intent);
                break;
            case R.id.erjikehu_ll:
                Intent intent1 = new Intent();
                intent1.putExtra("type", "2");
                intent1.putExtra("number", phone);
                intent1.putExtra("saru", saru);
                intent1.setClass(WodeKehuActivity.this, WodeKehuItemActivity.class);
                startActivity(intent1);
                break;
            case R.id.sanjikehu_ll:
                Intent intent2 = new Intent();
                intent2.putExtra("type", "3");
                intent2.putExtra("number", phone);
                intent2.putExtra("saru", saru);
                intent2.setClass(WodeKehuActivity.this, WodeKehuItemActivity.class);
                startActivity(intent2);
                break;
            case R.id.dailikehu_ll:
                Intent intent3 = new Intent();
                intent3.putExtra("type", "A");
                intent3.putExtra("number", phone);
                intent3.putExtra("saru", saru);
                intent3.setClass(WodeKehuActivity.this, WodeKehuItemActivity.class);
                startActivity(intent3);
                break;
        }
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        if (errorId == 1) {
            UtilDialog.showNetDisconnectDialog();
        } else {
            switch (apiId) {
                case 62:
                    if (null != object) {
                        Mycustomer mycustomer = (Mycustomer) object;
                        // type must be non-null, or this call throws. For "AGENT", every tier row,
                        // the agent row included, is hidden and daili_layout is shown instead.
                        if (type.equals("AGENT")) {
                            dailikehu.setVisibility(View.GONE);
                            yijikehu.setVisibility(View.GONE);
                            erjikehu.setVisibility(View.GONE);
                            sanjikehu.setVisibility(View.GONE);
                            daili_layout.setVisibility(View.VISIBLE);
                            kehu_img.setImageResource(R.drawable.proxy_customer);
                            kehu_text.setText("代理客户");
                            // The agent list is requested from inside this reply handler, as page
                            // 1 with up to 500 rows; the ListView is filled when the apiId 70
                            // reply arrives.
                            HandBrushHttpEngine.getInstance().mykehuitem(this, phone, "A", 1, 500);
                            // Each tier gets a total and a ...Today figure, and the agent view
                            // adds the A pair.
                            yiji.setText(mycustomer.getFloor1() + "");
                            yiji_xz.setText(mycustomer.getFloor1Today() + "");
                            erji.setText(mycustomer.getFloor2() + "");
                            erji_xz.setText(mycustomer.getFloor2Today() + "");
                            sanji.setText(mycustomer.getFloor3() + "");
                            sanji_xz.setText(mycustomer.getFloor3Today() + "");
                            daili.setText(mycustomer.getFloorA() + "");
                            daili_xz.setText(mycustomer.getFloorAToday() + "");
                        } else {
                            // Non-agent accounts see the three tier rows and no agent section, so
                            // only tiers 1 to 3 can be opened from here.
                            dailikehu.setVisibility(View.GONE);
                            daili_layout.setVisibility(View.GONE);
                            yijikehu.setVisibility(View.VISIBLE);
                            erjikehu.setVisibility(View.VISIBLE);
                            sanjikehu.setVisibility(View.VISIBLE);
                            yiji.setText(mycustomer.getFloor1() + "");
                            yiji_xz.setText(mycustomer.getFloor1Today() + "");
                            erji.setText(mycustomer.getFloor2() + "");
                            erji_xz.setText(mycustomer.getFloor2Today() + "");
                            sanji.setText(mycustomer.getFloor3() + "");
                            sanji_xz.setText(mycustomer.getFloor3Today() + "");
                        }
                    } else {
                        // A null summary leaves every count view unset and only shows a toast.
                        UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
                    }
                    break;
                case 70:
                    if (null != object) {
                        mDate = (KehuData) object;
                        // The adapter always gets "A" here, because the agent branch is the only
                        // place in this activity that requests this list.
                        adapter = new WodeKehuAdapter(WodeKehuActivity.this, mDate, "A", saru);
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
        // Touches outside the dialog cannot close it, so it stays up until onRequestEnd dismisses
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onRequestEnd(int api) {
        dialog.dismiss();
    }
}
