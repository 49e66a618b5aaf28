/*
 * Shows the user's profile details and avatar. onCreate lays out the view and looks up the fields
 * in init, then checks the account sign on the shared user data. On failure the activity finishes;
 * otherwise it sends two requests, one for the account info and one for the avatar, keyed by the
 * phone number saved in shared preferences. Both replies arrive in onReceivedData, which fills the
 * text fields according to the verification mark and loads the avatar into lev. Tapping lev after
 * the avatar reply has arrived opens a large view of it.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.MyUtils.SharedPreferencesUtil;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.MyInfo;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.data.UserHeadPortrait;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;
import com.squareup.picasso.Picasso;

public class MyInfoActivity extends BaseActionBarActivity implements HttpEngine.DataListener {
    private TextView info_wanshan;
    private TextView name;//真实姓名
    private TextView idcard;//身份证号
    private TextView jiesuanka;//结算卡号
    private TextView bankname;//结算卡银行
    private TextView zhihang;//所属支行
    private ImageView lev;
    private String URL;

    /**
     * Stays null until an avatar reply with a non-null object arrives. onClick checks it to decide
     * whether a tap does anything.
     */
    UserHeadPortrait headPortrait;
    private UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        getSupportActionBar().show();
        setTitle("我的资料");

        // The views are looked up before the requests go out, so each reply finds them ready.
        init();

        // userData is assigned before the requests are sent. onReceivedData reads its verification
        // mark when the info reply comes in.
        userData = HandBrushHttpEngine.getInstance().getUserData();
        if (!HandBrushUtil.checkAccountSign(this, userData)) {
            this.finish();
        } else {

            HandBrushHttpEngine.getInstance().myinfo(this, userData.getSaruNum());
            HandBrushHttpEngine.getInstance().downLoadUserHeadPortrait(this, SharedPreferencesUtil.getValue("userPhone"));
        }
    }

    private void init() {
        info_wanshan = (TextView) findViewById(R.id.info_wanshan);
        name = (TextView) findViewById(R.id.info_name);
        idcard = (TextView) findViewById(R.id.info_idcard);
        jiesuanka = (TextView) findViewById(R.id.info_jiesuanka);
        bankname = (TextView) findViewById(R.id.info_bankname);
        zhihang = (TextView) findViewById(R.id.info_zhihang);
        lev = (ImageView) findViewById(R.id.info_lev);

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.info_lev:
                // A tap before the avatar reply has arrived is ignored instead of opening a viewer
                // with no URL.
                if (headPortrait == null) {
                    break;
                }
                Intent intent = new Intent(this, BigTouXiangActivity.class);
                // The image URL travels in the txURL extra for BigTouXiangActivity to read.
                intent.putExtra("txURL", headPortrait.getFileurl());
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        if (errorId == 1) {
            UtilDialog.showNetDisconnectDialog();
        } else {
            if (apiId == 64) {
                DebugFlag.logBugTracer("我的资料1111");
                // The verification mark decides what is shown. "1" fills the fields from the
                // reply. "2" or any other value only sets a status text and leaves the fields
                // empty, whatever the reply holds.
                if(userData.getRenMark().equals("1")){//认证成功
                    if (object != null) {
                        DebugFlag.logBugTracer("我的资料");
                            MyInfo info = (MyInfo) object;
                            name.setText(info.getSaruAllname());
                            idcard.setText(info.getSaruCertno());
                            jiesuanka.setText(info.getSaruBackcard());
                            bankname.setText(info.getParentBankName());
                            String child = info.getChildBankName();
                            // Removes the given suffix wherever it occurs in the branch name; for
                            // example "A股份有限公司B" becomes "AB".
                            zhihang.setText(child.replace("股份有限公司", ""));
                            info.getCustomerLevel();
                            // The completeness label depends only on whether the full name is
                            // empty.
                            if (TextUtils.isEmpty(info.getSaruAllname())){
                                info_wanshan.setText("未完善");
                            }else {
                                info_wanshan.setText("已完善");
                            }

                    } else
                    {
                        UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
                    }
                }else if(userData.getRenMark().equals("2")){
                    info_wanshan.setText("未提交审核");
                }else {
                    info_wanshan.setText("正在审核,请稍后……");
                }


            } else if (apiId == 90) {
                if (object != null) {
                    headPortrait = (UserHeadPortrait) object;
                        // A null or empty URL falls back to the bundled icon. Otherwise Picasso
                        // loads the image asynchronously into lev.
                        if(headPortrait.getFileurl() == null || "".equals(headPortrait.getFileurl())){
                            lev.setImageResource(R.drawable.shuaka_icon);
                        }else {
                            Picasso.with(this).load(headPortrait.getFileurl()).into(lev);
                        }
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
