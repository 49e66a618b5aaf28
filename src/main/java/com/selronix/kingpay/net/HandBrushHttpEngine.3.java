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
import com.selronix.kingpay.data.DingdanDetials;
import com.selronix.kingpay.data.FailDingdan;
import com.selronix.kingpay.data.KehuData;
import com.selronix.kingpay.data.LijiDaikuan;
import com.selronix.kingpay.data.MoreInfo;
import com.selronix.kingpay.data.NoCardInfo;
import com.selronix.kingpay.data.ProfiteData;
import com.selronix.kingpay.data.Recomm;
import com.selronix.kingpay.data.UserData;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HandBrushHttpEngine extends HttpEngine {

	public static String URL_API_SERVER = "http://203.0.113.10:7083";
	public static String URL_API_LOAN1 = "/PhonePospInterface/GetSracDaiKuanApplyServlet";
	public static String URL_API_FAIL_DINGDAN = "/PhonePospInterface/OrderFailListServlet";
	public static String URL_API_RECOMM = "/PhonePospInterface/RecommAndProfiteServlet";
	public static String URL_API_MYCUSTOMER_ITEM = "/PhoneInterface/myCustomerDetail.do";
	public static String URL_API_ORDERPROFITEDETAIL = "/PhoneInterface/orderDetail.do";
	public static String URL_API_CLOSE_ORDER = "/PhonePospInterface/CloseOrderServlet";
	public static String URL_API_YMF = "/PhonePospInterface/IsbindYmfServlet";
	public static String URL_API_BANDER_YMF = "/PhonePospInterface/BindYmfServlet";
	public static String URL_API_GETCARDINFO = "/PhonePospInterface/GetCreditCardServlet";
	public static String URL_API_INSERTCARDINFO = "/PhonePospInterface/InsertCreditCardServlet";
	public static String URL_API_DELETECARDINFO = "/PhonePospInterface/DeleteCreditCardServlet";
	public static String URL_API_CONSUMERDETAIL = "/PhonePospInterface/NewGetBankCardConsumerDetailServlet";
	public static String URL_API_MOREINFO = "/PhoneInterface/my.do";

	/**
	 * 我的页面数据更新
	 * 
	 * @param listener
	 * @param saruLruid
	 * @return
	 */
	public AsyncTask moreinfo(final DataListener listener,
			final String saruLruid) {
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(79, null, 1);
			listener.onRequestEnd(79);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, MoreInfo>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(79);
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

					if (!TextUtils.isEmpty(data)
							&& result.getInt("code") == 200) {
						moreInfo = new Gson().fromJson(data, MoreInfo.class);
					}

					return moreInfo;
				}

				@Override
				protected void onPostExecute(MoreInfo result) {
					listener.onReceivedData(79, result, -1);
					listener.onRequestEnd(79);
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
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(78, null, 1);
			listener.onRequestEnd(78);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, UserData>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(78);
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
					listener.onReceivedData(78, result, -1);
					listener.onRequestEnd(78);
				}
			}.execute();

		}
		return mRequestFindTerminalCost;
	}

	// 检查一码付
	public AsyncTask checkymf(final DataListener listener,
			final String saru) {
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(77, null, 1);
			listener.onRequestEnd(77);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, UserData>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(77);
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
					listener.onReceivedData(77, result, -1);
					listener.onRequestEnd(77);
				}
			}.execute();

		}
		return mRequestFindTerminalCost;
	}

	// 账单明细详情
	public AsyncTask consumerdetail(final DataListener listener,
			final String order, final String type) {
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(76, null, 1);
			listener.onRequestEnd(76);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, DingdanDetials>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(76);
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
					listener.onReceivedData(76, result,
							-1);
					listener.onRequestEnd(76);
				}
			}.execute();

		}
		return mRequestFindTerminalCost;
	}

	// 删除无卡信息
	public AsyncTask deletecardinfo(final DataListener listener,
			final String id) {
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(75, null, 1);
			listener.onRequestEnd(75);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, UserData>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(75);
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
					listener.onReceivedData(75, result,
							-1);
					listener.onRequestEnd(75);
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
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(74, null, 1);
			listener.onRequestEnd(74);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, UserData>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(74);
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
					listener.onReceivedData(74, result,
							-1);
					listener.onRequestEnd(74);
				}
			}.execute();

		}
		return mRequestFindTerminalCost;
	}

	// 获取无卡信息
	public AsyncTask getcardinfo(final DataListener listener,
			final String saru, final String type) {
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(73, null, 1);
			listener.onRequestEnd(73);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, ArrayList<NoCardInfo>>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(73);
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

						Type listType = new TypeToken<ArrayList<NoCardInfo>>() {
						}.getType();
						list = new Gson().fromJson(data, listType);
					}

					return list;
				}

				@Override
				protected void onPostExecute(ArrayList<NoCardInfo> result) {
					listener.onReceivedData(73, result, -1);
					listener.onRequestEnd(73);
				}
			}.execute();

		}
		return mRequestFindTerminalCost;
	}

	// 关闭订单
	public AsyncTask closeorder(final DataListener listener,
			final String type, final String orderNo) {
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(71, null, 1);
			listener.onRequestEnd(71);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, UserData>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(71);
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
					listener.onReceivedData(71, result, -1);
					listener.onRequestEnd(71);
				}
			}.execute();

		}
		return mRequestFindTerminalCost;
	}

	// 利润详情
	public AsyncTask lirunxiangqing(final DataListener listener,
			final String type, final String orderNo, final String saru) {
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(72, null, 1);
			listener.onRequestEnd(72);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, ProfiteData>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(72);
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
					listener.onReceivedData(72, result, -1);
					listener.onRequestEnd(72);
				}
			}.execute();

		}
		return mRequestFindTerminalCost;
	}

	// 我的客户
	public AsyncTask mykehuitem(final DataListener listener,
			final String phone, final String lev, final int page,
			final int count) {
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(70, null, 1);
			listener.onRequestEnd(70);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, KehuData>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(70);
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
					listener.onReceivedData(70, result,
							-1);
					listener.onRequestEnd(70);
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
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(69, null, 1);
			listener.onRequestEnd(69);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, LijiDaikuan>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(69);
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
					listener.onReceivedData(69, result, -1);
					listener.onRequestEnd(69);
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
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(67, null, 1);
			listener.onRequestEnd(67);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, Recomm>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(67);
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
					listener.onReceivedData(67, result, -1);
					listener.onRequestEnd(67);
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
		AsyncTask mRequestFindTerminalCost = null;
		if (!Util.isNetworkAvailableEx()) {
			listener.onReceivedData(66, null, 1);
			listener.onRequestEnd(66);
		} else {
			mRequestFindTerminalCost = new AsyncTask<Void, Void, ArrayList<FailDingdan>>() {

				@Override
				protected void onPreExecute() {
					listener.onRequestStart(66);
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
					listener.onReceivedData(66, result, -1);
					listener.onRequestEnd(66);
				}
			}.execute();

		}
		return mRequestFindTerminalCost;
	}
}
