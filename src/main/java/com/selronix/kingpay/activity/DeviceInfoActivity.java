/*
 * Collects name, phone, address, province and city before opening NoCardActivity. The province
 * list is requested once on start (api 50) and stored. Tapping the province label shows a picker
 * built from that stored list, and picking a province clears the city. Tapping the city label
 * queries the cities for the chosen province (api 51), and each non-empty reply opens a city
 * picker. Submit checks the selections and fields, then forwards the incoming "amount" extra with
 * type "1".
 */
package com.selronix.kingpay.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.CityAdapter;
import com.selronix.kingpay.adapter.ProvinceAdapter;
import com.selronix.kingpay.data.CityData;
import com.selronix.kingpay.data.ProvinceData;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.util.ArrayList;

/**
 * 设备信息填写
 */
public class DeviceInfoActivity extends BaseActionBarActivity implements HttpEngine.DataListener {

    private UserData userData;

    /**
     * Submit only checks that each of these is non-empty once spaces are removed.
     */
    private EditText name, phone, adress;
    /**
     * These labels act as the buttons that open the province and city pickers.
     */
    private TextView mTV_Province, mTV_City;
    private Button submit;
    // 省市
    private EditText province, city;
    /**
     * Set only from a non-empty city reply.
     */
    private ArrayList<CityData> cityDatas;
    /**
     * Set only from a non-empty province reply, and kept unchanged when a later reply is empty.
     */
    private ArrayList<ProvinceData> provinceDatas;
    /**
     * Reset to null whenever a province is picked, so the city must be chosen again after any
     * province change.
     */
    private CityData cityData;
    private ProvinceData provinceData;
    private CityAdapter cityAdapter;
    private ProvinceAdapter proAdapter;
    /**
     * A new Dialog is built on each open. The field keeps the latest one so that the item listener
     * can dismiss it.
     */
    private Dialog cityDialog, provinceDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        init();
    }
    
    private void init(){
        getSupportActionBar().show();
        this.setTitle("信息填写");
        userData = HandBrushHttpEngine.getInstance().getUserData();
        // On a failed check the activity closes before any view is bound or any query is sent.
        if (!HandBrushUtil.checkAccountSign(this, userData)) {
            finish();
        } else {
            mTV_Province = (TextView)findViewById(R.id.province_tv1);
            mTV_City = (TextView)findViewById(R.id.city_tv1);
            name = (EditText)findViewById(R.id.shebei_name);
            phone = (EditText)findViewById(R.id.shebei_phone);
            adress = (EditText)findViewById(R.id.shebei_adress);
            submit = (Button)findViewById(R.id.shebei_info_submit);
            province = (EditText)findViewById(R.id.province_et1);
            city = (EditText)findViewById(R.id.city_et1);
            
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // City is checked before province. Because picking a province clears the city,
                    // a fresh screen with nothing picked shows the city message first.
                    if (cityData==null) {
                        UtilDialog.showNormalToast("请选择城市！");
                        return;
                    }
                    
                    if (provinceData==null) {
                        UtilDialog.showNormalToast("请选择省份！");
                        return;
                    }
                    
                    // replace removes every space character, for example " 张 三 " becomes "张三".
                    // Other whitespace is left in place.
                    String name_str = name.getText().toString().replace(" ","");
                    if (TextUtils.isEmpty(name_str)) {
                        UtilDialog.showNormalToast("姓名不可为空");
                        return;
                    }
                    String phone_str = phone.getText().toString().replace(" ","");
                    if (TextUtils.isEmpty(phone_str)) {
                        UtilDialog.showNormalToast("手机号不可为空");
                        return;
                    }
                    
                    String adress_str = adress.getText().toString().replace(" ","");
                    if (TextUtils.isEmpty(adress_str)) {
                        UtilDialog.showNormalToast("地址不可为空不可为空");
                        return;
                    }
                    //参数：金额 和 类型
                    Intent intent = new Intent();
                    // NoCardActivity is opened with the order total from the shop and type "1". The
                    // entered details are not put into the intent.
                    intent.putExtra("amount", getIntent().getStringExtra("amount"));
                    intent.putExtra("type", "1");
                    intent.setClass(DeviceInfoActivity.this, NoCardActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            
            //省份
            mTV_Province.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toastProvinceDialog();//省市弹框
                }});
            
            //选择城市
            mTV_City.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The city query needs the province id, which is sent as a string.
                    if (provinceData==null) {
                        UtilDialog.showNormalToast("请先选择省份！");
                    } else {
                        // The reply arrives in onReceivedData under api 51, and the city dialog is
                        // opened there rather than here.
                        HandBrushHttpEngine.getInstance().queryCity(DeviceInfoActivity.this, String.valueOf(provinceData.getProvince_id()));
                    }
                }
            });
            // The province picker shows whatever list has arrived by the time the label is tapped.
            HandBrushHttpEngine.getInstance().queryProvince(DeviceInfoActivity.this);//获取省份

        }
    }
    /**
     * 城市选择弹框
     */
    private void toastCityDialog(){
        cityDialog = new Dialog(this);
        // Both pickers inflate the same list layout and find its ListView by the same id.
        View view=LayoutInflater.from(this).inflate(R.layout.listview, null);//加载列表view
        cityDialog.setContentView(view);
        cityDialog.setTitle("选择城市");
        ListView listView = (ListView)view.findViewById(R.id.list);
        cityAdapter = new CityAdapter(this, cityDatas);
        listView.setAdapter(cityAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes cityDatas, the same list the adapter was built from, so the
                // row and the selection match.
                cityData = cityDatas.get(position);
                city.setText(cityData.getCity_name());
                cityDialog.dismiss();
            }
        });
        cityDialog.show();
    }
    
    /**
     * 省市弹框
     */
    private void toastProvinceDialog(){
        provinceDialog = new Dialog(this);
        View view=LayoutInflater.from(this).inflate(R.layout.listview, null);//加载列表view
        provinceDialog.setContentView(view);
        provinceDialog.setTitle("选择省份");
        ListView listView = (ListView)view.findViewById(R.id.list);
        proAdapter = new ProvinceAdapter(this, provinceDatas);
        listView.setAdapter(proAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Picking a province resets the city text and cityData, so a city from another
                // province cannot be submitted.
                provinceData=provinceDatas.get(position);
                province.setText(provinceData.getProvince_name());
                city.setText("");
                cityData=null;
                provinceDialog.dismiss();
            }
        });
        provinceDialog.show();
    }
    
    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // An errorId of 1 means a lost connection, and the reply is not examined.
        if (errorId == 1) {
            UtilDialog.showNetDisconnectDialog();
        } else {
            switch (apiId) {
                case 50://省份查询
                    if (object != null) {
                        // This local name shadows the provinceData field, and the cast relies on
                        // the engine returning a province list for api 50.
                        ArrayList<ProvinceData> provinceData = (ArrayList<ProvinceData>)object;
                        // An empty list shows a toast and keeps any list stored earlier.
                        if (provinceData.size() > 0) {
                            this.provinceDatas=provinceData;
                        } else {
                            UtilDialog.showNormalToast("未查询到任何省市！");
                        }
                    } else {
                        UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
                    }
                    break;
                case 51://城市查询
                    if (object != null) {
                        ArrayList<CityData> cityData = (ArrayList<CityData>)object;
                        if (cityData.size() > 0) {
                            // Each non-empty reply replaces the stored list and opens a fresh city
                            // picker.
                            cityDatas=cityData;
                            toastCityDialog();
                        } else {
                            UtilDialog.showNormalToast("未查询到任何省市！");
                        }
                    } else {
                        UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * No loading indicator is shown for the province or city requests.
     */
    @Override
    public void onRequestStart(int apiId) {
    }

    @Override
    public void onRequestEnd(int apiId) {
    }
}
