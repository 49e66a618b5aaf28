package com.selronix.kingpay.net;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.net.NetConnection;
import com.velvovik.library.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selronix.kingpay.data.AndroidVersion;
import com.selronix.kingpay.data.BankInfoData;
import com.selronix.kingpay.data.BranchData;
import com.selronix.kingpay.data.LoginState;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.SaruEntity;
import com.selronix.kingpay.data.T0BalanceRateData;
import com.selronix.kingpay.data.T0RateData;
import com.selronix.kingpay.data.parsing;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Network requests of the app. Each request runs as an AsyncTask and reports its
 * result to a listener.
 */
public class HandBrushHttpEngine extends HttpEngine {

    public static String URL_API_SERVER = "http://203.0.113.10:7083";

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

    /** 搜索支行 */
    public static String URL_API_SEARCH_BANK = "/PhonePospInterface/BankBranchNumServlet";

    /** 获取银行信息 */
    public static String URL_API_OBTAIN_BANK_INFO = "/PhonePospInterface/MerchantInfoServlet";

    /** 获取T0余额及费率 */
    public static String URL_API_OBTAIN_T0_BALANCE = "/PhonePospInterface/GetSracT0useGetMoneyServlet";

    /** T0手续费率查询 */
    public static String URL_API_T0_RATE_QUERY = "/PhonePospInterface/GetSracT0RateJudgeServlet";

    /** 交易成功记录 */
    public static String URL_API_SUCCESS_DINGDAN = "/PhonePospInterface/TransOrderServlet";



    /**
     * 账户认证
     */
    public AsyncTask accountAuth(final DataListener listener, final String shenFenZ, final String shenFenF,
            final String shenFenQ, final String yinhangka, final String name, final String card,
            final String zhuHang, final String saruName, final String lianhanghao, final int province_id, final int city_id,
            final String accountName, final String cardType, final String bankId, final String idcard) {
        AsyncTask<Void, Void, ResponseResult> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(6, null, 1);
            listener.onRequestEnd(6);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(6);
                };

                @Override
                protected ResponseResult doInBackground(Void... params) {
                    String urlPath = URL_API_SERVER + URL_API_ACCOUNT_AUTH;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("name", name));
                    postParams.add(new BasicNameValuePair("cardId", card));
                    postParams.add(new BasicNameValuePair("zhihang", zhuHang));
                    postParams.add(new BasicNameValuePair("saruName", saruName));
                    postParams.add(new BasicNameValuePair("lianhanghao", lianhanghao));
                    postParams.add(new BasicNameValuePair("province_id", String.valueOf(province_id)));
                    postParams.add(new BasicNameValuePair("city_id", String.valueOf(city_id)));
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

                    listener.onReceivedData(6, result, -1);
                    listener.onRequestEnd(6);
                }
            }.execute();
        }
        return asyncTask;
    }

    /**
     * 上传签名图片
     */
    public AsyncTask upLoadSignPhoto(final DataListener listener, final byte[] b, final String cankaohao) {
        AsyncTask<Void, Void, ResponseResult> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(7, null, 1);
            listener.onRequestEnd(7);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(7);
                };

                @Override
                protected ResponseResult doInBackground(Void... params) {
                    String urlPath = URL_API_SERVER + URL_API_UPLOAD_SIGN_PHOTO;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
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

                    listener.onReceivedData(7, result, -1);
                    listener.onRequestEnd(7);
                }
            }.execute();
        }
        return asyncTask;
    }

    /**
     * 获取账户的余额查询
     */
    public AsyncTask queryAccountBalance(final DataListener listener, final String saru) {
        AsyncTask<Void, Void, SaruEntity> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(8, null, 1);
            listener.onRequestEnd(7);
        } else {
            asyncTask = new AsyncTask<Void, Void, SaruEntity>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(6);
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

                    listener.onReceivedData(8, result, -1);
                    listener.onRequestEnd(8);
                }
            }.execute();
        }
        return asyncTask;
    }
    /**
     * 流水账单查询1
     */
    public AsyncTask queryWaterBill1(final DataListener listener, final String saru, final int page, final int count) {
        AsyncTask<Void, Void, parsing> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(9, null, 1);
            listener.onRequestEnd(9);
        } else {
            asyncTask = new AsyncTask<Void, Void, parsing>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(9);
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
                    Log.e("hand_brush",String.valueOf(result));
                    listener.onReceivedData(9, result, -1);
                    listener.onRequestEnd(9);
                }
            }.execute();
        }
        return asyncTask;
    }
    /**
     * 流水账单查询
     */
    public AsyncTask queryWaterBill(final DataListener listener, final String saru, final int page, final int count) {
        AsyncTask<Void, Void, parsing> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(68, null, 1);
            listener.onRequestEnd(68);
        } else {
            asyncTask = new AsyncTask<Void, Void, parsing>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(68);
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

                    listener.onReceivedData(68, result, -1);
                    listener.onRequestEnd(68);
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
        AsyncTask<Void, Void, ResponseResult> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(11, null, 1);
            listener.onRequestEnd(11);
        } else {
            asyncTask = new AsyncTask<Void, Void, ResponseResult>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(11);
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
                    listener.onReceivedData(11, result, -1);
                    listener.onRequestEnd(11);
                }
            }.execute();
        }
        return asyncTask;
    }

    /**
     * 检查版本
     */
    public AsyncTask checkVersion(final DataListener listener) {
        AsyncTask<Void, Void, AndroidVersion> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(10, null, 1);
            listener.onRequestEnd(10);
        } else {
            asyncTask = new AsyncTask<Void, Void, AndroidVersion>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(10);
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

                    listener.onReceivedData(10, result, -1);
                    listener.onRequestEnd(10);
                }
            }.execute();
        }
        return asyncTask;
    }

    /**
     * 检查用户是否认证
     */
    public AsyncTask checkAuth(final DataListener listener, final String saru) {
        AsyncTask<Void, Void, LoginState> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(12, null, 1);
            listener.onRequestEnd(12);
        } else {
            asyncTask = new AsyncTask<Void, Void, LoginState>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(12);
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

                    listener.onReceivedData(12, result, -1);
                    listener.onRequestEnd(12);
                }
            }.execute();
        }
        return asyncTask;
    }

    /**
     * 搜索支行
     */
    public AsyncTask searchBank(final DataListener listener, final String bankName, final String bankId) {
        AsyncTask<Void, Void, List<BranchData>> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(13, null, 1);
            listener.onRequestEnd(13);
        } else {
            asyncTask = new AsyncTask<Void, Void, List<BranchData>>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(12);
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

                    listener.onReceivedData(13, result, -1);
                    listener.onRequestEnd(13);
                }
            }.execute();
        }
        return asyncTask;
    }

    /**
     * 获取银行信息
     */
    public AsyncTask obtainBankInfo(final DataListener listener, final String saruLruId) {
        AsyncTask<Void, Void, BankInfoData> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(13, null, 1);
            listener.onRequestEnd(13);
        } else {
            asyncTask = new AsyncTask<Void, Void, BankInfoData>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(13);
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

                    listener.onReceivedData(13, result, -1);
                    listener.onRequestEnd(13);
                }
            }.execute();
        }
        return asyncTask;
    }

    /**
     * 获取T0余额以及费率查询
     */
    public AsyncTask t0BalanceRateQuery(final DataListener listener, final String saruLruId) {
        AsyncTask<Void, Void, T0BalanceRateData> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(14, null, 1);
            listener.onRequestEnd(14);
        } else {
            asyncTask = new AsyncTask<Void, Void, T0BalanceRateData>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(14);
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

                    listener.onReceivedData(14, result, -1);
                    listener.onRequestEnd(14);
                }
            }.execute();
        }
        return asyncTask;
    }

    /**
     * t0手续费费率查询
     */
    public AsyncTask t0RateQuery(final DataListener listener, final String saruLruId) {
        AsyncTask<Void, Void, T0RateData> asyncTask = null;
        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(19, null, 1);
            listener.onRequestEnd(19);
        } else {
            asyncTask = new AsyncTask<Void, Void, T0RateData>() {

                @Override
                protected void onPreExecute() {
                    listener.onRequestStart(19);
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

                    listener.onReceivedData(19, result, -1);
                    listener.onRequestEnd(19);
                }
            }.execute();
        }
        return asyncTask;
    }


}
