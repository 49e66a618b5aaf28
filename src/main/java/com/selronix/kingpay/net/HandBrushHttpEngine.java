package com.selronix.kingpay.net;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.net.NetConnection;
import com.velvovik.library.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selronix.kingpay.data.AllDictData;
import com.selronix.kingpay.data.LikeBankInfo;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.data.UserRate;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HandBrushHttpEngine extends HttpEngine {
    private static HandBrushHttpEngine instance = null;

    // 用户模块------------------------------------------------------
    public static final int API_ID_REGIST = 4;
    public static final int API_ID_SIGN_IN = 3;
    public static final int API_ID_GET_BANKS = 5;
    public static final int API_ID_ACCOUNT_AUTH = 6;
    public static final int API_ID_UPLOAD_SIGN_PHOTO = 7;
    public static final int API_ID_ACCOUNT_IF_AUTH = 12;
    public static final int API_ID_MODIFY_PASSWORD = 11;
    public static final int API_ID_CHECK_VERSION = 10;
    public static final int API_ID_BANK_CARD_WATER = 9;
    public static final int API_ID_QUERY_ACCOUNT_BALANCE = 8;


    //刷卡交易-------------

    public static final int API_ID_MERCHANT_COLLECTION = 1;
    public static final int API_ID_MERCHANT_COLLECTION_AUDIO = 2;//音频
    public static String URL_API_MERCHANT_COLLECTION = "/PhonePospInterface/BBPosBankCardComsumerServlet";
    // 商户收款

    // 账户服务----------------------------------

    public static final int API_ID_SEARCH_BANK = 13;
    public static final int API_ID_OBTAIN_BANK_INFO = 13;
    public static final int API_ID_OBTAIN_T0_BALANCE = 14;
    public static final int API_ID_OBTAIN_PHONE_VERIFY = 15;
    public static final int API_ID_COMPARE_AUTH_CODE = 16;
    public static final int API_ID_RESET_PASS = 17;
    public static final int API_ID_T0_TAKE_NOW = 18;
    public static final int API_ID_T0_RATE_QUERY = 19;
    public static final int API_ID_T0_TAKE_NOW_WATER = 20;
    public static final int API_ID_TRANS_ACCOUNT_CHECK = 21;
    public static final int API_ID_TRANS_ACCOUNT_AUTH_CODE = 22;
    public static final int API_ID_TRANS_ACCOUNT = 23;
    public static final int API_ID_CARDS_QUERY = 24;
    public static final int API_ID_CARDS_ADD = 25;
    public static final int API_ID_CARDS_DEL = 26;
    public static final int API_ID_CARDS_CHECK = 27;
    public static final int API_ID_CREDIT_WATER = 28;
    public static final int API_ID_TRANS_ACCOUNT_WATER = 29;

    // 快速收款-------------

    public static final int API_ID_NO_CARD_COMMIT_PAY = 30;
    public static final int API_ID_NO_CARD_OBTAIN_AUTH_CODE = 31;
    // 无卡支付-获取授权码
    public static final int API_ID_NO_CARD_CONFIRM_PAY = 32;
    public static final int API_ID_NO_CARD_Water = 33;

    // 扫码支付---------------------

    public static final int API_ID_WE_CHAT_SCAN = 34;
    public static final int API_ID_ALI_PAY_SCAN = 38;
    public static final int API_ID_WE_CHAT_ORDER_QUERY = 35;
    public static final int API_ID_WE_CHAT_FACE_PAY = 36;
    public static final int API_ID_ALI_PAY_FACE_PAY = 37;
    public static final int API_ID_ALI_ORDER_QUERY = 39;

    // 理财服务-----------------

    public static final int API_ID_INVEST_BUIED_RECORD = 40;
    // 已购买记录
    public static final int API_ID_INVESTOR_INFO = 41;
    // 资金详情
    public static final int API_ID_SHELVES = 42;
    public static final int API_ID_BUY_MAN_MONEY = 43;
    public static final int API_ID_WECHAT_TRADE_WATER = 44;
    public static final int API_ID_ALIPAY_TRADE_WATER = 45;

    public static final int API_ID_OBTAIN_MESSAGE = 46;
    public static final int API_ID_OBTAIN_BANNER = 47;
    public static final int API_ID_CLOSE_WECHAT_ORDER = 48;
    public static final int API_ID_CLOSE_ALIPAY_ORDER = 49;
    public static final int API_ID_QUERY_PROVINCE = 50;
    public static final int API_ID_QUERY_CITY = 51;
    public static final int API_ID_NO_CARD_ORDER_QUERY = 52;
    public static final int API_ID_NO_SAVING_CARD_PAY = 53;
    public static final int API_ID_LOAN = 54;
    public static final int API_ID__MAN__WILL_PROFIT = 55;
    public static final int API_ID_TAKE_NOW = 56;
    public static final int API_ID_QUERY_SUCCESS_T0_TAKE = 57;
    public static final int API_ID_QUERY_T0_WAIT_TAKE_INFO = 58;
    public static final int API_ID_VERIFICATION_IDCARD = 59;
    public static final int API_ID_BANDER_DEVICE_SN = 60;
    // 绑定设备SN
    public static final int API_ID_LEVER_UPDATE = 61;
    public static final int API_ID_MYCUSTOMER = 62;
    public static final int API_ID_PROFITEDETAIL = 63;
    public static final int API_ID_MYINFO = 64;
    public static final int API_ID_LIRUNSUBMIT = 65;
    public static final int API_ID_FAIL_DINGDAN = 66;
    public static final int API_ID_RECOMM = 67;
    public static final int API_ID_SUCCESS_DINGDAN = 68;
    public static final int API_ID_LOAN1 = 69;
    public static final int API_ID_MYCUSTOMER_ITEM = 70;
    public static final int API_ID_ORDERPROFITEDETAIL = 72;
    public static final int API_ID_CLOSE_ORDER = 71;

    public static final int API_ID_GETCARDINFO = 73;
    public static final int API_ID_INSERTCARDINFO = 74;
    public static final int API_ID_DELETECARDINFO = 75;
    public static final int API_ID_CONSUMERDETAIL = 76;
    public static final int API_ID_YMF = 77;
    public static final int API_ID_BANDER_YMF = 78;// 绑定金服
    public static final int API_ID_MOREINFO = 79;
    public static final int API_ID_CREDITREPAYMENT = 80;
    public static final int API_ID_CREDITQUERY = 81;
    public static final int API_ID_ALLDICT = 82;
    public static final int API_ID_MAINMESSAGE = 83;
    public static final int API_ID_READ_MAINMESSAGE = 84;
    public static final int API_ID_COUNTER_FEE = 86;
    public static final int API_ID_QQ_FACE_PAY = 88;
    /**
     * 上传用户头像
     */
    public static final int API_ID_UPLOADUSERHEADPORTRAIT = 89;
    /**
     * 下载用户头像
     */
    public static final int API_ID_DOWNLOADUSERHEADPORTRAIT = 90;

    public static final int API_ID_REMOVEUSERHEADPORTRAIT = 91;
    /**
     * 用户意见反馈
     */
    public static final int API_ID_USERCONTENT = 92;
    /**
     * 根据名字模糊查询银行
     */
    public static final int API_ID_LIKEBANE = 93;

    public static final int API_ID_LIKEBANKINFO = 94;
    /**
     * 查询追梦人的反馈意见
     */
    public static final int API_ID_QUERYUSERCONTENT = 95;
    /**
     * 用户费率查询
     */
    public static final int API_ID_USERCATE = 96;

    /**
     * 获取版本号
     */
    public static final int API_ID_GET_VERSIONCODE = 87;


    public static String URL_API_SERVER = "http://203.0.113.10:7083";
    public static String URL_API_SIGN_IN = "/PhonePospInterface/SignInServlet";
    public static String URL_API_REGIST = "/PhonePospInterface/RegisterServlet";
    public static String URL_API_GET_BANKS = "/PhonePospInterface/GetBankServlet";
    public static String URL_API_ACCOUNT_AUTH = "/PhonePospInterface/NewAttestationServlet";
    public static String URL_API_UPLOAD_SIGN_PHOTO = "/PhonePospInterface/UpSinImage";
    public static String URL_API_QUERY_ACCOUNT_BALANCE = "/PhonePospInterface/SaruQueryMoney";
    public static String URL_API_BANK_CARD_WATER = "/PhonePospInterface/BankCardConsumerWater";
    public static String URL_API_CHECK_VERSION = "/PhonePospInterface/GetAppVersionServlet";
    public static String URL_API_MODIFY_PASSWORD = "/PhonePospInterface/ModifyPass";
    public static String URL_API_ACCOUNT_IF_AUTH = "/PhonePospInterface/GetStateServlet";

    public static int messageCount = 0;
    // 账户服务----------------------------
    public static String URL_API_SEARCH_BANK = "/PhonePospInterface/BankBranchNumServlet";
    public static String URL_API_OBTAIN_BANK_INFO = "/PhonePospInterface/MerchantInfoServlet";
    public static String URL_API_OBTAIN_T0_BALANCE = "/PhonePospInterface/GetSracT0useGetMoneyServlet";
    public static String URL_API_OBTAIN_PHONE_VERIFY = "/PhoneInterface/phoneVerify.do";
    public static String URL_API_COMPARE_AUTH_CODE = "/PhonePospInterface/CompareVerifyCode";
    public static String URL_API_RESET_PASS = "/PhonePospInterface/ResetPassword";
    public static String URL_API_T0_TAKE_NOW = "/PhonePospInterface/GetSracT0ThingServlet";
    public static String URL_API_T0_RATE_QUERY = "/PhonePospInterface/GetSracT0RateJudgeServlet";
    public static String URL_API_T0_TAKE_NOW_WATER = "/PhonePospInterface/GetSracT0ThingWaterServlet";
    public static String URL_API_TRANS_ACCOUNT_CHECK = "/PhonePospInterface/GetSracTransferChangeServlet";
    public static String URL_API_TRANS_ACCOUNT = "/PhonePospInterface/GetSracTransferServlet";
    public static String URL_API_TRANS_ACCOUNT_AUTH_CODE = "/PhonePospInterface/TransferMessageVerify";
    public static String URL_API_CARDS_QUERY = "/PhonePospInterface/CreditPaymentQueryServlet";
    public static String URL_API_CARDS_ADD = "/PhonePospInterface/CreditPaymentAddServlet";
    public static String URL_API_CARDS_DEL = "/PhonePospInterface/CreditPaymentDeleteServlet";
    public static String URL_API_CARDS_CHECK = "/PhonePospInterface/BBPosBankCardCheckServlet";
    public static String URL_API_CREDIT_WATER = "/PhonePospInterface/CreditPaymentWaterServlet";
    public static String URL_API_TRANS_ACCOUNT_WATER = "/PhonePospInterface/GetSracTransferWaterServlet";
    // 无卡收方------
    public static String URL_API_NO_CARD_COMMIT_PAY = "/PhonePospInterface/TransDirConsumeServlet";
    public static String URL_API_NO_CARD_GET_VERSIONCODE = "/PhonePospInterface/WKSubmitServlet";

    public static String URL_API_NO_CARD_OBTAIN_AUTH_CODE = "/PhonePospInterface/FreeCardPaySendMessageServlet";
    public static String URL_API_NO_CARD_CONFIRM_PAY = "/PhonePospInterface/FreeCardPayConfirmServlet";
    public static String URL_API_NO_CARD_WATER = "/PhonePospInterface/FreeCardPayWaterServlet";
    // -扫描支付---------
    public static String URL_API_WE_CHAT_SCAN = "/PhonePospInterface/MicropayServlet";
    public static String URL_API_ALI_PAY_SCAN = "/PhonePospInterface/AliMicropayServlet";

    public static String URL_API_WE_CHAT_ORDER_QUERY = "/PhonePospInterface/QueryTransStatusServlet"; // 微信订单查询
    public static String URL_API_WE_CHAT_FACE_PAY = "/PhonePospInterface/WXMicroPaymentServlet"; // 微码支付
    public static String URL_API_QQ_FACE_PAY = "/PhonePospInterface/QQCodePayServlet"; // qq微码支付

    public static String URL_API_ALI_PAY_FACE_PAY = "/PhonePospInterface/ZFBServlet"; // 阿里支付-面对面支付
    public static String URL_API_ALI_ORDER_QUERY = "/PhonePospInterface/ZFBQueryServlet"; // 阿里支付-确认订单

    // 固收理财------------------------------
    public static String URL_API_INVEST_BUIED_RECORD = "/PhonePospInterface/InvestFcialBuyDetailServlet"; // 已购买记录
    public static String URL_API_INVESTOR_INFO = "/PhonePospInterface/InvestFcialCurrentMoneyServlet";
    // 固收可以投资信息
    public static String URL_API_SHELVES = "/PhonePospInterface/InvestFcialProInfoServlet";// 上架产品信息
    public static String URL_API_BUY_MAN_MONEY = "/PhonePospInterface/InvestFcialServlet"; // 固收理财购买
    // 交易记录查询-----------
    public static String URL_API_WECHAT_TRADE_WATER = "/PhonePospInterface/WXPayInfoQueryServlet"; // 微信交易记录
    public static String URL_API_ALIPAY_TRADE_WATER = "/PhonePospInterface/AliPayInfoQueryServlet"; // 阿里交易记录
    // 获取消息接口
    public static String URL_API_OBTIAN_MESSAGE = "/PhonePospInterface/APPMessageServlet";
    // 获取banner接口
    public static String URL_API_OBTIAN_BANNER = "/PhonePospInterface/APPPictureServlet";
    // 关闭微信订单
    public static String URL_API_CLOSE_WECHAT_ORDER = "/PhonePospInterface/WXClosePayServlet";
    // 关闭阿里订单
    public static String URL_API_CLOSE_ALIPAY_ORDER = "/PhonePospInterface/AliClosePayServlet";

    public static String URL_API_QUERY_PROVINCE = "/PhonePospInterface/GetProviceServlet";// 查询省
    public static String URL_API_QUERY_CITY = "/PhonePospInterface/GetCityServlet";// 查询市
    public static String URL_API_NO_CARD_ORDER_QUERY = "/PhonePospInterface/FreeCardPayFinalResultServlet";// 快捷交易-订单查询
    public static String URL_API_NO_SAVING_CARD_PAY = "/PhonePospInterface/FreeCardDebitPaySubmitServlet"; // 快速收款--确认收款-借记卡

    public static String URL_API_LOAN = "/PhonePospInterface/GetSracDaiKuanSubmitServlet";// 贷款提交申请
    public static String URL_API_LOAN1 = "/PhonePospInterface/GetSracDaiKuanApplyServlet";// 贷款提交申请
    public static String URL_API_MAN__WILL_PROFIT = "/PhonePospInterface/InvestFcialCalBuyPreProfitServlet";
    public static String URL_API_TAKE_NOW = "/PhonePospInterface/GetT0SubmitServlet";//提现提交申请
    public static String URL_API_QUERY_SUCCESS_T0_TAKE = "/PhonePospInterface/GetT0cashListBySuccessServlet";//查看成功的提现
    public static String URL_API_QUERY_T0_WAIT_TAKE_INFO = "/PhonePospInterface/GetBankCardConsumerListByT0Servlet";//查询今日待提现信息
    public static String URL_API_VERIFICATION_IDCARD = "/PhonePospInterface/IdCardCheckServlet";//身份证验证方法
    public static String URL_API_BANDER_DEVICE_SN = "/PhonePospInterface/productSNServlet";//绑定设备SN
    public static String URL_API_LEVER_UPDATE = "/PhonePospInterface/LevelUpServlet";//升级的接口

    //新的追梦人接口
    public static String URL_API_MYCUSTOMER = "/PhoneInterface/myCustomer.do";//我的客户
    public static String URL_API_PROFITEDETAIL = "/PhoneInterface/myProfite.do";//查询利润明细

    public static String URL_API_MYINFO = "/PhonePospInterface/AccountInfoServlet";//查询自己账户的信息
    public static String URL_API_LIRUNSUBMIT = "/PhonePospInterface/LirunCashServlet";//利润提现
    public static String URL_API_FAIL_DINGDAN = "/PhonePospInterface/OrderFailListServlet";//查询刷卡失败的订单
    public static String URL_API_RECOMM = "/PhonePospInterface/RecommAndProfiteServlet";//查询上级推荐人
    public static String URL_API_SUCCESS_DINGDAN = "/PhonePospInterface/TransOrderServlet";//查询刷卡成功的订单列表
    public static String URL_API_MYCUSTOMER_ITEM = "/PhoneInterface/myCustomerDetail.do";//我的客户的详细信息
    public static String URL_API_ORDERPROFITEDETAIL = "/PhoneInterface/orderDetail.do";//查询订单详细信息
    public static String URL_API_CLOSE_ORDER = "/PhonePospInterface/CloseOrderServlet";//关闭订单接口

    public static String URL_API_YMF = "/PhonePospInterface/IsbindYmfServlet";// 查询用户是否绑定金服接口
    public static String URL_API_BANDER_YMF = "/PhonePospInterface/BindYmfServlet";// 绑定用户的金服信息

    //信用卡信息增删查
    public static String URL_API_GETCARDINFO = "/PhonePospInterface/GetCreditCardServlet";
    public static String URL_API_INSERTCARDINFO = "/PhonePospInterface/InsertCreditCardServlet";
    public static String URL_API_DELETECARDINFO = "/PhonePospInterface/DeleteCreditCardServlet";

    //查询交易详情
    public static String URL_API_CONSUMERDETAIL = "/PhonePospInterface/NewGetBankCardConsumerDetailServlet";

    //我的信息
    public static String URL_API_MOREINFO = "/PhoneInterface/my.do";
    //还款
    public static String URL_API_CREDITREPAYMENT = "/PhonePospInterface/CreditCardRepaymentServlet";
    //信用卡还款查询（查询信用卡的一些信息：如消费详情）
    public static String URL_API_CREDITQUERY = "/PhonePospInterface/QueryCreditCardRepaymentServlet";


    //所有字典的存在
    public static String URL_API_ALLDICT = "/PhoneInterface/allDict.do";


    //消息中心
    public static String URL_API_MAINMESSAGE = "/PhoneInterface/rbNotify.do";
    //未读消息
    public static String URL_API_READ_MAINMESSAGE = "/PhoneInterface/changeRBNotify.do";

    //收银台手续费
    public static String URL_API_COUNTER_FEE = "/PhoneInterface/cashFee.do";

    //上传用户头像
    public static String URL_API_UPLOADUSERHEADPORTRAIT = "/PhonePospInterface/TouXiangUploadServlet";
    //下载用户头像
    public static String URL_API_DOWNLOADUSERHEADPORTRAIT = "/PhonePospInterface/TouXiangDownloadServlet";

    //删除用户头像
    public static String URL_API_REMOVEUSERHEADPORTRAIT = "";

    public static String URL_API_USERCONTENT = "/PhonePospInterface/ReceiveAdviceServlet";

    public static String URL_API_LIKEBANK = "/PhonePospInterface/FuzzySearchBankServlet";


    public static String URL_API_LIKEBANKINFO = "/PhonePospInterface/FuzzySearchBankBranchServlet";

    //显示追梦人发表的反馈意见
    public static String URL_API_QUERYUSERCONTENT = "/PhonePospInterface/FeedBackHistoryList";
    //显示用户费率
    public static String URL_API_USERCATE = "/PhonePospInterface/MyTransactionRateServlet";

    private UserData userData;
    private AllDictData allDictData;

    public static synchronized HandBrushHttpEngine getInstance() {
        if (instance == null) {
            instance = new HandBrushHttpEngine();
        }
        return instance;
    }

    public UserData getUserData() {
        if (userData == null) {
            userData = HandBrushUtil.getUserInfoData();
        }
        return userData;
    }

    /*
     * 获取用户字典信息
     */
    public AllDictData getAllDict() {
        if (allDictData == null) {
            allDictData = HandBrushUtil.getAllDictData();
        }
        return allDictData;
    }

    public AsyncTask userCate(final HttpEngine.DataListener listener, final String saruLruid, final String saruPhone) {
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_USERCATE, null, 1);
            listener.onRequestEnd(API_ID_USERCATE);
        } else {
            task = new AsyncTask<Void, Void, UserRate>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_USERCATE);
                }

                @Override
                protected UserRate doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_USERCATE;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("saruLruid", saruLruid));
                    postParams.add(new BasicNameValuePair("saruPhone", saruPhone));
                    Bundle singInBundle = NetConnection.sendRequest(url,
                            "POST", postParams, null);

                    String response = singInBundle.getString("response");
                    Log.e("hand_brush", "用户费率查询：" + response);
                    if (!TextUtils.isEmpty(response) && singInBundle.getInt("code") == 200) {

                        return new Gson().fromJson(response, UserRate.class);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(UserRate result) {
                    listener.onReceivedData(API_ID_USERCATE, result, -1);
                    listener.onRequestEnd(API_ID_USERCATE);
                }
            }.execute();
        }
        return task;
    }

    public AsyncTask likeBankInfo(final HttpEngine.DataListener listener, final String likeBankInfo, final String id) {
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_LIKEBANKINFO, null, 1);
            listener.onRequestEnd(API_ID_LIKEBANKINFO);
        } else {
            task = new AsyncTask<Void, Void, List<LikeBankInfo>>() {
                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_LIKEBANKINFO);
                }

                @Override
                protected List<LikeBankInfo> doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_LIKEBANKINFO;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("likeBankBranch", likeBankInfo));
                    postParams.add(new BasicNameValuePair("id", id));
                    Bundle singInBundle = NetConnection.sendRequest(url,
                            "POST", postParams, null);

                    String response = singInBundle.getString("response");
                    Log.e("hand_brush", "模糊查询支行返回：" + response);
                    if (!TextUtils.isEmpty(response) && singInBundle.getInt("code") == 200) {
                        return new Gson().fromJson(response, new TypeToken<List<LikeBankInfo>>() {
                        }.getType());
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(List<LikeBankInfo> result) {
                    listener.onReceivedData(API_ID_LIKEBANKINFO, result, -1);
                    listener.onRequestEnd(API_ID_LIKEBANKINFO);
                }
            }.execute();
        }
        return task;
    }

}
