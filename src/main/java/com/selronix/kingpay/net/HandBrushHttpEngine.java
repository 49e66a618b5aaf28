/*
 * Client for the card-reader payment backend. Each request method posts one form-encoded request
 * to URL_API_SERVER plus a servlet path, parses the JSON reply with Gson into a data class or
 * list, and passes it to an HttpEngine.DataListener tagged with an integer API_ID constant. Each
 * request method first checks connectivity. When offline it reports a null result with status 1,
 * ends the request synchronously and returns null; takeNow is the exception and shows a dialog
 * instead. Online, an AsyncTask calls onRequestStart on the main thread, then sends and parses on
 * a worker thread, keeping the parsed object only for a non-empty body with status 200, and
 * finally delivers that object or null with status -1 followed by onRequestEnd. One shared
 * instance from getInstance caches the signed-in UserData and the dictionary AllDictData; SignIn,
 * regist and alldict refresh these and persist them through HandBrushUtil.
 */
package com.selronix.kingpay.net;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import com.velvovik.library.CustomApplication;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.net.NetConnection;
import com.velvovik.library.util.Util;
import com.velvovik.library.util.UtilDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selronix.kingpay.MyUtils.SharedPreferencesUtil;
import com.selronix.kingpay.data.AlipayTradeData;
import com.selronix.kingpay.data.AllDictData;
import com.selronix.kingpay.data.AndroidVersion;
import com.selronix.kingpay.data.BankEntity;
import com.selronix.kingpay.data.BankInfoData;
import com.selronix.kingpay.data.BannerData;
import com.selronix.kingpay.data.BranchData;
import com.selronix.kingpay.data.CityData;
import com.selronix.kingpay.data.CreditWaterData;
import com.selronix.kingpay.data.DingdanDetials;
import com.selronix.kingpay.data.ExpectProfitData;
import com.selronix.kingpay.data.FacePayData;
import com.selronix.kingpay.data.FailDingdan;
import com.selronix.kingpay.data.IvestorInfoData;
import com.selronix.kingpay.data.KehuData;
import com.selronix.kingpay.data.LeverUpdate;
import com.selronix.kingpay.data.LijiDaikuan;
import com.selronix.kingpay.data.LikeBank;
import com.selronix.kingpay.data.LikeBankInfo;
import com.selronix.kingpay.data.LirunData;
import com.selronix.kingpay.data.LoginState;
import com.selronix.kingpay.data.MainMessageData;
import com.selronix.kingpay.data.MakeCollData;
import com.selronix.kingpay.data.ManMoneyBuiedWater;
import com.selronix.kingpay.data.MessageData;
import com.selronix.kingpay.data.MoreInfo;
import com.selronix.kingpay.data.MyInfo;
import com.selronix.kingpay.data.Mycustomer;
import com.selronix.kingpay.data.NetResult;
import com.selronix.kingpay.data.NoCardCheckData;
import com.selronix.kingpay.data.NoCardInfo;
import com.selronix.kingpay.data.NoCardItemData;
import com.selronix.kingpay.data.ProductData;
import com.selronix.kingpay.data.ProfiteData;
import com.selronix.kingpay.data.ProfiteMessage;
import com.selronix.kingpay.data.ProvinceData;
import com.selronix.kingpay.data.Recomm;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.SaruEntity;
import com.selronix.kingpay.data.SavedBanksData;
import com.selronix.kingpay.data.SucessTakeNowData;
import com.selronix.kingpay.data.T0BalanceRateData;
import com.selronix.kingpay.data.T0RateData;
import com.selronix.kingpay.data.T0TakeNowData;
import com.selronix.kingpay.data.T0WaterData;
import com.selronix.kingpay.data.TransAccountWaterData;
import com.selronix.kingpay.data.UserContent;
import com.selronix.kingpay.data.UserContentQuery;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.data.UserHeadPortrait;
import com.selronix.kingpay.data.UserRate;
import com.selronix.kingpay.data.WaitTakeNowData;
import com.selronix.kingpay.data.WeChatTradeData;
import com.selronix.kingpay.data.parsing;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 类名称：HandBrushHttpEngine 类描述：手刷业务接口请求
 */
public class HandBrushHttpEngine extends HttpEngine {
    /**
     * Created lazily by getInstance and never reset in this class. Once the first caller asks for
     * it, the same engine lives for the rest of the process, and so do its cached userData and
     * allDictData fields.
     */
    private static HandBrushHttpEngine instance = null;

    // 用户模块------------------------------------------------------
    public static final int API_ID_REGIST = 4;
    /**
     * Request ids tag every listener callback, so one DataListener can serve several requests and
     * route each result by id. The values do not follow declaration order: sign-in is 3 and
     * registration is 4, for example. A listener should switch on these constants, not on an
     * assumed sequence.
     */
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
    /**
     * The audio-reader variant of card collection has its own id but posts to the same
     * URL_API_MERCHANT_COLLECTION path as id 1. Only this id and the BankMark form value (2 here,
     * 1 for the plain reader) tell the two requests apart.
     */
    public static final int API_ID_MERCHANT_COLLECTION_AUDIO = 2;//音频
    /**
     * Path shared by merchatCollection and merchatCollectionAudio. Like every URL_API_ field it is
     * a non-final static String, and it is joined to URL_API_SERVER inside doInBackground.
     * Reassigning it therefore affects any task whose background step has not yet run, not only
     * later calls.
     */
    public static String URL_API_MERCHANT_COLLECTION = "/PhonePospInterface/BBPosBankCardComsumerServlet";
    // 商户收款

    // 账户服务----------------------------------

    public static final int API_ID_SEARCH_BANK = 13;
    /**
     * Has the same value, 13, as API_ID_SEARCH_BANK. Callbacks from searchBank and obtainBankInfo
     * therefore arrive with equal ids, and a listener handling both must tell them apart by the
     * result type: a List of BranchData for searchBank, a BankInfoData for obtainBankInfo.
     */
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
    /**
     * Alipay scan is 38 while the WeChat scan above is 34, and the order query and face-pay ids
     * sit in between. The ids in this group are not consecutive in declaration order, so none can
     * be computed from a neighbour.
     */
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

    /**
     * From here the ids mostly go up by one, with exceptions: 72 is declared before 71,
     * GET_VERSIONCODE takes 87 further down, and 85 is not used by any constant in this class.
     * Before adding an id, check it against every existing constant so two requests do not collide
     * in listener routing.
     */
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

    /**
     * Ids for the stored card entries handled by getcardinfo, insertcardinfo and deletecardinfo.
     * These talk to the GetCreditCard, InsertCreditCard and DeleteCreditCard servlets declared
     * further down.
     */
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
    /**
     * Id used by counterFee, which posts saruLruid, total and type and parses the reply as a
     * ProfiteMessage.
     */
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

    /**
     * Id used by removeUserHeadPortrait. Its request URL is URL_API_SERVER followed by
     * URL_API_REMOVEUSERHEADPORTRAIT, formed the same way as every other request in this class.
     */
    public static final int API_ID_REMOVEUSERHEADPORTRAIT = 91;
    /**
     * 用户意见反馈
     */
    public static final int API_ID_USERCONTENT = 92;
    /**
     * 根据名字模糊查询银行
     */
    public static final int API_ID_LIKEBANE = 93;

    /**
     * Id used by likeBankInfo. That method sends the search text under the key likeBankBranch
     * together with an id, and expects a JSON array back.
     */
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


    // 服务器地址
    public static String URL_API_SERVER = "http://203.0.113.10:7083";
    /**
     * Relative servlet paths. Each request method builds its URL at run time as URL_API_SERVER
     * followed by one of these; SignIn, for example, posts to URL_API_SERVER + URL_API_SIGN_IN.
     * Changing the server string therefore redirects every method at once.
     */
    public static String URL_API_SIGN_IN = "/PhonePospInterface/SignInServlet";//登录
    public static String URL_API_REGIST= "/PhonePospInterface/RegisterServlet";//注册
    public static String URL_API_GET_BANKS="/PhonePospInterface/GetBankServlet";//获取银行支持列表
    /** 账户认证 */
    public static String URL_API_ACCOUNT_AUTH = "/PhonePospInterface/NewAttestationServlet";
    /** 上传签名图片 */
    public static String URL_API_UPLOAD_SIGN_PHOTO = "/PhonePospInterface/UpSinImage";
    /** 账户余额查询 */
    public static String URL_API_QUERY_ACCOUNT_BALANCE = "/PhonePospInterface/SaruQueryMoney";
    /** 流水账单查询 */
    public static String URL_API_BANK_CARD_WATER = "/PhonePospInterface/BankCardConsumerWater";
    /** 检查版本 */
    public static String URL_API_CHECK_VERSION = "/PhonePospInterface/GetAppVersionServlet";
    /** 修改密码 */
    public static String URL_API_MODIFY_PASSWORD = "/PhonePospInterface/ModifyPass";
    /** 账户是否认证 */
    public static String URL_API_ACCOUNT_IF_AUTH = "/PhonePospInterface/GetStateServlet";

    /**
     * Static counter written only by obtainMessage's onPostExecute. It receives the messageCount
     * preference each time a message list arrives, or a fixed fallback when the preference is
     * missing or blank. The size of the fetched list is then compared against it to set the
     * isMessage preference.
     */
    public static int messageCount = 0;
    // 账户服务----------------------------
    /** 搜索支行 */
    public static String URL_API_SEARCH_BANK = "/PhonePospInterface/BankBranchNumServlet";
    /** 获取银行信息 */
    public static String URL_API_OBTAIN_BANK_INFO = "/PhonePospInterface/MerchantInfoServlet";
    /** 获取T0余额及费率 */
    public static String URL_API_OBTAIN_T0_BALANCE = "/PhonePospInterface/GetSracT0useGetMoneyServlet";
    // 获取手机验证码
    public static String URL_API_OBTAIN_PHONE_VERIFY = "/PhoneInterface/phoneVerify.do";
    // 校验手机验证码
    public static String URL_API_COMPARE_AUTH_CODE = "/PhonePospInterface/CompareVerifyCode";
    // 重置密码
    public static String URL_API_RESET_PASS = "/PhonePospInterface/ResetPassword";
    // T0取现
    public static String URL_API_T0_TAKE_NOW = "/PhonePospInterface/GetSracT0ThingServlet";
    /** T0手续费率查询 */
    public static String URL_API_T0_RATE_QUERY = "/PhonePospInterface/GetSracT0RateJudgeServlet";
    // T0取现流水
    public static String URL_API_T0_TAKE_NOW_WATER = "/PhonePospInterface/GetSracT0ThingWaterServlet";
    // 转账校验
    public static String URL_API_TRANS_ACCOUNT_CHECK = "/PhonePospInterface/GetSracTransferChangeServlet";
    // 转账
    public static String URL_API_TRANS_ACCOUNT = "/PhonePospInterface/GetSracTransferServlet";
    // 转账-获取验证码
    public static String URL_API_TRANS_ACCOUNT_AUTH_CODE = "/PhonePospInterface/TransferMessageVerify";
    // 查询信用卡
    public static String URL_API_CARDS_QUERY = "/PhonePospInterface/CreditPaymentQueryServlet";
    // 添加信用卡
    public static String URL_API_CARDS_ADD = "/PhonePospInterface/CreditPaymentAddServlet";
    // 删除信用卡
    public static String URL_API_CARDS_DEL = "/PhonePospInterface/CreditPaymentDeleteServlet";
    // 校验信用卡
    public static String URL_API_CARDS_CHECK = "/PhonePospInterface/BBPosBankCardCheckServlet";
    /**
     * Path for creditWater, which pages through card-payment records by sending saruLruid, page
     * and count and parses the reply as ArrayList<CreditWaterData>.
     */
    public static String URL_API_CREDIT_WATER = "/PhonePospInterface/CreditPaymentWaterServlet";
    /**转账流水*/
    public static String URL_API_TRANS_ACCOUNT_WATER = "/PhonePospInterface/GetSracTransferWaterServlet";
    // 无卡收方------
    /**提交支付*/
    public static String URL_API_NO_CARD_COMMIT_PAY = "/PhonePospInterface/TransDirConsumeServlet";
    /**
     * Posted to by nocardGetVersionCode, whose callbacks carry API_ID_GET_VERSIONCODE (87). It is
     * a different servlet from URL_API_NO_CARD_COMMIT_PAY, which noCardCommitPay uses with id 30.
     */
    public static String URL_API_NO_CARD_GET_VERSIONCODE = "/PhonePospInterface/WKSubmitServlet";

    /**获取验证码*/
    public static String URL_API_NO_CARD_OBTAIN_AUTH_CODE = "/PhonePospInterface/FreeCardPaySendMessageServlet";
    /**确认提交*/
    public static String URL_API_NO_CARD_CONFIRM_PAY = "/PhonePospInterface/FreeCardPayConfirmServlet";
    /**无卡支付流水*/
    public static String URL_API_NO_CARD_WATER = "/PhonePospInterface/FreeCardPayWaterServlet";
    // -扫描支付---------
    /**微信扫一扫*/
    public static String URL_API_WE_CHAT_SCAN = "/PhonePospInterface/MicropayServlet";
    // 支付宝商户码扫描路径
    public static String URL_API_ALI_PAY_SCAN = "/PhonePospInterface/AliMicropayServlet";

    /**
     * Queried by weChatOrderQuery. That method adds a fixed type of w next to orderDate,
     * saruLruid, orderNo and upType, and reads the answer as UserData.
     */
    public static String URL_API_WE_CHAT_ORDER_QUERY = "/PhonePospInterface/QueryTransStatusServlet"; // 微信订单查询
    /**
     * weChatFacePay and qqFacePay post the same three fields (transAmt, saruLruid, type) to these
     * two servlets and both parse a FacePayData. Only the path and the request id differ between
     * them.
     */
    public static String URL_API_WE_CHAT_FACE_PAY = "/PhonePospInterface/WXMicroPaymentServlet"; // 微码支付
    public static String URL_API_QQ_FACE_PAY = "/PhonePospInterface/QQCodePayServlet"; // qq微码支付

    // 支付宝当面付订单提交路径
    public static String URL_API_ALI_PAY_FACE_PAY = "/PhonePospInterface/ZFBServlet";
    //  支付宝订单查询路径
    public static String URL_API_ALI_ORDER_QUERY = "/PhonePospInterface/ZFBQueryServlet";

    // 固收理财------------------------------
    // 投资购买记录查询路径
    public static String URL_API_INVEST_BUIED_RECORD = "/PhonePospInterface/InvestFcialBuyDetailServlet";
    // 投资人当前已投资金额及收益明细查询路径
    public static String URL_API_INVESTOR_INFO = "/PhonePospInterface/InvestFcialCurrentMoneyServlet";
    /**
     * shelvesQuery reads this path with an empty form. buyManMoney posts to the next path with the
     * three fields mangWillProfit sends (investMoeny, annRate, proId) plus saruLruid.
     */
    public static String URL_API_SHELVES = "/PhonePospInterface/InvestFcialProInfoServlet";// 上架产品信息
    public static String URL_API_BUY_MAN_MONEY = "/PhonePospInterface/InvestFcialServlet"; // 固收理财购买
    // 交易记录查询-----------
    // 微信交易流水查询路径
    public static String URL_API_WECHAT_TRADE_WATER = "/PhonePospInterface/WXPayInfoQueryServlet";
    // 支付宝交易流水查询路径
    public static String URL_API_ALIPAY_TRADE_WATER = "/PhonePospInterface/AliPayInfoQueryServlet";
    // 获取消息接口
    public static String URL_API_OBTIAN_MESSAGE = "/PhonePospInterface/APPMessageServlet";
    // 获取banner接口
    public static String URL_API_OBTIAN_BANNER = "/PhonePospInterface/APPPictureServlet";
    // 关闭微信订单
    public static String URL_API_CLOSE_WECHAT_ORDER = "/PhonePospInterface/WXClosePayServlet";
    // 关闭阿里订单
    public static String URL_API_CLOSE_ALIPAY_ORDER = "/PhonePospInterface/AliClosePayServlet";

    /**
     * Region lookups. queryProvince sends no fields, and queryCity sends only provinceId; both
     * parse a JSON array into a list.
     */
    public static String URL_API_QUERY_PROVINCE = "/PhonePospInterface/GetProviceServlet";// 查询省
    public static String URL_API_QUERY_CITY = "/PhonePospInterface/GetCityServlet";// 查询市
    public static String URL_API_NO_CARD_ORDER_QUERY = "/PhonePospInterface/FreeCardPayFinalResultServlet";// 快捷交易-订单查询
    public static String URL_API_NO_SAVING_CARD_PAY = "/PhonePospInterface/FreeCardDebitPaySubmitServlet"; // 快速收款--确认收款-借记卡

    /**
     * Two loan paths. URL_API_LOAN is posted by loan with the full applicant form of nineteen
     * fields. URL_API_LOAN1 is posted by lijidaikuan with only saruLruid, amount and length.
     */
    public static String URL_API_LOAN = "/PhonePospInterface/GetSracDaiKuanSubmitServlet";// 贷款提交申请
    public static String URL_API_LOAN1 = "/PhonePospInterface/GetSracDaiKuanApplyServlet";// 贷款提交申请
    //计算理财预计收益路径
    public static String URL_API_MAN__WILL_PROFIT = "/PhonePospInterface/InvestFcialCalBuyPreProfitServlet";
    /**
     * Used by takeNow, the one request method in this class that shows a dialog rather than
     * calling the listener when the network is unavailable.
     */
    public static String URL_API_TAKE_NOW = "/PhonePospInterface/GetT0SubmitServlet";//提现提交申请
    public static String URL_API_QUERY_SUCCESS_T0_TAKE = "/PhonePospInterface/GetT0cashListBySuccessServlet";//查看成功的提现
    public static String URL_API_QUERY_T0_WAIT_TAKE_INFO = "/PhonePospInterface/GetBankCardConsumerListByT0Servlet";//查询今日待提现信息
    public static String URL_API_VERIFICATION_IDCARD = "/PhonePospInterface/IdCardCheckServlet";//身份证验证方法
    public static String URL_API_BANDER_DEVICE_SN = "/PhonePospInterface/productSNServlet";//绑定设备SN
    public static String URL_API_LEVER_UPDATE = "/PhonePospInterface/LevelUpServlet";//升级的接口

    //新的追梦人接口
    public static String URL_API_MYCUSTOMER = "/PhoneInterface/myCustomer.do";//我的客户
    /**
     * Posted by profitedetail with saruLruid, page, count and type; the reply is parsed as
     * LirunData.
     */
    public static String URL_API_PROFITEDETAIL = "/PhoneInterface/myProfite.do";//查询利润明细

    /**
     * Posted by myinfo, which sends the account value under the key saru and parses MyInfo.
     */
    public static String URL_API_MYINFO = "/PhonePospInterface/AccountInfoServlet";//查询自己账户的信息
    public static String URL_API_LIRUNSUBMIT= "/PhonePospInterface/LirunCashServlet";//利润提现申请
    public static String URL_API_FAIL_DINGDAN = "/PhonePospInterface/OrderFailListServlet";//查询刷卡失败的订单
    public static String URL_API_RECOMM = "/PhonePospInterface/RecommAndProfiteServlet";//查询上级推荐人
    /**
     * Used by queryWaterBill, which reports under API_ID_SUCCESS_DINGDAN. queryWaterBill1 sends
     * the same saru, page and count fields to URL_API_BANK_CARD_WATER instead, under
     * API_ID_BANK_CARD_WATER.
     */
    public static String URL_API_SUCCESS_DINGDAN = "/PhonePospInterface/TransOrderServlet";//查询刷卡成功的订单列表
    public static String URL_API_MYCUSTOMER_ITEM = "/PhoneInterface/myCustomerDetail.do";//我的客户的详细信息
    public static String URL_API_ORDERPROFITEDETAIL = "/PhoneInterface/orderDetail.do";//查询订单详细信息
    /**
     * Posted by closeorder with type and orderNo; the reply is read as UserData.
     */
    public static String URL_API_CLOSE_ORDER = "/PhonePospInterface/CloseOrderServlet";//关闭订单接口

    /**
     * checkymf posts to this path with saru alone. banderymf posts to the next path with sn and
     * saru. Both read the reply into UserData.
     */
    public static String URL_API_YMF = "/PhonePospInterface/IsbindYmfServlet";// 查询用户是否绑定金服接口
    public static String URL_API_BANDER_YMF = "/PhonePospInterface/BindYmfServlet";// 绑定用户的金服信息

    //信用卡信息增删查
    public static String URL_API_GETCARDINFO = "/PhonePospInterface/GetCreditCardServlet";
    /**
     * Paths for insertcardinfo and deletecardinfo. insertcardinfo sends eight caller fields plus a
     * fixed yesOrNo; deletecardinfo sends only the entry id.
     */
    public static String URL_API_INSERTCARDINFO = "/PhonePospInterface/InsertCreditCardServlet";
    public static String URL_API_DELETECARDINFO = "/PhonePospInterface/DeleteCreditCardServlet";

    //查询交易详情
    public static String URL_API_CONSUMERDETAIL = "/PhonePospInterface/NewGetBankCardConsumerDetailServlet";

    //我的信息
    public static String URL_API_MOREINFO = "/PhoneInterface/my.do";
    /** 信用卡还款URL**/
    public static String URL_API_CREDITREPAYMENT = "/PhonePospInterface/CreditCardRepaymentServlet";
    //信用卡还款查询（查询信用卡的一些信息：如消费详情）
    public static String URL_API_CREDITQUERY = "/PhonePospInterface/QueryCreditCardRepaymentServlet";


    //所有字典的存在
    public static String URL_API_ALLDICT = "/PhoneInterface/allDict.do";


    //消息中心
    public static String URL_API_MAINMESSAGE = "/PhoneInterface/rbNotify.do";
    /** 标记首页信息URL,关闭首页通知(记录已读状态)**/
    public static String URL_API_READ_MAINMESSAGE = "/PhoneInterface/changeRBNotify.do";

    //收银台手续费
    public static String URL_API_COUNTER_FEE = "/PhoneInterface/cashFee.do";

    //上传用户头像
    public static String URL_API_UPLOADUSERHEADPORTRAIT = "/PhonePospInterface/TouXiangUploadServlet";
    //下载用户头像
    public static String URL_API_DOWNLOADUSERHEADPORTRAIT = "/PhonePospInterface/TouXiangDownloadServlet";

    //删除用户头像
    public static String URL_API_REMOVEUSERHEADPORTRAIT = "";

    /** 用户意见URL**/
    public static String URL_API_USERCONTENT = "/PhonePospInterface/ReceiveAdviceServlet";

    /** 银行信息模糊查询URL**/
    public static String URL_API_LIKEBANK = "/PhonePospInterface/FuzzySearchBankServlet";


    /**
     * Used by likeBankInfo. URL_API_LIKEBANK just above serves likeBank, which sends only the
     * likeBank text and receives a List of LikeBank.
     */
    public static String URL_API_LIKEBANKINFO = "/PhonePospInterface/FuzzySearchBankBranchServlet";

    //显示追梦人发表的反馈意见
    public static String URL_API_QUERYUSERCONTENT = "/PhonePospInterface/FeedBackHistoryList";
    //显示用户费率
    public static String URL_API_USERCATE = "/PhonePospInterface/MyTransactionRateServlet";

    /**
     * Cached signed-in user. getUserData fills it lazily from HandBrushUtil storage, and SignIn
     * and regist overwrite it from their background threads after a 200 reply with a body.
     * Main-thread readers see the new value only once those tasks' background steps have run.
     */
    private UserData userData;
    /**
     * Cached dictionary. getAllDict loads it lazily from HandBrushUtil storage, and alldict
     * replaces it from its worker thread whenever the server answers 200 with a body.
     */
    private AllDictData allDictData;

    /**
     * The method is synchronized, so concurrent first calls cannot both see null. If two threads
     * call it at start-up, both receive the object created by whichever thread entered first.
     */
    public static synchronized HandBrushHttpEngine getInstance() {
        if (instance == null) {
            instance = new HandBrushHttpEngine();
        }
        return instance;
    }

    /**
     * Reads storage only while the field is null. If HandBrushUtil returns null, the next call
     * tries again. Once the field is set, later storage changes are not re-read here, so a value
     * assigned by SignIn or regist is what callers get from then on.
     */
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
        // Same lazy pattern as getUserData. Storage is consulted until it yields a non-null
        // AllDictData, after which the field is returned directly until alldict replaces it.
        if (allDictData == null) {
            allDictData = HandBrushUtil.getAllDictData();
        }
        return allDictData;
    }

    /**
     * Fetches the user's transaction rate by sending saruLruid and saruPhone. A 200 reply with a
     * body is parsed into UserRate; anything else yields null. Offline, the listener gets
     * API_ID_USERCATE with null and status 1, and the method returns null without creating a task,
     * so callers must null-check the returned AsyncTask before cancelling it.
     */
    public AsyncTask userCate(final HttpEngine.DataListener listener, final String saruLruid, final String saruPhone) {
        AsyncTask task = null;
        // Connectivity is checked on the calling thread before any task exists. In the offline
        // case the listener is called synchronously, so both callbacks have already run when this
        // method returns.
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_USERCATE, null, 1);
            listener.onRequestEnd(API_ID_USERCATE);
        } else {
            // The overrides run in order: onPreExecute on the UI thread, doInBackground on a
            // worker, onPostExecute back on the UI thread. A no-argument execute() uses
            // AsyncTask's default serial executor, so this request waits behind any other task
            // started the same way.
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
                    // sendRequest is called with a null fourth argument and returns a Bundle. This
                    // code reads only two keys from it: response, a String, and code, an int.
                    Bundle singInBundle = NetConnection.sendRequest(url,
                            "POST", postParams, null);

                    String response = singInBundle.getString("response");
                    Log.e("hand_brush", "用户费率查询：" + response);
                    // Both conditions matter. A missing response key gives null, which
                    // TextUtils.isEmpty treats as empty, and a missing code key reads as 0 and
                    // fails the 200 test; either way the method returns null. A body that is not
                    // valid JSON for UserRate makes Gson throw, rather than produce null.
                    if (!TextUtils.isEmpty(response) && singInBundle.getInt("code") == 200) {

                        return new Gson().fromJson(response, UserRate.class);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(UserRate result) {
                    // Status -1 marks a finished round-trip, as opposed to 1 for the offline
                    // branch. A null result with -1 therefore means the server answered with an
                    // empty body or a non-200 code, not that the device was offline. onRequestEnd
                    // always follows the data callback.
                    listener.onReceivedData(API_ID_USERCATE, result, -1);
                    listener.onRequestEnd(API_ID_USERCATE);
                }
            }.execute();
        }
        return task;
    }

    /**
     * Fuzzy branch search. It sends the search text as likeBankBranch plus an id, and parses a
     * JSON array into a List of LikeBankInfo. The offline branch and the result use
     * API_ID_LIKEBANKINFO (94) for both callbacks.
     */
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
                        // The anonymous TypeToken subclass keeps the element type
                        // List<LikeBankInfo>, so Gson builds LikeBankInfo objects. Passing
                        // List.class instead would give generic map entries that fail when read as
                        // LikeBankInfo.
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

    /**
     * 银行信息模糊查询
     * @param listener
     * @param likeBank
     * @return
     */
    public AsyncTask likeBank(final DataListener listener,
                            final String likeBank){
        // Fuzzy bank lookup by name. The variable is typed with the task's generic arguments, but
        // the method still returns it as a raw AsyncTask: null when offline, the started task
        // otherwise.
        AsyncTask<Void, Void, List<LikeBank>> task = null;

        if (!Util.isNetworkAvailableEx()) {
            // The literal 93 is the value of API_ID_LIKEBANE, so the offline onReceivedData and
            // the onRequestEnd below carry the same id even though one is written as a number.
            listener.onReceivedData(
                    93, null,
                    1);
            listener.onRequestEnd(API_ID_LIKEBANE);
        } else {
            task = new AsyncTask<Void, Void,List<LikeBank>>(){
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_LIKEBANE);
                };

                @Override
                protected List<LikeBank> doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_LIKEBANK;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("likeBank", likeBank));

                    Bundle result = NetConnection.sendRequest(url,"POST", postParams,null);
                    String response = result.getString("response");
                    Log.e("hand_brush","查询银行信息："+response);
                    // The empty test and the status test are nested here instead of joined with
                    // &&, with the same outcome. Anything other than a non-empty body with
                    // HttpStatus.SC_OK (200) ends in the final return null.
                    if (!TextUtils.isEmpty(response)){
                        int code= result.getInt("code");
                        if (code == HttpStatus.SC_OK ) {
                            List<LikeBank> likeBanks = new Gson().fromJson(response,new TypeToken<List<LikeBank>>() {}.getType());
                            return likeBanks;
                        }
                    }
                    return null;
                }

                // Without @Override this still overrides AsyncTask.onPostExecute, because its
                // parameter type matches the task's third type argument. If the type argument
                // changes and this signature does not, it silently becomes an unrelated method and
                // the listener is never called.
                protected void onPostExecute(List<LikeBank> likeBanks) {
                    listener.onReceivedData(API_ID_LIKEBANE, likeBanks, -1);
                    listener.onRequestEnd(API_ID_LIKEBANE);
                };
            }.execute();
        }

        return task;
    }

    /**
     * 查询用户问题返回结果接口
     * @param listener
     * @param saruLruid
     * @return
     */
    public AsyncTask queryUserContent(final DataListener listener,
                             final String saruLruid){
        // Loads the feedback history for saruLruid as a List of UserContentQuery. The literal 95
        // in the offline branch equals API_ID_QUERYUSERCONTENT, so both offline callbacks use one
        // id.
        AsyncTask<Void, Void, List<UserContentQuery>> task = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(
                    95, null,
                    1);
            listener.onRequestEnd(API_ID_QUERYUSERCONTENT);
        } else {
            task = new AsyncTask<Void, Void,List<UserContentQuery>>(){
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_QUERYUSERCONTENT);
                };

                @Override
                protected List<UserContentQuery> doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_QUERYUSERCONTENT;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("saruLruid", saruLruid));

                    Bundle result = NetConnection.sendRequest(url,"POST", postParams,null);
                    String response = result.getString("response");
                    Log.e("hand_brush","查询用户返回结果："+response);
                    if (!TextUtils.isEmpty(response)){
                        int code= result.getInt("code");
                        if (code == HttpStatus.SC_OK ) {
                            // A JSON array is expected. A top-level object in the body makes Gson
                            // throw while building the list instead of returning null.
                            List<UserContentQuery> userContentQuery = new Gson().fromJson(response,new TypeToken<List<UserContentQuery>>() {}.getType());
                            return userContentQuery;
                        }
                    }
                    return null;
                }

                protected void onPostExecute(List<UserContentQuery> userContentQuery) {
                    listener.onReceivedData(API_ID_QUERYUSERCONTENT, userContentQuery, -1);
                    listener.onRequestEnd(API_ID_QUERYUSERCONTENT);
                };
            }.execute();
        }

        return task;
    }


    /**
     * 提交用户意见接口
     * @param listener
     * @param headline
     * @param saruLruid
     * @param details
     * @return
     */
    public AsyncTask upUserContent(final DataListener listener,
                             final String headline,final String saruLruid,final String details){
        // Submits a feedback entry with headline, saruLruid and details, and parses the reply as a
        // single UserContent. The literal 92 in the offline branch equals API_ID_USERCONTENT.
        AsyncTask<Void, Void, UserContent> task = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(
                    92, null,
                    1);
            listener.onRequestEnd(API_ID_USERCONTENT);
        } else {
            task = new AsyncTask<Void, Void,UserContent>(){
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_USERCONTENT);
                };

                @Override
                protected UserContent doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_USERCONTENT;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("headline", headline));
                    postParams.add(new BasicNameValuePair("saruLruid", saruLruid));
                    postParams.add(new BasicNameValuePair("details", details));

                    Bundle result = NetConnection.sendRequest(url,"POST", postParams,null);
                    String response = result.getString("response");
                    Log.e("hand_brush","提交用户返回："+response);
                    if (!TextUtils.isEmpty(response)){
                        int code= result.getInt("code");
                        if (code == HttpStatus.SC_OK ) {
                            UserContent userContent = new Gson().fromJson(response,UserContent.class);
                            return userContent;
                        }
                    }
                    return null;
                }

                protected void onPostExecute(UserContent userContent) {
                    listener.onReceivedData(API_ID_USERCONTENT, userContent, -1);
                    listener.onRequestEnd(API_ID_USERCONTENT);
                };
            }.execute();
        }

        return task;
    }



    /**
     * 删除用户头像接口
     * @param listener
     * @return
     */
    public AsyncTask removeUserHeadPortrait(final DataListener listener,
                                    final String userPhone){
        // Sends the phone under the key userPhone, whereas upLoadUserHeadPortrait and
        // downLoadUserHeadPortrait send it under phone. The reply is parsed as a ResponseResult.
        // The literal 91 offline equals API_ID_REMOVEUSERHEADPORTRAIT.
        AsyncTask<Void, Void, ResponseResult> task = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(
                    91, null,
                    1);
            listener.onRequestEnd(API_ID_REMOVEUSERHEADPORTRAIT);
        } else {
            task = new AsyncTask<Void, Void,ResponseResult>(){
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_REMOVEUSERHEADPORTRAIT);
                };

                @Override
                protected ResponseResult doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_REMOVEUSERHEADPORTRAIT;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("userPhone", userPhone));

                    Bundle result = NetConnection.sendRequest(url,"POST", postParams,null);
                    String response = result.getString("response");
                    Log.e("hand_brush","删除头像返回数据："+response);
                    if (!TextUtils.isEmpty(response)){
                        int code= result.getInt("code");
                        if (code == HttpStatus.SC_OK ) {
                            ResponseResult headPortrait = new Gson().fromJson(response,ResponseResult.class);
                            return headPortrait;
                        }
                    }
                    return null;
                }

                protected void onPostExecute(ResponseResult headPortrait) {
                    listener.onReceivedData(API_ID_REMOVEUSERHEADPORTRAIT, headPortrait, -1);
                    listener.onRequestEnd(API_ID_REMOVEUSERHEADPORTRAIT);
                };
            }.execute();
        }

        return task;
    }



    /**
     * 上传用户头像接口
     * @param listener
     * @return
     */
    public AsyncTask upLoadUserHeadPortrait(final DataListener listener,
                                             final String userPhone,final String filePath){
        // Posts the phone and the filePath string (under fileName) as ordinary form fields. No
        // file contents are read or attached in this method; only the string value is sent. The
        // reply is parsed as a ResponseResult, and the literal 89 offline equals
        // API_ID_UPLOADUSERHEADPORTRAIT.
        AsyncTask<Void, Void, ResponseResult> task = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(
                    89, null,
                    1);
            listener.onRequestEnd(API_ID_UPLOADUSERHEADPORTRAIT);
        } else {
            task = new AsyncTask<Void, Void,ResponseResult>(){
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_UPLOADUSERHEADPORTRAIT);
                };

                @Override
                protected ResponseResult doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_UPLOADUSERHEADPORTRAIT;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("phone", userPhone));
                    postParams.add(new BasicNameValuePair("fileName", filePath));

                    Bundle result = NetConnection.sendRequest(url,"POST", postParams,null);
                    String response = result.getString("response");
                    Log.e("hand_brush","上传头像返回数据："+response);
                    if (!TextUtils.isEmpty(response)){
                        int code= result.getInt("code");
                        if (code == HttpStatus.SC_OK ) {
                            ResponseResult headPortrait = new Gson().fromJson(response,ResponseResult.class);
                            return headPortrait;
                        }
                    }
                    return null;
                }

                protected void onPostExecute(ResponseResult headPortrait) {
                    listener.onReceivedData(API_ID_UPLOADUSERHEADPORTRAIT, headPortrait, -1);
                    listener.onRequestEnd(API_ID_UPLOADUSERHEADPORTRAIT);
                };
            }.execute();
        }

        return task;
    }

    /**
     * 下载用户头像接口
     * @param listener
     * @return
     */
    public AsyncTask downLoadUserHeadPortrait(final DataListener listener,
                                                 final String userPhone){
        // Requests the avatar record for userPhone, sent under phone, and parses it into
        // UserHeadPortrait. The literal 90 in the offline branch equals
        // API_ID_DOWNLOADUSERHEADPORTRAIT.
        AsyncTask<Void, Void, UserHeadPortrait> task = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(
                    90, null,
                    1);
            listener.onRequestEnd(API_ID_DOWNLOADUSERHEADPORTRAIT);
        } else {
            task = new AsyncTask<Void, Void,UserHeadPortrait>(){
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_DOWNLOADUSERHEADPORTRAIT);
                };

                @Override
                protected UserHeadPortrait doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_DOWNLOADUSERHEADPORTRAIT;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("phone", userPhone));

                    Bundle result = NetConnection.sendRequest(url,"POST", postParams,null);
                    String response = result.getString("response");
                    Log.e("hand_brush","下载头像返回数据："+response);
                    if (!TextUtils.isEmpty(response)){
                        int code= result.getInt("code");
                        if (code == HttpStatus.SC_OK ) {
                            UserHeadPortrait headPortrait = new Gson().fromJson(response,UserHeadPortrait.class);
                            return headPortrait;
                        }
                    }
                    return null;
                }

                protected void onPostExecute(UserHeadPortrait headPortrait) {
                    listener.onReceivedData(API_ID_DOWNLOADUSERHEADPORTRAIT, headPortrait, -1);
                    listener.onRequestEnd(API_ID_DOWNLOADUSERHEADPORTRAIT);
                };
            }.execute();
        }

        return task;
    }


    /**
     * 交易手续费接口
     * @param listener
     * @param total
     * @return
     */
    public AsyncTask counterFee(final DataListener listener,
                             final String saruLruid,final String total,final String type){
        // Asks for the fee on total for the given type and saruLruid. All three are sent exactly
        // as passed, so the caller chooses the amount format. The reply is parsed as
        // ProfiteMessage, and the literal 86 offline equals API_ID_COUNTER_FEE.
        AsyncTask<Void, Void, ProfiteMessage> task = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(
                    86, null,
                    1);
            listener.onRequestEnd(API_ID_COUNTER_FEE);
        } else {
            task = new AsyncTask<Void, Void,ProfiteMessage>(){
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_COUNTER_FEE);
                };

                @Override
                protected ProfiteMessage doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_COUNTER_FEE;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("saruLruid", saruLruid));
                    postParams.add(new BasicNameValuePair("total", total));
                    postParams.add(new BasicNameValuePair("type", type));

                    Bundle result = NetConnection.sendRequest(url,"POST", postParams,null);
                    String response = result.getString("response");
                    Log.e("hand_brush","交易手续费返回数据："+response);
                    if (!TextUtils.isEmpty(response)){
                        int code= result.getInt("code");
                        if (code == HttpStatus.SC_OK ) {
                            ProfiteMessage profiteMessage = new Gson().fromJson(response,ProfiteMessage.class);
                            return profiteMessage;
                        }
                    }
                    return null;
                }

                protected void onPostExecute(ProfiteMessage profiteMessage) {
                    listener.onReceivedData(API_ID_COUNTER_FEE, profiteMessage, -1);
                    listener.onRequestEnd(API_ID_COUNTER_FEE);
                };
            }.execute();
        }

        return task;
    }


    /**
     * 已读首页信息
     * @param listener
     * @param saruLruid
     * @return
     */
    public AsyncTask readMainmessage(final DataListener listener,
                                final String saruLruid){
        // Marks the home-page notice as read. The saruLruid argument travels under the form key
        // id. The reply is parsed into UserData, but only as a return value: the local variable in
        // doInBackground shadows the engine's userData field, so the cached user is left
        // unchanged.
        AsyncTask<Void, Void, UserData> task = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(
                    84, null,
                    1);
            listener.onRequestEnd(API_ID_READ_MAINMESSAGE);
        } else {
            task = new AsyncTask<Void, Void,UserData>(){
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_READ_MAINMESSAGE);
                };

                @Override
                protected UserData doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_READ_MAINMESSAGE;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("id", saruLruid));

                    Bundle result = NetConnection.sendRequest(url,"POST", postParams,null);
                    String response = result.getString("response");
                    Log.e("hand_brush","已读首页信息返回数据："+response);
                    if (!TextUtils.isEmpty(response)){
                        int code= result.getInt("code");
                        if (code == HttpStatus.SC_OK ) {
                            UserData userData = new Gson().fromJson(response,UserData.class);
                            return userData;
                        }
                    }
                    return null;
                }

                protected void onPostExecute(UserData userData) {
                    listener.onReceivedData(API_ID_READ_MAINMESSAGE, userData, -1);
                    listener.onRequestEnd(API_ID_READ_MAINMESSAGE);
                };
            }.execute();
        }

        return task;
    }


    /**
     * 首页信息
     * @param listener
     * @param saruLruid
     * @return
     */
    public AsyncTask mainmessage(final DataListener listener,
                                 final String saruLruid){
        // Fetches the home-page notice for saruLruid as MainMessageData. The literal 83 in the
        // offline branch equals API_ID_MAINMESSAGE.
        AsyncTask<Void, Void, MainMessageData> task = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(
                    83, null,
                    1);
            listener.onRequestEnd(API_ID_MAINMESSAGE);
        } else {
            task = new AsyncTask<Void, Void,MainMessageData>(){
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_MAINMESSAGE);
                };

                @Override
                protected MainMessageData doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_MAINMESSAGE;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("saruLruid", saruLruid));

                    Bundle result = NetConnection.sendRequest(url,"POST", postParams,null);
                    String response = result.getString("response");
                    Log.e("hand_brush","首页信息返回数据："+response);
                    if (!TextUtils.isEmpty(response)){
                        int code= result.getInt("code");
                        if (code == HttpStatus.SC_OK ) {
                            MainMessageData mainMessageData = new Gson().fromJson(response,MainMessageData.class);
                            return mainMessageData;
                        }
                    }
                    return null;
                }

                protected void onPostExecute(MainMessageData mainMessageData) {
                    listener.onReceivedData(API_ID_MAINMESSAGE, mainMessageData, -1);
                    listener.onRequestEnd(API_ID_MAINMESSAGE);
                };
            }.execute();
        }

        return task;
    }

    /**
     * 基础数据
     * @param listener
     * @return
     */
    public AsyncTask alldict(final DataListener listener){
        // Downloads the whole dictionary with an empty form. This is one of the few methods that
        // change engine state: on success the parsed object replaces the allDictData field and is
        // saved through HandBrushUtil before being returned and delivered.
        AsyncTask<Void, Void, AllDictData> task = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(
                    82, null,
                    1);
            listener.onRequestEnd(API_ID_ALLDICT);
        } else {
            task = new AsyncTask<Void, Void,AllDictData>(){
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_ALLDICT);
                };

                @Override
                protected AllDictData doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_ALLDICT;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();

                    Bundle result = NetConnection.sendRequest(url,"POST", postParams,null);
                    String response = result.getString("response");
                    Log.e("hand_brush","基本信息返回数据："+response);
                    if (!TextUtils.isEmpty(response)){
                        int code= result.getInt("code");
                        if (code == HttpStatus.SC_OK ) {
                            // No local is declared, so this assigns the outer allDictData field
                            // from the worker thread. A failed request leaves the previous cached
                            // value in place, because this line runs only after a 200 reply with a
                            // body.
                            allDictData = new Gson().fromJson(response,AllDictData.class);
                            // Gson returns null for a body that is the JSON literal null. The
                            // check keeps that null out of storage, though the field itself
                            // becomes null, and getAllDict will then reload the stored copy on its
                            // next call.
                            if(allDictData != null){
                                HandBrushUtil.setAllDictData(CustomApplication.getInstance(),allDictData);
                            }
                            return allDictData;
                        }
                    }
                    return null;
                }

                // The parameter shadows the engine field of the same name. After a successful
                // parse both refer to the same object, so a listener that keeps it holds the
                // cached instance.
                protected void onPostExecute(AllDictData allDictData) {
                    listener.onReceivedData(API_ID_ALLDICT, allDictData, -1);
                    listener.onRequestEnd(API_ID_ALLDICT);
                };
            }.execute();
        }

        return task;
    }

    /**
     * 信用卡账单查询
     * @param listener
     * @param saruLruid
     * @param orderDate
     * @param orderNo
     * @return
     */
    public AsyncTask creditQuery(final DataListener listener,
                             final String saruLruid,final String orderDate,final String orderNo){
        // Looks up card-repayment details for one order. The type field is fixed at w next to
        // saruLruid, orderDate and orderNo, and the reply is read as UserData. The literal 81
        // offline equals API_ID_CREDITQUERY.
        AsyncTask<Void, Void, UserData> task = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(
                    81, null,
                    1);
            listener.onRequestEnd(API_ID_CREDITQUERY);
        } else {
            task = new AsyncTask<Void, Void,UserData>(){
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_CREDITQUERY);
                };

                @Override
                protected UserData doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_CREDITQUERY;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("saruLruid", saruLruid));
                    postParams.add(new BasicNameValuePair("type", "w"));
                    postParams.add(new BasicNameValuePair("orderDate", orderDate));
                    postParams.add(new BasicNameValuePair("orderNo", orderNo));

                    Bundle result = NetConnection.sendRequest(url,"POST", postParams,null);
                    String response = result.getString("response");
                    Log.e("hand_brush","信用卡还款查询返回数据："+response);
                    if (!TextUtils.isEmpty(response)){
                        int code= result.getInt("code");
                        if (code == HttpStatus.SC_OK ) {
                            UserData userData = new Gson().fromJson(response,UserData.class);
                            return userData;
                        }
                    }
                    return null;
                }

                protected void onPostExecute(UserData userData) {
                    listener.onReceivedData(API_ID_CREDITQUERY, userData, -1);
                    listener.onRequestEnd(API_ID_CREDITQUERY);
                };
            }.execute();
        }

        return task;
    }


    /**
     * 信用卡还款
     * @param listener
     * @param saruLruid
     * @return
     */
    public AsyncTask creditRepayment(final DataListener listener,
                             final String saruLruid,final String totalFee,final String cardNum,final String cardUserName,final String cardBankName,final String parentBankId){
        // Starts a card repayment with six string fields, including totalFee and parentBankId,
        // each sent exactly as given. The reply is read as FacePayData, the type the face-pay
        // methods also use. The literal 80 offline equals API_ID_CREDITREPAYMENT.
        AsyncTask<Void, Void, FacePayData> task = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(
                    80, null,
                    1);
            listener.onRequestEnd(API_ID_CREDITREPAYMENT);
        } else {
            task = new AsyncTask<Void, Void,FacePayData>(){
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_CREDITREPAYMENT);
                };

                @Override
                protected FacePayData doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_CREDITREPAYMENT;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("saruLruid", saruLruid));
                    postParams.add(new BasicNameValuePair("totalFee", totalFee));
                    postParams.add(new BasicNameValuePair("cardNum", cardNum));
                    postParams.add(new BasicNameValuePair("cardUserName", cardUserName));
                    postParams.add(new BasicNameValuePair("cardBankName", cardBankName));
                    postParams.add(new BasicNameValuePair("parentBankId", parentBankId));

                    Bundle result = NetConnection.sendRequest(url,"POST", postParams,null);
                    String response = result.getString("response");
                    Log.e("hand_brush","信用卡还款返回数据："+response);
                    if (!TextUtils.isEmpty(response)){
                        int code= result.getInt("code");
                        if (code == HttpStatus.SC_OK ) {
                            FacePayData faceToFacePay = new Gson().fromJson(response,FacePayData.class);
                            return faceToFacePay;
                        }
                    }
                    return null;
                }

                protected void onPostExecute(FacePayData faceToFacePay) {
                    listener.onReceivedData(API_ID_CREDITREPAYMENT, faceToFacePay, -1);
                    listener.onRequestEnd(API_ID_CREDITREPAYMENT);
                };
            }.execute();
        }

        return task;
    }

	/**
	 * 我的页面数据更新
	 * 
	 * @param listener
	 * @param saruLruid
	 * @return
	 */
	public AsyncTask moreinfo(final DataListener listener,
			final String saruLruid) {
		// Fetches the data for the account page. The parsed result starts as a null local and is
		// returned once at the end, which gives the same null-on-failure rule through a single
		// exit point.
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_MOREINFO, null, 1);
			listener.onRequestEnd(API_ID_MOREINFO);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, MoreInfo>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_MOREINFO);
				}

				@Override
				protected MoreInfo doInBackground(Void... voids) {
					String requestUrl = URL_API_SERVER + URL_API_MOREINFO;
					MoreInfo moreInfo = null;

					ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
					nvps.add(new BasicNameValuePair("saruLruid", saruLruid));

					Bundle result = NetConnection.sendRequest(requestUrl,
							"POST", nvps, null);

					String data = result.getString("response");

					Log.e("hand_brush", "More信息返回数据：" + data);

					// A 200 code with an empty body still yields null, and a non-empty body with
					// any other code is logged but discarded.
					if (!TextUtils.isEmpty(data)
							&& result.getInt("code") == 200) {
						moreInfo = new Gson().fromJson(data, MoreInfo.class);
					}

					return moreInfo;
				}

				@Override
				protected void onPostExecute(MoreInfo result) {
					listener.onReceivedData(API_ID_MOREINFO, result, -1);
					listener.onRequestEnd(API_ID_MOREINFO);
				}
			}.execute();

		}
		return mRequestFindTerminalCost;
	}

	/**
	 * 绑定一码付
	 * 
	 * @return
	 */
	public AsyncTask banderymf(final DataListener listener,
			final String sn, final String saru) {
		// Binds the device value sn to the account value saru. The reply is parsed into UserData
		// and delivered under API_ID_BANDER_YMF (78).
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_BANDER_YMF, null, 1);
			listener.onRequestEnd(API_ID_BANDER_YMF);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, UserData>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_BANDER_YMF);
				}

				@Override
				protected UserData doInBackground(Void... voids) {
					String requestUrl = URL_API_SERVER + URL_API_BANDER_YMF;
					UserData userData = null;

					ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
					nvps.add(new BasicNameValuePair("sn", sn));
					nvps.add(new BasicNameValuePair("saru", saru));

					Bundle result = NetConnection.sendRequest(requestUrl,
							"POST", nvps, null);

					String data = result.getString("response");

					Log.e("hand_brush", "绑定一码付返回数据：" + data);

					if (!TextUtils.isEmpty(data)
							&& result.getInt("code") == 200) {
						userData = new Gson().fromJson(data, UserData.class);
					}

					return userData;
				}

				@Override
				protected void onPostExecute(UserData result) {
					listener.onReceivedData(API_ID_BANDER_YMF, result, -1);
					listener.onRequestEnd(API_ID_BANDER_YMF);
				}
			}.execute();

		}
		return mRequestFindTerminalCost;
	}

	// 检查一码付
	public AsyncTask checkymf(final DataListener listener,
			final String saru) {
		// Asks whether the account in saru is already bound, sending saru alone. The reply is
		// parsed into UserData under API_ID_YMF (77). The result reaches the listener as a plain
		// object; this class does not inspect any of its fields.
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_YMF, null, 1);
			listener.onRequestEnd(API_ID_YMF);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, UserData>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_YMF);
				}

				@Override
				protected UserData doInBackground(Void... voids) {
					String requestUrl = URL_API_SERVER + URL_API_YMF;
					UserData userData = null;

					ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
					nvps.add(new BasicNameValuePair("saru", saru));

					Bundle result = NetConnection.sendRequest(requestUrl,
							"POST", nvps, null);

					String data = result.getString("response");

					Log.e("hand_brush", "一码付返回数据：" + data);

					if (!TextUtils.isEmpty(data)
							&& result.getInt("code") == 200) {
						userData = new Gson().fromJson(data, UserData.class);
					}

					return userData;
				}

				@Override
				protected void onPostExecute(UserData result) {
					listener.onReceivedData(API_ID_YMF, result, -1);
					listener.onRequestEnd(API_ID_YMF);
				}
			}.execute();

		}
		return mRequestFindTerminalCost;
	}

	// 账单明细详情
	public AsyncTask consumerdetail(final DataListener listener,
			final String order, final String type) {
		// Fetches one bill's detail by order and type, parsed as DingdanDetials and reported under
		// API_ID_CONSUMERDETAIL (76).
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_CONSUMERDETAIL, null, 1);
			listener.onRequestEnd(API_ID_CONSUMERDETAIL);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, DingdanDetials>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_CONSUMERDETAIL);
				}

				@Override
				protected DingdanDetials doInBackground(Void... voids) {
					String requestUrl = URL_API_SERVER + URL_API_CONSUMERDETAIL;
					DingdanDetials dingdan = null;

					ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
					nvps.add(new BasicNameValuePair("order", order));
					nvps.add(new BasicNameValuePair("type", type));

					Bundle result = NetConnection.sendRequest(requestUrl,
							"POST", nvps, null);

					String data = result.getString("response");

					Log.e("hand_brush", "账单明细信息返回数据：" + data);

					if (!TextUtils.isEmpty(data)
							&& result.getInt("code") == 200) {
						dingdan = new Gson().fromJson(data,
								DingdanDetials.class);
					}

					return dingdan;
				}

				@Override
				protected void onPostExecute(DingdanDetials result) {
					listener.onReceivedData(API_ID_CONSUMERDETAIL, result,
							-1);
					listener.onRequestEnd(API_ID_CONSUMERDETAIL);
				}
			}.execute();

		}
		return mRequestFindTerminalCost;
	}

	// 删除无卡信息
	public AsyncTask deletecardinfo(final DataListener listener,
			final String id) {
		// Removes a stored card entry identified by the id field alone; no account value is sent.
		// The reply is parsed into UserData under API_ID_DELETECARDINFO.
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_DELETECARDINFO, null, 1);
			listener.onRequestEnd(API_ID_DELETECARDINFO);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, UserData>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_DELETECARDINFO);
				}

				@Override
				protected UserData doInBackground(Void... voids) {
					String requestUrl = URL_API_SERVER + URL_API_DELETECARDINFO;
					UserData userData = null;

					ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
					nvps.add(new BasicNameValuePair("id", id));

					Bundle result = NetConnection.sendRequest(requestUrl,
							"POST", nvps, null);

					String data = result.getString("response");

					Log.e("hand_brush", "删除无卡信息返回数据：" + data);

					if (!TextUtils.isEmpty(data)
							&& result.getInt("code") == 200) {
						userData = new Gson().fromJson(data, UserData.class);
					}

					return userData;
				}

				@Override
				protected void onPostExecute(UserData result) {
					listener.onReceivedData(API_ID_DELETECARDINFO, result,
							-1);
					listener.onRequestEnd(API_ID_DELETECARDINFO);
				}
			}.execute();

		}
		return mRequestFindTerminalCost;
	}

	// 插入无卡信息
	public AsyncTask insertcardinfo(final DataListener listener,
			final String saruLruid, final String type, final String phone,
			final String cvv2, final String cardNum, final String expDate,
			final String linked, final String name) {
		// Stores a card entry from eight caller values, each sent as given with no checks in this
		// method. The reply is parsed into UserData under API_ID_INSERTCARDINFO (74).
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_INSERTCARDINFO, null, 1);
			listener.onRequestEnd(API_ID_INSERTCARDINFO);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, UserData>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_INSERTCARDINFO);
				}

				@Override
				protected UserData doInBackground(Void... voids) {
					String requestUrl = URL_API_SERVER + URL_API_INSERTCARDINFO;
					UserData userData = null;

					ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
					nvps.add(new BasicNameValuePair("saruLruid", saruLruid));
					nvps.add(new BasicNameValuePair("type", type));
					nvps.add(new BasicNameValuePair("phone", phone));
					nvps.add(new BasicNameValuePair("cvv2", cvv2));
					nvps.add(new BasicNameValuePair("cardNum", cardNum));
					nvps.add(new BasicNameValuePair("expDate", expDate));
					nvps.add(new BasicNameValuePair("linked", linked));
					nvps.add(new BasicNameValuePair("name", name));
					// There is no parameter for this field, so this method always sends yesOrNo as
					// 1.
					nvps.add(new BasicNameValuePair("yesOrNo", "1"));

					Bundle result = NetConnection.sendRequest(requestUrl,
							"POST", nvps, null);

					String data = result.getString("response");

					Log.e("hand_brush", "添加无卡信息返回数据：" + data);

					if (!TextUtils.isEmpty(data)
							&& result.getInt("code") == 200) {
						userData = new Gson().fromJson(data, UserData.class);
					}

					return userData;
				}

				@Override
				protected void onPostExecute(UserData result) {
					listener.onReceivedData(API_ID_INSERTCARDINFO, result,
							-1);
					listener.onRequestEnd(API_ID_INSERTCARDINFO);
				}
			}.execute();

		}
		return mRequestFindTerminalCost;
	}

	// 获取无卡信息
	public AsyncTask getcardinfo(final DataListener listener,
			final String saru, final String type) {
		// Lists stored card entries. The saru argument travels under the key saruLruid, together
		// with type. The array reply is read with a TypeToken for ArrayList<NoCardInfo>, so an
		// empty JSON array yields an empty list rather than null.
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_GETCARDINFO, null, 1);
			listener.onRequestEnd(API_ID_GETCARDINFO);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, ArrayList<NoCardInfo>>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_GETCARDINFO);
				}

				@Override
				protected ArrayList<NoCardInfo> doInBackground(Void... voids) {
					String requestUrl = URL_API_SERVER + URL_API_GETCARDINFO;
					ArrayList<NoCardInfo> list = null;

					ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
					nvps.add(new BasicNameValuePair("saruLruid", saru));
					nvps.add(new BasicNameValuePair("type", type));

					Bundle result = NetConnection.sendRequest(requestUrl,
							"POST", nvps, null);

					String data = result.getString("response");

					Log.e("hand_brush", "无卡信息返回数据：" + data);

					if (!TextUtils.isEmpty(data)
							&& result.getInt("code") == 200) {

						// The token's type must match the declared ArrayList<NoCardInfo> result. A
						// different element type would compile here, because fromJson is generic,
						// and then fail at the first element access.
						Type listType = new TypeToken<ArrayList<NoCardInfo>>() {
						}.getType();
						list = new Gson().fromJson(data, listType);
					}

					return list;
				}

				@Override
				protected void onPostExecute(ArrayList<NoCardInfo> result) {
					listener.onReceivedData(API_ID_GETCARDINFO, result, -1);
					listener.onRequestEnd(API_ID_GETCARDINFO);
				}
			}.execute();

		}
		return mRequestFindTerminalCost;
	}

	// 关闭订单
	public AsyncTask closeorder(final DataListener listener,
			final String type, final String orderNo) {
		// Closes an order given type and orderNo. The reply is parsed into UserData and delivered
		// under API_ID_CLOSE_ORDER (71).
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_CLOSE_ORDER, null, 1);
			listener.onRequestEnd(API_ID_CLOSE_ORDER);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, UserData>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_CLOSE_ORDER);
				}

				@Override
				protected UserData doInBackground(Void... voids) {
					String requestUrl = URL_API_SERVER + URL_API_CLOSE_ORDER;
					UserData userData = null;

					ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
					nvps.add(new BasicNameValuePair("type", type));
					nvps.add(new BasicNameValuePair("orderNo", orderNo));

					Bundle result = NetConnection.sendRequest(requestUrl,
							"POST", nvps, null);

					String data = result.getString("response");

					Log.e("hand_brush", "关闭订单返回数据：" + data);

					if (!TextUtils.isEmpty(data)
							&& result.getInt("code") == 200) {
						userData = new Gson().fromJson(data, UserData.class);
					}

					return userData;
				}

				@Override
				protected void onPostExecute(UserData result) {
					listener.onReceivedData(API_ID_CLOSE_ORDER, result, -1);
					listener.onRequestEnd(API_ID_CLOSE_ORDER);
				}
			}.execute();

		}
		return mRequestFindTerminalCost;
	}

	// 利润详情
	public AsyncTask lirunxiangqing(final DataListener listener,
			final String type, final String orderNo, final String saru) {
		// Profit detail for one order. It posts type, orderNo and saru, the last under the key
		// saruLruid, and parses ProfiteData under API_ID_ORDERPROFITEDETAIL (72).
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_ORDERPROFITEDETAIL, null, 1);
			listener.onRequestEnd(API_ID_ORDERPROFITEDETAIL);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, ProfiteData>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_ORDERPROFITEDETAIL);
				}

				@Override
				protected ProfiteData doInBackground(Void... voids) {
					String requestUrl = URL_API_SERVER
							+ URL_API_ORDERPROFITEDETAIL;
					ProfiteData profiteData = null;

					ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
					nvps.add(new BasicNameValuePair("type", type));
					nvps.add(new BasicNameValuePair("orderNo", orderNo));
					nvps.add(new BasicNameValuePair("saruLruid", saru));

					Bundle result = NetConnection.sendRequest(requestUrl,
							"POST", nvps, null);

					String data = result.getString("response");

					Log.e("hand_brush", "利润详情返回数据：" + data);

					if (!TextUtils.isEmpty(data)
							&& result.getInt("code") == 200) {
						profiteData = new Gson().fromJson(data,
								ProfiteData.class);
					}

					return profiteData;
				}

				@Override
				protected void onPostExecute(ProfiteData result) {
					listener.onReceivedData(API_ID_ORDERPROFITEDETAIL, result, -1);
					listener.onRequestEnd(API_ID_ORDERPROFITEDETAIL);
				}
			}.execute();

		}
		return mRequestFindTerminalCost;
	}

	// 我的客户
	public AsyncTask mykehuitem(final DataListener listener,
			final String phone, final String lev, final int page,
			final int count) {
		// Pages through the customers for a phone at one level. lev goes under the key level, and
		// the int page and count are turned into strings, so page 2 and count 20 are sent as "2"
		// and "20".
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_MYCUSTOMER_ITEM, null, 1);
			listener.onRequestEnd(API_ID_MYCUSTOMER_ITEM);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, KehuData>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_MYCUSTOMER_ITEM);
				}

				@Override
				protected KehuData doInBackground(Void... voids) {
					String requestUrl = URL_API_SERVER
							+ URL_API_MYCUSTOMER_ITEM;
					KehuData kehuData = null;

					ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
					nvps.add(new BasicNameValuePair("phone", phone));
					nvps.add(new BasicNameValuePair("level", lev));
					nvps.add(new BasicNameValuePair("page", String.valueOf(page)));
					nvps.add(new BasicNameValuePair("count", String.valueOf(count)));

					Bundle result = NetConnection.sendRequest(requestUrl,
							"POST", nvps, null);

					String data = result.getString("response");

					Log.e("hand_brush", "我的客户返回数据：" + data);

					if (!TextUtils.isEmpty(data)
							&& result.getInt("code") == 200) {
						kehuData = new Gson().fromJson(data, KehuData.class);
					}

					return kehuData;
				}

				@Override
				protected void onPostExecute(KehuData result) {
					listener.onReceivedData(API_ID_MYCUSTOMER_ITEM, result,
							-1);
					listener.onRequestEnd(API_ID_MYCUSTOMER_ITEM);
				}
			}.execute();

		}
		return mRequestFindTerminalCost;
	}

	/**
	 * 立即贷款
	 * 
	 * @param listener
	 * @param saru
	 * @param amount
	 * @param shijian
	 * @return
	 */
	public AsyncTask lijidaikuan(final DataListener listener,
			final String saru, final String amount, final String shijian) {
		// Loan quick-apply. saru is sent as saruLruid, amount as amount, and shijian under the key
		// length. The result is LijiDaikuan, reported under API_ID_LOAN1 (69).
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_LOAN1, null, 1);
			listener.onRequestEnd(API_ID_LOAN1);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, LijiDaikuan>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_LOAN1);
				}

				@Override
				protected LijiDaikuan doInBackground(Void... voids) {
					String requestUrl = URL_API_SERVER + URL_API_LOAN1;
					LijiDaikuan daikuan = null;

					ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
					nvps.add(new BasicNameValuePair("saruLruid", saru));
					nvps.add(new BasicNameValuePair("amount", amount));
					nvps.add(new BasicNameValuePair("length", shijian));

					Bundle result = NetConnection.sendRequest(requestUrl,
							"POST", nvps, null);

					String data = result.getString("response");

					Log.e("hand_brush", "立即贷款信息返回数据：" + data);

					if (!TextUtils.isEmpty(data)
							&& result.getInt("code") == 200) {
						daikuan = new Gson().fromJson(data, LijiDaikuan.class);
					}

					return daikuan;
				}

				@Override
				protected void onPostExecute(LijiDaikuan result) {
					listener.onReceivedData(API_ID_LOAN1, result, -1);
					listener.onRequestEnd(API_ID_LOAN1);
				}
			}.execute();

		}
		return mRequestFindTerminalCost;
	}

	/**
	 * 推广赚钱
	 * 
	 * @param listener
	 * @param saru
	 * @return
	 */
	public AsyncTask recomm(final DataListener listener,
			final String saru) {
		// Fetches the referrer and referral-profit data for saru, sent under the same key, as
		// Recomm under API_ID_RECOMM.
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_RECOMM, null, 1);
			listener.onRequestEnd(API_ID_RECOMM);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, Recomm>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_RECOMM);
				}

				@Override
				protected Recomm doInBackground(Void... voids) {
					String requestUrl = URL_API_SERVER + URL_API_RECOMM;
					Recomm recomm = null;

					ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
					nvps.add(new BasicNameValuePair("saru", saru));

					Bundle result = NetConnection.sendRequest(requestUrl,
							"POST", nvps, null);

					String data = result.getString("response");

					Log.e("hand_brush", "推广赚钱返回数据：" + data);

					if (!TextUtils.isEmpty(data)
							&& result.getInt("code") == 200) {
						recomm = new Gson().fromJson(data, Recomm.class);
					}

					return recomm;
				}

				@Override
				protected void onPostExecute(Recomm result) {
					listener.onReceivedData(API_ID_RECOMM, result, -1);
					listener.onRequestEnd(API_ID_RECOMM);
				}
			}.execute();

		}
		return mRequestFindTerminalCost;
	}

	/**
	 * 失败订单
	 * 
	 * @param listener
	 * @param saru
	 * @param page
	 * @param count
	 * @return
	 */
	public AsyncTask faildingdan(final DataListener listener,
			final String saru, final int page, final int count) {
		// Lists failed card orders for saru, paged by page and count. The JSON array is read into
		// ArrayList<FailDingdan>, so an empty array gives an empty list while any failure gives
		// null.
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_FAIL_DINGDAN, null, 1);
			listener.onRequestEnd(API_ID_FAIL_DINGDAN);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, ArrayList<FailDingdan>>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_FAIL_DINGDAN);
				}

				@Override
				protected ArrayList<FailDingdan> doInBackground(Void... voids) {
					String requestUrl = URL_API_SERVER + URL_API_FAIL_DINGDAN;
					ArrayList<FailDingdan> dingdanlist = null;

					ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
					nvps.add(new BasicNameValuePair("saru", saru));
					nvps.add(new BasicNameValuePair("page", String.valueOf(page)));
					nvps.add(new BasicNameValuePair("count",
							String.valueOf(count)));

					Bundle result = NetConnection.sendRequest(requestUrl,
							"POST", nvps, null);

					String data = result.getString("response");

					Log.e("hand_brush", "失败订单返回数据：" + data);

					if (!TextUtils.isEmpty(data)
							&& result.getInt("code") == 200) {

						Type type = new TypeToken<ArrayList<FailDingdan>>() {
						}.getType();
						dingdanlist = new Gson().fromJson(data, type);
					}

					return dingdanlist;
				}

				@Override
				protected void onPostExecute(ArrayList<FailDingdan> result) {
					listener.onReceivedData(API_ID_FAIL_DINGDAN, result, -1);
					listener.onRequestEnd(API_ID_FAIL_DINGDAN);
				}
			}.execute();

		}
		return mRequestFindTerminalCost;
	}

    /**
     * 利润提现
     */
    public AsyncTask lirunsubmit(final DataListener listener,final String saru, final String amount){
        // Requests a profit withdrawal of amount for saru, sent as saruLruid, with the reply read
        // as UserData. In this group, the super.onPreExecute calls run AsyncTask's empty default
        // and do not change the behaviour.
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(API_ID_LIRUNSUBMIT, null, 1);
            listener.onRequestEnd(API_ID_LIRUNSUBMIT);
        }else{
            task = new AsyncTask<Void, Void, UserData>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(API_ID_LIRUNSUBMIT);
                }
                @Override
                protected UserData doInBackground(Void... params) {
                    UserData userData = null;
                    String url = URL_API_SERVER + URL_API_LIRUNSUBMIT;
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("saruLruid", saru));
                    nameValuePairs.add(new BasicNameValuePair("amount", amount));

                    Bundle bundle = NetConnection.sendRequest(url, "POST", nameValuePairs, null);

                    String result = bundle.getString("response");
                    Log.e("hand_brush","利润提现返回数据："+result);
                    // The response and code are read from the Bundle before this test, so an empty
                    // body or a non-200 status leaves userData as null, which is what the listener
                    // then receives.
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        userData = new Gson().fromJson(result, UserData.class);
                    }
                    return userData;
                }

                @Override
                protected void onPostExecute(UserData o) {
                    listener.onReceivedData(API_ID_LIRUNSUBMIT, o, -1);
                    listener.onRequestEnd(API_ID_LIRUNSUBMIT);
                }
            }.execute();
        }
        return task;
    }

    /**
     * 获取我的资料
     */
    public AsyncTask myinfo(final DataListener listener,final String saru){
        // Fetches the account profile for saru as MyInfo under API_ID_MYINFO (64).
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(API_ID_MYINFO, null, 1);
            listener.onRequestEnd(API_ID_MYINFO);
        }else{
            task = new AsyncTask<Void, Void, MyInfo>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(API_ID_MYINFO);
                }
                @Override
                protected MyInfo doInBackground(Void... params) {
                    MyInfo myInfo = null;
                    String url = URL_API_SERVER + URL_API_MYINFO;
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("saru", saru));

                    Bundle bundle = NetConnection.sendRequest(url, "POST", nameValuePairs, null);

                    String result = bundle.getString("response");
                    Log.e("hand_brush","我的资料返回数据："+result);
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        myInfo = new Gson().fromJson(result, MyInfo.class);
                    }
                    return myInfo;
                }

                @Override
                protected void onPostExecute(MyInfo o) {
                    listener.onReceivedData(API_ID_MYINFO, o, -1);
                    listener.onRequestEnd(API_ID_MYINFO);
                }
            }.execute();
        }
        return task;
    }

    /**
     * 获取利润详情接口
     */
    public AsyncTask profitedetail(final DataListener listener,final String saru, final int page, final int count, final String type){
        // Pages through profit details. The arguments are sent as saruLruid, page, count and type;
        // with page 1, count 10 and a type t, the form carries "1", "10" and t. The reply is
        // parsed into LirunData.
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(API_ID_PROFITEDETAIL, null, 1);
            listener.onRequestEnd(API_ID_PROFITEDETAIL);
        }else{
            task = new AsyncTask<Void, Void, LirunData>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(API_ID_PROFITEDETAIL);
                }
                @Override
                protected LirunData doInBackground(Void... params) {
                    LirunData lirunData = null;
                    String url = URL_API_SERVER + URL_API_PROFITEDETAIL;
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("saruLruid", saru));
                    nameValuePairs.add(new BasicNameValuePair("page", String.valueOf(page)));
                    nameValuePairs.add(new BasicNameValuePair("count", String.valueOf(count)));
                    nameValuePairs.add(new BasicNameValuePair("type", type));

                    Bundle bundle = NetConnection.sendRequest(url, "POST", nameValuePairs, null);

                    String result = bundle.getString("response");
                    Log.e("hand_brush","我的利润返回数据："+result);
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        lirunData = new Gson().fromJson(result, LirunData.class);
                    }
                    return lirunData;
                }

                @Override
                protected void onPostExecute(LirunData o) {
                    listener.onReceivedData(API_ID_PROFITEDETAIL, o, -1);
                    listener.onRequestEnd(API_ID_PROFITEDETAIL);
                }
            }.execute();
        }
        return task;
    }

    /**
     * 获取我的客户
     */
    public AsyncTask mycustomer(final DataListener listener,final String saru){
        // Fetches the customer summary for saru, sent as saruLruid, parsed into Mycustomer under
        // API_ID_MYCUSTOMER (62). mykehuitem is the paged per-level list.
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(API_ID_MYCUSTOMER, null, 1);
            listener.onRequestEnd(API_ID_MYCUSTOMER);
        }else{
            task = new AsyncTask<Void, Void, Mycustomer>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(API_ID_MYCUSTOMER);
                }
                @Override
                protected Mycustomer doInBackground(Void... params) {
                    Mycustomer mycustomer = null;
                    String url = URL_API_SERVER + URL_API_MYCUSTOMER;
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("saruLruid", saru));

                    Bundle bundle = NetConnection.sendRequest(url, "POST", nameValuePairs, null);

                    String result = bundle.getString("response");
                    Log.e("hand_brush","我的客户返回数据："+result);
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        mycustomer = new Gson().fromJson(result, Mycustomer.class);
                    }
                    return mycustomer;
                }

                @Override
                protected void onPostExecute(Mycustomer o) {
                    listener.onReceivedData(API_ID_MYCUSTOMER, o, -1);
                    listener.onRequestEnd(API_ID_MYCUSTOMER);
                }
            }.execute();
        }
        return task;
    }

    /**
     * 升级账号
     */
    public AsyncTask leverupdate(final DataListener listener,final String saru,final String lev){
        // Requests an account level change: lev goes under customerLevel next to saru, and the
        // reply is parsed into LeverUpdate under API_ID_LEVER_UPDATE (61).
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(API_ID_LEVER_UPDATE, null, 1);
            listener.onRequestEnd(API_ID_LEVER_UPDATE);
        }else{
            task = new AsyncTask<Void, Void, LeverUpdate>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(API_ID_LEVER_UPDATE);
                }
                @Override
                protected LeverUpdate doInBackground(Void... params) {
                    LeverUpdate leverUpdate = null;
                    String url = URL_API_SERVER + URL_API_LEVER_UPDATE;
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("saru", saru));
                    nameValuePairs.add(new BasicNameValuePair("customerLevel", lev));

                    Bundle bundle = NetConnection.sendRequest(url, "POST", nameValuePairs, null);

                    String result = bundle.getString("response");
                    Log.e("hand_brush","我要升级返回数据："+result);
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        leverUpdate = new Gson().fromJson(result, LeverUpdate.class);
                    }
                    return leverUpdate;
                }

                @Override
                protected void onPostExecute(LeverUpdate o) {
                    listener.onReceivedData(API_ID_LEVER_UPDATE, o, -1);
                    listener.onRequestEnd(API_ID_LEVER_UPDATE);
                }
            }.execute();
        }
        return task;
    }

    /**
     * 身份证验证
     */
    public AsyncTask verificationIdcard(final DataListener listener,final String idcard){
        // Sends a single idcard field and parses the reply into UserData. Nothing is cached, and
        // the engine's userData field is shadowed by the local variable.
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(API_ID_VERIFICATION_IDCARD, null, 1);
            listener.onRequestEnd(API_ID_VERIFICATION_IDCARD);
        }else{
            task = new AsyncTask<Void, Void, UserData>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(API_ID_VERIFICATION_IDCARD);
                }
                @Override
                protected UserData doInBackground(Void... params) {
                    UserData userData = null;
                    String url = URL_API_SERVER + URL_API_VERIFICATION_IDCARD;
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("idcard", idcard));

                    Bundle bundle = NetConnection.sendRequest(url, "POST", nameValuePairs, null);

                    String result = bundle.getString("response");
                    Log.e("hand_brush","身份证信息返回数据："+result);
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        userData = new Gson().fromJson(result, UserData.class);
                    }
                    return userData;
                }

                @Override
                protected void onPostExecute(UserData o) {
                    listener.onReceivedData(API_ID_VERIFICATION_IDCARD, o, -1);
                    listener.onRequestEnd(API_ID_VERIFICATION_IDCARD);
                }
            }.execute();
        }
        return task;
    }

    /**
     * 绑定SN
     */
    public AsyncTask banderDeviceSn(final DataListener listener,final String sn,final String saru){
        // Binds the device serial sn to saru, both sent under their own names. The reply is parsed
        // into UserData under API_ID_BANDER_DEVICE_SN (60).
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(API_ID_BANDER_DEVICE_SN, null, 1);
            listener.onRequestEnd(API_ID_BANDER_DEVICE_SN);
        }else{
            task = new AsyncTask<Void, Void, UserData>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(API_ID_BANDER_DEVICE_SN);
                }
                @Override
                protected UserData doInBackground(Void... params) {
                    UserData userData = null;
                    String url = URL_API_SERVER + URL_API_BANDER_DEVICE_SN;
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("sn", sn));
                    nameValuePairs.add(new BasicNameValuePair("saru", saru));

                    Bundle bundle = NetConnection.sendRequest(url, "POST", nameValuePairs, null);

                    String result = bundle.getString("response");
                    Log.e("hand_brush","绑定SN号返回数据："+result);
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        userData = new Gson().fromJson(result, UserData.class);
                    }
                    return userData;
                }

                @Override
                protected void onPostExecute(UserData o) {
                    listener.onReceivedData(API_ID_BANDER_DEVICE_SN, o, -1);
                    listener.onRequestEnd(API_ID_BANDER_DEVICE_SN);
                }
            }.execute();
        }
        return task;
    }

    /**
     * 商户收款
     */
    public AsyncTask merchatCollection(final DataListener listener,final String saru,final String term,
                                       final String BankMark,final String liushui,final String pici,
                                       final String money ,final String twoTrack,final String pasamNo,
                                       final String encOnlineMessage,final String c47,final String c23,
                                       final String c14,final String passInfo,final String xyk){
        // Card-reader collection. It sends the reader data, amount and serials to
        // URL_API_MERCHANT_COLLECTION and parses the reply as NetResult under
        // API_ID_MERCHANT_COLLECTION (1). Every value is posted as received; this method does no
        // encoding or formatting of the amount or the track data.
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(API_ID_MERCHANT_COLLECTION, null, 1);
            listener.onRequestEnd(API_ID_MERCHANT_COLLECTION);
        }else{
            task = new AsyncTask<Void, Void, NetResult>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(API_ID_MERCHANT_COLLECTION);
                }
                @Override
                protected NetResult doInBackground(Void... params) {
                    NetResult userData = null;
                    String url = URL_API_SERVER + URL_API_MERCHANT_COLLECTION;
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("saru",saru));
                    nameValuePairs.add(new BasicNameValuePair("term", term));
                    // BankMark is sent as the constant 1, which is what separates this request
                    // from merchatCollectionAudio's 2 on the same path.
                    nameValuePairs.add(new BasicNameValuePair("BankMark", "1"));
                    nameValuePairs.add(new BasicNameValuePair("liushui", liushui));
                    nameValuePairs.add(new BasicNameValuePair("pici", pici));
                    nameValuePairs.add(new BasicNameValuePair("money", money));
                    // Several arguments travel under different key names: twoTrack as trackData,
                    // pasamNo as psamNo and passInfo as passinfo. Keep the keys as they are when
                    // renaming the parameters.
                    nameValuePairs.add(new BasicNameValuePair("trackData", twoTrack));
                    nameValuePairs.add(new BasicNameValuePair("psamNo", pasamNo));
                    nameValuePairs.add(new BasicNameValuePair("encOnlineMessage", encOnlineMessage));
                    nameValuePairs.add(new BasicNameValuePair("c47", c47));
                    nameValuePairs.add(new BasicNameValuePair("c23", c23));
                    nameValuePairs.add(new BasicNameValuePair("c14", c14));
                    nameValuePairs.add(new BasicNameValuePair("passinfo", passInfo));
                    // xyk is added only when it is non-null and non-empty, so the form has
                    // fourteen fields without it and fifteen with it.
                    if(!TextUtils.isEmpty(xyk)) {
                        nameValuePairs.add(new BasicNameValuePair("xyk", xyk));
                    }

                    Bundle bundle = NetConnection.sendRequest(url, "POST", nameValuePairs, null);

                    String result = bundle.getString("response");
                    Log.e("hand_brush","收款返回数据："+result);
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        userData = new Gson().fromJson(result, NetResult.class);
                    }
                    return userData;
                }

                @Override
                protected void onPostExecute(NetResult o) {
                    listener.onReceivedData(API_ID_MERCHANT_COLLECTION, o, -1);
                    listener.onRequestEnd(API_ID_MERCHANT_COLLECTION);
                }
            }.execute();
        }
        return task;
    }

    /**
     * 音频收款
     */
    public AsyncTask merchatCollectionAudio(final DataListener listener,final String saru,final String term,
                                            final String BankMark,final String liushui,final String pici,
                                            final String money ,final String trackData,final String random,
                                            final String passinfo,final String pasamNo,final String encOnlineMessage,
                                            final String c47,final String c23,final String xyk){
        // Audio-reader collection to the same path. This method adds random, has no c14, sends
        // BankMark 2, and reports under API_ID_MERCHANT_COLLECTION_AUDIO (2).
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(API_ID_MERCHANT_COLLECTION_AUDIO, null, 1);
            listener.onRequestEnd(API_ID_MERCHANT_COLLECTION_AUDIO);
        }else{
            task = new AsyncTask<Void, Void, NetResult>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(API_ID_MERCHANT_COLLECTION_AUDIO);
                }
                @Override
                protected NetResult doInBackground(Void... params) {
                    NetResult userData = null;
                    String url = URL_API_SERVER + URL_API_MERCHANT_COLLECTION;
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("saru", saru));
                    nameValuePairs.add(new BasicNameValuePair("term", term));
                    nameValuePairs.add(new BasicNameValuePair("BankMark", "2"));
                    nameValuePairs.add(new BasicNameValuePair("liushui", liushui));
                    nameValuePairs.add(new BasicNameValuePair("pici", pici));
                    nameValuePairs.add(new BasicNameValuePair("money", money));
                    nameValuePairs.add(new BasicNameValuePair("trackData", trackData));
                    // random and passinfo are sent here in place of the c14 field the card-reader
                    // variant includes. The remaining keys match merchatCollection.
                    nameValuePairs.add(new BasicNameValuePair("random", random));
                    nameValuePairs.add(new BasicNameValuePair("passinfo", passinfo));
                    nameValuePairs.add(new BasicNameValuePair("psamNo", pasamNo));
                    nameValuePairs.add(new BasicNameValuePair("encOnlineMessage", encOnlineMessage));
                    nameValuePairs.add(new BasicNameValuePair("c47", c47));
                    nameValuePairs.add(new BasicNameValuePair("c23", c23));
                    // As in merchatCollection, xyk appears in the form only when non-empty.
                    if(!TextUtils.isEmpty(xyk)) {
                        nameValuePairs.add(new BasicNameValuePair("xyk", xyk));
                    }
                    Bundle bundle = NetConnection.sendRequest(url, "POST", nameValuePairs, null);

                    String result = bundle.getString("response");
                    Log.e("hand_brush","收款返回数据："+result);
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        userData = new Gson().fromJson(result, NetResult.class);
                    }
                    return userData;
                }

                @Override
                protected void onPostExecute(NetResult o) {
                    listener.onReceivedData(API_ID_MERCHANT_COLLECTION_AUDIO, o, -1);
                    listener.onRequestEnd(API_ID_MERCHANT_COLLECTION_AUDIO);
                }
            }.execute();
        }
        return task;
    }

    /**
     * 登錄
     */
    public AsyncTask SignIn(final DataListener listener,final String phone,final String password,final String brand){
        // Signs in with phone and password, and on success updates the cached user, persisted user
        // data and stored phone before the listener sees the result.
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(API_ID_SIGN_IN, null, 1);
            listener.onRequestEnd(API_ID_SIGN_IN);
        }else{
            task = new AsyncTask<Void, Void, UserData>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(API_ID_SIGN_IN);
                }
                @Override
                protected UserData doInBackground(Void... params) {
                    UserData userData = null;
                    String url = URL_API_SERVER + URL_API_SIGN_IN;
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("phone", phone));
                    nameValuePairs.add(new BasicNameValuePair("password", password));
                    // The brand argument is sent under the form key barnd; keep that key as it is
                    // when renaming the parameter.
                    nameValuePairs.add(new BasicNameValuePair("barnd", brand));

                    Bundle bundle = NetConnection.sendRequest(url, "POST", nameValuePairs, null);

                    String result = bundle.getString("response");
                    Log.e("hand_brush","登陆返回数据："+result);
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        userData = new Gson().fromJson(result, UserData.class);
                        // Assigning through HandBrushHttpEngine.this reaches the shared field
                        // despite the same-named local. The write happens on the worker thread,
                        // before onPostExecute delivers the same object to the listener.
                        HandBrushHttpEngine.this.userData = userData;
                        // A body that Gson turns into null leaves the cached field null, skips
                        // both stores below, and makes getUserData fall back to the stored copy on
                        // its next call.
                        if(HandBrushHttpEngine.this.userData!=null){
                            HandBrushUtil.setUserInfoData(CustomApplication.getInstance(), HandBrushHttpEngine.this.userData);
                            // The phone is written to preferences only after a non-null parse, so
                            // a failed login leaves the previously stored userPhone in place.
                            SharedPreferencesUtil.putValue("userPhone",phone);
                        }
                    }
                    return userData;
                }

                @Override
                protected void onPostExecute(UserData o) {
                    listener.onReceivedData(API_ID_SIGN_IN, o, -1);
                    listener.onRequestEnd(API_ID_SIGN_IN);
                }
            }.execute();
        }
        return task;
    }

    /**
     * 注册
     */
    public AsyncTask regist(final DataListener listener,final String phone,final String password,final String recomm,final String verifyCode){
        // Registration. It caches and persists the parsed UserData the same way SignIn does, but
        // writes no phone to preferences. recomm and verifyCode are sent along with phone and
        // password.
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(API_ID_REGIST, null, 1);
            listener.onRequestEnd(API_ID_REGIST);
        }else{
            task = new AsyncTask<Void, Void, UserData>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(API_ID_REGIST);
                }
                @Override
                protected UserData doInBackground(Void... params) {
                    UserData userData = null;
                    String url = URL_API_SERVER + URL_API_REGIST;
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("phone", phone));
                    nameValuePairs.add(new BasicNameValuePair("password", password));
                    nameValuePairs.add(new BasicNameValuePair("recomm", recomm));
                    nameValuePairs.add(new BasicNameValuePair("verifyCode", verifyCode));

                    Bundle bundle = NetConnection.sendRequest(url, "POST", nameValuePairs, null);

                    String result = bundle.getString("response");
                    Log.e("hand_brush","注册返回数据："+result);
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        userData = new Gson().fromJson(result, UserData.class);
                        HandBrushHttpEngine.this.userData = userData;
                        if(HandBrushHttpEngine.this.userData!=null){
                            HandBrushUtil.setUserInfoData(CustomApplication.getInstance(), HandBrushHttpEngine.this.userData);
                        }
                    }
                    return userData;
                }

                @Override
                protected void onPostExecute(UserData o) {
                    listener.onReceivedData(API_ID_REGIST, o, -1);
                    listener.onRequestEnd(API_ID_REGIST);
                }
            }.execute();
        }
        return task;
    }

    /**
     * 获取银行支持列表
     */
    public AsyncTask getBanks(final DataListener listener){
        // Fetches the supported bank list with an empty form and parses it into a List of
        // BankEntity under API_ID_GET_BANKS (5).
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(API_ID_GET_BANKS, null, 1);
            listener.onRequestEnd(API_ID_GET_BANKS);
        }else{
            task = new AsyncTask<Void, Void, List<BankEntity>>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(API_ID_GET_BANKS);
                }
                @Override
                protected List<BankEntity> doInBackground(Void... params) {
                    List<BankEntity> bankEntityList = null;
                    String url = URL_API_SERVER + URL_API_GET_BANKS;
                    List<NameValuePair> nameValuePairs = new ArrayList<>();

                    Bundle bundle = NetConnection.sendRequest(url, "POST", nameValuePairs, null);

                    String result = bundle.getString("response");
                    Log.e("hand_brush","获取银行列表返回数据："+result);
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        // The TypeToken carries the element type so Gson builds BankEntity
                        // objects. An empty JSON array gives an empty list, distinct from the null
                        // returned on failure.
                        Type type = new TypeToken<List<BankEntity>>() {}.getType();
                        bankEntityList = new Gson().fromJson(result, type);
                    }
                    return bankEntityList;
                }

                @Override
                protected void onPostExecute(List<BankEntity> o) {
                    listener.onReceivedData(API_ID_GET_BANKS, o, -1);
                    listener.onRequestEnd(API_ID_GET_BANKS);
                }
            }.execute();
        }
        return task;
    }

    /**
     * 账户认证
     */
    public AsyncTask accountAuth(final DataListener listener, final String shenFenZ, final String shenFenF,
            final String shenFenQ, final String yinhangka, final String name, final String card,
            final String zhuHang, final String saruName, final String lianhanghao, final int province_id, final int city_id,
            final String accountName, final String cardType, final String bankId, final String idcard) {
        // Account verification form. It sends name, card and branch details, province and city
        // ids, account name, card type, bank id and id card, plus up to four optional image
        // fields. The reply is parsed as ResponseResult under API_ID_ACCOUNT_AUTH (6).
        AsyncTask<Void, Void, ResponseResult> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_ACCOUNT_AUTH, null, 1);
            listener.onRequestEnd(API_ID_ACCOUNT_AUTH);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_ACCOUNT_AUTH);
                };

                @Override
                protected ResponseResult doInBackground(Void... params) {
                    String urlPath = URL_API_SERVER + URL_API_ACCOUNT_AUTH;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    // Several keys differ from the parameter names: card goes as cardId, zhuHang
                    // as zhihang, cardType as card. province_id and city_id are ints turned to
                    // strings, so a province 11 is sent as "11".
                    postParams.add(new BasicNameValuePair("name", name));
                    postParams.add(new BasicNameValuePair("cardId", card));
                    postParams.add(new BasicNameValuePair("zhihang", zhuHang));
                    postParams.add(new BasicNameValuePair("saruName", saruName));
                    postParams.add(new BasicNameValuePair("lianhanghao", lianhanghao));
                    postParams.add(new BasicNameValuePair("province_id", String.valueOf(province_id)));
                    postParams.add(new BasicNameValuePair("city_id", String.valueOf(city_id)));
                    // Each of the four image strings is added only when non-empty, so the form
                    // carries anywhere from fifteen fields (none supplied) to nineteen (all
                    // supplied).
                    if(!TextUtils.isEmpty(shenFenZ)){
                        postParams.add(new BasicNameValuePair("shenfenz", shenFenZ));
                    }
                    if(!TextUtils.isEmpty(shenFenF)){
                        postParams.add(new BasicNameValuePair("shenfenf", shenFenF));
                    }
                    if(!TextUtils.isEmpty(shenFenQ)){
                        postParams.add(new BasicNameValuePair("shenfenq", shenFenQ));
                    }
                    if(!TextUtils.isEmpty(yinhangka)){
                        postParams.add(new BasicNameValuePair("yinhangka", yinhangka));
                    }
                    postParams.add(new BasicNameValuePair("accountName", accountName));
                    postParams.add(new BasicNameValuePair("card", cardType));
                    postParams.add(new BasicNameValuePair("bankId", bankId));
                    postParams.add(new BasicNameValuePair("idcard", idcard));

                    Bundle bundle = NetConnection.sendRequest(urlPath, "POST", postParams, null);
                    String result = bundle.getString("response");
                    Log.e("hand_brush", "账户认证返回数据：" + result);

                    ResponseResult data = null;
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        Gson gson = new Gson();
                        data = gson.fromJson(result, ResponseResult.class);
                    }

                    return data;
                }

                @Override
                protected void onPostExecute(ResponseResult result) {

                    listener.onReceivedData(API_ID_ACCOUNT_AUTH, result, -1);
                    listener.onRequestEnd(API_ID_ACCOUNT_AUTH);
                }
            }.execute();
        }
        return asyncTask;
    }

    /**
     * 上传签名图片
     */
    public AsyncTask upLoadSignPhoto(final DataListener listener, final byte[] b, final String cankaohao) {
        // Uploads a signature image with cankaohao. The bytes are sent inline as a Base64 form
        // field rather than as a multipart file. The reply is parsed into ResponseResult under
        // API_ID_UPLOAD_SIGN_PHOTO (7).
        AsyncTask<Void, Void, ResponseResult> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_UPLOAD_SIGN_PHOTO, null, 1);
            listener.onRequestEnd(API_ID_UPLOAD_SIGN_PHOTO);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_UPLOAD_SIGN_PHOTO);
                };

                @Override
                protected ResponseResult doInBackground(Void... params) {
                    String urlPath = URL_API_SERVER + URL_API_UPLOAD_SIGN_PHOTO;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    // Base64 turns every 3 bytes into 4 characters, and DEFAULT also inserts line
                    // breaks every 76 output characters. A 3,000-byte image becomes 4,000
                    // characters plus those breaks. b must be non-null, since Base64.encode reads
                    // it directly.
                    postParams.add(new BasicNameValuePair("image", new String(Base64.encode(b, Base64.DEFAULT))));
                    postParams.add(new BasicNameValuePair("cankaohao", cankaohao));

                    Bundle bundle = NetConnection.sendRequest(urlPath, "POST", postParams, null);
                    String result = bundle.getString("response");
                    Log.e("hand_brush", "账户认证返回数据：" + result);

                    ResponseResult data = null;
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        Gson gson = new Gson();
                        data = gson.fromJson(result, ResponseResult.class);
                    }

                    return data;
                }

                @Override
                protected void onPostExecute(ResponseResult result) {

                    listener.onReceivedData(API_ID_UPLOAD_SIGN_PHOTO, result, -1);
                    listener.onRequestEnd(API_ID_UPLOAD_SIGN_PHOTO);
                }
            }.execute();
        }
        return asyncTask;
    }

    /**
     * 获取账户的余额查询
     */
    public AsyncTask queryAccountBalance(final DataListener listener, final String saru) {
        // Queries the account balance for saru and parses SaruEntity under
        // API_ID_QUERY_ACCOUNT_BALANCE (8).
        AsyncTask<Void, Void, SaruEntity> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_QUERY_ACCOUNT_BALANCE, null, 1);
            listener.onRequestEnd(API_ID_QUERY_ACCOUNT_BALANCE);
        } else {
            asyncTask = new AsyncTask<Void, Void, SaruEntity>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_QUERY_ACCOUNT_BALANCE);
                };

                @Override
                protected SaruEntity doInBackground(Void... params) {

                    String urlPath = URL_API_SERVER + URL_API_QUERY_ACCOUNT_BALANCE;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("saru", saru));

                    Bundle bundle = NetConnection.sendRequest(urlPath, "POST", postParams, null);
                    String result = bundle.getString("response");
                    Log.e("hand_brush", "账户余额查询返回数据：" + result);

                    SaruEntity data = null;
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        Gson gson = new Gson();
                        data = gson.fromJson(result, SaruEntity.class);
                    }

                    return data;
                }

                @Override
                protected void onPostExecute(SaruEntity result) {

                    listener.onReceivedData(API_ID_QUERY_ACCOUNT_BALANCE, result, -1);
                    listener.onRequestEnd(API_ID_QUERY_ACCOUNT_BALANCE);
                }
            }.execute();
        }
        return asyncTask;
    }
    /**
     * 流水账单查询1
     */
    public AsyncTask queryWaterBill1(final DataListener listener, final String saru, final int page, final int count) {
        // Pages card transactions from URL_API_BANK_CARD_WATER for saru, with page and count sent
        // as strings. The reply is parsed into parsing under API_ID_BANK_CARD_WATER (9).
        AsyncTask<Void, Void, parsing> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_BANK_CARD_WATER, null, 1);
            listener.onRequestEnd(API_ID_BANK_CARD_WATER);
        } else {
            asyncTask = new AsyncTask<Void, Void, parsing>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_BANK_CARD_WATER);
                };

                @Override
                protected parsing doInBackground(Void... params) {

                    String urlPath = URL_API_SERVER + URL_API_BANK_CARD_WATER;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("saru", saru));
                    postParams.add(new BasicNameValuePair("page", String.valueOf(page)));
                    postParams.add(new BasicNameValuePair("count", String.valueOf(count)));

                    Bundle bundle = NetConnection.sendRequest(urlPath, "POST", postParams, null);
                    String result = bundle.getString("response");
                    Log.e("hand_brush", "流水账单查询返回数据：" + result);

                    parsing data = null;
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        Gson gson = new Gson();
                        data = gson.fromJson(result, parsing.class);
                    }

                    return data;
                }

                @Override
                protected void onPostExecute(parsing result) {
                    // String.valueOf logs the text null when the request failed, so this line
                    // never throws even for a null result.
                    Log.e("hand_brush",String.valueOf(result));
                    listener.onReceivedData(API_ID_BANK_CARD_WATER, result, -1);
                    listener.onRequestEnd(API_ID_BANK_CARD_WATER);
                }
            }.execute();
        }
        return asyncTask;
    }
    /**
     * 流水账单查询
     */
    public AsyncTask queryWaterBill(final DataListener listener, final String saru, final int page, final int count) {
        // Same form and result type as queryWaterBill1, but the request goes to
        // URL_API_SUCCESS_DINGDAN and both callbacks use API_ID_SUCCESS_DINGDAN (68), including
        // the offline ones.
        AsyncTask<Void, Void, parsing> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_SUCCESS_DINGDAN, null, 1);
            listener.onRequestEnd(API_ID_SUCCESS_DINGDAN);
        } else {
            asyncTask = new AsyncTask<Void, Void, parsing>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_SUCCESS_DINGDAN);
                };

                @Override
                protected parsing doInBackground(Void... params) {

                    String urlPath = URL_API_SERVER + URL_API_SUCCESS_DINGDAN;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("saru", saru));
                    postParams.add(new BasicNameValuePair("page", String.valueOf(page)));
                    postParams.add(new BasicNameValuePair("count", String.valueOf(count)));

                    Bundle bundle = NetConnection.sendRequest(urlPath, "POST", postParams, null);
                    String result = bundle.getString("response");
                    Log.e("hand_brush", "流水账单查询返回数据：" + result);

                    parsing data = null;
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        Gson gson = new Gson();
                        data = gson.fromJson(result, parsing.class);
                    }

                    return data;
                }

                @Override
                protected void onPostExecute(parsing result) {

                    listener.onReceivedData(API_ID_SUCCESS_DINGDAN, result, -1);
                    listener.onRequestEnd(API_ID_SUCCESS_DINGDAN);
                }
            }.execute();
        }
        return asyncTask;
    }

    /**
     * 修改密码
     */
    public AsyncTask modifyPassword(final DataListener listener, final String saru, final String oldPass,
            final String newPass) {
        // Changes the password for saru. oldPass and newPass go under oldpass and newpass, and the
        // reply is parsed as ResponseResult. No comparison or strength check is done before
        // sending.
        AsyncTask<Void, Void, ResponseResult> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_MODIFY_PASSWORD, null, 1);
            listener.onRequestEnd(API_ID_MODIFY_PASSWORD);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_MODIFY_PASSWORD);
                };

                @Override
                protected ResponseResult doInBackground(Void... params) {

                    String urlPath = URL_API_SERVER + URL_API_MODIFY_PASSWORD;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("saru", saru));
                    postParams.add(new BasicNameValuePair("oldpass", oldPass));
                    postParams.add(new BasicNameValuePair("newpass", newPass));

                    Bundle bundle = NetConnection.sendRequest(urlPath, "POST", postParams, null);
                    String result = bundle.getString("response");
                    Log.e("hand_brush", "修改密码返回数据：" + result);

                    ResponseResult data = null;
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        Gson gson = new Gson();
                        data = gson.fromJson(result, ResponseResult.class);
                    }

                    return data;
                }

                @Override
                protected void onPostExecute(ResponseResult result) {
                    listener.onReceivedData(API_ID_MODIFY_PASSWORD, result, -1);
                    listener.onRequestEnd(API_ID_MODIFY_PASSWORD);
                }
            }.execute();
        }
        return asyncTask;
    }

    /**
     * 检查版本
     */
    public AsyncTask checkVersion(final DataListener listener) {
        // Checks the latest app version by sending the fixed field appType=Android. The reply is
        // parsed into AndroidVersion under API_ID_CHECK_VERSION (10); comparing it with the
        // installed version is left to the listener.
        AsyncTask<Void, Void, AndroidVersion> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_CHECK_VERSION, null, 1);
            listener.onRequestEnd(API_ID_CHECK_VERSION);
        } else {
            asyncTask = new AsyncTask<Void, Void, AndroidVersion>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_CHECK_VERSION);
                };

                @Override
                protected AndroidVersion doInBackground(Void... params) {

                    String urlPath = URL_API_SERVER + URL_API_CHECK_VERSION;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("appType", "Android"));

                    Bundle bundle = NetConnection.sendRequest(urlPath, "POST", postParams, null);
                    String result = bundle.getString("response");
                    Log.e("hand_brush", "检查版本返回数据：" + result);

                    AndroidVersion data = null;
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        Gson gson = new Gson();
                        data = gson.fromJson(result, AndroidVersion.class);
                    }

                    return data;
                }

                @Override
                protected void onPostExecute(AndroidVersion result) {

                    listener.onReceivedData(API_ID_CHECK_VERSION, result, -1);
                    listener.onRequestEnd(API_ID_CHECK_VERSION);
                }
            }.execute();
        }
        return asyncTask;
    }

    /**
     * 检查用户是否认证
     */
    public AsyncTask checkAuth(final DataListener listener, final String saru) {
        // Asks whether the account in saru is verified and parses the reply into LoginState under
        // API_ID_ACCOUNT_IF_AUTH (12).
        AsyncTask<Void, Void, LoginState> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_ACCOUNT_IF_AUTH, null, 1);
            listener.onRequestEnd(API_ID_ACCOUNT_IF_AUTH);
        } else {
            asyncTask = new AsyncTask<Void, Void, LoginState>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_ACCOUNT_IF_AUTH);
                };

                @Override
                protected LoginState doInBackground(Void... params) {

                    String urlPath = URL_API_SERVER + URL_API_ACCOUNT_IF_AUTH;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("saru", saru));

                    Bundle bundle = NetConnection.sendRequest(urlPath, "POST", postParams, null);
                    String result = bundle.getString("response");
                    Log.e("hand_brush", "检查账户是否认证：" + result);

                    LoginState data = null;
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        Gson gson = new Gson();
                        data = gson.fromJson(result, LoginState.class);
                    }

                    return data;
                }

                @Override
                protected void onPostExecute(LoginState result) {

                    listener.onReceivedData(API_ID_ACCOUNT_IF_AUTH, result, -1);
                    listener.onRequestEnd(API_ID_ACCOUNT_IF_AUTH);
                }
            }.execute();
        }
        return asyncTask;
    }

    /**
     * 搜索支行
     */
    public AsyncTask searchBank(final DataListener listener, final String bankName, final String bankId) {
        // Branch search by bankName and bankId, returning a List of BranchData. Its id is 13, the
        // same as obtainBankInfo's, so a shared listener must tell the two results apart by type.
        AsyncTask<Void, Void, List<BranchData>> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_SEARCH_BANK, null, 1);
            listener.onRequestEnd(API_ID_SEARCH_BANK);
        } else {
            asyncTask = new AsyncTask<Void, Void, List<BranchData>>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_SEARCH_BANK);
                };

                @Override
                protected List<BranchData> doInBackground(Void... params) {

                    String urlPath = URL_API_SERVER + URL_API_SEARCH_BANK;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("bankName", bankName));
                    postParams.add(new BasicNameValuePair("bankId", bankId));

                    Bundle bundle = NetConnection.sendRequest(urlPath, "POST", postParams, null);
                    String result = bundle.getString("response");
                    Log.e("hand_brush", "搜索支行返回数据：" + result);

                    List<BranchData> data = null;
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        Gson gson = new Gson();
                        data = gson.fromJson(result, new TypeToken<List<BranchData>>() {}.getType());
                    }

                    return data;
                }

                @Override
                protected void onPostExecute(List<BranchData> result) {

                    listener.onReceivedData(API_ID_SEARCH_BANK, result, -1);
                    listener.onRequestEnd(API_ID_SEARCH_BANK);
                }
            }.execute();
        }
        return asyncTask;
    }

    /**
     * 获取银行信息
     */
    public AsyncTask obtainBankInfo(final DataListener listener, final String saruLruId) {
        // Fetches merchant bank information. The key is saruLruId with a capital I, while
        // t0BalanceRateQuery sends saruLruid. Form keys are plain strings, so keep each spelling
        // as it is.
        AsyncTask<Void, Void, BankInfoData> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_OBTAIN_BANK_INFO, null, 1);
            listener.onRequestEnd(API_ID_OBTAIN_BANK_INFO);
        } else {
            asyncTask = new AsyncTask<Void, Void, BankInfoData>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_OBTAIN_BANK_INFO);
                };

                @Override
                protected BankInfoData doInBackground(Void... params) {

                    String urlPath = URL_API_SERVER + URL_API_OBTAIN_BANK_INFO;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("saruLruId", saruLruId));

                    Bundle bundle = NetConnection.sendRequest(urlPath, "POST", postParams, null);
                    String result = bundle.getString("response");
                    Log.e("hand_brush", "获取银行信息返回数据：" + result);

                    BankInfoData data = null;
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        Gson gson = new Gson();
                        data = gson.fromJson(result, BankInfoData.class);
                    }

                    return data;
                }

                @Override
                protected void onPostExecute(BankInfoData result) {

                    listener.onReceivedData(API_ID_OBTAIN_BANK_INFO, result, -1);
                    listener.onRequestEnd(API_ID_OBTAIN_BANK_INFO);
                }
            }.execute();
        }
        return asyncTask;
    }

    /**
     * 获取T0余额以及费率查询
     */
    public AsyncTask t0BalanceRateQuery(final DataListener listener, final String saruLruId) {
        // Fetches the T0 balance and rate for saruLruId, sent as saruLruid, as T0BalanceRateData
        // under API_ID_OBTAIN_T0_BALANCE (14).
        AsyncTask<Void, Void, T0BalanceRateData> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_OBTAIN_T0_BALANCE, null, 1);
            listener.onRequestEnd(API_ID_OBTAIN_T0_BALANCE);
        } else {
            asyncTask = new AsyncTask<Void, Void, T0BalanceRateData>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_OBTAIN_T0_BALANCE);
                };

                @Override
                protected T0BalanceRateData doInBackground(Void... params) {

                    String urlPath = URL_API_SERVER + URL_API_OBTAIN_T0_BALANCE;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("saruLruid", saruLruId));

                    Bundle bundle = NetConnection.sendRequest(urlPath, "POST", postParams, null);
                    String result = bundle.getString("response");
                    Log.e("hand_brush", "T0可取现余额及费率查询：" + result);

                    T0BalanceRateData data = null;
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        Gson gson = new Gson();
                        data = gson.fromJson(result, T0BalanceRateData.class);
                    }

                    return data;
                }

                @Override
                protected void onPostExecute(T0BalanceRateData result) {

                    listener.onReceivedData(API_ID_OBTAIN_T0_BALANCE, result, -1);
                    listener.onRequestEnd(API_ID_OBTAIN_T0_BALANCE);
                }
            }.execute();
        }
        return asyncTask;
    }

    /**
     * t0手续费费率查询
     */
    public AsyncTask t0RateQuery(final DataListener listener, final String saruLruId) {
        // Fetches the T0 fee rate. The key here is saruLruId with a capital I, and the reply is
        // parsed into T0RateData under API_ID_T0_RATE_QUERY (19).
        AsyncTask<Void, Void, T0RateData> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_T0_RATE_QUERY, null, 1);
            listener.onRequestEnd(API_ID_T0_RATE_QUERY);
        } else {
            asyncTask = new AsyncTask<Void, Void, T0RateData>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_T0_RATE_QUERY);
                };

                @Override
                protected T0RateData doInBackground(Void... params) {

                    String urlPath = URL_API_SERVER + URL_API_T0_RATE_QUERY;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("saruLruId", saruLruId));

                    Bundle bundle = NetConnection.sendRequest(urlPath, "POST", postParams, null);
                    String result = bundle.getString("response");
                    Log.e("hand_brush", "T0手续费率查询返回数据：" + result);

                    T0RateData data = null;
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        Gson gson = new Gson();
                        data = gson.fromJson(result, T0RateData.class);
                    }

                    return data;
                }

                @Override
                protected void onPostExecute(T0RateData result) {

                    listener.onReceivedData(API_ID_T0_RATE_QUERY, result, -1);
                    listener.onRequestEnd(API_ID_T0_RATE_QUERY);
                }
            }.execute();
        }
        return asyncTask;
    }

    /**
     * 方法名：t0TakeNow
     * <p>
     * 功能： T0取现 参数：@param listener 参数：@param saruLruId 参数：@param getMoney
     * 参数：@return 返回类型：AsyncTask
     */
    public AsyncTask t0TakeNow(final DataListener listener, final String saruLruId, final String getMoney) {

        // The task is held as a raw AsyncTask, so the caller gets no type information about the
        // T0TakeNowData result; the listener receives it as a plain object.
        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_T0_TAKE_NOW, null, 1);
            listener.onRequestEnd(API_ID_T0_TAKE_NOW);
        } else {
            asyncTask = new AsyncTask<Void, Void, T0TakeNowData>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_T0_TAKE_NOW);
                }

                // A Void[] parameter is override-equivalent to the Void... declared in AsyncTask,
                // so this overrides doInBackground without the annotation. The request sends
                // saruLruid and getMoney exactly as given.
                protected T0TakeNowData doInBackground(Void[] params) {

                    T0TakeNowData r = null;
                    String url = URL_API_SERVER + URL_API_T0_TAKE_NOW;

                    ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
                    values.add(new BasicNameValuePair("saruLruid", saruLruId));
                    values.add(new BasicNameValuePair("getMoney", getMoney));

                    Bundle bundle = NetConnection.sendRequest(url, "POST", values, null);
                    String s = bundle.getString("response");
                    Log.e("hand_brush", "T0取现：" + s);

                    if (!TextUtils.isEmpty(s) && bundle.getInt("code") == 200) {
                        r = new Gson().fromJson(s, T0TakeNowData.class);
                    }

                    return r;
                }

                @Override
                protected void onPostExecute(T0TakeNowData result) {
                    listener.onReceivedData(API_ID_T0_TAKE_NOW, result, -1);
                    listener.onRequestEnd(API_ID_T0_TAKE_NOW);
                }

            }.execute();
        }

        return asyncTask;
    }


    /**
     * 方法名：t0TakeNowWater
     * <p>
     * 功能：T0取现流水 参数：@param listener 参数：@param saruLruId 参数：@param page 参数：@param
     * count 参数：@return 返回类型：AsyncTask
     */
    public AsyncTask t0TakeNowWater(final DataListener listener, final String saruLruId, final int page, final int count) {

        // Pages T0 withdrawal records for saruLruId, sent as saruLruid, with page and count as
        // strings, under API_ID_T0_TAKE_NOW_WATER (20).
        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_T0_TAKE_NOW_WATER, null, 1);
            listener.onRequestEnd(API_ID_T0_TAKE_NOW_WATER);
        } else {
            asyncTask = new AsyncTask<Void, Void, ArrayList<T0WaterData>>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_T0_TAKE_NOW_WATER);
                }

                protected ArrayList<T0WaterData> doInBackground(Void[] params) {

                    ArrayList<T0WaterData> result = null;
                    String url = URL_API_SERVER + URL_API_T0_TAKE_NOW_WATER;

                    ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
                    values.add(new BasicNameValuePair("saruLruid", saruLruId));
                    values.add(new BasicNameValuePair("page", String.valueOf(page)));
                    values.add(new BasicNameValuePair("count", String.valueOf(count)));

                    Bundle bundle = NetConnection.sendRequest(url, "POST", values, null);
                    String s = bundle.getString("response");
                    Log.e("hand_brush", "T0取现流水：" + s);

                    if (!TextUtils.isEmpty(s) && bundle.getInt("code") == 200) {
                        // The token names List, for which Gson's default collection is ArrayList.
                        // That is why storing the result in an ArrayList variable does not fail at
                        // runtime.
                        result = new Gson().fromJson(s, new TypeToken<List<T0WaterData>>() {
                        }.getType());
                    }

                    return result;
                }

                @Override
                protected void onPostExecute(ArrayList<T0WaterData> result) {
                    listener.onReceivedData(API_ID_T0_TAKE_NOW_WATER, result, -1);
                    listener.onRequestEnd(API_ID_T0_TAKE_NOW_WATER);
                }

            }.execute();
        }

        return asyncTask;
    }

    /**
     * 方法名：obtainAuthCode
     * <p>
     * 功能： 获取手机验证码 参数：@param listener 参数：@param phone 参数：@param vCode 参数：@return
     */
    public AsyncTask obtainAuthCode(final DataListener listener, final String phone, final String vCode) {

        // Requests an SMS verification code for phone, with vCode sent under the key vcode. This
        // path sits under /PhoneInterface, not /PhonePospInterface, but URL_API_SERVER is prefixed
        // the same way.
        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_OBTAIN_PHONE_VERIFY, null, 1);
            listener.onRequestEnd(API_ID_OBTAIN_PHONE_VERIFY);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_OBTAIN_PHONE_VERIFY);
                }

                protected ResponseResult doInBackground(Void[] params) {
                    ResponseResult r = null;
                    String url = URL_API_SERVER + URL_API_OBTAIN_PHONE_VERIFY;

                    ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
                    values.add(new BasicNameValuePair("phone", phone));

                    values.add(new BasicNameValuePair("vcode", vCode));
                    Bundle bundle = NetConnection.sendRequest(url, "POST", values, null);

                    String s = bundle.getString("response");
                    Log.e("hand_brush", "获取验证码返回数据：" + s);

                    if (!TextUtils.isEmpty(s) && bundle.getInt("code") == 200) {
                        r = new Gson().fromJson(s, ResponseResult.class);
                    }

                    return r;
                }

                @Override
                protected void onPostExecute(ResponseResult result) {
                    listener.onReceivedData(API_ID_OBTAIN_PHONE_VERIFY, result, -1);
                    listener.onRequestEnd(API_ID_OBTAIN_PHONE_VERIFY);
                }

            }.execute();
        }

        return asyncTask;
    }


    /**
     * 方法名：compareAuthCode
     * <p>
     * 功能： 校验验证码 参数：@param listener 参数：@param phone 参数：@param verifyCode 参数：@return
     */
    public AsyncTask compareAuthCode(final DataListener listener, final String phone, final String verifyCode) {

        // Checks a verification code: phone and verifyCode are posted and the reply is read as
        // ResponseResult under API_ID_COMPARE_AUTH_CODE (16).
        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_COMPARE_AUTH_CODE, null, 1);
            listener.onRequestEnd(API_ID_COMPARE_AUTH_CODE);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_COMPARE_AUTH_CODE);
                }

                protected ResponseResult doInBackground(Void[] params) {
                    ResponseResult r = null;
                    String url = URL_API_SERVER + URL_API_COMPARE_AUTH_CODE;

                    ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
                    values.add(new BasicNameValuePair("phone", phone));
                    values.add(new BasicNameValuePair("verifyCode", verifyCode));

                    Bundle bundle = NetConnection.sendRequest(url, "POST", values, null);
                    String s = bundle.getString("response");
                    Log.e("hand_brush", "校验验证码返回数据：" + s);

                    if (!TextUtils.isEmpty(s) && bundle.getInt("code") == 200) {
                        r = new Gson().fromJson(s, ResponseResult.class);
                    }

                    return r;
                }

                @Override
                protected void onPostExecute(ResponseResult result) {
                    listener.onReceivedData(API_ID_COMPARE_AUTH_CODE, result, -1);
                    listener.onRequestEnd(API_ID_COMPARE_AUTH_CODE);
                }

            }.execute();
        }

        return asyncTask;
    }

    /**
     * 方法名：resetPass
     * <p>
     * 功能： 重置密码 参数：@param listener 参数：@param phone 参数：@param pass 参数：@param confirmPass 参数：@param
     * code 参数：@return
     */
    public AsyncTask resetPass(final DataListener listener, final String phone, final String pass, final String confirmPass, final String code) {

        // Resets the password with a verification code. pass and confirmPass go under newpassf and
        // newpasss. The two values are not compared here, so a mismatch is sent as entered.
        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_RESET_PASS, null, 1);
            listener.onRequestEnd(API_ID_RESET_PASS);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_RESET_PASS);
                }

                protected ResponseResult doInBackground(Void[] params) {

                    ResponseResult r = null;
                    String url = URL_API_SERVER + URL_API_RESET_PASS;

                    ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
                    values.add(new BasicNameValuePair("phone", phone));
                    values.add(new BasicNameValuePair("newpassf", pass));
                    values.add(new BasicNameValuePair("newpasss", confirmPass));
                    values.add(new BasicNameValuePair("verifyCode", code));

                    Bundle bundle = NetConnection.sendRequest(url, "POST", values, null);
                    String s = bundle.getString("response");
                    Log.e("hand_brush", "重置密码返回数据：" + s);

                    if (!TextUtils.isEmpty(s) && bundle.getInt("code") == 200) {
                        r = new Gson().fromJson(s, ResponseResult.class);
                    }

                    return r;
                }

                @Override
                protected void onPostExecute(ResponseResult result) {
                    listener.onReceivedData(API_ID_RESET_PASS, result, -1);
                    listener.onRequestEnd(API_ID_RESET_PASS);
                }

            }.execute();
        }

        return asyncTask;
    }


    /**
     * 方法名：transAccountAuthCode
     * <p>
     * 功能：转账-获取验证码 参数：@param listener 参数：@param saruLruid 参数：@return
     */
    public AsyncTask transAccountAuthCode(final DataListener listener, final String saruLruid) {

        // Asks for the transfer SMS code using only saruLruid. The reply is parsed as
        // ResponseResult under API_ID_TRANS_ACCOUNT_AUTH_CODE (22).
        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_TRANS_ACCOUNT_AUTH_CODE, null, 1);
            listener.onRequestEnd(API_ID_TRANS_ACCOUNT_AUTH_CODE);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_TRANS_ACCOUNT_AUTH_CODE);
                }

                protected ResponseResult doInBackground(Void[] params) {

                    ResponseResult r = null;
                    String url = URL_API_SERVER + URL_API_TRANS_ACCOUNT_AUTH_CODE;

                    ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
                    values.add(new BasicNameValuePair("saruLruid", saruLruid));

                    Bundle bundle = NetConnection.sendRequest(url, "POST", values, null);
                    String s = bundle.getString("response");
                    Log.e("hand_brush", "转账短信验证码校验返回数据：" + s);

                    if (!TextUtils.isEmpty(s) && bundle.getInt("code") == 200) {
                        r = new Gson().fromJson(s, ResponseResult.class);
                    }

                    return r;
                }

                @Override
                protected void onPostExecute(ResponseResult result) {
                    listener.onReceivedData(API_ID_TRANS_ACCOUNT_AUTH_CODE, result, -1);
                    listener.onRequestEnd(API_ID_TRANS_ACCOUNT_AUTH_CODE);
                }

            }.execute();
        }

        return asyncTask;

    }


    /**
     * 方法名：transAccountCheck
     * <p>
     * 功能： 转账-校验 参数：@param listener 参数：@param saruLruid 参数：@param getMoney 参数：@param bank 参数：@param
     * bankfz 参数：@param bankCardNo 参数：@param zzname 参数：@return
     */
    public AsyncTask transAccountCheck(final DataListener listener, final String saruLruid, final String getMoney, final String bank, final String bankfz, final String bankCardNo, final String zzname) {

        // Pre-checks a transfer with six fields: saruLruid, getMoney, bank, bankfz, bankCardNo and
        // zzname. transAccount sends these same six plus verifyCode.
        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_TRANS_ACCOUNT_CHECK, null, 1);
            listener.onRequestEnd(API_ID_TRANS_ACCOUNT_CHECK);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_TRANS_ACCOUNT_CHECK);
                }

                protected ResponseResult doInBackground(Void[] params) {

                    ResponseResult r = null;
                    String url = URL_API_SERVER + URL_API_TRANS_ACCOUNT_CHECK;

                    ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
                    values.add(new BasicNameValuePair("saruLruid", saruLruid));
                    values.add(new BasicNameValuePair("getMoney", getMoney));
                    values.add(new BasicNameValuePair("bank", bank));
                    values.add(new BasicNameValuePair("bankfz", bankfz));
                    values.add(new BasicNameValuePair("bankCardNo", bankCardNo));
                    values.add(new BasicNameValuePair("zzname", zzname));

                    Bundle bundle = NetConnection.sendRequest(url, "POST", values, null);
                    String s = bundle.getString("response");
                    Log.e("hand_brush", "转账校验返回数据：" + s);

                    if (!TextUtils.isEmpty(s) && bundle.getInt("code") == 200) {
                        r = new Gson().fromJson(s, ResponseResult.class);
                    }

                    return r;
                }

                @Override
                protected void onPostExecute(ResponseResult result) {
                    listener.onReceivedData(API_ID_TRANS_ACCOUNT_CHECK, result, -1);
                    listener.onRequestEnd(API_ID_TRANS_ACCOUNT_CHECK);
                }

            }.execute();
        }

        return asyncTask;
    }

    /**
     * 方法名：transAccount
     * <p>
     * 功能：转账 参数：@param listener 参数：@param saruLruid 参数：@param getMoney 参数：@param bank 参数：@param
     * bankfz 参数：@param bankCardNo 参数：@param zzname 参数：@param verifyCode 参数：@return
     */
    public AsyncTask transAccount(final DataListener listener, final String saruLruid, final String getMoney, final String bank, final String bankfz,
                                  final String bankCardNo, final String zzname, final String verifyCode) {

        // Performs the transfer. It sends the six transAccountCheck fields plus verifyCode, and
        // reads the reply as ResponseResult under API_ID_TRANS_ACCOUNT (23).
        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_TRANS_ACCOUNT, null, 1);
            listener.onRequestEnd(API_ID_TRANS_ACCOUNT);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_TRANS_ACCOUNT);
                }

                protected ResponseResult doInBackground(Void[] params) {

                    ResponseResult r = null;
                    String url = URL_API_SERVER + URL_API_TRANS_ACCOUNT;

                    ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
                    values.add(new BasicNameValuePair("saruLruid", saruLruid));
                    values.add(new BasicNameValuePair("getMoney", getMoney));
                    values.add(new BasicNameValuePair("bank", bank));
                    values.add(new BasicNameValuePair("bankfz", bankfz));
                    values.add(new BasicNameValuePair("bankCardNo", bankCardNo));
                    values.add(new BasicNameValuePair("zzname", zzname));
                    values.add(new BasicNameValuePair("verifyCode", verifyCode));

                    Bundle bundle = NetConnection.sendRequest(url, "POST", values, null);
                    String s = bundle.getString("response");
                    Log.e("hand_brush", "转账返回数据：" + s);

                    if (!TextUtils.isEmpty(s) && bundle.getInt("code") == 200) {
                        r = new Gson().fromJson(s, ResponseResult.class);
                    }

                    return r;
                }

                @Override
                protected void onPostExecute(ResponseResult result) {
                    listener.onReceivedData(API_ID_TRANS_ACCOUNT, result, -1);
                    listener.onRequestEnd(API_ID_TRANS_ACCOUNT);
                }

            }.execute();
        }

        return asyncTask;
    }


    /**
     * 方法名：queryCards
     * <p>
     * 功能：查询信用卡 参数：@param listener 参数：@param saruLruid 参数：@return
     */
    public AsyncTask queryCards(final DataListener listener, final String saruLruid) {

        // Lists saved cards for saruLruid, reading the array into ArrayList<SavedBanksData> under
        // API_ID_CARDS_QUERY (24).
        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_CARDS_QUERY, null, 1);
            listener.onRequestEnd(API_ID_CARDS_QUERY);
        } else {
            asyncTask = new AsyncTask<Void, Void, ArrayList<SavedBanksData>>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_CARDS_QUERY);
                }

                protected ArrayList<SavedBanksData> doInBackground(Void[] params) {

                    ArrayList<SavedBanksData> result = null;
                    String url = URL_API_SERVER + URL_API_CARDS_QUERY;

                    ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
                    values.add(new BasicNameValuePair("saruLruid", saruLruid));

                    Bundle bundle = NetConnection.sendRequest(url, "POST", values, null);
                    String s = bundle.getString("response");
                    Log.e("hand_brush", "查询信用卡返回数据：" + s);

                    if (!TextUtils.isEmpty(s) && bundle.getInt("code") == 200) {
                        result = new Gson().fromJson(s, new TypeToken<ArrayList<SavedBanksData>>() {
                        }.getType());
                    }

                    return result;
                }

                @Override
                protected void onPostExecute(ArrayList<SavedBanksData> result) {
                    listener.onReceivedData(API_ID_CARDS_QUERY, result, -1);
                    listener.onRequestEnd(API_ID_CARDS_QUERY);
                }

            }.execute();
        }

        return asyncTask;
    }


    /**
     * 方法名：addCards
     * <p>
     * 功能： 信用卡添加 参数：@param listener 参数：@param creditName 参数：@param cardNum 参数：@param saruLruid
     * 参数：@param bankName 参数：@return
     */
    public AsyncTask addCards(final DataListener listener, final String creditName, final String cardNum, final String saruLruid, final String bankName) {

        // Adds a card. The parameters come in the order creditName, cardNum, saruLruid, bankName,
        // but the form lists saruLruid first. Callers must follow the method's parameter order,
        // not the order of the form fields.
        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_CARDS_ADD, null, 1);
            listener.onRequestEnd(API_ID_CARDS_ADD);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_CARDS_ADD);
                }

                protected ResponseResult doInBackground(Void[] params) {

                    ResponseResult r = null;
                    String url = URL_API_SERVER + URL_API_CARDS_ADD;

                    ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
                    values.add(new BasicNameValuePair("saruLruid", saruLruid));
                    values.add(new BasicNameValuePair("creditName", creditName));
                    values.add(new BasicNameValuePair("cardNum", cardNum));
                    values.add(new BasicNameValuePair("bankName", bankName));

                    Bundle bundle = NetConnection.sendRequest(url, "POST", values, null);
                    String s = bundle.getString("response");
                    Log.e("hand_brush", "信用卡添加返回数据：" + s);

                    if (!TextUtils.isEmpty(s) && bundle.getInt("code") == 200) {
                        r = new Gson().fromJson(s, ResponseResult.class);
                    }

                    return r;
                }

                @Override
                protected void onPostExecute(ResponseResult result) {
                    listener.onReceivedData(API_ID_CARDS_ADD, result, -1);
                    listener.onRequestEnd(API_ID_CARDS_ADD);
                }

            }.execute();
        }

        return asyncTask;
    }

    /**
     * 方法名：deleteCard
     * <p>
     * 功能： 信用卡删除 参数：@param listener 参数：@param saruLruid 参数：@param cardNum 参数：@return
     */
    public AsyncTask deleteCard(final DataListener listener, final String saruLruid, final String cardNum) {

        // Deletes a card identified by saruLruid and cardNum together. The reply is read as
        // ResponseResult under API_ID_CARDS_DEL (26).
        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_CARDS_DEL, null, 1);
            listener.onRequestEnd(API_ID_CARDS_DEL);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_CARDS_DEL);
                }

                protected ResponseResult doInBackground(Void[] params) {

                    ResponseResult r = null;
                    String url = URL_API_SERVER + URL_API_CARDS_DEL;

                    ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
                    values.add(new BasicNameValuePair("saruLruid", saruLruid));
                    values.add(new BasicNameValuePair("cardNum", cardNum));

                    Bundle bundle = NetConnection.sendRequest(url, "POST", values, null);
                    String s = bundle.getString("response");
                    Log.e("hand_brush", "信用卡删除返回数据：" + s);

                    if (!TextUtils.isEmpty(s) && bundle.getInt("code") == 200) {
                        r = new Gson().fromJson(s, ResponseResult.class);
                    }

                    return r;
                }

                @Override
                protected void onPostExecute(ResponseResult result) {
                    listener.onReceivedData(API_ID_CARDS_DEL, result, -1);
                    listener.onRequestEnd(API_ID_CARDS_DEL);
                }

            }.execute();
        }

        return asyncTask;
    }


    /**
     * 方法名：creditCheck
     * <p>
     * 功能： 信用卡校验 参数：@param listener 参数：@param saru 参数：@param xyk 参数：@param term 参数：@return
     */
    public AsyncTask creditCheck(final DataListener listener, final String saru, final String xyk, final String term) {

        // Checks a card against a terminal by sending saru, xyk and term under their own names,
        // with the result under API_ID_CARDS_CHECK (27).
        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_CARDS_CHECK, null, 1);
            listener.onRequestEnd(API_ID_CARDS_CHECK);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_CARDS_CHECK);
                }

                protected ResponseResult doInBackground(Void[] params) {

                    ResponseResult r = null;
                    String url = URL_API_SERVER + URL_API_CARDS_CHECK;

                    ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
                    values.add(new BasicNameValuePair("saru", saru));
                    values.add(new BasicNameValuePair("xyk", xyk));
                    values.add(new BasicNameValuePair("term", term));

                    Bundle bundle = NetConnection.sendRequest(url, "POST", values, null);
                    String s = bundle.getString("response");
                    Log.e("hand_brush", "信用卡校验返回数据：" + s);

                    if (!TextUtils.isEmpty(s) && bundle.getInt("code") == 200) {
                        r = new Gson().fromJson(s, ResponseResult.class);
                    }

                    return r;
                }

                @Override
                protected void onPostExecute(ResponseResult result) {
                    listener.onReceivedData(API_ID_CARDS_CHECK, result, -1);
                    listener.onRequestEnd(API_ID_CARDS_CHECK);
                }

            }.execute();
        }

        return asyncTask;
    }

	/**
	 * Pages card-payment records. The code is read before the empty test, but an empty body
	 * returns null first, so the outcome matches the combined test in other methods.
	 */
	public AsyncTask creditWater(final HttpEngine.DataListener listener, final String saru, final int page, final int count){
		AsyncTask mAsyncTask=null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_CREDIT_WATER, null, 1);
			listener.onRequestEnd(API_ID_CREDIT_WATER);
		} else {
			mAsyncTask=new AsyncTask<Void, Void, ArrayList<CreditWaterData>>() {
				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_CREDIT_WATER);
				}

				@Override
				protected ArrayList<CreditWaterData> doInBackground(Void... voids) {
					String url = URL_API_SERVER + URL_API_CREDIT_WATER;
					ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("saruLruid", saru));
					params.add(new BasicNameValuePair("page", String.valueOf(page)));
					params.add(new BasicNameValuePair("count", String.valueOf(count)));
					Bundle bundle = NetConnection.sendRequest(url, "POST", params, null);
					String response = bundle.getString("response");
					Log.e("hand_brush", "信用卡流水返回数据：" + response);

					int code = bundle.getInt("code");
					if (TextUtils.isEmpty(response)) {
						return null;
					}
					if (code == 200) {
						Gson gson = new Gson();
						return gson.fromJson(response,
								new TypeToken<ArrayList<CreditWaterData>>(){}.getType());
					}
					return null;
				}

				@Override
				protected void onPostExecute(ArrayList<CreditWaterData> data) {
					listener.onReceivedData(API_ID_CREDIT_WATER, data, -1);
					listener.onRequestEnd(API_ID_CREDIT_WATER);
				}
			}.execute();
		}
		return mAsyncTask;
	}

	/**
	 * 转账流水
	 */
	public AsyncTask transAccountWater(final HttpEngine.DataListener listener, final String saru, final int page, final int count){
		// Pages transfer records with saruLruid, page and count, parsed into
		// ArrayList<TransAccountWaterData> under API_ID_TRANS_ACCOUNT_WATER (29).
		AsyncTask mAsyncTask=null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_TRANS_ACCOUNT_WATER, null, 1);
			listener.onRequestEnd(API_ID_TRANS_ACCOUNT_WATER);
		} else {
			mAsyncTask=new AsyncTask<Void, Void, ArrayList<TransAccountWaterData>>() {
				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_TRANS_ACCOUNT_WATER);
				}

				@Override
				protected ArrayList<TransAccountWaterData> doInBackground(Void... voids) {
					String url = URL_API_SERVER + URL_API_TRANS_ACCOUNT_WATER;
					ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("saruLruid", saru));
					params.add(new BasicNameValuePair("page", String.valueOf(page)));
					params.add(new BasicNameValuePair("count", String.valueOf(count)));
					Bundle bundle = NetConnection.sendRequest(url, "POST", params, null);
					String response = bundle.getString("response");
					Log.e("hand_brush", "转账流水返回数据：" + response);

					int code = bundle.getInt("code");
					if (TextUtils.isEmpty(response)) {
						return null;
					}
					if (code == 200) {
						Gson gson = new Gson();
						return gson.fromJson(response,
								new TypeToken<ArrayList<TransAccountWaterData>>(){}.getType());
					}
					return null;
				}

				@Override
				protected void onPostExecute(ArrayList<TransAccountWaterData> data) {
					listener.onReceivedData(API_ID_TRANS_ACCOUNT_WATER, data, -1);
					listener.onRequestEnd(API_ID_TRANS_ACCOUNT_WATER);
				}
			}.execute();
		}
		return mAsyncTask;
	}

	/**
	 * 无卡支付--提交表单到 WKSubmitServlet
	 */
	public AsyncTask nocardGetVersionCode(final HttpEngine.DataListener listener, final String saruLruid,
			final String transAmt, final String type, final String phoneNo, final String customerName,
			final String acctNo, final String cvn2, final String expDate, final String orderNum,
			final String veriCode) {
		// Submits the card-free payment form of ten fields to WKSubmitServlet and parses
		// NoCardCheckData. Its callbacks use API_ID_GET_VERSIONCODE (87), not the no-card ids 30
		// to 33.
		AsyncTask mAsyncTask=null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_GET_VERSIONCODE, null, 1);
			listener.onRequestEnd(API_ID_GET_VERSIONCODE);
		} else {
			mAsyncTask=new AsyncTask<Void, Void, NoCardCheckData>() {
				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_GET_VERSIONCODE);
				}

				@Override
				protected NoCardCheckData doInBackground(Void... voids) {
					String url = URL_API_SERVER + URL_API_NO_CARD_GET_VERSIONCODE;
					ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("saruLruid", saruLruid));
					params.add(new BasicNameValuePair("transAmt", transAmt));
					params.add(new BasicNameValuePair("type", type));
					params.add(new BasicNameValuePair("phoneNo", phoneNo));
					params.add(new BasicNameValuePair("customerName", customerName));
					params.add(new BasicNameValuePair("acctNo", acctNo));
					params.add(new BasicNameValuePair("cvn2", cvn2));
					params.add(new BasicNameValuePair("expDate", expDate));
					params.add(new BasicNameValuePair("orderNum", orderNum));
					params.add(new BasicNameValuePair("veriCode", veriCode));
					Bundle bundle = NetConnection.sendRequest(url, "POST", params, null);
					String response = bundle.getString("response");
					Log.e("hand_brush", "修改资料返回数据：" + response);

					int code = bundle.getInt("code");
					if (TextUtils.isEmpty(response)) {
						return null;
					}
					if (code == 200) {
						Gson gson = new Gson();
						return gson.fromJson(response,
								NoCardCheckData.class);
					}
					return null;
				}

				@Override
				protected void onPostExecute(NoCardCheckData data) {
					listener.onReceivedData(API_ID_GET_VERSIONCODE, data, -1);
					listener.onRequestEnd(API_ID_GET_VERSIONCODE);
				}
			}.execute();
		}
		return mAsyncTask;
	}

	/**
	 * 无卡支付--提交支付接口
	 */
	public AsyncTask noCardCommitPay(final HttpEngine.DataListener listener, final String saruLruid,
			final String amount, final String cardno, final String phone,
			final String cvv2, final String validthru, final String month,
			final String type, final String lng_lat, final String place_name) {
		// Card-free payment submission to TransDirConsumeServlet with ten form fields, including
		// lng_lat and place_name. The reply is parsed into NoCardCheckData under
		// API_ID_NO_CARD_COMMIT_PAY (30).
		AsyncTask mAsyncTask=null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_NO_CARD_COMMIT_PAY, null, 1);
			listener.onRequestEnd(API_ID_NO_CARD_COMMIT_PAY);
		} else {
			mAsyncTask=new AsyncTask<Void, Void, NoCardCheckData>() {
				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_NO_CARD_COMMIT_PAY);
				}

				@Override
				protected NoCardCheckData doInBackground(Void... voids) {
					String url = URL_API_SERVER + URL_API_NO_CARD_COMMIT_PAY;
					ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("saruLruid", saruLruid));
					params.add(new BasicNameValuePair("transAmt", amount));
					params.add(new BasicNameValuePair("phoneNo", phone));
					params.add(new BasicNameValuePair("acctNo", cardno));
					params.add(new BasicNameValuePair("cvn2", cvv2));
					params.add(new BasicNameValuePair("customerName", validthru));
					params.add(new BasicNameValuePair("expDate", month));
					params.add(new BasicNameValuePair("type", type));
					params.add(new BasicNameValuePair("lng_lat", lng_lat));
					params.add(new BasicNameValuePair("place_name", place_name));
					Bundle bundle = NetConnection.sendRequest(url, "POST", params, null);
					String response = bundle.getString("response");
					Log.e("hand_brush", "无卡支付--提交支付接口返回数据：" + response);

					int code = bundle.getInt("code");
					if (TextUtils.isEmpty(response)) {
						return null;
					}
					if (code == 200) {
						Gson gson = new Gson();
						return gson.fromJson(response,
								NoCardCheckData.class);
					}
					return null;
				}

				@Override
				protected void onPostExecute(NoCardCheckData data) {
					listener.onReceivedData(API_ID_NO_CARD_COMMIT_PAY, data, -1);
					listener.onRequestEnd(API_ID_NO_CARD_COMMIT_PAY);
				}
			}.execute();
		}
		return mAsyncTask;
	}

	/**
	 * 获取验证码
	 */
	public AsyncTask noCardObtainAuthCode(final HttpEngine.DataListener listener, final String orderid) {
		// Requests the SMS code for a card-free order identified by orderid alone. The reply is
		// parsed into ResponseResult under API_ID_NO_CARD_OBTAIN_AUTH_CODE (31).
		AsyncTask mAsyncTask=null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_NO_CARD_OBTAIN_AUTH_CODE, null, 1);
			listener.onRequestEnd(API_ID_NO_CARD_OBTAIN_AUTH_CODE);
		} else {
			mAsyncTask=new AsyncTask<Void, Void, ResponseResult>() {
				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_NO_CARD_OBTAIN_AUTH_CODE);
				}

				@Override
				protected ResponseResult doInBackground(Void... voids) {
					String url = URL_API_SERVER + URL_API_NO_CARD_OBTAIN_AUTH_CODE;
					ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("orderid", orderid));
					Bundle bundle = NetConnection.sendRequest(url, "POST", params, null);
					String response = bundle.getString("response");
					Log.e("hand_brush", "无卡支付--获取验证码返回数据：" + response);

					int code = bundle.getInt("code");
					if (TextUtils.isEmpty(response)) {
						return null;
					}
					if (code == 200) {
						Gson gson = new Gson();
						return gson.fromJson(response,
								ResponseResult.class);
					}
					return null;
				}

				@Override
				protected void onPostExecute(ResponseResult data) {
					listener.onReceivedData(API_ID_NO_CARD_OBTAIN_AUTH_CODE, data, -1);
					listener.onRequestEnd(API_ID_NO_CARD_OBTAIN_AUTH_CODE);
				}
			}.execute();
		}
		return mAsyncTask;
	}

	/**
	 * 确认提交
	 */
	public AsyncTask noCardconfirmPay(final HttpEngine.DataListener listener, final String saruLruid,
			final String orderid, final String validatecode) {
		// Confirms a card-free order with saruLruid, orderid and the SMS code as validatecode,
		// under API_ID_NO_CARD_CONFIRM_PAY (32).
		AsyncTask mAsyncTask=null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_NO_CARD_CONFIRM_PAY, null, 1);
			listener.onRequestEnd(API_ID_NO_CARD_CONFIRM_PAY);
		} else {
			mAsyncTask=new AsyncTask<Void, Void, ResponseResult>() {
				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_NO_CARD_CONFIRM_PAY);
				}

				@Override
				protected ResponseResult doInBackground(Void... voids) {
					String url = URL_API_SERVER + URL_API_NO_CARD_CONFIRM_PAY;
					ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("saruLruid", saruLruid));
					params.add(new BasicNameValuePair("orderid", orderid));
					params.add(new BasicNameValuePair("validatecode", validatecode));
					Bundle bundle = NetConnection.sendRequest(url, "POST", params, null);
					String response = bundle.getString("response");
					Log.e("hand_brush", "无卡支付--确认提交返回数据：" + response);

					int code = bundle.getInt("code");
					if (TextUtils.isEmpty(response)) {
						return null;
					}
					if (code == 200) {
						Gson gson = new Gson();
						return gson.fromJson(response,
								ResponseResult.class);
					}
					return null;
				}

				@Override
				protected void onPostExecute(ResponseResult data) {
					listener.onReceivedData(API_ID_NO_CARD_CONFIRM_PAY, data, -1);
					listener.onRequestEnd(API_ID_NO_CARD_CONFIRM_PAY);
				}
			}.execute();
		}
		return mAsyncTask;
	}

	/**
	 * 无卡支付流水
	 */
	public AsyncTask noCardWater(final HttpEngine.DataListener listener, final String saruLruid,
			final int page, final int count) {
		// Pages card-free payment records into ArrayList<NoCardItemData>. Both callbacks use
		// API_ID_NO_CARD_Water (33), whose odd capitalisation must be kept.
		AsyncTask mAsyncTask=null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_NO_CARD_Water, null, 1);
			listener.onRequestEnd(API_ID_NO_CARD_Water);
		} else {
			mAsyncTask=new AsyncTask<Void, Void, ArrayList<NoCardItemData>>() {
				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_NO_CARD_Water);
				}

				@Override
				protected ArrayList<NoCardItemData> doInBackground(Void... voids) {
					String url = URL_API_SERVER + URL_API_NO_CARD_WATER;
					ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("saruLruid", saruLruid));
					params.add(new BasicNameValuePair("page", String.valueOf(page)));
					params.add(new BasicNameValuePair("count", String.valueOf(count)));
					Bundle bundle = NetConnection.sendRequest(url, "POST", params, null);
					String response = bundle.getString("response");
					Log.e("hand_brush", "无卡支付交易流水返回数据：" + response);

					int code = bundle.getInt("code");
					if (TextUtils.isEmpty(response)) {
						return null;
					}
					if (code == 200) {
						Gson gson = new Gson();
						return gson.fromJson(response,
								new TypeToken<ArrayList<NoCardItemData>>(){}.getType());
					}
					return null;
				}

				@Override
				protected void onPostExecute(ArrayList<NoCardItemData> data) {
					listener.onReceivedData(API_ID_NO_CARD_Water, data, -1);
					listener.onRequestEnd(API_ID_NO_CARD_Water);
				}
			}.execute();
		}
		return mAsyncTask;
	}

	/**
	 * 微信扫一扫
	 */
	public AsyncTask weChatScan(final HttpEngine.DataListener listener, final String device_info,
			final String total_fee, final String auth_code){
		// WeChat scan payment. It sends device_info, total_fee and the scanned auth_code, and
		// parses MakeCollData under API_ID_WE_CHAT_SCAN (34).
		AsyncTask mAsyncTask=null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_WE_CHAT_SCAN, null, 1);
			listener.onRequestEnd(API_ID_WE_CHAT_SCAN);
		} else {
			mAsyncTask=new AsyncTask<Void, Void, MakeCollData>() {
				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_WE_CHAT_SCAN);
				}

				@Override
				protected MakeCollData doInBackground(Void... voids) {
					String url = URL_API_SERVER + URL_API_WE_CHAT_SCAN;
					ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("device_info", device_info));
					params.add(new BasicNameValuePair("total_fee", total_fee));
					params.add(new BasicNameValuePair("auth_code", auth_code));
					Bundle bundle = NetConnection.sendRequest(url, "POST", params, null);
					String response = bundle.getString("response");
					Log.e("hand_brush", "微信扫一扫返回数据：" + response);

					int code = bundle.getInt("code");
					if (TextUtils.isEmpty(response)) {
						return null;
					}
					if (code == 200) {
						Gson gson = new Gson();
						return gson.fromJson(response,
								MakeCollData.class);
					}
					return null;
				}

				@Override
				protected void onPostExecute(MakeCollData data) {
					listener.onReceivedData(API_ID_WE_CHAT_SCAN, data, -1);
					listener.onRequestEnd(API_ID_WE_CHAT_SCAN);
				}
			}.execute();
		}
		return mAsyncTask;
	}

	/**
	 * 微信订单查询
	 */
	public AsyncTask weChatOrderQuery(final HttpEngine.DataListener listener, final String orderDate,
			final String saruLruid, final String orderNo, final String upType){
		// Queries a WeChat order by orderDate, orderNo and upType for saruLruid, with type fixed
		// to w. The reply is read as UserData; the engine's cached user is not changed.
		AsyncTask mAsyncTask=null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_WE_CHAT_ORDER_QUERY, null, 1);
			listener.onRequestEnd(API_ID_WE_CHAT_ORDER_QUERY);
		} else {
			mAsyncTask=new AsyncTask<Void, Void, UserData>() {
				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_WE_CHAT_ORDER_QUERY);
				}

				@Override
				protected UserData doInBackground(Void... voids) {
					String url = URL_API_SERVER + URL_API_WE_CHAT_ORDER_QUERY;
					ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("orderDate", orderDate));
					params.add(new BasicNameValuePair("type", "w"));
					params.add(new BasicNameValuePair("saruLruid", saruLruid));
					params.add(new BasicNameValuePair("orderNo", orderNo));
					params.add(new BasicNameValuePair("upType", upType));
					Bundle bundle = NetConnection.sendRequest(url, "POST", params, null);
					String response = bundle.getString("response");
					Log.e("hand_brush", "微信订单查询返回数据：" + response);

					int code = bundle.getInt("code");
					if (TextUtils.isEmpty(response)) {
						return null;
					}
					if (code == 200) {
						Gson gson = new Gson();
						return gson.fromJson(response,
								UserData.class);
					}
					return null;
				}

				@Override
				protected void onPostExecute(UserData data) {
					listener.onReceivedData(API_ID_WE_CHAT_ORDER_QUERY, data, -1);
					listener.onRequestEnd(API_ID_WE_CHAT_ORDER_QUERY);
				}
			}.execute();
		}
		return mAsyncTask;
	}

	/**
	 * QQ当面付
	 */
	public AsyncTask qqFacePay(final HttpEngine.DataListener listener, final String total_fee,
			final String saru, final String type){
		// QQ code payment. It posts transAmt, saruLruid and type, and parses FacePayData under
		// API_ID_QQ_FACE_PAY (88).
		AsyncTask mAsyncTask=null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_QQ_FACE_PAY, null, 1);
			listener.onRequestEnd(API_ID_QQ_FACE_PAY);
		} else {
			mAsyncTask=new AsyncTask<Void, Void, FacePayData>() {
				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_QQ_FACE_PAY);
				}

				@Override
				protected FacePayData doInBackground(Void... voids) {
					String url = URL_API_SERVER + URL_API_QQ_FACE_PAY;
					ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("transAmt", total_fee));
					params.add(new BasicNameValuePair("saruLruid", saru));
					params.add(new BasicNameValuePair("type", type));
					Bundle bundle = NetConnection.sendRequest(url, "POST", params, null);
					String response = bundle.getString("response");
					Log.e("hand_brush", "QQ当面付返回数据：" + response);

					int code = bundle.getInt("code");
					if (TextUtils.isEmpty(response)) {
						return null;
					}
					if (code == 200) {
						Gson gson = new Gson();
						return gson.fromJson(response,
								FacePayData.class);
					}
					return null;
				}

				@Override
				protected void onPostExecute(FacePayData data) {
					listener.onReceivedData(API_ID_QQ_FACE_PAY, data, -1);
					listener.onRequestEnd(API_ID_QQ_FACE_PAY);
				}
			}.execute();
		}
		return mAsyncTask;
	}

	/**
	 * 微信当面付
	 */
	public AsyncTask weChatFacePay(final HttpEngine.DataListener listener, final String total_fee,
			final String saru, final String type){
		// WeChat code payment. It posts the same three fields as qqFacePay to
		// URL_API_WE_CHAT_FACE_PAY under API_ID_WE_CHAT_FACE_PAY (36).
		AsyncTask mAsyncTask=null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(API_ID_WE_CHAT_FACE_PAY, null, 1);
			listener.onRequestEnd(API_ID_WE_CHAT_FACE_PAY);
		} else {
			mAsyncTask=new AsyncTask<Void, Void, FacePayData>() {
				@Override
				protected void onPreExecute() {
					listener.onRequestStart(API_ID_WE_CHAT_FACE_PAY);
				}

				@Override
				protected FacePayData doInBackground(Void... voids) {
					String url = URL_API_SERVER + URL_API_WE_CHAT_FACE_PAY;
					ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("transAmt", total_fee));
					params.add(new BasicNameValuePair("saruLruid", saru));
					params.add(new BasicNameValuePair("type", type));
					Bundle bundle = NetConnection.sendRequest(url, "POST", params, null);
					String response = bundle.getString("response");
					Log.e("hand_brush", "微信当面付返回数据：" + response);

					int code = bundle.getInt("code");
					if (TextUtils.isEmpty(response)) {
						return null;
					}
					if (code == 200) {
						Gson gson = new Gson();
						return gson.fromJson(response,
								FacePayData.class);
					}
					return null;
				}

				@Override
				protected void onPostExecute(FacePayData data) {
					listener.onReceivedData(API_ID_WE_CHAT_FACE_PAY, data, -1);
					listener.onRequestEnd(API_ID_WE_CHAT_FACE_PAY);
				}
			}.execute();
		}
		return mAsyncTask;
	}

    // 支付宝当面付 (request id 37)
    public AsyncTask aliFacePay(final DataListener listener, final String total_amount,
                                final String saru) {
        // Alipay face-to-face payment. Unlike the WeChat and QQ versions it has no type parameter
        // and sends type z itself, together with transAmt and saruLruid.
        AsyncTask<Void, Void, FacePayData> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_ALI_PAY_FACE_PAY, null, 1);
            listener.onRequestEnd(API_ID_ALI_PAY_FACE_PAY);
        } else {
            asyncTask = new AsyncTask<Void, Void, FacePayData>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_ALI_PAY_FACE_PAY);
                }

                @Override
                protected FacePayData doInBackground(Void[] params) {

                    String requestUrl = URL_API_SERVER + URL_API_ALI_PAY_FACE_PAY;
                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("transAmt", total_amount));
                    nameValuePairs.add(new BasicNameValuePair("saruLruid", saru));
                    nameValuePairs.add(new BasicNameValuePair("type", "z"));
                    Bundle bundle = NetConnection.sendRequest(requestUrl, "POST", nameValuePairs, null);
                    String data = bundle.getString("response");
                    Log.e("hand_brush", "支付宝当面付返回数据：" + data);

                    if (!TextUtils.isEmpty(data) && bundle.getInt("code") == 200) {
                        return new Gson().fromJson(data, FacePayData.class);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(FacePayData result) {

                    listener.onReceivedData(API_ID_ALI_PAY_FACE_PAY, result, -1);
                    listener.onRequestEnd(API_ID_ALI_PAY_FACE_PAY);
                }
            };
            // The task is created first and executed on the stored variable, so the typed
            // reference is what gets returned. Calling execute a second time on the same object
            // would throw IllegalStateException.
            asyncTask.execute();
        }
        return asyncTask;
    }

    //  支付宝的单笔支付，用商户码的二维码扫描得到付款者的auth_code
    public AsyncTask aliPayScan(final DataListener listener, final String device_info,
                                final String total_amount, final String auth_code) {
        // Alipay scan payment. The amount goes under total_amount, whereas weChatScan uses
        // total_fee; device_info and auth_code match. The result is MakeCollData under
        // API_ID_ALI_PAY_SCAN (38).
        AsyncTask<Void, Void, MakeCollData> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_ALI_PAY_SCAN, null, 1);
            listener.onRequestEnd(API_ID_ALI_PAY_SCAN);
        } else {
            asyncTask = new AsyncTask<Void, Void, MakeCollData>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_ALI_PAY_SCAN);
                }

                @Override
                protected MakeCollData doInBackground(Void[] params) {

                    String requestUrl = URL_API_SERVER + URL_API_ALI_PAY_SCAN;
                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("device_info", device_info));
                    nameValuePairs.add(new BasicNameValuePair("total_amount", total_amount));
                    nameValuePairs.add(new BasicNameValuePair("auth_code", auth_code));
                    Bundle bundle = NetConnection.sendRequest(requestUrl, "POST", nameValuePairs, null);
                    String data = bundle.getString("response");
                    Log.e("hand_brush", "支付宝扫一扫返回数据：" + data);

                    if (!TextUtils.isEmpty(data) && bundle.getInt("code") == 200) {
                        return new Gson().fromJson(data, MakeCollData.class);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(MakeCollData result) {

                    listener.onReceivedData(API_ID_ALI_PAY_SCAN, result, -1);
                    listener.onRequestEnd(API_ID_ALI_PAY_SCAN);
                }
            };
            asyncTask.execute();
        }
        return asyncTask;
    }

    /**
     * 支付宝订单查询接口
     */
    public AsyncTask aliOrderQuery(final DataListener listener, final String out_trade_no,
                                   final String device_info, final String saru, final String tradeId) {
        // Alipay order query. It sends five fields including a fixed type of z and tradeId as
        // orderNo, and reads the reply as UserData under API_ID_ALI_ORDER_QUERY (39).
        AsyncTask<Void, Void, UserData> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_ALI_ORDER_QUERY, null, 1);
            listener.onRequestEnd(API_ID_ALI_ORDER_QUERY);
        } else {
            asyncTask = new AsyncTask<Void, Void, UserData>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_ALI_ORDER_QUERY);
                }

                @Override
                protected UserData doInBackground(Void[] params) {

                    String requestUrl = URL_API_SERVER + URL_API_ALI_ORDER_QUERY;
                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("amount", out_trade_no));
                    nameValuePairs.add(new BasicNameValuePair("yu37", device_info));
                    nameValuePairs.add(new BasicNameValuePair("type", "z"));
                    nameValuePairs.add(new BasicNameValuePair("sarulruid", saru));
                    nameValuePairs.add(new BasicNameValuePair("orderNo", tradeId));
                    Bundle bundle = NetConnection.sendRequest(requestUrl, "POST", nameValuePairs, null);
                    String data = bundle.getString("response");
                    Log.e("hand_brush", "支付宝订单查询返回数据：" + data);

                    if (!TextUtils.isEmpty(data) && bundle.getInt("code") == 200) {
                        return new Gson().fromJson(data, UserData.class);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(UserData result) {

                    listener.onReceivedData(API_ID_ALI_ORDER_QUERY, result, -1);
                    listener.onRequestEnd(API_ID_ALI_ORDER_QUERY);
                }
            };
            asyncTask.execute();
        }
        return asyncTask;
    }

    // 投资购买记录查询接口
    public AsyncTask investBuiedRecord(final DataListener listener, final String saruLruid, final int page, final int count) {
        // Pages investment purchase records for saruLruid into ArrayList<ManMoneyBuiedWater> under
        // API_ID_INVEST_BUIED_RECORD (40).
        AsyncTask<Void, Void, ArrayList<ManMoneyBuiedWater>> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_INVEST_BUIED_RECORD, null, 1);
            listener.onRequestEnd(API_ID_INVEST_BUIED_RECORD);
        } else {
            asyncTask = new AsyncTask<Void, Void, ArrayList<ManMoneyBuiedWater>>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_INVEST_BUIED_RECORD);
                }

                @Override
                protected ArrayList<ManMoneyBuiedWater> doInBackground(Void[] params) {

                    String requestUrl = URL_API_SERVER + URL_API_INVEST_BUIED_RECORD;
                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("saruLruid", saruLruid));
                    nameValuePairs.add(new BasicNameValuePair("page", String.valueOf(page)));
                    nameValuePairs.add(new BasicNameValuePair("count", String.valueOf(count)));
                    Bundle bundle = NetConnection.sendRequest(requestUrl, "POST", nameValuePairs, null);
                    String data = bundle.getString("response");
                    Log.e("hand_brush", "投资购买记录返回数据：" + data);

                    if (!TextUtils.isEmpty(data) && bundle.getInt("code") == 200) {
                        return new Gson().fromJson(data, new TypeToken<ArrayList<ManMoneyBuiedWater>>() {
                        }.getType());
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(ArrayList<ManMoneyBuiedWater> result) {

                    listener.onReceivedData(API_ID_INVEST_BUIED_RECORD, result, -1);
                    listener.onRequestEnd(API_ID_INVEST_BUIED_RECORD);
                }
            };
            asyncTask.execute();
        }
        return asyncTask;
    }

    //  投资人当前已投资及收益明细
    public AsyncTask investorInfo(final DataListener listener, final String saruLruid) {
        // Fetches the current invested amounts and earnings for saruLruid as
        // ArrayList<IvestorInfoData> under API_ID_INVESTOR_INFO (41).
        AsyncTask<Void, Void, ArrayList<IvestorInfoData>> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_INVESTOR_INFO, null, 1);
            listener.onRequestEnd(API_ID_INVESTOR_INFO);
        } else {
            asyncTask = new AsyncTask<Void, Void, ArrayList<IvestorInfoData>>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_INVESTOR_INFO);
                }

                @Override
                protected ArrayList<IvestorInfoData> doInBackground(Void[] params) {

                    String requestUrl = URL_API_SERVER + URL_API_INVESTOR_INFO;
                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("saruLruid", saruLruid));
                    Bundle bundle = NetConnection.sendRequest(requestUrl, "POST", nameValuePairs, null);
                    String data = bundle.getString("response");
                    Log.e("hand_brush", "投资人当前已投资金额及收益明细返回数据：" + data);

                    if (!TextUtils.isEmpty(data) && bundle.getInt("code") == 200) {
                        return new Gson().fromJson(data, new TypeToken<ArrayList<IvestorInfoData>>() {
                        }.getType());
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(ArrayList<IvestorInfoData> result) {

                    listener.onReceivedData(API_ID_INVESTOR_INFO, result, -1);
                    listener.onRequestEnd(API_ID_INVESTOR_INFO);
                }
            };
            asyncTask.execute();
        }
        return asyncTask;
    }

    /**
     * 上架产品查询
     */
    public AsyncTask shelvesQuery(final DataListener listener) {
        // Lists available products with an empty form as ArrayList<ProductData> under
        // API_ID_SHELVES (42).
        AsyncTask<Void, Void, ArrayList<ProductData>> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_SHELVES, null, 1);
            listener.onRequestEnd(API_ID_SHELVES);
        } else {
            asyncTask = new AsyncTask<Void, Void, ArrayList<ProductData>>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_SHELVES);
                }

                @Override
                protected ArrayList<ProductData> doInBackground(Void[] params) {

                    String requestUrl = URL_API_SERVER + URL_API_SHELVES;
                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                    Bundle bundle = NetConnection.sendRequest(requestUrl, "POST", nameValuePairs, null);
                    String data = bundle.getString("response");
                    Log.e("hand_brush", "上架产品返回数据：" + data);

                    if (!TextUtils.isEmpty(data) && bundle.getInt("code") == 200) {
                        return new Gson().fromJson(data, new TypeToken<ArrayList<ProductData>>() {
                        }.getType());
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(ArrayList<ProductData> result) {

                    listener.onReceivedData(API_ID_SHELVES, result, -1);
                    listener.onRequestEnd(API_ID_SHELVES);
                }
            };
            asyncTask.execute();
        }
        return asyncTask;
    }

    // 购买理财
    public AsyncTask buyManMoney(final DataListener listener, final String saruLruid, final String investMoeny,
                                 final String annRate, final String proId) {
        // Buys a product. investMoeny is both the parameter and the form key with that spelling,
        // next to saruLruid, annRate and proId. The reply is ResponseResult under
        // API_ID_BUY_MAN_MONEY (43).
        AsyncTask<Void, Void, ResponseResult> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_BUY_MAN_MONEY, null, 1);
            listener.onRequestEnd(API_ID_BUY_MAN_MONEY);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_BUY_MAN_MONEY);
                }

                @Override
                protected ResponseResult doInBackground(Void[] params) {

                    String requestUrl = URL_API_SERVER + URL_API_BUY_MAN_MONEY;
                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("saruLruid", saruLruid));
                    nameValuePairs.add(new BasicNameValuePair("investMoeny", investMoeny));
                    nameValuePairs.add(new BasicNameValuePair("annRate", annRate));
                    nameValuePairs.add(new BasicNameValuePair("proId", proId));
                    Bundle bundle = NetConnection.sendRequest(requestUrl, "POST", nameValuePairs, null);
                    String data = bundle.getString("response");
                    Log.e("hand_brush", "购买理财返回数据：" + data);

                    if (!TextUtils.isEmpty(data) && bundle.getInt("code") == 200) {
                        return new Gson().fromJson(data, ResponseResult.class);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(ResponseResult result) {

                    listener.onReceivedData(API_ID_BUY_MAN_MONEY, result, -1);
                    listener.onRequestEnd(API_ID_BUY_MAN_MONEY);
                }
            };
            asyncTask.execute();
        }
        return asyncTask;
    }


    //计算理财预计收益
    public AsyncTask mangWillProfit(final DataListener listener, final String saruLruid, final String investMoeny,
                                    final String annRate, final String proId) {
        // Asks the server for the expected profit. The form carries investMoeny, annRate and
        // proId, and the reply is parsed into ExpectProfitData. The id constant has doubled
        // underscores: API_ID__MAN__WILL_PROFIT (55).
        AsyncTask<Void, Void, ExpectProfitData> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID__MAN__WILL_PROFIT, null, 1);
            listener.onRequestEnd(API_ID__MAN__WILL_PROFIT);
        } else {
            asyncTask = new AsyncTask<Void, Void, ExpectProfitData>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID__MAN__WILL_PROFIT);
                }

                @Override
                protected ExpectProfitData doInBackground(Void[] params) {

                    String requestUrl = URL_API_SERVER + URL_API_MAN__WILL_PROFIT;
                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("investMoeny", investMoeny));
                    nameValuePairs.add(new BasicNameValuePair("annRate", annRate));
                    nameValuePairs.add(new BasicNameValuePair("proId", proId));
                    Bundle bundle = NetConnection.sendRequest(requestUrl, "POST", nameValuePairs, null);
                    String data = bundle.getString("response");
                    Log.e("hand_brush", "计算理财收益返回数据：" + data);
                    if (!TextUtils.isEmpty(data) && bundle.getInt("code") == 200) {
                        return new Gson().fromJson(data, ExpectProfitData.class);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(ExpectProfitData result) {

                    listener.onReceivedData(API_ID__MAN__WILL_PROFIT, result, -1);
                    listener.onRequestEnd(API_ID__MAN__WILL_PROFIT);
                }
            };
            asyncTask.execute();
        }
        return asyncTask;
    }



    //微信交易流水查询接口
    public AsyncTask weChatTradeWater(final DataListener listener, final String device_info, final int page, final int count) {
        // Pages WeChat transactions for device_info into ArrayList<WeChatTradeData> under
        // API_ID_WECHAT_TRADE_WATER (44).
        AsyncTask<Void, Void, ArrayList<WeChatTradeData>> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_WECHAT_TRADE_WATER, null, 1);
            listener.onRequestEnd(API_ID_WECHAT_TRADE_WATER);
        } else {
            asyncTask = new AsyncTask<Void, Void, ArrayList<WeChatTradeData>>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_WECHAT_TRADE_WATER);
                }

                @Override
                protected ArrayList<WeChatTradeData> doInBackground(Void[] params) {

                    String requestUrl = URL_API_SERVER + URL_API_WECHAT_TRADE_WATER;
                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("device_info", device_info));
                    nameValuePairs.add(new BasicNameValuePair("page", String.valueOf(page)));
                    nameValuePairs.add(new BasicNameValuePair("count", String.valueOf(count)));
                    Bundle bundle = NetConnection.sendRequest(requestUrl, "POST", nameValuePairs, null);
                    String data = bundle.getString("response");
                    Log.e("hand_brush", "微信交易流水返回数据：" + data);

                    if (!TextUtils.isEmpty(data) && bundle.getInt("code") == 200) {
                        return new Gson().fromJson(data, new TypeToken<ArrayList<WeChatTradeData>>() {
                        }.getType());
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(ArrayList<WeChatTradeData> result) {

                    listener.onReceivedData(API_ID_WECHAT_TRADE_WATER, result, -1);
                    listener.onRequestEnd(API_ID_WECHAT_TRADE_WATER);
                }
            };
            asyncTask.execute();
        }
        return asyncTask;
    }

    //  支付宝交易流水查询接口
    public AsyncTask alipayTradeWater(final DataListener listener, final String device_info, final int page, final int count) {
        // Pages Alipay transactions for device_info into ArrayList<AlipayTradeData> under
        // API_ID_ALIPAY_TRADE_WATER (45). Same form as the WeChat version, only the path differs.
        AsyncTask<Void, Void, ArrayList<AlipayTradeData>> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_ALIPAY_TRADE_WATER, null, 1);
            listener.onRequestEnd(API_ID_ALIPAY_TRADE_WATER);
        } else {
            asyncTask = new AsyncTask<Void, Void, ArrayList<AlipayTradeData>>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_ALIPAY_TRADE_WATER);
                }

                @Override
                protected ArrayList<AlipayTradeData> doInBackground(Void[] params) {

                    String requestUrl = URL_API_SERVER + URL_API_ALIPAY_TRADE_WATER;
                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("device_info", device_info));
                    nameValuePairs.add(new BasicNameValuePair("page", String.valueOf(page)));
                    nameValuePairs.add(new BasicNameValuePair("count", String.valueOf(count)));
                    Bundle bundle = NetConnection.sendRequest(requestUrl, "POST", nameValuePairs, null);
                    String data = bundle.getString("response");
                    Log.e("hand_brush", "支付宝交易流水返回数据：" + data);

                    if (!TextUtils.isEmpty(data) && bundle.getInt("code") == 200) {
                        return new Gson().fromJson(data, new TypeToken<ArrayList<AlipayTradeData>>() {
                        }.getType());
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(ArrayList<AlipayTradeData> result) {

                    listener.onReceivedData(API_ID_ALIPAY_TRADE_WATER, result, -1);
                    listener.onRequestEnd(API_ID_ALIPAY_TRADE_WATER);
                }
            };
            asyncTask.execute();
        }
        return asyncTask;
    }

    // 获取消息
    public AsyncTask obtainMessage(final DataListener listener, final int page, final int count) {
        // Fetches a page of messages and, before notifying the listener, sets the isMessage
        // preference by comparing the list size with the stored count. The listener sees the list
        // after that preference has been updated.
        AsyncTask<Void, Void, ArrayList<MessageData>> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_OBTAIN_MESSAGE, null, 1);
            listener.onRequestEnd(API_ID_OBTAIN_MESSAGE);
        } else {
            asyncTask = new AsyncTask<Void, Void, ArrayList<MessageData>>() {

                // Task-level field set in doInBackground and read in onPostExecute. It stays null
                // when the request fails, so the comparison below takes the false branch in that
                // case.
                ArrayList<MessageData> messageDatas;

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_OBTAIN_MESSAGE);
                }

                @Override
                protected ArrayList<MessageData> doInBackground(Void[] params) {

                    String requestUrl = URL_API_SERVER + URL_API_OBTIAN_MESSAGE;
                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("page", String.valueOf(page)));
                    nameValuePairs.add(new BasicNameValuePair("count", String.valueOf(count)));
                    Bundle bundle = NetConnection.sendRequest(requestUrl, "POST", nameValuePairs, null);
                    String data = bundle.getString("response");
                    Log.e("hand_brush", "获取消息返回数据：" + data);
                    if (!TextUtils.isEmpty(data) && bundle.getInt("code") == 200) {
                        messageDatas = new Gson().fromJson(data, new TypeToken<ArrayList<MessageData>>() {
                        }.getType());
                        return messageDatas;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(ArrayList<MessageData> result) {

                    // the stored count of already known messages, 44 when none is stored
                    if (null == SharedPreferencesUtil.getValue("messageCount")
                            || "".equals(SharedPreferencesUtil.getValue("messageCount"))) {
                        messageCount = 44;
                    } else {
                        // Integer.parseInt needs a decimal string. A non-numeric stored value
                        // throws NumberFormatException here on the UI thread, before the listener
                        // is called.
                        messageCount = Integer.parseInt(SharedPreferencesUtil.getValue("messageCount"));
                    }
                    // Worked case: with a stored count of "10" and 12 messages returned, 10 < 12
                    // and isMessage becomes "true". With nothing stored, the fallback applies and
                    // a list of 44 or fewer gives "false", as does a failed request.
                    if (messageDatas != null && messageCount < messageDatas.size()) {
                        SharedPreferencesUtil.putValue("isMessage", "true");
                    } else {
                        SharedPreferencesUtil.putValue("isMessage", "false");
                    }
                    // The preference and the static messageCount are already updated by this
                    // point, so a listener that reads isMessage sees the value for this very
                    // response.
                    listener.onReceivedData(API_ID_OBTAIN_MESSAGE, result, -1);
                    listener.onRequestEnd(API_ID_OBTAIN_MESSAGE);
                }
            };
            asyncTask.execute();
        }
        return asyncTask;
    }

    //  获取首页Banner
    public AsyncTask obtainBanner(final DataListener listener) {
        // Fetches home-page banners with an empty form into ArrayList<BannerData>. The code is
        // read before the response, but both are tested together, so the order has no effect.
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_OBTAIN_BANNER, null, 1);
            listener.onRequestEnd(API_ID_OBTAIN_BANNER);
        } else {
            task = new AsyncTask<Void, Void, ArrayList<BannerData>>() {
                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_OBTAIN_BANNER);
                }

                protected ArrayList<BannerData> doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_OBTIAN_BANNER;
                    ArrayList<NameValuePair> data = new ArrayList();
                    Bundle bundle = NetConnection.sendRequest(url, "POST", data, null);
                    int code = bundle.getInt("code");
                    String response = bundle.getString("response");
                    Log.e("hand_brush", "获取首页banner返回数据：" + response);
                    if (!TextUtils.isEmpty(response) && code == 200) {
                        Gson gson = new Gson();
                        return gson.fromJson(response, new TypeToken<ArrayList<BannerData>>() {
                        }.getType());
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(ArrayList<BannerData> result) {
                    listener.onReceivedData(API_ID_OBTAIN_BANNER, result, -1);
                    listener.onRequestEnd(API_ID_OBTAIN_BANNER);
                }
            }.execute();
        }
        return task;
    }

    //  关闭微信订单
    public AsyncTask closeWeChatOrder(final DataListener listener, final String out_trade_no, final String nonce_str, final String device_info) {
        // Closes a WeChat order by out_trade_no, nonce_str and device_info. The reply is parsed as
        // ResponseResult under API_ID_CLOSE_WECHAT_ORDER (48).
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_CLOSE_WECHAT_ORDER, null, 1);
            listener.onRequestEnd(API_ID_CLOSE_WECHAT_ORDER);
        } else {
            task = new AsyncTask<Void, Void, ResponseResult>() {
                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_CLOSE_WECHAT_ORDER);
                }

                protected ResponseResult doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_CLOSE_WECHAT_ORDER;
                    ArrayList<NameValuePair> data = new ArrayList();
                    data.add(new BasicNameValuePair("out_trade_no", out_trade_no));
                    data.add(new BasicNameValuePair("nonce_str", nonce_str));
                    data.add(new BasicNameValuePair("device_info", device_info));
                    Bundle bundle = NetConnection.sendRequest(url, "POST", data, null);
                    int code = bundle.getInt("code");
                    String response = bundle.getString("response");
                    Log.e("hand_brush", "关闭微信订单返回数据：" + response);
                    if (!TextUtils.isEmpty(response) && code == 200) {
                        Gson gson = new Gson();
                        return gson.fromJson(response, ResponseResult.class);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(ResponseResult result) {
                    listener.onReceivedData(API_ID_CLOSE_WECHAT_ORDER, result, -1);
                    listener.onRequestEnd(API_ID_CLOSE_WECHAT_ORDER);
                }
            }.execute();
        }
        return task;
    }

    //  关闭支付宝订单
    public AsyncTask closeAlipayOrder(final DataListener listener, final String out_trade_no, final String device_info) {
        // Closes an Alipay order by out_trade_no and device_info. No nonce is sent, unlike the
        // WeChat close. The id is API_ID_CLOSE_ALIPAY_ORDER (49).
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_CLOSE_ALIPAY_ORDER, null, 1);
            listener.onRequestEnd(API_ID_CLOSE_ALIPAY_ORDER);
        } else {
            task = new AsyncTask<Void, Void, ResponseResult>() {
                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_CLOSE_ALIPAY_ORDER);
                }

                protected ResponseResult doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_CLOSE_ALIPAY_ORDER;
                    ArrayList<NameValuePair> data = new ArrayList();
                    data.add(new BasicNameValuePair("out_trade_no", out_trade_no));
                    data.add(new BasicNameValuePair("device_info", device_info));
                    Bundle bundle = NetConnection.sendRequest(url, "POST", data, null);
                    int code = bundle.getInt("code");
                    String response = bundle.getString("response");
                    Log.e("hand_brush", "关闭支付宝订单返回数据：" + response);
                    if (!TextUtils.isEmpty(response) && code == 200) {
                        Gson gson = new Gson();
                        return gson.fromJson(response, ResponseResult.class);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(ResponseResult result) {
                    listener.onReceivedData(API_ID_CLOSE_ALIPAY_ORDER, result, -1);
                    listener.onRequestEnd(API_ID_CLOSE_ALIPAY_ORDER);
                }
            }.execute();
        }
        return task;
    }

    //  查询省
    public AsyncTask queryProvince(final DataListener listener) {
        // Lists provinces with an empty form into ArrayList<ProvinceData>. A province's id from
        // this list is what queryCity expects as its string argument.
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_QUERY_PROVINCE, null, 1);
            listener.onRequestEnd(API_ID_QUERY_PROVINCE);
        } else {
            task = new AsyncTask<Void, Void, ArrayList<ProvinceData>>() {
                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_QUERY_PROVINCE);
                }

                protected ArrayList<ProvinceData> doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_QUERY_PROVINCE;
                    ArrayList<NameValuePair> data = new ArrayList();
                    Bundle bundle = NetConnection.sendRequest(url, "POST", data, null);
                    int code = bundle.getInt("code");
                    String response = bundle.getString("response");
                    Log.e("hand_brush", "查询省返回数据：" + response);
                    if (!TextUtils.isEmpty(response) && code == 200) {
                        Gson gson = new Gson();
                        return gson.fromJson(response, new TypeToken<ArrayList<ProvinceData>>() {
                        }.getType());
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(ArrayList<ProvinceData> result) {
                    listener.onReceivedData(API_ID_QUERY_PROVINCE, result, -1);
                    listener.onRequestEnd(API_ID_QUERY_PROVINCE);
                }
            }.execute();
        }
        return task;
    }

    //  查询城市
    public AsyncTask queryCity(final DataListener listener, final String provinceId) {
        // Lists the cities of one province, sending provinceId as a string, into
        // ArrayList<CityData> under API_ID_QUERY_CITY (51).
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_QUERY_CITY, null, 1);
            listener.onRequestEnd(API_ID_QUERY_CITY);
        } else {
            task = new AsyncTask<Void, Void, ArrayList<CityData>>() {
                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_QUERY_CITY);
                }

                protected ArrayList<CityData> doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_QUERY_CITY;
                    ArrayList<NameValuePair> data = new ArrayList();
                    data.add(new BasicNameValuePair("provinceId", provinceId));
                    Bundle bundle = NetConnection.sendRequest(url, "POST", data, null);
                    int code = bundle.getInt("code");
                    String response = bundle.getString("response");
                    Log.e("hand_brush", "查询市返回数据：" + response);
                    if (!TextUtils.isEmpty(response) && code == 200) {
                        Gson gson = new Gson();
                        return gson.fromJson(response, new TypeToken<ArrayList<CityData>>() {
                        }.getType());
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(ArrayList<CityData> result) {
                    listener.onReceivedData(API_ID_QUERY_CITY, result, -1);
                    listener.onRequestEnd(API_ID_QUERY_CITY);
                }
            }.execute();
        }
        return task;
    }

    //   无卡支付订单状态查询
    public AsyncTask noCardOrderQuery(final DataListener listener, final String orderid) {
        // Checks a card-free order's final state by orderid and reads ResponseResult under
        // API_ID_NO_CARD_ORDER_QUERY (52).
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_NO_CARD_ORDER_QUERY, null, 1);
            listener.onRequestEnd(API_ID_NO_CARD_ORDER_QUERY);
        } else {
            task = new AsyncTask<Void, Void, ResponseResult>() {
                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_NO_CARD_ORDER_QUERY);
                }

                protected ResponseResult doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_NO_CARD_ORDER_QUERY;
                    ArrayList<NameValuePair> data = new ArrayList();
                    data.add(new BasicNameValuePair("orderid", orderid));
                    Bundle bundle = NetConnection.sendRequest(url, "POST", data, null);
                    int code = bundle.getInt("code");
                    String response = bundle.getString("response");
                    Log.e("hand_brush", "无卡支付订单状态查询返回数据：" + response);
                    if (!TextUtils.isEmpty(response) && code == 200) {
                        Gson gson = new Gson();
                        return gson.fromJson(response, ResponseResult.class);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(ResponseResult result) {
                    listener.onReceivedData(API_ID_NO_CARD_ORDER_QUERY, result, -1);
                    listener.onRequestEnd(API_ID_NO_CARD_ORDER_QUERY);
                }
            }.execute();
        }
        return task;
    }

    //   无储蓄卡支付
    public AsyncTask noSavingCardPay(final DataListener listener, final String phone, final String amount, final String cardno, final String saruLruid, final String idcard, final String owner) {
        // Debit-card payment with six fields (phone, amount, cardno, saruLruid, idcard, owner),
        // parsed into NoCardCheckData under API_ID_NO_SAVING_CARD_PAY (53).
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_NO_SAVING_CARD_PAY, null, 1);
            listener.onRequestEnd(API_ID_NO_SAVING_CARD_PAY);
        } else {
            task = new AsyncTask<Void, Void, NoCardCheckData>() {
                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_NO_SAVING_CARD_PAY);
                }

                protected NoCardCheckData doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_NO_SAVING_CARD_PAY;
                    ArrayList<NameValuePair> data = new ArrayList();
                    data.add(new BasicNameValuePair("phone", phone));
                    data.add(new BasicNameValuePair("amount", amount));
                    data.add(new BasicNameValuePair("cardno", cardno));
                    data.add(new BasicNameValuePair("saruLruid", saruLruid));
                    data.add(new BasicNameValuePair("idcard", idcard));
                    data.add(new BasicNameValuePair("owner", owner));
                    Bundle bundle = NetConnection.sendRequest(url, "POST", data, null);
                    int code = bundle.getInt("code");
                    String response = bundle.getString("response");
                    Log.e("hand_brush", "无储蓄卡支付订单状态查询返回数据：" + response);
                    if (!TextUtils.isEmpty(response) && code == 200) {
                        Gson gson = new Gson();
                        return gson.fromJson(response, NoCardCheckData.class);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(NoCardCheckData result) {
                    listener.onReceivedData(API_ID_NO_SAVING_CARD_PAY, result, -1);
                    listener.onRequestEnd(API_ID_NO_SAVING_CARD_PAY);
                }
            }.execute();
        }
        return task;
    }


    // 贷款
    public AsyncTask loan(final DataListener listener, final String phone, final String userName, final String sex,
                          final String saruLruid, final String realAge, final String workName, final String workPhone, final String salary, final String orderNum,
                          final String address, final String emerContact, final String emerPhone, final String cardUserName,final String cardBank,
                          final String cardNum, final String fontPhoto, final String backPhone, final String allPhone, final String bankcardPhoto) {
        // Loan application with nineteen form fields. The photo arguments are sent as strings, and
        // backPhone and allPhone travel under backPhoto and allPhoto. The reply is NoCardCheckData
        // under API_ID_LOAN (54).
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_LOAN, null, 1);
            listener.onRequestEnd(API_ID_LOAN);
        } else {
            task = new AsyncTask<Void, Void, NoCardCheckData>() {
                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(API_ID_LOAN);
                }

                protected NoCardCheckData doInBackground(Void... params) {
                    NoCardCheckData data = null;
                    String url = URL_API_SERVER + URL_API_LOAN;
                    ArrayList<NameValuePair> list = new ArrayList();

                    // Fields are added in server order rather than parameter order: saruLruid and
                    // orderNum first, even though orderNum is the ninth parameter. Map the
                    // arguments by name when changing this list.
                    list.add(new BasicNameValuePair("saruLruid", saruLruid));
                    list.add(new BasicNameValuePair("orderNum", orderNum));
                    list.add(new BasicNameValuePair("userName", userName));
                    list.add(new BasicNameValuePair("phone", phone));
                    list.add(new BasicNameValuePair("sex", sex));
                    list.add(new BasicNameValuePair("realAge", realAge));
                    list.add(new BasicNameValuePair("workName", workName));
                    list.add(new BasicNameValuePair("workPhone", workPhone));
                    list.add(new BasicNameValuePair("salary", salary));
                    list.add(new BasicNameValuePair("address", address));
                    list.add(new BasicNameValuePair("emerContact", emerContact));
                    list.add(new BasicNameValuePair("emerPhone", emerPhone));
                    list.add(new BasicNameValuePair("cardUserName", cardUserName));
                    list.add(new BasicNameValuePair("cardBank", cardBank));
                    list.add(new BasicNameValuePair("cardNum", cardNum));
                    list.add(new BasicNameValuePair("fontPhoto", fontPhoto));
                    list.add(new BasicNameValuePair("backPhoto", backPhone));
                    list.add(new BasicNameValuePair("allPhoto", allPhone));
                    list.add(new BasicNameValuePair("bankcardPhoto", bankcardPhoto));

                    Bundle bundle = NetConnection.sendRequest(url, "POST",
                            list, null);
                    int code = bundle.getInt("code");
                    String response = bundle.getString("response");
                    Log.e("hand_brush", "贷款返回数据：" + response);
                    if (!TextUtils.isEmpty(response) && code == 200) {
                        Gson gson = new Gson();
                        data = gson.fromJson(response, NoCardCheckData.class);
                    }
                    return data;
                }

                @Override
                protected void onPostExecute(NoCardCheckData result) {
                    listener.onReceivedData(API_ID_LOAN, result, -1);
                    listener.onRequestEnd(API_ID_LOAN);
                }
            }.execute();
        }
        return task;
    }

    //   T+0正常提现
    public AsyncTask takeNow(final DataListener listener, final String saruLruid, final String orderNo, final String photofile, final String signFile,
                             final String lng_lat, final String place_name) {
        // T+0 withdrawal with order, photo, signature and location strings. The reply is parsed
        // into ResponseResult under API_ID_TAKE_NOW (56).
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            // Offline, this method only shows the disconnect dialog. The listener gets neither
            // onReceivedData nor onRequestEnd, so a caller waiting for onRequestEnd to clear a
            // progress state must handle the null return itself.
            UtilDialog.showNetDisconnectDialog();
        } else {
            task = new AsyncTask<Void, Void, ResponseResult>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(API_ID_TAKE_NOW);
                }

                @Override
                protected ResponseResult doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_TAKE_NOW;

                    ArrayList<NameValuePair> list = new ArrayList<>();
                    list.add(new BasicNameValuePair("saruLruid", saruLruid));
                    list.add(new BasicNameValuePair("orderNo", orderNo));
                    list.add(new BasicNameValuePair("photofile", photofile));
                    list.add(new BasicNameValuePair("signFile", signFile));
                    list.add(new BasicNameValuePair("lng_lat", lng_lat));
                    list.add(new BasicNameValuePair("place_name", place_name));

                    Bundle bundle = NetConnection.sendRequest(url, "POST", list, null);
                    int code = bundle.getInt("code");
                    String response = bundle.getString("response");
                    Log.e("hand_brush", "提现返回数据：" + response);
                    if (!TextUtils.isEmpty(response) && code == 200) {
                        Gson gson = new Gson();
                        return gson.fromJson(response, ResponseResult.class);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(ResponseResult responseResult) {
                    // AsyncTask's own onPostExecute does nothing, so this super call has no effect
                    // on the order of the two listener calls that follow.
                    super.onPostExecute(responseResult);
                    listener.onReceivedData(API_ID_TAKE_NOW, responseResult, -1);
                    listener.onRequestEnd(API_ID_TAKE_NOW);
                }
            }.execute();
        }
        return task;
    }

    //  T+0成功提现记录查询
    public AsyncTask queryTSucessTake(final DataListener listener, final String customerNo, final int page, final int count) {
        // Pages successful T0 withdrawals. The customerNo argument is sent under saruLruid, with
        // page and count as strings, into ArrayList<SucessTakeNowData>.
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_QUERY_SUCCESS_T0_TAKE, null, 1);
            listener.onRequestEnd(API_ID_QUERY_SUCCESS_T0_TAKE);
        } else {
            task = new AsyncTask<Void, Void, ArrayList<SucessTakeNowData>>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(API_ID_QUERY_SUCCESS_T0_TAKE);
                }

                @Override
                protected ArrayList<SucessTakeNowData> doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_QUERY_SUCCESS_T0_TAKE;
                    ArrayList<NameValuePair> list = new ArrayList<>();
                    list.add(new BasicNameValuePair("saruLruid", customerNo));
                    list.add(new BasicNameValuePair("page", String.valueOf(page)));
                    list.add(new BasicNameValuePair("count", String.valueOf(count)));
                    Bundle bundle = NetConnection.sendRequest(url, "POST",
                            list, null);
                    int code = bundle.getInt("code");
                    String response = bundle.getString("response");
                    Log.e("hand_brush", "成功T0取现记录查询返回数据：" + response);
                    if (!TextUtils.isEmpty(response) && code == 200) {
                        Gson gson = new Gson();
                        return gson.fromJson(response, new TypeToken<ArrayList<SucessTakeNowData>>() {
                        }.getType());
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(ArrayList<SucessTakeNowData> sucessTakeNowDatas) {
                    super.onPostExecute(sucessTakeNowDatas);
                    listener.onReceivedData(API_ID_QUERY_SUCCESS_T0_TAKE, sucessTakeNowDatas, -1);
                    listener.onRequestEnd(API_ID_QUERY_SUCCESS_T0_TAKE);
                }
            }.execute();
        }
        return task;
    }

    //查询待提现的记录
    public AsyncTask queryWaitTake(final DataListener listener, final String saruLruid, final int page, final int count) {
        // Pages records waiting for withdrawal. The saruLruid argument travels under the key saru
        // here, not saruLruid, and the reply is read into ArrayList<WaitTakeNowData> under
        // API_ID_QUERY_T0_WAIT_TAKE_INFO (58).
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(API_ID_QUERY_T0_WAIT_TAKE_INFO, null, 1);
            listener.onRequestEnd(API_ID_QUERY_T0_WAIT_TAKE_INFO);
        } else {
            task = new AsyncTask<Void, Void, ArrayList<WaitTakeNowData>>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(API_ID_QUERY_T0_WAIT_TAKE_INFO);
                }

                @Override
                protected ArrayList<WaitTakeNowData> doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_QUERY_T0_WAIT_TAKE_INFO;
                    ArrayList<NameValuePair> list = new ArrayList<>();
                    list.add(new BasicNameValuePair("saru", saruLruid));
                    list.add(new BasicNameValuePair("page", String.valueOf(page)));
                    list.add(new BasicNameValuePair("count", String.valueOf(count)));

                    Bundle bundle = NetConnection.sendRequest(url, "POST", list, null);
                    int code = bundle.getInt("code");
                    String response = bundle.getString("response");
                    Log.e("hand_brush", "待取现返回数据：" + response);
                    if (!TextUtils.isEmpty(response) && code == 200) {
                        Gson gson = new Gson();
                        return gson.fromJson(response, new TypeToken<ArrayList<WaitTakeNowData>>(){}.getType());
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(ArrayList<WaitTakeNowData> result) {
                    super.onPostExecute(result);
                    listener.onReceivedData(API_ID_QUERY_T0_WAIT_TAKE_INFO, result, -1);
                    listener.onRequestEnd(API_ID_QUERY_T0_WAIT_TAKE_INFO);
                }
            }.execute();
        }
        return task;
    }

}
