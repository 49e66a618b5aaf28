/*
 * Shows one credit card and sends a repayment request for it. The card comes from the launching
 * intent and the user comes from HandBrushHttpEngine. If the account check fails, the screen
 * closes before any view is bound. Four method icons act as a single-choice selector, and the
 * submit button converts the entered amount to cents and calls creditRepayment. The engine then
 * reports back through onRequestStart, onReceivedData and onRequestEnd. A successful reply with
 * api id 80 hands the order on to QRCodeActivity and closes this screen.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.FacePayData;
import com.selronix.kingpay.data.NoCardInfo;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

/**
 * 信用卡还款
 */
public class CreditRepaymentActivity extends BaseActionBarActivity implements View.OnClickListener, HttpEngine.DataListener {

    /**
     * Signed-in user from the engine; its saru number is the first argument of the repayment
     * request.
     */
    private UserData userData;
    /**
     * Supplies the bank name shown on screen and the card number, account name, bank name and bank
     * link sent with the request.
     */
    private NoCardInfo cardInfo;//卡信息
    private TextView credit_bankname;//银行名
    private TextView credit_banknum;
    private EditText credit_money;
    private Button credit_submit;
    private ImageView shuaka, weixin, zhifubao, wuka;
    /**
     * Holds "1" to "4" for the icon last tapped and stays null until one is tapped.
     */
    private String flag;//还款 方式

    @Override
        protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
                  setContentView(R.layout.activity_credit_repayment);
                  init();
      }
    
    /**
     * 初始化界面
     */
    private void init(){
        getSupportActionBar().show();
        this.setTitle("信用卡还款");
        
        // The extra key is this class's simple name, so the caller must put the NoCardInfo under
        // "CreditRepaymentActivity".
        cardInfo=(NoCardInfo)getIntent().getParcelableExtra(CreditRepaymentActivity.class.getSimpleName());
        userData = HandBrushHttpEngine.getInstance().getUserData();
        // When the check fails nothing below runs, so no listeners are attached and onClick can
        // never fire.
        if (!HandBrushUtil.checkAccountSign(this, userData)) {
            finish();
        } else {
            credit_bankname = (TextView)findViewById(R.id.credit_bankname);
            credit_banknum = (TextView)findViewById(R.id.credit_number);
            credit_money = (EditText)findViewById(R.id.credit_money);
            credit_bankname.setText(cardInfo.getBankName());
            credit_submit = (Button)findViewById(R.id.credit_submit);
            String cardNum = cardInfo.getCardNum();
            // Only the last four characters are shown, for example "6222021234567890" becomes
            // "**** **** **** 7890". A number of four characters or fewer is shown as it is.
            if (cardNum.length() > 4) {
                cardNum = cardNum.substring(cardNum.length()-4, cardNum.length());
                credit_banknum.setText("**** **** **** " + cardNum);
            } else {
                credit_banknum.setText(cardInfo.getCardNum());
            }
            
            //还款方式
            shuaka = (ImageView)findViewById(R.id.huankuan_shuaka);
            weixin = (ImageView)findViewById(R.id.huankuan_weixin);
            zhifubao = (ImageView)findViewById(R.id.huankuan_zhifubao);
            wuka = (ImageView)findViewById(R.id.huankuan_wuka);
            
            // All five views share this activity as their listener, and onClick tells them apart
            // by view id.
            credit_submit.setOnClickListener(this);
            shuaka.setOnClickListener(this);
            weixin.setOnClickListener(this);
            zhifubao.setOnClickListener(this);
            wuka.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each icon case sets every one of the four images, so exactly one shows its selected
        // state after any tap.
        switch (v.getId()) {
            case R.id.huankuan_shuaka://刷卡
                flag = "1";
                shuaka.setImageResource(R.drawable.hk_yinlian_select);
                weixin.setImageResource(R.drawable.hk_weixin_normal);
                zhifubao.setImageResource(R.drawable.hk_zhifubao_normal);
                wuka.setImageResource(R.drawable.hk_wuka_normal);
                break;
            case R.id.huankuan_weixin://微信
                flag = "2";
                shuaka.setImageResource(R.drawable.hk_yinlian_normal);
                weixin.setImageResource(R.drawable.hk_weixin_select);
                zhifubao.setImageResource(R.drawable.hk_zhifubao_normal);
                wuka.setImageResource(R.drawable.hk_wuka_normal);
                break;
            case R.id.huankuan_zhifubao://支付宝
                flag = "3";
                shuaka.setImageResource(R.drawable.hk_yinlian_normal);
                weixin.setImageResource(R.drawable.hk_weixin_normal);
                zhifubao.setImageResource(R.drawable.hk_zhifubao_select);
                wuka.setImageResource(R.drawable.hk_wuka_normal);
                break;
            case R.id.huankuan_wuka://无卡
                flag = "4";
                shuaka.setImageResource(R.drawable.hk_yinlian_normal);
                weixin.setImageResource(R.drawable.hk_weixin_normal);
                zhifubao.setImageResource(R.drawable.hk_zhifubao_normal);
                wuka.setImageResource(R.drawable.hk_wuka_select);
                break;
            case R.id.credit_submit: //提交还款
                String amount_str = credit_money.getText().toString();
                if (TextUtils.isEmpty(amount_str)) {
                    UtilDialog.showNormalToast("还款金额不能为空！");
                } else {
                    // An entry that is not a number makes parseDouble throw; that case is
                    // reported to the user and nothing is sent.
                    Double amount;
                    try {
                        amount = Double.parseDouble(amount_str);
                    } catch (NumberFormatException e) {
                        UtilDialog.showNormalToast("还款金额格式不正确！");
                        break;
                    }
                    // The amount is sent in cents as a string, rounded; for example, 12.5 gives 1250.
                    HandBrushHttpEngine.getInstance().creditRepayment(this, userData.getSaruNum(), String.valueOf(Math.round(amount*100)), cardInfo.getCardNum(), cardInfo.getSaruAccountName(), cardInfo.getBankName(), cardInfo.getSaruBankLinked());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // An errorId of 1 is treated as a lost connection, and any other value goes on to dispatch
        // by api id.
        if (errorId == 1) {
            UtilDialog.showNetDisconnectDialog();
        } else {
            switch (apiId) {
                // A null reply object is ignored without any message.
                case 80://信用卡还款
                    if (object != null) {
                        FacePayData data = (FacePayData)object;
                        // A result code of 0 means the order was created, and any other code shows
                        // the server's error message.
                        if (data.getResultCode() == 0) {
                            String tradeId = data.getOrderNo();
                            Intent intent = new Intent(this, QRCodeActivity.class);
                            intent.putExtra(FacePayData.class.getSimpleName(), data);
                            // The raw text of the field is passed on, for example "12.5", not the
                            // 1250 cents that was sent.
                            intent.putExtra("amountString", credit_money.getText().toString());
                            intent.putExtra("type", "credit");
                            intent.putExtra("id", tradeId);
                            startActivity(intent);
                            // Finishing keeps the back key from returning to this form after the
                            // QR screen opens.
                            finish();
                        } else {
                            UtilDialog.showNormalToast(data.getErrorMsg());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestStart(int apiId) {
        // The loading dialog stays up from here until onRequestEnd dismisses it.
        UtilDialog.showDialogLoading(this, "请稍候...", null, false);
    }

    @Override
    public void onRequestEnd(int apiId) {
        UtilDialog.dismissLoadingDialog(this);
    }
}
