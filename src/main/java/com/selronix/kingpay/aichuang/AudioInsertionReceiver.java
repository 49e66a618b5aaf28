/*
 * Listens for headset plug broadcasts and turns each plug or unplug into a message on the given
 * Handler. On unplug it also calls deleteCSwiper on the given reader.
 */
package com.selronix.kingpay.aichuang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.itron.cswiper4.CSwiper;

/**
 * Turns headset plug broadcasts into UI messages for updateUI, and releases cSwiperController when
 * the plug is pulled; both are handed in by whoever registers it, and either may be null.
 */
public class AudioInsertionReceiver extends BroadcastReceiver {
    private final String TAG = "wadexi";
    private Handler updateUI;
    private CSwiper cSwiperController;

    public AudioInsertionReceiver(CSwiper cSwiperController, Handler updateUI) {
        this.cSwiperController = cSwiperController;
        this.updateUI = updateUI;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only ACTION_HEADSET_PLUG is handled; any other action does nothing.
        if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
            // Bundle.getInt returns 0 when the extra is absent, so a broadcast without "state" is
            // treated as an unplug.
            int state = intent.getExtras().getInt("state");// 获得耳机插入状态，若为0未插入，1插入
            int micType = intent.getExtras().getInt("microphone");// 获得麦克风拥有状态
            Log.e(TAG, "----state:" + state + "microphone" + micType);
            // A state other than 0 or 1 sends no message at all.
            if (state == 0) {
                Log.e(TAG, "未检测到耳机插入");
                if (updateUI != null)
                    updateUI.sendMessage(updateUI.obtainMessage(1, "设备拔出"));
                if (cSwiperController != null)
                    cSwiperController.deleteCSwiper();
            } else if (state == 1) {
                // Both plug branches send what -1, so the Handler can tell a plug with a
                // microphone from one without only by the message text.
                if (micType == 1) {
                    Log.e(TAG, "带麦克风的耳机插入");
                    if (updateUI != null)
                        updateUI.sendMessage(updateUI.obtainMessage(-1, "设备插入"));
                } else {
                    Log.e(TAG, "无麦克风的耳机插入");
                    if (updateUI != null)
                        updateUI.sendMessage(updateUI.obtainMessage(-1, "设备拔出"));

                }
            }

        }

    }
}
