/*
 * Shows a fixed question-and-answer screen. init builds six question strings and six matching
 * answer strings, then hands them as two parallel lists to CommonQuestionAdapter for the
 * ExpandableListView.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.CommonQuestionAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonQuestion extends BaseActionBarActivity {

    TextView kefu;
    CommonQuestionAdapter adapter;
    ExpandableListView listView;
    private List<String> group;
    private List<String> child;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_question);
        setTitle("常见问题");
        getSupportActionBar().show();
        // init must run after setContentView, because findViewById needs the inflated layout.
        init();

    }

    private void init(){
        listView = (ExpandableListView) findViewById(R.id.list);
        group = new ArrayList<>();
        child = new ArrayList<>();
        group.add("1.晚上22:00之后刷卡为什么没到账？");
        group.add("2.实名认证按要求提交的为什么没有通过？");
        group.add("3.怎么可以修改结算卡账户？");
        group.add("4.交易成功后，什么时候到账？");
        group.add("5.怎么解决微信支付提示“该商户暂不支持通过相册选中图片并识别二维码完成支付”？");
        group.add("6.客服在线时间是什么时候？");
        List<String > child2 = new ArrayList<>();
        child2.add("答：实时到账时间为07:00--22:00，晚上10点以后至第二天凌晨7点的交易，会在第二天早上七点到账。");
        child2.add("答：主要原因有：\n  1、身份证号码或银行卡号输入错误。\n  2、手持身份证照片不清晰。\n  3、实名认证绑定的银行卡需要是储蓄卡(借记卡)。");
        child2.add("答：我的结算卡暂时未开放自助修改结算卡，原因主要是因为用户的信息不准确而导致不到账的情况。\n  如需修改结算卡。请拨打客服电话：4001234567 ，客服核实完身份信息之后做修改。");
        child2.add("答：交易后是实时到账，最长不超过3分钟。如若超过该时间没有到账，请拨打4001-234-567或填写意见反馈，我们会及时与你联系。");
        child2.add("答：原因可以做修改，微信新版本升级后为了安全方面的原因，不支持微信从相册识别其他二维码。\n      需要先保存生成的二维码，然后发送到电脑上或者别的手机上，在用微信进行扫一扫支付。");
        child2.add("答：周一-周五：早9点-晚8点，\n        周六-周日：早9点-晚5点半。");

        // Copies answers by index up to group.size(), so answer i belongs to question i. A
        // question added without an answer would make child2.get throw IndexOutOfBoundsException.
        for (int i = 0 ; i<group.size() ; i++){
            child.add(child2.get(i));
        }

        // The adapter receives group and child in the same order, and that order is what keeps
        // questions and answers paired.
        adapter = new CommonQuestionAdapter(this,group,child);
        listView.setAdapter(adapter);
    }
}
