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
import com.selronix.kingpay.MyUtils.SharedPreferencesUtil;
import com.selronix.kingpay.data.AlipayTradeData;
import com.selronix.kingpay.data.ExpectProfitData;
import com.selronix.kingpay.data.FacePayData;
import com.selronix.kingpay.data.IvestorInfoData;
import com.selronix.kingpay.data.MakeCollData;
import com.selronix.kingpay.data.ManMoneyBuiedWater;
import com.selronix.kingpay.data.MessageData;
import com.selronix.kingpay.data.ProductData;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.data.WeChatTradeData;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Asynchronous request methods for payment, investment and message queries. Each method checks
 * network availability, then runs a POST through NetConnection in an AsyncTask and reports the
 * parsed result to a listener.
 */
public class HandBrushHttpEngine extends HttpEngine {

    public static int messageCount;


    public static String URL_API_SERVER = "http://203.0.113.10:7083";
    // 支付宝商户码扫描路径
    public static String URL_API_ALI_PAY_SCAN = "/PhonePospInterface/AliMicropayServlet";
    // 支付宝当面付订单提交路径
    public static String URL_API_ALI_PAY_FACE_PAY = "/PhonePospInterface/ZFBServlet";
    //  支付宝订单查询路径
    public static String URL_API_ALI_ORDER_QUERY = "/PhonePospInterface/ZFBQueryServlet";
    // 投资购买记录查询路径
    public static String URL_API_INVEST_BUIED_RECORD = "/PhonePospInterface/InvestFcialBuyDetailServlet";
    // 投资人当前已投资金额及收益明细查询路径
    public static String URL_API_INVESTOR_INFO = "/PhonePospInterface/InvestFcialCurrentMoneyServlet";
    //上架产品查询路径
    public static String URL_API_SHELVES = "/PhonePospInterface/InvestFcialProInfoServlet";
    //购买理财
    public static String URL_API_BUY_MAN_MONEY = "/PhonePospInterface/InvestFcialServlet";
    // 微信交易流水查询路径
    public static String URL_API_WECHAT_TRADE_WATER = "/PhonePospInterface/WXPayInfoQueryServlet";
    // 支付宝交易流水查询路径
    public static String URL_API_ALIPAY_TRADE_WATER = "/PhonePospInterface/AliPayInfoQueryServlet";
    // 获取消息路径
    public static String URL_API_OBTIAN_MESSAGE = "/PhonePospInterface/APPMessageServlet";
    //计算理财预计收益路径
    public static String URL_API_MAN__WILL_PROFIT = "/PhonePospInterface/InvestFcialCalBuyPreProfitServlet";


    // 支付宝当面付 (request id 37)
    public AsyncTask aliFacePay(final DataListener listener, final String total_amount,
                                final String saru) {
        AsyncTask<Void, Void, FacePayData> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(37, null, 1);
            listener.onRequestEnd(37);
        } else {
            asyncTask = new AsyncTask<Void, Void, FacePayData>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(37);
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

                    listener.onReceivedData(37, result, -1);
                    listener.onRequestEnd(37);
                }
            };
            asyncTask.execute();
        }
        return asyncTask;
    }

    //  支付宝的单笔支付，用商户码的二维码扫描得到付款者的auth_code
    public AsyncTask aliPayScan(final DataListener listener, final String device_info,
                                final String total_amount, final String auth_code) {
        AsyncTask<Void, Void, MakeCollData> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(38, null, 1);
            listener.onRequestEnd(38);
        } else {
            asyncTask = new AsyncTask<Void, Void, MakeCollData>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(38);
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

                    listener.onReceivedData(38, result, -1);
                    listener.onRequestEnd(38);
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
        AsyncTask<Void, Void, UserData> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(39, null, 1);
            listener.onRequestEnd(39);
        } else {
            asyncTask = new AsyncTask<Void, Void, UserData>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(39);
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

                    listener.onReceivedData(39, result, -1);
                    listener.onRequestEnd(39);
                }
            };
            asyncTask.execute();
        }
        return asyncTask;
    }

    // 投资购买记录查询接口
    public AsyncTask investBuiedRecord(final DataListener listener, final String saruLruid, final int page, final int count) {
        AsyncTask<Void, Void, ArrayList<ManMoneyBuiedWater>> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(40, null, 1);
            listener.onRequestEnd(40);
        } else {
            asyncTask = new AsyncTask<Void, Void, ArrayList<ManMoneyBuiedWater>>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(40);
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

                    listener.onReceivedData(40, result, -1);
                    listener.onRequestEnd(40);
                }
            };
            asyncTask.execute();
        }
        return asyncTask;
    }

    //  投资人当前已投资及收益明细
    public AsyncTask investorInfo(final DataListener listener, final String saruLruid) {
        AsyncTask<Void, Void, ArrayList<IvestorInfoData>> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(41, null, 1);
            listener.onRequestEnd(41);
        } else {
            asyncTask = new AsyncTask<Void, Void, ArrayList<IvestorInfoData>>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(41);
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

                    listener.onReceivedData(41, result, -1);
                    listener.onRequestEnd(41);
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
        AsyncTask<Void, Void, ArrayList<ProductData>> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(42, null, 1);
            listener.onRequestEnd(42);
        } else {
            asyncTask = new AsyncTask<Void, Void, ArrayList<ProductData>>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(42);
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

                    listener.onReceivedData(42, result, -1);
                    listener.onRequestEnd(42);
                }
            };
            asyncTask.execute();
        }
        return asyncTask;
    }

    // 购买理财
    public AsyncTask buyManMoney(final DataListener listener, final String saruLruid, final String investMoeny,
                                 final String annRate, final String proId) {
        AsyncTask<Void, Void, ResponseResult> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(43, null, 1);
            listener.onRequestEnd(43);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(43);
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

                    listener.onReceivedData(43, result, -1);
                    listener.onRequestEnd(43);
                }
            };
            asyncTask.execute();
        }
        return asyncTask;
    }


    //计算理财预计收益
    public AsyncTask mangWillProfit(final DataListener listener, final String saruLruid, final String investMoeny,
                                    final String annRate, final String proId) {
        AsyncTask<Void, Void, ExpectProfitData> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(55, null, 1);
            listener.onRequestEnd(55);
        } else {
            asyncTask = new AsyncTask<Void, Void, ExpectProfitData>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(55);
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

                    listener.onReceivedData(55, result, -1);
                    listener.onRequestEnd(55);
                }
            };
            asyncTask.execute();
        }
        return asyncTask;
    }



    //微信交易流水查询接口
    public AsyncTask weChatTradeWater(final DataListener listener, final String device_info, final int page, final int count) {
        AsyncTask<Void, Void, ArrayList<WeChatTradeData>> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(44, null, 1);
            listener.onRequestEnd(44);
        } else {
            asyncTask = new AsyncTask<Void, Void, ArrayList<WeChatTradeData>>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(44);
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

                    listener.onReceivedData(44, result, -1);
                    listener.onRequestEnd(44);
                }
            };
            asyncTask.execute();
        }
        return asyncTask;
    }

    //  支付宝交易流水查询接口
    public AsyncTask alipayTradeWater(final DataListener listener, final String device_info, final int page, final int count) {
        AsyncTask<Void, Void, ArrayList<AlipayTradeData>> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(45, null, 1);
            listener.onRequestEnd(45);
        } else {
            asyncTask = new AsyncTask<Void, Void, ArrayList<AlipayTradeData>>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(45);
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

                    listener.onReceivedData(45, result, -1);
                    listener.onRequestEnd(45);
                }
            };
            asyncTask.execute();
        }
        return asyncTask;
    }

    // 获取消息
    public AsyncTask obtainMessage(final DataListener listener, final int page, final int count) {
        AsyncTask<Void, Void, ArrayList<MessageData>> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(46, null, 1);
            listener.onRequestEnd(46);
        } else {
            asyncTask = new AsyncTask<Void, Void, ArrayList<MessageData>>() {

                ArrayList<MessageData> messageDatas;

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(46);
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
                        messageCount = Integer.parseInt(SharedPreferencesUtil.getValue("messageCount"));
                    }
                    if (messageDatas != null && messageCount < messageDatas.size()) {
                        SharedPreferencesUtil.putValue("isMessage", "true");
                    } else {
                        SharedPreferencesUtil.putValue("isMessage", "false");
                    }
                    listener.onReceivedData(46, result, -1);
                    listener.onRequestEnd(46);
                }
            };
            asyncTask.execute();
        }
        return asyncTask;
    }

}
