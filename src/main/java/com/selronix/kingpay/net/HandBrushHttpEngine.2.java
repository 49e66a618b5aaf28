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
import com.selronix.kingpay.data.AllDictData;
import com.selronix.kingpay.data.FacePayData;
import com.selronix.kingpay.data.LikeBank;
import com.selronix.kingpay.data.MainMessageData;
import com.selronix.kingpay.data.ProfiteMessage;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.UserContent;
import com.selronix.kingpay.data.UserContentQuery;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.data.UserHeadPortrait;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 网络请求数据
 *
 */
public class HandBrushHttpEngine extends HttpEngine{

    public static String URL_API_SERVER = "http://203.0.113.10:7083";

    /** 信用卡还款URL**/
    public static String URL_API_CREDITREPAYMENT = "/PhonePospInterface/CreditCardRepaymentServlet";

    /** 信用卡还款查询URL**/
    public static String URL_API_CREDITQUERY= "/PhonePospInterface/QueryCreditCardRepaymentServlet";

    /** 基础信息URL**/
    public static String URL_API_ALLDICT = "/PhoneInterface/allDict.do";

    /** 首页信息URL**/
    public static String URL_API_MAINMESSAGE = "/PhoneInterface/rbNotify.do";

    /** 标记首页信息URL,关闭首页通知(记录已读状态)**/
    public static String URL_API_READ_MAINMESSAGE = "/PhoneInterface/changeRBNotify.do";

    /** 交易手续费URL**/
    public static String URL_API_COUNTER_FEE = "/PhoneInterface/cashFee.do";

    /** 上传用户头像URL**/
    public static String URL_API_UPLOADUSERHEADPORTRAIT = "/PhonePospInterface/TouXiangUploadServlet";

    /** 下载用户头像URL**/
    public static String URL_API_DOWNLOADUSERHEADPORTRAIT = "/PhonePospInterface/TouXiangDownloadServlet";

    /** 删除用户头像URL**/
    public static String URL_API_REMOVEUSERHEADPORTRAIT = "";

    /** 用户意见URL**/
    public static String URL_API_USERCONTENT = "/PhonePospInterface/ReceiveAdviceServlet";

    /** 银行信息模糊查询URL**/
    public static String URL_API_LIKEBANK = "/PhonePospInterface/FuzzySearchBankServlet";

    /** 用户返回意见查询URL**/
    public static String URL_API_QUERYUSERCONTENT = "/PhonePospInterface/FeedBackHistoryList";

    private AllDictData allDictData;

    /**
     * 银行信息模糊查询
     * @param listener
     * @param likeBank
     * @return
     */
    public AsyncTask likeBank(final DataListener listener,
                            final String likeBank){
        AsyncTask<Void, Void, List<LikeBank>> task = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(
                    93, null,
                    1);
            listener.onRequestEnd(93);
        } else {
            task = new AsyncTask<Void, Void,List<LikeBank>>(){
                protected void onPreExecute() {
                    listener.onRequestStart(93);
                };

                @Override
                protected List<LikeBank> doInBackground(Void... params) {
                    String url = URL_API_SERVER + URL_API_LIKEBANK;
                    ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("likeBank", likeBank));

                    Bundle result = NetConnection.sendRequest(url,"POST", postParams,null);
                    String response = result.getString("response");
                    Log.e("hand_brush","查询银行信息："+response);
                    if (!TextUtils.isEmpty(response)){
                        int code= result.getInt("code");
                        if (code == HttpStatus.SC_OK ) {
                            List<LikeBank> likeBanks = new Gson().fromJson(response,new TypeToken<List<LikeBank>>() {}.getType());
                            return likeBanks;
                        }
                    }
                    return null;
                }

                protected void onPostExecute(List<LikeBank> likeBanks) {
                    listener.onReceivedData(93, likeBanks, -1);
                    listener.onRequestEnd(93);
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
        AsyncTask<Void, Void, List<UserContentQuery>> task = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(
                    95, null,
                    1);
            listener.onRequestEnd(95);
        } else {
            task = new AsyncTask<Void, Void,List<UserContentQuery>>(){
                protected void onPreExecute() {
                    listener.onRequestStart(95);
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
                            List<UserContentQuery> userContentQuery = new Gson().fromJson(response,new TypeToken<List<UserContentQuery>>() {}.getType());
                            return userContentQuery;
                        }
                    }
                    return null;
                }

                protected void onPostExecute(List<UserContentQuery> userContentQuery) {
                    listener.onReceivedData(95, userContentQuery, -1);
                    listener.onRequestEnd(95);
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
        AsyncTask<Void, Void, UserContent> task = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(
                    92, null,
                    1);
            listener.onRequestEnd(92);
        } else {
            task = new AsyncTask<Void, Void,UserContent>(){
                protected void onPreExecute() {
                    listener.onRequestStart(92);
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
                    listener.onReceivedData(92, userContent, -1);
                    listener.onRequestEnd(92);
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
        AsyncTask<Void, Void, ResponseResult> task = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(
                    91, null,
                    1);
            listener.onRequestEnd(91);
        } else {
            task = new AsyncTask<Void, Void,ResponseResult>(){
                protected void onPreExecute() {
                    listener.onRequestStart(91);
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
                    listener.onReceivedData(91, headPortrait, -1);
                    listener.onRequestEnd(91);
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
        AsyncTask<Void, Void, ResponseResult> task = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(
                    89, null,
                    1);
            listener.onRequestEnd(89);
        } else {
            task = new AsyncTask<Void, Void,ResponseResult>(){
                protected void onPreExecute() {
                    listener.onRequestStart(89);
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
                    listener.onReceivedData(89, headPortrait, -1);
                    listener.onRequestEnd(89);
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
        AsyncTask<Void, Void, UserHeadPortrait> task = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(
                    90, null,
                    1);
            listener.onRequestEnd(90);
        } else {
            task = new AsyncTask<Void, Void,UserHeadPortrait>(){
                protected void onPreExecute() {
                    listener.onRequestStart(90);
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
                    listener.onReceivedData(90, headPortrait, -1);
                    listener.onRequestEnd(90);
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
        AsyncTask<Void, Void, ProfiteMessage> task = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(
                    86, null,
                    1);
            listener.onRequestEnd(86);
        } else {
            task = new AsyncTask<Void, Void,ProfiteMessage>(){
                protected void onPreExecute() {
                    listener.onRequestStart(86);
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
                    listener.onReceivedData(86, profiteMessage, -1);
                    listener.onRequestEnd(86);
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
        AsyncTask<Void, Void, UserData> task = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(
                    84, null,
                    1);
            listener.onRequestEnd(84);
        } else {
            task = new AsyncTask<Void, Void,UserData>(){
                protected void onPreExecute() {
                    listener.onRequestStart(84);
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
                    listener.onReceivedData(84, userData, -1);
                    listener.onRequestEnd(84);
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
        AsyncTask<Void, Void, MainMessageData> task = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(
                    83, null,
                    1);
            listener.onRequestEnd(83);
        } else {
            task = new AsyncTask<Void, Void,MainMessageData>(){
                protected void onPreExecute() {
                    listener.onRequestStart(83);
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
                    listener.onReceivedData(83, mainMessageData, -1);
                    listener.onRequestEnd(83);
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
        AsyncTask<Void, Void, AllDictData> task = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(
                    82, null,
                    1);
            listener.onRequestEnd(82);
        } else {
            task = new AsyncTask<Void, Void,AllDictData>(){
                protected void onPreExecute() {
                    listener.onRequestStart(82);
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
                            allDictData = new Gson().fromJson(response,AllDictData.class);
                            if(allDictData != null){
                                HandBrushUtil.setAllDictData(CustomApplication.getInstance(),allDictData);
                            }
                            return allDictData;
                        }
                    }
                    return null;
                }

                protected void onPostExecute(AllDictData allDictData) {
                    listener.onReceivedData(82, allDictData, -1);
                    listener.onRequestEnd(82);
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
        AsyncTask<Void, Void, UserData> task = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(
                    81, null,
                    1);
            listener.onRequestEnd(81);
        } else {
            task = new AsyncTask<Void, Void,UserData>(){
                protected void onPreExecute() {
                    listener.onRequestStart(81);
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
                    listener.onReceivedData(81, userData, -1);
                    listener.onRequestEnd(81);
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
        AsyncTask<Void, Void, FacePayData> task = null;

        if (!Util.isNetworkAvailableEx()) {
            listener.onReceivedData(
                    80, null,
                    1);
            listener.onRequestEnd(80);
        } else {
            task = new AsyncTask<Void, Void,FacePayData>(){
                protected void onPreExecute() {
                    listener.onRequestStart(80);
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
                    listener.onReceivedData(80, faceToFacePay, -1);
                    listener.onRequestEnd(80);
                };
            }.execute();
        }

        return task;
    }

}
