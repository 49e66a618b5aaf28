package com.selronix.kingpay.net;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.net.NetConnection;
import com.velvovik.library.util.Util;
import com.velvovik.library.util.UtilDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selronix.kingpay.data.BannerData;
import com.selronix.kingpay.data.CityData;
import com.selronix.kingpay.data.NoCardCheckData;
import com.selronix.kingpay.data.ProvinceData;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.SucessTakeNowData;
import com.selronix.kingpay.data.WaitTakeNowData;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HandBrushHttpEngine extends HttpEngine {

    public static String URL_API_SERVER = "http://203.0.113.10:7083";

    public static String URL_API_OBTIAN_BANNER = "/PhonePospInterface/APPPictureServlet";
    public static String URL_API_CLOSE_WECHAT_ORDER = "/PhonePospInterface/WXClosePayServlet";
    public static String URL_API_CLOSE_ALIPAY_ORDER = "/PhonePospInterface/AliClosePayServlet";
    public static String URL_API_QUERY_PROVINCE = "/PhonePospInterface/GetProviceServlet";
    public static String URL_API_QUERY_CITY = "/PhonePospInterface/GetCityServlet";
    public static String URL_API_NO_CARD_ORDER_QUERY = "/PhonePospInterface/FreeCardPayFinalResultServlet";
    public static String URL_API_NO_SAVING_CARD_PAY = "/PhonePospInterface/FreeCardDebitPaySubmitServlet";
    public static String URL_API_LOAN = "/PhonePospInterface/GetSracDaiKuanSubmitServlet";
    public static String URL_API_TAKE_NOW = "/PhonePospInterface/GetT0SubmitServlet";
    public static String URL_API_QUERY_SUCCESS_T0_TAKE = "/PhonePospInterface/GetT0cashListBySuccessServlet";
    public static String URL_API_QUERY_T0_WAIT_TAKE_INFO = "/PhonePospInterface/GetBankCardConsumerListByT0Servlet";

    //  获取首页Banner
    public AsyncTask obtainBanner(final DataListener listener) {
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(47, null, 1);
            listener.onRequestEnd(47);
        } else {
            task = new AsyncTask<Void, Void, ArrayList<BannerData>>() {
                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(47);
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
                    listener.onReceivedData(47, result, -1);
                    listener.onRequestEnd(47);
                }
            }.execute();
        }
        return task;
    }

    //  关闭微信订单
    public AsyncTask closeWeChatOrder(final DataListener listener, final String out_trade_no, final String nonce_str, final String device_info) {
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(48, null, 1);
            listener.onRequestEnd(48);
        } else {
            task = new AsyncTask<Void, Void, ResponseResult>() {
                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(48);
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
                    listener.onReceivedData(48, result, -1);
                    listener.onRequestEnd(48);
                }
            }.execute();
        }
        return task;
    }

    //  关闭支付宝订单
    public AsyncTask closeAlipayOrder(final DataListener listener, final String out_trade_no, final String device_info) {
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(49, null, 1);
            listener.onRequestEnd(49);
        } else {
            task = new AsyncTask<Void, Void, ResponseResult>() {
                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(49);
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
                    listener.onReceivedData(49, result, -1);
                    listener.onRequestEnd(49);
                }
            }.execute();
        }
        return task;
    }

    //  查询省
    public AsyncTask queryProvince(final DataListener listener) {
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(50, null, 1);
            listener.onRequestEnd(50);
        } else {
            task = new AsyncTask<Void, Void, ArrayList<ProvinceData>>() {
                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(50);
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
                    listener.onReceivedData(50, result, -1);
                    listener.onRequestEnd(50);
                }
            }.execute();
        }
        return task;
    }

    //  查询城市
    public AsyncTask queryCity(final DataListener listener, final String provinceId) {
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(51, null, 1);
            listener.onRequestEnd(51);
        } else {
            task = new AsyncTask<Void, Void, ArrayList<CityData>>() {
                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(51);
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
                    listener.onReceivedData(51, result, -1);
                    listener.onRequestEnd(51);
                }
            }.execute();
        }
        return task;
    }

    //   无卡支付订单状态查询
    public AsyncTask noCardOrderQuery(final DataListener listener, final String orderid) {
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(52, null, 1);
            listener.onRequestEnd(52);
        } else {
            task = new AsyncTask<Void, Void, ResponseResult>() {
                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(52);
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
                    listener.onReceivedData(52, result, -1);
                    listener.onRequestEnd(52);
                }
            }.execute();
        }
        return task;
    }

    //   无储蓄卡支付
    public AsyncTask noSavingCardPay(final DataListener listener, final String phone, final String amount, final String cardno, final String saruLruid, final String idcard, final String owner) {
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(53, null, 1);
            listener.onRequestEnd(53);
        } else {
            task = new AsyncTask<Void, Void, NoCardCheckData>() {
                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(53);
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
                    listener.onReceivedData(53, result, -1);
                    listener.onRequestEnd(53);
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
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(54, null, 1);
            listener.onRequestEnd(54);
        } else {
            task = new AsyncTask<Void, Void, NoCardCheckData>() {
                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(54);
                }

                protected NoCardCheckData doInBackground(Void... params) {
                    NoCardCheckData data = null;
                    String url = URL_API_SERVER + URL_API_LOAN;
                    ArrayList<NameValuePair> list = new ArrayList();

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
                    listener.onReceivedData(54, result, -1);
                    listener.onRequestEnd(54);
                }
            }.execute();
        }
        return task;
    }

    //   T+0正常提现
    public AsyncTask takeNow(final DataListener listener, final String saruLruid, final String orderNo, final String photofile, final String signFile,
                             final String lng_lat, final String place_name) {
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            UtilDialog.showNetDisconnectDialog();
        } else {
            task = new AsyncTask<Void, Void, ResponseResult>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(56);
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
                    super.onPostExecute(responseResult);
                    listener.onReceivedData(56, responseResult, -1);
                    listener.onRequestEnd(56);
                }
            }.execute();
        }
        return task;
    }

    //  T+0成功提现记录查询
    public AsyncTask queryTSucessTake(final DataListener listener, final String customerNo, final int page, final int count) {
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            UtilDialog.showNetDisconnectDialog();
        } else {
            task = new AsyncTask<Void, Void, ArrayList<SucessTakeNowData>>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(57);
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
                    listener.onReceivedData(57, sucessTakeNowDatas, -1);
                    listener.onRequestEnd(57);
                }
            }.execute();
        }
        return task;
    }

    //查询待提现的记录
    public AsyncTask queryWaitTake(final DataListener listener, final String saruLruid, final int page, final int count) {
        AsyncTask task = null;
        if (!Util.isNetworkAvailableEx()) {
            UtilDialog.showNetDisconnectDialog();
        } else {
            task = new AsyncTask<Void, Void, ArrayList<WaitTakeNowData>>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(58);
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
                    listener.onReceivedData(58, result, -1);
                    listener.onRequestEnd(58);
                }
            }.execute();
        }
        return task;
    }
}
