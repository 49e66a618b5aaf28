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
import com.selronix.kingpay.data.CreditWaterData;
import com.selronix.kingpay.data.FacePayData;
import com.selronix.kingpay.data.MakeCollData;
import com.selronix.kingpay.data.NoCardCheckData;
import com.selronix.kingpay.data.NoCardItemData;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.TransAccountWaterData;
import com.selronix.kingpay.data.UserData;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// Server address and endpoint path constants, plus asynchronous request methods that
// post form data and report results through a data listener.
public class HandBrushHttpEngine extends HttpEngine {

	public static String URL_API_SERVER = "http://203.0.113.10:7083";

    public static String URL_API_CREDIT_WATER = "/PhonePospInterface/CreditPaymentWaterServlet";
    /**转账流水*/
    public static String URL_API_TRANS_ACCOUNT_WATER = "/PhonePospInterface/GetSracTransferWaterServlet";
	
	//*******************************	无卡支付路径	start	**************************************//
	/**提交支付*/
	public static String URL_API_NO_CARD_COMMIT_PAY = "/PhonePospInterface/TransDirConsumeServlet";
	public static String URL_API_NO_CARD_GET_VERSIONCODE = "/PhonePospInterface/WKSubmitServlet";
	/**获取验证码*/
	public static String URL_API_NO_CARD_OBTAIN_AUTH_CODE = "/PhonePospInterface/FreeCardPaySendMessageServlet";
	/**确认提交*/
	public static String URL_API_NO_CARD_CONFIRM_PAY = "/PhonePospInterface/FreeCardPayConfirmServlet";
	/**无卡支付流水*/
	public static String URL_API_NO_CARD_WATER = "/PhonePospInterface/FreeCardPayWaterServlet";
	//*******************************	无卡支付路径	end	**************************************//
	
	//*******************************   微信支付路径  start **************************************//
	/**微信扫一扫*/
	public static String URL_API_WE_CHAT_SCAN = "/PhonePospInterface/MicropayServlet";
	/**微信订单查询*/
	public static String URL_API_WE_CHAT_ORDER_QUERY = "/PhonePospInterface/QueryTransStatusServlet";
	/**微信当面付*/
	public static String URL_API_WE_CHAT_FACE_PAY = "/PhonePospInterface/WXMicroPaymentServlet";
	//*******************************   微信支付路径  end **************************************//

	/**QQ当面付*/
	public static String URL_API_QQ_FACE_PAY = "/PhonePospInterface/QQCodePayServlet";

	public AsyncTask creditWater(final HttpEngine.DataListener listener, final String saru, final int page, final int count){
		AsyncTask mAsyncTask=null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(28, null, 1);
			listener.onRequestEnd(28);
		} else {
			mAsyncTask=new AsyncTask<Void, Void, ArrayList<CreditWaterData>>() {
				@Override
				protected void onPreExecute() {
					listener.onRequestStart(28);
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
					listener.onReceivedData(28, data, -1);
					listener.onRequestEnd(28);
				}
			}.execute();
		}
		return mAsyncTask;
	}

	/**
	 * 转账流水
	 */
	public AsyncTask transAccountWater(final HttpEngine.DataListener listener, final String saru, final int page, final int count){
		AsyncTask mAsyncTask=null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(29, null, 1);
			listener.onRequestEnd(29);
		} else {
			mAsyncTask=new AsyncTask<Void, Void, ArrayList<TransAccountWaterData>>() {
				@Override
				protected void onPreExecute() {
					listener.onRequestStart(29);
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
					listener.onReceivedData(29, data, -1);
					listener.onRequestEnd(29);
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
		AsyncTask mAsyncTask=null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(87, null, 1);
			listener.onRequestEnd(87);
		} else {
			mAsyncTask=new AsyncTask<Void, Void, NoCardCheckData>() {
				@Override
				protected void onPreExecute() {
					listener.onRequestStart(87);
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
					listener.onReceivedData(87, data, -1);
					listener.onRequestEnd(87);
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
		AsyncTask mAsyncTask=null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(30, null, 1);
			listener.onRequestEnd(30);
		} else {
			mAsyncTask=new AsyncTask<Void, Void, NoCardCheckData>() {
				@Override
				protected void onPreExecute() {
					listener.onRequestStart(30);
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
					listener.onReceivedData(30, data, -1);
					listener.onRequestEnd(30);
				}
			}.execute();
		}
		return mAsyncTask;
	}

	/**
	 * 获取验证码
	 */
	public AsyncTask noCardObtainAuthCode(final HttpEngine.DataListener listener, final String orderid) {
		AsyncTask mAsyncTask=null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(31, null, 1);
			listener.onRequestEnd(31);
		} else {
			mAsyncTask=new AsyncTask<Void, Void, ResponseResult>() {
				@Override
				protected void onPreExecute() {
					listener.onRequestStart(31);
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
					listener.onReceivedData(31, data, -1);
					listener.onRequestEnd(31);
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
		AsyncTask mAsyncTask=null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(32, null, 1);
			listener.onRequestEnd(32);
		} else {
			mAsyncTask=new AsyncTask<Void, Void, ResponseResult>() {
				@Override
				protected void onPreExecute() {
					listener.onRequestStart(32);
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
					listener.onReceivedData(32, data, -1);
					listener.onRequestEnd(32);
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
		AsyncTask mAsyncTask=null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(33, null, 1);
			listener.onRequestEnd(33);
		} else {
			mAsyncTask=new AsyncTask<Void, Void, ArrayList<NoCardItemData>>() {
				@Override
				protected void onPreExecute() {
					listener.onRequestStart(33);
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
					listener.onReceivedData(33, data, -1);
					listener.onRequestEnd(33);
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
		AsyncTask mAsyncTask=null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(34, null, 1);
			listener.onRequestEnd(34);
		} else {
			mAsyncTask=new AsyncTask<Void, Void, MakeCollData>() {
				@Override
				protected void onPreExecute() {
					listener.onRequestStart(34);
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
					listener.onReceivedData(34, data, -1);
					listener.onRequestEnd(34);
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
		AsyncTask mAsyncTask=null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(35, null, 1);
			listener.onRequestEnd(35);
		} else {
			mAsyncTask=new AsyncTask<Void, Void, UserData>() {
				@Override
				protected void onPreExecute() {
					listener.onRequestStart(35);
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
					listener.onReceivedData(35, data, -1);
					listener.onRequestEnd(35);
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
		AsyncTask mAsyncTask=null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(88, null, 1);
			listener.onRequestEnd(88);
		} else {
			mAsyncTask=new AsyncTask<Void, Void, FacePayData>() {
				@Override
				protected void onPreExecute() {
					listener.onRequestStart(88);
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
					listener.onReceivedData(88, data, -1);
					listener.onRequestEnd(88);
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
		AsyncTask mAsyncTask=null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(36, null, 1);
			listener.onRequestEnd(36);
		} else {
			mAsyncTask=new AsyncTask<Void, Void, FacePayData>() {
				@Override
				protected void onPreExecute() {
					listener.onRequestStart(36);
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
					listener.onReceivedData(36, data, -1);
					listener.onRequestEnd(36);
				}
			}.execute();
		}
		return mAsyncTask;
	}
}
