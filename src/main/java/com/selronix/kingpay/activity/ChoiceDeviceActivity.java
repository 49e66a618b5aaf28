/*
 * Lets the user pick the audio or Bluetooth card reader and then moves on at once. The choice is
 * stored as "audio" or "bluetooth" under "device_type" and is pre-checked on the next visit. Which
 * screen comes next depends on a flag read from the intent.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.R;
import com.selronix.kingpay.utils.SharedPreferencesUtil;

/**
 * 选择刷卡设备类型并保存
 */
public class ChoiceDeviceActivity extends BaseActionBarActivity {
    private RadioButton mCB_BlueTooth;
    private RadioButton mCB_Audio;
    private RadioGroup mRG_CardReader;
    private boolean flag=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choicedevice);
        setTitle("选择刷卡设备");
        getSupportActionBar().show();
        // True only when the caller put a boolean extra keyed by FragmentMain's class name.
        flag=getIntent().getBooleanExtra(FragmentMain.class.getName(),false);
        mCB_Audio = (RadioButton) findViewById(R.id.audio_card_reader_rb);
        mCB_BlueTooth = (RadioButton) findViewById(R.id.bluetooth_card_reader_rb);
        mRG_CardReader = (RadioGroup) findViewById(R.id.card_reader_type_rg);
        // The listener is attached before the stored type is re-checked below, so restoring a
        // saved choice also runs it: the value is saved again and the next screen opens straight
        // away.
        mRG_CardReader.setOnCheckedChangeListener(new CheckListener());

        String type = SharedPreferencesUtil.getInstance(this).getStringValue("device_type");
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("bluetooth")) {
                mCB_BlueTooth.setChecked(true);
            } else if (type.equals("audio")) {
                mCB_Audio.setChecked(true);
            }
        }
    }

    private class CheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.audio_card_reader_rb:
                    SharedPreferencesUtil.getInstance(ChoiceDeviceActivity.this).putValue("device_type","audio");
                    break;
                case R.id.bluetooth_card_reader_rb:
                    SharedPreferencesUtil.getInstance(ChoiceDeviceActivity.this).putValue("device_type","bluetooth");
                    break;
            }
            // With the flag set, MakeCollAmountActivity replaces this screen; otherwise
            // ConsumeTypeChoiceActivity opens over it, carrying every incoming extra.
            if (flag){
                Intent intent = new Intent();
                intent.setClass(ChoiceDeviceActivity.this,MakeCollAmountActivity.class);
                startActivity(intent);
                finish();
            } else {
                startActivity(new Intent(ChoiceDeviceActivity.this, ConsumeTypeChoiceActivity.class).putExtras(getIntent()));//带上金额
            }

        }
    }
}
