/*
 * Shows the user's settlement card as a styled card, with a background image chosen from the bank
 * name and a masked card number. onCreate lays out the view and calls init. init looks up the
 * views, then checks the account sign on the shared user data: if the check fails the activity
 * finishes, otherwise it requests the account info for the user's number. The reply comes back
 * through onReceivedData, which stores it in info and calls getCardNum to fill the number field.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.MyInfo;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

/**
 * Passing this to the request in init makes this activity the DataListener, so the request's
 * outcome arrives in onReceivedData.
 */
public class MyCard extends BaseActionBarActivity implements HttpEngine.DataListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);
        setTitle("我的结算卡");
        getSupportActionBar().show();

        init();
    }
    /**
     * Both views are looked up in init before the request is sent, so the response handler finds
     * them set.
     */
    LinearLayout card_bg;
    TextView card_num;
    UserData userData;
    /**
     * Holds the last info reply. getCardNum reads the card number from it, so it has to be
     * assigned before that call.
     */
    MyInfo info;
    private void init(){
        card_bg=(LinearLayout)findViewById(R.id.card_bg);
        card_num=(TextView)findViewById(R.id.card_num);

        // The user data comes from the engine singleton. If checkAccountSign rejects it, the
        // activity closes without sending any request.
        userData = HandBrushHttpEngine.getInstance().getUserData();
        if (!HandBrushUtil.checkAccountSign(this, userData)) {
            this.finish();
        } else {

            HandBrushHttpEngine.getInstance().myinfo(this, userData.getSaruNum());
        }

    }
    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // An errorId of 1 only shows the disconnect dialog. Any other errorId falls through to the
        // api id check.
        if (errorId == 1) {
            UtilDialog.showNetDisconnectDialog();
        } else {
            // Only api id 64 is handled. A null object is ignored, which leaves the layout's
            // default background and number text.
            if (apiId == 64) {
                if (object != null) {

                    info = (MyInfo) object;
                   // The branches test the bank name with contains in a fixed order and stop at
                   // the first match, so a name containing the text of two branches gets the
                   // earlier branch's image. If no branch matches, neither the background nor the
                   // number is set.
                   if(info.getParentBankName().contains("中国银行")){
                       card_bg.setBackgroundResource(R.mipmap.bank_china);
                       getCardNum();
                   }else if(info.getParentBankName().contains("中国农业银行")){
                       card_bg.setBackgroundResource(R.mipmap.bank_farming);
                       getCardNum();
                   }else if(info.getParentBankName().contains("中国建设银行")){
                       card_bg.setBackgroundResource(R.mipmap.bank_jianshe);
                       getCardNum();
                   }else if(info.getParentBankName().contains("中国工商银行")){
                       card_bg.setBackgroundResource(R.mipmap.bank_icbc);
                       getCardNum();
                   }else if(info.getParentBankName().contains("交通银行")){
                       card_bg.setBackgroundResource(R.mipmap.bank_jiaotong);
                       getCardNum();
                   }else if(info.getParentBankName().contains("兴业银行")){
                       card_bg.setBackgroundResource(R.mipmap.bank_xingye);
                       getCardNum();
                   }else if(info.getParentBankName().contains("华夏银行")){
                       card_bg.setBackgroundResource(R.mipmap.bank_huaxia);
                       getCardNum();
                   }else if(info.getParentBankName().contains("招商银行")){
                       card_bg.setBackgroundResource(R.mipmap.bank_zhaoshang);
                       getCardNum();
                   }else if(info.getParentBankName().contains("平安银行")){
                       card_bg.setBackgroundResource(R.mipmap.bank_pingan);
                       getCardNum();
                   }else if(info.getParentBankName().contains("上海浦东发展")){
                       card_bg.setBackgroundResource(R.mipmap.bank_pufa);
                       getCardNum();
                   }else if(info.getParentBankName().contains("民生银行")){
                       card_bg.setBackgroundResource(R.mipmap.bank_minsheng);
                       getCardNum();
                   }else if(info.getParentBankName().contains("中信银行")){
                       card_bg.setBackgroundResource(R.mipmap.bank_zhongxin);
                       getCardNum();
                   }else if(info.getParentBankName().contains("中国光大银行")){
                       card_bg.setBackgroundResource(R.mipmap.bank_guangda);
                       getCardNum();
                   }else if(info.getParentBankName().contains("恒丰银行")){
                       card_bg.setBackgroundResource(R.mipmap.bank_hengfeng);
                       getCardNum();
                   }else if(info.getParentBankName().contains("浙江银行")){
                       card_bg.setBackgroundResource(R.mipmap.bank_zhejiang);
                       getCardNum();
                   }else if(info.getParentBankName().contains("渤海银行")){
                       card_bg.setBackgroundResource(R.mipmap.bank_bohai);
                       getCardNum();
                   }else if(info.getParentBankName().contains("广东发展银行")){
                       card_bg.setBackgroundResource(R.mipmap.bank_guangfa);
                       getCardNum();
                   }else if(info.getParentBankName().contains("中国邮政储蓄银行")){
                       card_bg.setBackgroundResource(R.mipmap.bank_youzheng);
                       getCardNum();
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

    // Shows only the first and last four digits of the card number
    private void getCardNum(){
        // Expects at least four characters, since both substrings take four. For a 16-character
        // number, substring(12,16) gives the last four and substring(0,4) the first four. The
        // output always shows exactly two masked groups between them, whatever the real length.
        String cardNum=info.getSaruBackcard();
        int length=cardNum.length();
        String num4=cardNum.substring(length-4,length);
        String num1=cardNum.substring(0,4);
        card_num.setText(num1+"    ****    ****    "+num4);
    }

}
