package com.selronix.kingpay.net;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.velvovik.library.CustomApplication;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.net.NetConnection;
import com.velvovik.library.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selronix.kingpay.MyUtils.SharedPreferencesUtil;
import com.selronix.kingpay.data.BankEntity;
import com.selronix.kingpay.data.LeverUpdate;
import com.selronix.kingpay.data.LirunData;
import com.selronix.kingpay.data.MyInfo;
import com.selronix.kingpay.data.Mycustomer;
import com.selronix.kingpay.data.NetResult;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Server URL constants and the network request methods for account, collection, sign-in,
 * registration, customer, profit and bank lookups, each sending its request in a background
 * task and reporting the result to a listener.
 */
public class HandBrushHttpEngine extends HttpEngine{

    public static String URL_API_SERVER = "http://203.0.113.10:7083";

    public static String URL_API_MERCHANT_COLLECTION = "/PhonePospInterface/BBPosBankCardComsumerServlet";

    public static String URL_API_SIGN_IN = "/PhonePospInterface/SignInServlet";//登录

    public static String URL_API_REGIST= "/PhonePospInterface/RegisterServlet";//注册

    public static String URL_API_GET_BANKS="/PhonePospInterface/GetBankServlet";//获取银行支持列表

    public static String URL_API_VERIFICATION_IDCARD= "/PhonePospInterface/IdCardCheckServlet";//身份证号验证

    public static String URL_API_BANDER_DEVICE_SN= "/PhonePospInterface/productSNServlet";//绑定SN号

    public static String URL_API_LEVER_UPDATE= "/PhonePospInterface/LevelUpServlet";//升级接口

    public static String URL_API_MYCUSTOMER= "/PhoneInterface/myCustomer.do";//我的客户

    public static String URL_API_PROFITEDETAIL= "/PhoneInterface/myProfite.do";//我的利润

    public static String URL_API_MYINFO= "/PhonePospInterface/AccountInfoServlet";//我的资料

    public static String URL_API_LIRUNSUBMIT= "/PhonePospInterface/LirunCashServlet";//利润提现申请

    private UserData userData;

    /**
     * 利润提现
     */
    public AsyncTask lirunsubmit(final DataListener listener,final String saru, final String amount){
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(65, null, 1);
            listener.onRequestEnd(65);
        }else{
            task = new AsyncTask<Void, Void, UserData>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(65);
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
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        userData = new Gson().fromJson(result, UserData.class);
                    }
                    return userData;
                }

                @Override
                protected void onPostExecute(UserData o) {
                    listener.onReceivedData(65, o, -1);
                    listener.onRequestEnd(65);
                }
            }.execute();
        }
        return task;
    }

    /**
     * 获取我的资料
     */
    public AsyncTask myinfo(final DataListener listener,final String saru){
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(64, null, 1);
            listener.onRequestEnd(64);
        }else{
            task = new AsyncTask<Void, Void, MyInfo>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(64);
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
                    listener.onReceivedData(64, o, -1);
                    listener.onRequestEnd(64);
                }
            }.execute();
        }
        return task;
    }

    /**
     * 获取利润详情接口
     */
    public AsyncTask profitedetail(final DataListener listener,final String saru, final int page, final int count, final String type){
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(63, null, 1);
            listener.onRequestEnd(63);
        }else{
            task = new AsyncTask<Void, Void, LirunData>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(63);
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
                    listener.onReceivedData(63, o, -1);
                    listener.onRequestEnd(63);
                }
            }.execute();
        }
        return task;
    }

    /**
     * 获取我的客户
     */
    public AsyncTask mycustomer(final DataListener listener,final String saru){
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(62, null, 1);
            listener.onRequestEnd(62);
        }else{
            task = new AsyncTask<Void, Void, Mycustomer>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(62);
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
                    listener.onReceivedData(62, o, -1);
                    listener.onRequestEnd(62);
                }
            }.execute();
        }
        return task;
    }

    /**
     * 升级账号
     */
    public AsyncTask leverupdate(final DataListener listener,final String saru,final String lev){
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(61, null, 1);
            listener.onRequestEnd(61);
        }else{
            task = new AsyncTask<Void, Void, LeverUpdate>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(61);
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
                    listener.onReceivedData(61, o, -1);
                    listener.onRequestEnd(61);
                }
            }.execute();
        }
        return task;
    }

    /**
     * 身份证验证
     */
    public AsyncTask verificationIdcard(final DataListener listener,final String idcard){
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(59, null, 1);
            listener.onRequestEnd(59);
        }else{
            task = new AsyncTask<Void, Void, UserData>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(59);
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
                    listener.onReceivedData(59, o, -1);
                    listener.onRequestEnd(59);
                }
            }.execute();
        }
        return task;
    }

    /**
     * 绑定SN
     */
    public AsyncTask banderDeviceSn(final DataListener listener,final String sn,final String saru){
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(60, null, 1);
            listener.onRequestEnd(60);
        }else{
            task = new AsyncTask<Void, Void, UserData>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(60);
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
                    listener.onReceivedData(60, o, -1);
                    listener.onRequestEnd(60);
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
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(1, null, 1);
            listener.onRequestEnd(1);
        }else{
            task = new AsyncTask<Void, Void, NetResult>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(1);
                }
                @Override
                protected NetResult doInBackground(Void... params) {
                    NetResult userData = null;
                    String url = URL_API_SERVER + URL_API_MERCHANT_COLLECTION;
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("saru",saru));
                    nameValuePairs.add(new BasicNameValuePair("term", term));
                    nameValuePairs.add(new BasicNameValuePair("BankMark", "1"));
                    nameValuePairs.add(new BasicNameValuePair("liushui", liushui));
                    nameValuePairs.add(new BasicNameValuePair("pici", pici));
                    nameValuePairs.add(new BasicNameValuePair("money", money));
                    nameValuePairs.add(new BasicNameValuePair("trackData", twoTrack));
                    nameValuePairs.add(new BasicNameValuePair("psamNo", pasamNo));
                    nameValuePairs.add(new BasicNameValuePair("encOnlineMessage", encOnlineMessage));
                    nameValuePairs.add(new BasicNameValuePair("c47", c47));
                    nameValuePairs.add(new BasicNameValuePair("c23", c23));
                    nameValuePairs.add(new BasicNameValuePair("c14", c14));
                    nameValuePairs.add(new BasicNameValuePair("passinfo", passInfo));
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
                    listener.onReceivedData(1, o, -1);
                    listener.onRequestEnd(1);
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
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(2, null, 1);
            listener.onRequestEnd(2);
        }else{
            task = new AsyncTask<Void, Void, NetResult>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(2);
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
                    nameValuePairs.add(new BasicNameValuePair("random", random));
                    nameValuePairs.add(new BasicNameValuePair("passinfo", passinfo));
                    nameValuePairs.add(new BasicNameValuePair("psamNo", pasamNo));
                    nameValuePairs.add(new BasicNameValuePair("encOnlineMessage", encOnlineMessage));
                    nameValuePairs.add(new BasicNameValuePair("c47", c47));
                    nameValuePairs.add(new BasicNameValuePair("c23", c23));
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
                    listener.onReceivedData(2, o, -1);
                    listener.onRequestEnd(2);
                }
            }.execute();
        }
        return task;
    }

    /**
     * 登錄
     */
    public AsyncTask SignIn(final DataListener listener,final String phone,final String password,final String brand){
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(3, null, 1);
            listener.onRequestEnd(3);
        }else{
            task = new AsyncTask<Void, Void, UserData>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(3);
                }
                @Override
                protected UserData doInBackground(Void... params) {
                    UserData userData = null;
                    String url = URL_API_SERVER + URL_API_SIGN_IN;
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("phone", phone));
                    nameValuePairs.add(new BasicNameValuePair("password", password));
                    nameValuePairs.add(new BasicNameValuePair("barnd", brand));

                    Bundle bundle = NetConnection.sendRequest(url, "POST", nameValuePairs, null);

                    String result = bundle.getString("response");
                    Log.e("hand_brush","登陆返回数据："+result);
                    if (!TextUtils.isEmpty(result) && bundle.getInt("code") == 200) {
                        userData = new Gson().fromJson(result, UserData.class);
                        HandBrushHttpEngine.this.userData = userData;
                        if(HandBrushHttpEngine.this.userData!=null){
                            HandBrushUtil.setUserInfoData(CustomApplication.getInstance(), HandBrushHttpEngine.this.userData);
                            SharedPreferencesUtil.putValue("userPhone",phone);
                        }
                    }
                    return userData;
                }

                @Override
                protected void onPostExecute(UserData o) {
                    listener.onReceivedData(3, o, -1);
                    listener.onRequestEnd(3);
                }
            }.execute();
        }
        return task;
    }

    /**
     * 注册
     */
    public AsyncTask regist(final DataListener listener,final String phone,final String password,final String recomm,final String verifyCode){
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(4, null, 1);
            listener.onRequestEnd(4);
        }else{
            task = new AsyncTask<Void, Void, UserData>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(4);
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
                    listener.onReceivedData(4, o, -1);
                    listener.onRequestEnd(4);
                }
            }.execute();
        }
        return task;
    }

    /**
     * 获取银行支持列表
     */
    public AsyncTask getBanks(final DataListener listener){
        AsyncTask task = null;
        if(!Util.isNetworkAvailableEx()){
            listener.onReceivedData(5, null, 1);
            listener.onRequestEnd(5);
        }else{
            task = new AsyncTask<Void, Void, List<BankEntity>>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onRequestStart(5);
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
                        Type type = new TypeToken<List<BankEntity>>() {}.getType();
                        bankEntityList = new Gson().fromJson(result, type);
                    }
                    return bankEntityList;
                }

                @Override
                protected void onPostExecute(List<BankEntity> o) {
                    listener.onReceivedData(5, o, -1);
                    listener.onRequestEnd(5);
                }
            }.execute();
        }
        return task;
    }

}
