/*
 * Settings screen whose rows open the password, profile and about screens, sign the user out, or
 * ask the server for the latest app version. The version check is asynchronous. onClick asks the
 * shared HandBrushHttpEngine instance to check, and the engine then calls onRequestStart,
 * onReceivedData and onRequestEnd on this activity as its DataListener. onReceivedData compares
 * the server's build number with the installed versionCode and shows either the update dialog or a
 * toast.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.Util;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.AndroidVersion;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;
import com.selronix.kingpay.utils.Utils;

public class SettingActivity extends BaseActionBarActivity implements View.OnClickListener, HttpEngine.DataListener {

    /**
     * Clickable rows bound in init. Each one uses this activity as its click listener, so onClick
     * tells them apart by view id.
     */
    private LinearLayout update, managerPass, about, myinfo;
    Button goOut;
    /**
     * Set only when a version reply arrives; info then holds the installed package's data from the
     * latest check.
     */
    PackageManager manager;
    PackageInfo info = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // init must run after setContentView, because findViewById only finds views of the
        // inflated layout.
        init();
        getSupportActionBar().show();
        setTitle("设置");
    }

    private void init() {
        update = (LinearLayout) findViewById(R.id.check_updata_ll);
        managerPass = (LinearLayout) findViewById(R.id.modify_password_ll);
        about = (LinearLayout) findViewById(R.id.about_us_ll);
        goOut = (Button) findViewById(R.id.sign_out_btn);
        myinfo = (LinearLayout) findViewById(R.id.setting_myinfo_ll);
        myinfo.setOnClickListener(this);
        update.setOnClickListener(this);
        managerPass.setOnClickListener(this);
        about.setOnClickListener(this);
        goOut.setOnClickListener(this);
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // errorId 1 is treated as a lost connection; any other value goes on to handling by apiId.
        if (errorId == 1) {
            UtilDialog.showNetDisconnectDialog();
        } else {
            // Only apiId 10, the version check, is handled here; replies for other ids do nothing.
            switch (apiId) {
                case 10: {
                    if (object != null) {
                        AndroidVersion androidVersion = (AndroidVersion) object;
                        // A resultCode of 0 marks a usable reply; any other code shows the
                        // server's own message instead.
                        if (androidVersion.getResultCode() == 0) {
                            Log.e("hand_brush", androidVersion.toString());
                            Log.e("hand_brush", "version_code" + Util.getVersionCode(this));

                            manager = getPackageManager();
                            try {
                                info = manager.getPackageInfo(this.getPackageName(), 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            // The comparison is strict. A server build of 12 against an installed
                            // versionCode of 12 counts as up to date, while 13 opens the update
                            // dialog.
                            if (androidVersion.getBuild() > info.versionCode) {
                                //弹出版本更新的提示框
                                Utils.showVersionUpdateDialog(this, androidVersion);
                            } else {
                                UtilDialog.showNormalToast("当前版本已为最新版本！");
                            }
                        } else {

                            UtilDialog.showNormalToast(androidVersion.getMessage());
                        }
                    } else {

                        // A null object without a connection error means the reply could not be
                        // turned into an AndroidVersion.
                        UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
                    }
                    break;
                }

            }
        }
    }

    @Override
    public void onRequestStart(int apiId) {

        // The loading text always names the update check because checkVersion is the only request
        // this screen starts; onRequestEnd closes the dialog.
        UtilDialog.showDialogLoading(this, "正在检查更新...", null, true);
    }

    @Override
    public void onRequestEnd(int apiId) {
        UtilDialog.dismissLoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.modify_password_ll:
                intent = new Intent(this, ModifyPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_myinfo_ll:
                intent = new Intent(this, MyInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.check_updata_ll:
                // Asks the server for its latest build; the reply arrives as apiId 10.
                HandBrushHttpEngine.getInstance().checkVersion(this);
                break;
            case R.id.about_us_ll:
                intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.sign_out_btn:
                // Sign-out is handed entirely to HandBrushUtil; this screen does nothing else on
                // that tap.
                HandBrushUtil.signOut(this);
                break;
        }
    }
}
