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
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.SavedBanksData;
import com.selronix.kingpay.data.T0TakeNowData;
import com.selronix.kingpay.data.T0WaterData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 类名称：HandBrushHttpEngine 类描述：手刷业务接口请求
 */
public class HandBrushHttpEngine extends HttpEngine {


    // 服务器地址
    public static String URL_API_SERVER = "http://203.0.113.10:7083";


    // 获取手机验证码
    public static String URL_API_OBTAIN_PHONE_VERIFY = "/PhoneInterface/phoneVerify.do";

    // 校验手机验证码
    public static String URL_API_COMPARE_AUTH_CODE = "/PhonePospInterface/CompareVerifyCode";

    // 重置密码
    public static String URL_API_RESET_PASS = "/PhonePospInterface/ResetPassword";

    // T0取现
    public static String URL_API_T0_TAKE_NOW = "/PhonePospInterface/GetSracT0ThingServlet";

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
     * 方法名：t0TakeNow
     * <p>
     * 功能： T0取现 参数：@param listener 参数：@param saruLruId 参数：@param getMoney
     * 参数：@return 返回类型：AsyncTask
     */
    public AsyncTask t0TakeNow(final DataListener listener, final String saruLruId, final String getMoney) {

        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(18, null, 1);
            listener.onRequestEnd(18);
        } else {
            asyncTask = new AsyncTask<Void, Void, T0TakeNowData>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(18);
                }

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
                    listener.onReceivedData(18, result, -1);
                    listener.onRequestEnd(18);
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

        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(20, null, 1);
            listener.onRequestEnd(20);
        } else {
            asyncTask = new AsyncTask<Void, Void, ArrayList<T0WaterData>>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(20);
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
                        result = new Gson().fromJson(s, new TypeToken<List<T0WaterData>>() {
                        }.getType());
                    }

                    return result;
                }

                @Override
                protected void onPostExecute(ArrayList<T0WaterData> result) {
                    listener.onReceivedData(20, result, -1);
                    listener.onRequestEnd(20);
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

        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(15, null, 1);
            listener.onRequestEnd(15);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(15);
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
                    listener.onReceivedData(15, result, -1);
                    listener.onRequestEnd(15);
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

        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(16, null, 1);
            listener.onRequestEnd(16);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(16);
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
                    listener.onReceivedData(16, result, -1);
                    listener.onRequestEnd(16);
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

        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(17, null, 1);
            listener.onRequestEnd(17);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(17);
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
                    listener.onReceivedData(17, result, -1);
                    listener.onRequestEnd(17);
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

        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(22, null, 1);
            listener.onRequestEnd(22);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(22);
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
                    listener.onReceivedData(22, result, -1);
                    listener.onRequestEnd(22);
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

        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(21, null, 1);
            listener.onRequestEnd(21);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(21);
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
                    listener.onReceivedData(21, result, -1);
                    listener.onRequestEnd(21);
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

        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(23, null, 1);
            listener.onRequestEnd(23);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(23);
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
                    listener.onReceivedData(23, result, -1);
                    listener.onRequestEnd(23);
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

        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(24, null, 1);
            listener.onRequestEnd(24);
        } else {
            asyncTask = new AsyncTask<Void, Void, ArrayList<SavedBanksData>>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(24);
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
                    listener.onReceivedData(24, result, -1);
                    listener.onRequestEnd(24);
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

        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(25, null, 1);
            listener.onRequestEnd(25);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(25);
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
                    listener.onReceivedData(25, result, -1);
                    listener.onRequestEnd(25);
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

        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(26, null, 1);
            listener.onRequestEnd(26);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(26);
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
                    listener.onReceivedData(26, result, -1);
                    listener.onRequestEnd(26);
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

        AsyncTask asyncTask = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(27, null, 1);
            listener.onRequestEnd(27);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(27);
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
                    listener.onReceivedData(27, result, -1);
                    listener.onRequestEnd(27);
                }

            }.execute();
        }

        return asyncTask;
    }


}
