/*
 * Shows the cost of the upgrade named by the lev extra, with its rate and share tables, and starts
 * paying for it. onCreate requests the upgrade data with the saru and lev extras, then binds the
 * views only if the account check passes. The reply arrives in onReceivedData as action 61, which
 * stores a LeverUpdate and has info() fill the screen. Clicks set the pay choice held in type;
 * submit either opens NoCardActivity or places a WeChat order, whose action-36 reply opens
 * QRCodeActivity. leverUpdate and the bound views are shared state, so info() and submit depend on
 * init() having run and on the 61 reply.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.FacePayData;
import com.selronix.kingpay.data.LeverUpdate;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.math.BigDecimal;

public class WoyaoShengjiActivity extends BaseActionBarActivity implements HttpEngine.DataListener, View.OnClickListener {

    private ImageView dangqian;
    private ImageView next;

    private TextView money;

    /**
     * Each analysis row has three TextViews, _pt, _hj and _zs, which info() fills from the getters
     * ending in 1, 2 and 3.
     */
    private LinearLayout shuaka_fenxi;
    private TextView shuaka_pt;
    private TextView shuaka_hj;
    private TextView shuaka_zs;

    private LinearLayout feilv_fenxi;
    private TextView weixin_pt;
    private TextView weixin_hj;
    private TextView weixin_zs;
    private TextView zhifubao_pt;
    private TextView zhifubao_hj;
    private TextView zhifubao_zs;
    private TextView wuka_pt;
    private TextView wuka_hj;
    private TextView wuka_zs;

    private LinearLayout fenrun_fenxi;
    private TextView yiji_pt;
    private TextView yiji_hj;
    private TextView yiji_zs;
    private TextView erji_pt;
    private TextView erji_hj;
    private TextView erji_zs;
    private TextView sanji_pt;
    private TextView sanji_hj;
    private TextView sanji_zs;
    private TextView yijifr_pt;
    private TextView yijifr_hj;
    private TextView yijifr_zs;
    private TextView erjifr_pt;
    private TextView erjifr_hj;
    private TextView erjifr_zs;
    private TextView sanjifr_pt;
    private TextView sanjifr_hj;
    private TextView sanjifr_zs;

    private Button submit;
    private TextView wenzi;
    private ImageView shengji_shili;
    private LinearLayout shengji_ll;
    /**
     * Fetched from the engine in onCreate; its saru number goes with the WeChat order placed from
     * submit.
     */
    private UserData userData;

    /**
     * Stays null until a non-null action-61 reply arrives; submit does nothing while it is null,
     * and the action-36 branch reads its cost for the amount extra.
     */
    private LeverUpdate leverUpdate;

    private LinearLayout choice_nocard;
    private LinearLayout choice_weixin;
    private ImageView nocard_img;
    private ImageView weixin_img;
    private TextView nocard_text;
    private TextView weixin_text;
    /**
     * Pay choice used by submit: "nocard" by default and after tapping choice_nocard, "weixin"
     * after tapping choice_weixin; any value other than "nocard" takes the WeChat branch.
     */
    private String type = "nocard";

    /**
     * Read from the "lev" extra with no default. init() and info() call equals on it, so the extra
     * must be present.
     */
    private String  lev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_woyao_shengji);
        getSupportActionBar().show();
        setTitle("我要升级");

        Intent intent = getIntent();
        String saru = intent.getStringExtra("saru");
        lev = intent.getStringExtra("lev");

        // The request is fired before the account check, so a reply can still arrive after
        // finish(); the views are bound only when the check passes, and onReceivedData ignores a
        // reply once the screen is finishing.
        HandBrushHttpEngine.getInstance().leverupdate(this,saru,lev);
        userData = HandBrushHttpEngine.getInstance().getUserData();
       if (! HandBrushUtil.checkAccountSign(this,userData)){
           finish();
       }else
        init();

    }

    /**
     * Binds every view and click listener. It must run before a reply is handled, because
     * onReceivedData and info() write to these fields.
     */
    private void init() {

        choice_nocard = (LinearLayout) findViewById(R.id.choice_nocard);
        choice_weixin = (LinearLayout)findViewById(R.id.choice_weixin);
        nocard_img = (ImageView)findViewById(R.id.nocard_img);
        weixin_img = (ImageView)findViewById(R.id.weixin_img);
        nocard_text = (TextView)findViewById(R.id.nocard_text);
        weixin_text = (TextView)findViewById(R.id.weixin_text);
        choice_nocard.setOnClickListener(this);
        choice_weixin.setOnClickListener(this);
        submit = (Button) findViewById(R.id.shengji_submit);
        submit.setOnClickListener(this);

        wenzi = (TextView) findViewById(R.id.shengji_wenzi);
        shengji_shili = (ImageView) findViewById(R.id.shengji_shili);
        shengji_ll = (LinearLayout) findViewById(R.id.shengji_ll);
        // Only lev "3" shows shengji_shili and hides shengji_ll and wenzi; every other value,
        // including "1" and "2", gets the reverse.
        if (lev.equals("3")){
            shengji_shili.setVisibility(View.VISIBLE);
            shengji_ll.setVisibility(View.GONE);
            wenzi.setVisibility(View.GONE);

        }else {
            wenzi.setVisibility(View.VISIBLE);
            shengji_shili.setVisibility(View.GONE);
            shengji_ll.setVisibility(View.VISIBLE);
        }

        dangqian = (ImageView) findViewById(R.id.lev_dangqian);
        next = (ImageView) findViewById(R.id.lev_next);

        shuaka_fenxi = (LinearLayout) findViewById(R.id.shuaka_fenxi_ll);
        feilv_fenxi = (LinearLayout) findViewById(R.id.feilv_fenxi_ll);
        fenrun_fenxi = (LinearLayout) findViewById(R.id.fenrun_fenxi_ll);
        shuaka_fenxi.setOnClickListener(this);
        feilv_fenxi.setOnClickListener(this);
        fenrun_fenxi.setOnClickListener(this);

        money = (TextView) findViewById(R.id.shengji_money);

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

        yiji_pt = (TextView) findViewById(R.id.yiji_putong);
        yiji_hj = (TextView) findViewById(R.id.yiji_huangjin);
        yiji_zs = (TextView) findViewById(R.id.yiji_zuanshi);

        erji_pt = (TextView) findViewById(R.id.erji_putong);
        erji_hj = (TextView) findViewById(R.id.erji_huangjin);
        erji_zs = (TextView) findViewById(R.id.erji_zuanshi);

        sanji_pt = (TextView) findViewById(R.id.sanji_putong);
        sanji_hj = (TextView) findViewById(R.id.sanji_huangjin);
        sanji_zs = (TextView) findViewById(R.id.sanji_zuanshi);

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

    /**
     * One callback serves both requests, and its guards run in order. A finishing screen drops the
     * reply. A netStatus of 1 shows the disconnect dialog and drops it. Only after that does
     * actionId pick a branch, and any other actionId is ignored.
     */
    @Override
    public void onReceivedData(int actionId, Object result, int netStatus) {
        if (isFinishing()) {
            return;
        }
        // 1: 网络断开
        if(netStatus == 1){
            UtilDialog.showNetDisconnectDialog();
            return;
        }
        // 61: 升级信息, 36: 微信支付下单
        if (actionId == 61){
            if (result != null){
                leverUpdate = (LeverUpdate) result;
                // A cost of 0 disables and greys the submit button, so there is nothing to pay.
                // info() still fills the screen.
                if (leverUpdate.getCost()==0){
                    submit.setEnabled(false);
                    submit.setBackgroundColor(Color.parseColor("#DCDEDD"));
                }
                info();
            }else{
                // leverUpdate stays null here, so submit remains a no-op until a later reply
                // succeeds.
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        }else if(actionId == 36){
            // A null order result is dropped without any message, unlike the upgrade-info branch.
            if(result != null){
                FacePayData facePayData = (FacePayData) result;
                if (facePayData.getResultCode() == 0) {  // 接口请求成功
                    String tradeId = facePayData.getOrderNo();  // 订单ID
                    // 进入二维码界面
                    Intent intent = new Intent(this, QRCodeActivity.class);
                    intent.putExtra(FacePayData.class.getSimpleName(), facePayData);
                    intent.putExtra("amountString",String.valueOf(leverUpdate.getCost()));  // 订单金额(单位:元)
                    intent.putExtra("type","weChatPay");
                    intent.putExtra("upType","2");//2 升级
                    intent.putExtra("id",tradeId);
                    startActivity(intent);
                    // Finishing here removes this screen from the back stack, so leaving the QR
                    // screen does not return to it.
                    finish();
                } else {  // 接口请求失败
                    UtilDialog.showNormalToast(facePayData.getErrorMsg());
                }
            }
        }
    }

    /**
     * The loading dialog is shown only for the WeChat order. onRequestEnd dismisses for every
     * action, including 61, for which none was shown.
     */
    @Override
    public void onRequestStart(int actionId) {
        if (actionId == 36) {
            UtilDialog.showDialogLoading(this, "微信订单生成中...", null, false);
        }
    }

    @Override
    public void onRequestEnd(int actionId) {
        UtilDialog.dismissLoadingDialog(this);
    }

    /**
     * Fills the screen from leverUpdate, so it runs only after a non-null 61 reply. Each server
     * value is multiplied by 100, rounded half up to two places with BigDecimal, and printed with
     * a % sign. For example, 0.012345 becomes about 1.2345, rounds to 1.23 and shows as 1.23%.
     * Because the rounded value goes back through double, trailing zeros drop: a value that rounds
     * to 0.60 prints as 0.6%.
     */
    private void info() {
        // lev picks the current and next image pair. Values other than "1", "2" and "3" leave both
        // images as the layout set them.
        if (lev.equals("1")){
            dangqian.setImageResource(R.drawable.shengij_putong);
            next.setImageResource(R.drawable.shengji_huangjin);
        }else if (lev.equals("2")){
            dangqian.setImageResource(R.drawable.shengji_dqhj);
            next.setImageResource(R.drawable.shengji_nextzs);
        }else if (lev.equals("3")){
            dangqian.setImageResource(R.drawable.shengji_dqzs);
            next.setImageResource(R.drawable.shengji_daili);
        }
        // Cost is shown exactly as String.valueOf renders it, without the rounding applied to the
        // rates below.
        money.setText(String.valueOf(leverUpdate.getCost()));


        double  rate11  = new BigDecimal(leverUpdate.getRate11() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double  rate12  = new BigDecimal(leverUpdate.getRate12() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double  rate13  = new BigDecimal(leverUpdate.getRate13() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double  rate21  = new BigDecimal(leverUpdate.getRate21() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double  rate22  = new BigDecimal(leverUpdate.getRate22() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double  rate23  = new BigDecimal(leverUpdate.getRate23() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double  rate31  = new BigDecimal(leverUpdate.getRate31() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double  rate32  = new BigDecimal(leverUpdate.getRate32() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double  rate33  = new BigDecimal(leverUpdate.getRate33() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double  rate41  = new BigDecimal(leverUpdate.getRate41() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double  rate42  = new BigDecimal(leverUpdate.getRate42() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double  rate43  = new BigDecimal(leverUpdate.getRate43() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double  profile11  = new BigDecimal(leverUpdate.getProfile11() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double  profile12  = new BigDecimal(leverUpdate.getProfile12() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double  profile13  = new BigDecimal(leverUpdate.getProfile13() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double  profile21  = new BigDecimal(leverUpdate.getProfile21() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double  profile22  = new BigDecimal(leverUpdate.getProfile22() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double  profile23  = new BigDecimal(leverUpdate.getProfile23() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double  profile31  = new BigDecimal(leverUpdate.getProfile31() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double  profile32  = new BigDecimal(leverUpdate.getProfile32() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double  profile33  = new BigDecimal(leverUpdate.getProfile33() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double upgrade11 = new BigDecimal(leverUpdate.getUpgrade11() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double upgrade12 = new BigDecimal(leverUpdate.getUpgrade12() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double upgrade13 = new BigDecimal(leverUpdate.getUpgrade13() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double upgrade21 = new BigDecimal(leverUpdate.getUpgrade21() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double upgrade22 = new BigDecimal(leverUpdate.getUpgrade22() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double upgrade23 = new BigDecimal(leverUpdate.getUpgrade23() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double upgrade31 = new BigDecimal(leverUpdate.getUpgrade31() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double upgrade32 = new BigDecimal(leverUpdate.getUpgrade32() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
        double upgrade33 = new BigDecimal(leverUpdate.getUpgrade33() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;

        // Rows map by getter prefix: rate1x to shuaka, rate2x to weixin, rate3x to zhifubao,
        // rate4x to wuka, profile1x to 3x to yiji, erji and sanji, upgrade1x to 3x to yijifr,
        // erjifr and sanjifr. The last digit 1, 2 or 3 selects _pt, _hj or _zs.
        shuaka_pt.setText(rate11+"%");
        shuaka_hj.setText(rate12 + "%");
        shuaka_zs.setText(rate13 + "%");

        weixin_pt.setText(rate21 + "%");
        weixin_hj.setText(rate22 + "%");
        weixin_zs.setText(rate23 + "%");

        zhifubao_pt.setText(rate31 + "%");
        zhifubao_hj.setText(rate32 + "%");
        zhifubao_zs.setText(rate33 + "%");

        wuka_pt.setText(rate41 + "%");
        wuka_hj.setText(rate42 + "%");
        wuka_zs.setText(rate43 + "%");

        yiji_pt.setText(profile11 +  "%");
        yiji_hj.setText(profile12 +  "%");
        yiji_zs.setText(profile13 +  "%");

        erji_pt.setText(profile21 +  "%");
        erji_hj.setText(profile22 +  "%");
        erji_zs.setText(profile23 +  "%");

        sanji_pt.setText(profile31 +  "%");
        sanji_hj.setText(profile32 +  "%");
        sanji_zs.setText(profile33 +  "%");

        yijifr_pt.setText(upgrade11 +  "%");
        yijifr_hj.setText(upgrade12 +  "%");
        yijifr_zs.setText(upgrade13 +  "%");

        erjifr_pt.setText(upgrade21 +  "%");
        erjifr_hj.setText(upgrade22 +  "%");
        erjifr_zs.setText(upgrade23 +  "%");

        sanjifr_pt.setText(upgrade31  +  "%");
        sanjifr_hj.setText(upgrade32 +  "%");
        sanjifr_zs.setText(upgrade33 +  "%");
    }



    /**
     * Only defers to the superclass; nothing in this class starts an activity for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The two choice cases only set type and swap the selected and normal icons and text colours.
     * The three analysis rows open their own screens and leave this one open. Submit acts on
     * whatever type holds at that moment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choice_nocard:
                type = "nocard";
                nocard_img.setImageResource(R.drawable.updata_nocard_select);
                nocard_text.setTextColor(getResources().getColor(R.color.bg_color));
                weixin_img.setImageResource(R.drawable.updata_weixin_normal);
                weixin_text.setTextColor(Color.parseColor("#4b4b4b"));
                break;
            case R.id.choice_weixin:
                type = "weixin";
                nocard_img.setImageResource(R.drawable.updata_nocard_normal);
                nocard_text.setTextColor(Color.parseColor("#4b4b4b"));
                weixin_img.setImageResource(R.drawable.update_weixin_select);
                weixin_text.setTextColor(getResources().getColor(R.color.bg_color));
                break;


            case R.id.shuaka_fenxi_ll:
                Intent intent = new Intent(this, ShouyiFenxi1Activity.class);
                startActivity(intent);
                DebugFlag.logBugTracer("点击了收益分析11");
                break;
            case R.id.feilv_fenxi_ll:
                Intent intent1 = new Intent(this, ShouyiFenxi2Activity.class);
                startActivity(intent1);
                break;
            case R.id.fenrun_fenxi_ll:
                Intent intent2 = new Intent(this, ShouyiFenxi3Activity.class);
                startActivity(intent2);
                break;
            case R.id.shengji_submit:
                // Nothing to pay until the upgrade-info reply has brought the cost.
                if (leverUpdate == null) {
                    break;
                }
                // nocard opens NoCardActivity with type "1" and the cost as a string, then closes
                // this screen. Any other type places a WeChat order instead.
                if (type.equals("nocard")){
                    Intent intent3 = new Intent();
                    intent3.putExtra("type","1");
                    intent3.putExtra("amount",String.valueOf(leverUpdate.getCost()));
                    intent3.setClass(this, NoCardActivity.class);
                    startActivity(intent3);
                    finish();
                }else {
                    // The order's reply returns to onReceivedData as action 36, and this screen
                    // stays open until then. The amount sent is cost times 100, as a string, with
                    // the saru number and the "upOrder" tag.
                    HandBrushHttpEngine.getInstance().weChatFacePay(this,
                            String.valueOf(leverUpdate.getCost() * 100).trim(),  // 单位:分
                            userData.getSaruNum(),
                            "upOrder");
                }
                break;
        }
    }
}
