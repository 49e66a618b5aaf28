/*
 * Runs an amount keypad for taking a payment, and routes the keyed amount to payment and
 * card-reader screens. Digit, point and back keys edit a StringBuilder that keeps a leading "￥"
 * and is mirrored to a display TextView. A short tap on the submit key checks the amount and the
 * user's renMark, then opens ChosePayWayActivity. A long press offers a list of reader and binding
 * screens that receive the amount. Server replies come back through onReceivedData, keyed by
 * apiId, while onActivityResult handles the return from authentication (request 1) and scanning
 * (999). The code shares stringBuilder, userData, amount/amountString and messageDatas.
 */
package com.selronix.kingpay.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.CustomAlertDialogCreater;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.MyUtils.SharedPreferencesUtil;
import com.selronix.kingpay.Pay_UN.ui.Pay_UNActivity;
import com.selronix.kingpay.YFMpos.YF_PayActivity;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.FacePayData;
import com.selronix.kingpay.data.MainMessageData;
import com.selronix.kingpay.data.MessageData;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.Constants;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.util.ArrayList;

import stubdevice.ScanActivity;

/**
 * 主页面输入金额
 */
public class FragmentMain extends Fragment implements ViewPager.OnPageChangeListener, View.OnLongClickListener, HttpEngine.DataListener, View.OnClickListener {
    private Button mBtn_0, mBtn_1, mBtn_2, mBtn_3, mBtn_4, mBtn_5, mBtn_6, mBtn_7, mBtn_8, mBtn_9, mBtn_Back, mBtn_Point;
    private TextView mTV_DisplayScreen;
    private Button sumbit;

    /**
     * Keypad buffer. After onInit its first character is the "￥" sign, and every edit keeps it at
     * index 0, so the digits always start at index 1 (onLongClick and onStop rely on this).
     */
    private StringBuilder stringBuilder = new StringBuilder();

    /**
     * 初始化应付款的flag标记
     */
    private int flag = 0;
    /**
     * Sent to Pay_UNActivity under the ConsumeTypeChoiceActivity class name as the extra key.
     */
    private String consumeType = "03";
    private String displayText;
    int count;
    boolean b = true;
    int i = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout here; the views are looked up later in onInit.
        return inflater.inflate(R.layout.fragment_xiumin_pay_new_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here rather than in onCreateView because onInit finds views through
        // getActivity().findViewById, which can only reach the fragment's views once they are
        // attached to the activity.
        onInit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        //清空金额数据
        if (mTV_DisplayScreen == null) {
            return;
        }
        // Keeps index 0 ("￥") and drops only the digits. The display then shows "￥0.00" while the
        // buffer holds just "￥", so the next key press builds a fresh amount from the sign alone.
        stringBuilder.delete(1, stringBuilder.length());
        mTV_DisplayScreen.setText("￥0.00");

    }

    BaseActionBarActivity base;
    private ArrayList<MessageData> mDatas;
    private View msgDialog;
    private AlertDialog.Builder builder;

    /**
     * Sets up the screen: it fires the alldict request, reads the cached user, and binds the
     * keypad views only when checkAccountSign passes.
     */
    private void onInit() {
        bluetooth = BluetoothAdapter.getDefaultAdapter();
        //客户信息查询
        HandBrushHttpEngine.getInstance().alldict(this);
        userData = HandBrushHttpEngine.getInstance().getUserData();
        // On failure the host activity is finished and no view is bound, which is why onStop
        // checks for a null display.
        if (!HandBrushUtil.checkAccountSign(getActivity(), userData)) {//首次运行应用，并初始化用户信息
            getActivity().finish();
            return;
        }else {
            // This guard stops a second call to onInit from adding another "￥" to the buffer.
            if (!stringBuilder.toString().contains("￥")) {
                stringBuilder.append("￥");
            }

            mBtn_0 = (Button) getActivity().findViewById(R.id.num_0_btn1);
            mBtn_1 = (Button) getActivity().findViewById(R.id.num_1_btn1);
            mBtn_2 = (Button) getActivity().findViewById(R.id.num_2_btn1);
            mBtn_3 = (Button) getActivity().findViewById(R.id.num_3_btn1);
            mBtn_4 = (Button) getActivity().findViewById(R.id.num_4_btn1);
            mBtn_5 = (Button) getActivity().findViewById(R.id.num_5_btn1);
            mBtn_6 = (Button) getActivity().findViewById(R.id.num_6_btn1);
            mBtn_7 = (Button) getActivity().findViewById(R.id.num_7_btn1);
            mBtn_8 = (Button) getActivity().findViewById(R.id.num_8_btn1);
            mBtn_9 = (Button) getActivity().findViewById(R.id.num_9_btn1);
            mBtn_Point = (Button) getActivity().findViewById(R.id.point_btn1);
            mBtn_Back = (Button) getActivity().findViewById(R.id.num_back_btn1);
            mTV_DisplayScreen = (TextView) getActivity().findViewById(R.id.display_screen_tv1);
            sumbit = (Button) getActivity().findViewById(R.id.make_coll_btn1);

            // Every keypad button sends its taps to onClick, which tells them apart by view id;
            // the submit button also gets onLongClick.
            mBtn_0.setOnClickListener(this);
            mBtn_1.setOnClickListener(this);
            mBtn_2.setOnClickListener(this);
            mBtn_3.setOnClickListener(this);
            mBtn_4.setOnClickListener(this);
            mBtn_5.setOnClickListener(this);
            mBtn_6.setOnClickListener(this);
            mBtn_7.setOnClickListener(this);
            mBtn_8.setOnClickListener(this);
            mBtn_9.setOnClickListener(this);
            mBtn_0.setOnClickListener(this);
            mBtn_Point.setOnClickListener(this);
            mBtn_Back.setOnClickListener(this);
            sumbit.setOnClickListener(this);
            sumbit.setOnLongClickListener(this);

        }

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Shows a chooser of reader and binding screens and passes the keyed amount to the screens
     * that take one. It returns true, so the long press is consumed and no normal click follows.
     */
    @Override
    public boolean onLongClick(View v) {
        // Prefixing "0" makes the buffer parse even with no digits. For example, "￥" gives "0",
        // which is 0.0, and "￥12.5" gives "012.5", which is 12.5.
        float keyed = Float.valueOf("0" + stringBuilder.substring(1));//键盘金额
        CustomAlertDialogCreater creater = CustomAlertDialogCreater.build(getActivity());
        creater.setTitle("刷卡器选择");
        creater.setList(new String[]{"艾创", "锦弘霖", "YF", "绑定刷卡器", "P27", "绑定一码付"});
        creater.setListItemClickListener(new CustomAlertDialogCreater.ItemClickListener() {
            @Override
            public void onItemClick(int which) {

                // The index follows the order of the list set above; indexes 0 to 2 send the
                // amount as a float under "amount".
                switch (which) {
                    case 0:
                        // Only the first two entries dismiss and clear the chooser before starting
                        // the next screen.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        startActivity(new Intent(getActivity(), MakeCollectionsAudioActivity.class).putExtra("amount", keyed));
                        break;
                    case 1:
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        startActivity(new Intent(getActivity(), ChoiceDeviceActivity.class).putExtra("amount", keyed));
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), YF_PayActivity.class).putExtra("amount", keyed));
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), BanderDeviceActivity.class));
                        break;
                    case 4:
                        // Opens the same device screen as entry 1, but with a boolean extra keyed
                        // by this class name instead of an amount.
                        startActivity(new Intent(getActivity(), ChoiceDeviceActivity.class).putExtra(FragmentMain.class.getName(), true));
                        break;
                    case 5:
                        // The scan result comes back to onActivityResult under request code 999.
                        startActivityForResult(new Intent(getActivity(), ScanActivity.class), 999);
                        break;

                }
            }
        });
        dialog = creater.create();
        dialog.show();
        return true;
    }

    /**
     * Holds the most recent chooser built by onLongClick, so entries 0 and 1 can dismiss it.
     */
    private Dialog dialog;

    private LayoutInflater layoutInflater;
    private FacePayData mFacePayData;
    private String amountString;
    private float amount;


    private boolean state;

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MESSAGERESULTCODE) {
            closeMsg();

        }
        // Request 1 is started from toShiMing. A successful return signs in again with the phone
        // number and password stored by HandBrushUtil.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {//账号认证成功返回，则再次登陆
            String phoneNum = HandBrushUtil.getPhoneNum(getActivity());
            String password = HandBrushUtil.getPassword(getActivity());
            //重新登陆
            HandBrushHttpEngine.getInstance().SignIn(FragmentMain.this, phoneNum, password, Constants.BRAND);
        } else if (requestCode == 999) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String auth_code = bundle.getString("result");
                    DebugFlag.logBugTracer("result " + auth_code);
                    // Takes everything after the first "=". For example, "abc=XYZ" gives "XYZ".
                    // With no "=", indexOf returns -1, so the start index is 0 and the whole
                    // string is used.
                    String sn = auth_code.substring(auth_code.indexOf("=") + 1, auth_code.length());
                    DebugFlag.logBugTracer(sn + "sn==========================");
                    // Sends the extracted value together with the saruNum of the userData field.
                    HandBrushHttpEngine.getInstance().banderymf(FragmentMain.this, sn, userData.getSaruNum());
                }
            }
        }

    }

    private MainMessageData messageDatas;
    private UserData userData;
    /**
     * The request code that onActivityResult matches to call closeMsg.
     */
    int MESSAGERESULTCODE = 100;
    private TextView neiRong;
    private TextView toDetial;
    private BluetoothAdapter bluetooth;
    private TextView sure;
    /**
     * Handles messages only by passing them to the base Handler.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Receives every reply for this listener. errorId is checked first, and after that the branch
     * is chosen by apiId; an apiId not listed here is ignored.
     */
    @Override
    public void onReceivedData(int apiId, Object data, int errorId) {

        // An errorId of 1 shows the disconnect dialog and clears any loading dialog, whatever the
        // apiId.
        if (errorId == 1) {
            UtilDialog.showNetDisconnectDialog();
            UtilDialog.dismissLoadingDialog(getActivity());
        } else if (apiId == 83) {
            if (data != null) {


                messageDatas = (MainMessageData) data;
                // Opens one dialog for each message in the list, so N messages stack N dialogs.
                for (int i = 0; i < messageDatas.getList().size(); i++) {
                    showUpVerDialog(messageDatas.getList().get(i).getContent());
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        } else if (apiId == 78) {
            if (data != null) {
                // This local variable hides the userData field, so a reply for apiId 78 leaves the
                // cached user unchanged.
                UserData userData = (UserData) data;
                if (userData.getResultCode().intValue() == 0) {
                    UtilDialog.showNormalToast("绑定成功");
                } else {
                    UtilDialog.showNormalToast(userData.getMessage());
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        } else if (apiId == 3) {
            if (data != null) {
                // Unlike the apiId 78 branch, this one replaces the userData field with the reply.
                userData = (UserData) data;
                if (userData.getResultCode().intValue() == 0) {
                    if ("1".equals(userData.getRenMark())) {

                        Intent intent = null;
                        // Chooses the payment route by flag. A flag outside -1 to -4, such as the
                        // initial 0, leaves intent null, so nothing is started.
                        switch (flag) {
                            case -1:
                                intent = new Intent(getActivity(), Pay_UNActivity.class);
                                intent.putExtra(ConsumeTypeChoiceActivity.class.getName(), consumeType);
                                // This passes the amount as a float, while case -4 passes
                                // amountString under the same "amount" key; the screen that
                                // receives it must read the matching type.
                                intent.putExtra("amount", amount);
                                break;
                            case -2://微信刷脸
                                // Converts yuan to cents, rounded. For example, 12.5f gives 1250.
                                HandBrushHttpEngine.getInstance().weChatFacePay(this, String.valueOf(Math.round(amount * 100)), userData.getSaruNum(), "w");
                                break;
                            case -3://支付宝刷脸
                                // Uses the same cents conversion as the case above: Math.round
                                // gives the nearest whole number of cents instead of cutting off
                                // the fraction.
                                HandBrushHttpEngine.getInstance().aliFacePay(this, String.valueOf(Math.round(amount * 100)), userData.getSaruNum());
                                break;
                            case -4:
                                intent = new Intent(getActivity(), NoCardActivity.class);
                                intent.putExtra("amount", amountString);
                                intent.putExtra("type", "2");


                                break;
                        }
                        // Cases -2 and -3 only send a request and leave intent null, so no screen
                        // is started for them.
                        if (intent != null) {
                            startActivity(intent);//启动
                        }
                    } else if ("2".equals(userData.getRenMark())) {/////刷卡需要实名验证
                        // A renMark of "2" offers the authentication prompt. Any other value apart
                        // from "1" only shows the under-review toast.
                        toShiMing();
                    } else {
                        UtilDialog.showNormalToast("正在审核中，请稍后...");
                    }
                } else {
                    UtilDialog.showNormalToast(userData.getMessage());
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        }
    }

    /**
     * Dismisses alertDialog, then stores the size of mDatas as "messageCount" and sets "isMessage"
     * to "false" through SharedPreferencesUtil.
     */
    private void closeMsg() {
        alertDialog.dismiss();
        SharedPreferencesUtil.putValue("messageCount", mDatas.size() + "");
        SharedPreferencesUtil.putValue("isMessage", "false");


    }

    /**
     * Asks the user to authenticate. The positive button opens AccountAuthCheckActivity with
     * request code 1, and onActivityResult signs in again when that screen returns RESULT_OK.
     */
    private void toShiMing() {
        final CustomAlertDialogCreater dialogCreater = CustomAlertDialogCreater.build(getActivity());
        dialogCreater.setTitle("提示");
        dialogCreater.setMessage(getResources().getString(R.string.shimingrenzheng));
        dialogCreater.setOnPositiveListener(new CustomAlertDialogCreater.DialogBtnListner() {
            @Override
            public void onClick(Dialog dialog) {
                Intent intent = new Intent(getActivity(), AccountAuthCheckActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        dialogCreater.setOnNegativeListener(new CustomAlertDialogCreater.DialogBtnListner() {//取消按钮
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialogCreater.create().show();
    }

    /**
     * Shows a loading dialog, with its own text, only for apiIds 36, 37 and 88; other requests
     * show nothing.
     */
    @Override
    public void onRequestStart(int apiId) {
        if (apiId == 37) {
            UtilDialog.showDialogLoading(getActivity(), "支付宝订单生成中...", null, false);
        } else if (apiId == 36) {
            UtilDialog.showDialogLoading(getActivity(), "微信订单生成中...", null, false);

        } else if (apiId == 88) {
            UtilDialog.showDialogLoading(getActivity(), "QQ钱包订单生成中...", null, false);
        }
    }

    /**
     * Dismisses the loading dialog for the same three apiIds that onRequestStart shows it for.
     */
    @Override
    public void onRequestEnd(int apiId) {
        if (apiId == 36) {
            UtilDialog.dismissLoadingDialog(getActivity());
        } else if (apiId == 37) {
            UtilDialog.dismissLoadingDialog(getActivity());

        } else if (apiId == 88) {
            UtilDialog.dismissLoadingDialog(getActivity());
        }

    }

    /**
     * Handles every keypad tap. It edits the buffer under length and leading-zero rules and, for
     * the submit button, checks the amount before opening the payment-method screen.
     */
    @Override
    public void onClick(View v) {
        //键盘相关

        UserData userData = HandBrushHttpEngine.getInstance().getUserData();
        userData.getKey62();
        // If the account check fails, the tap is ignored completely.
        if (HandBrushUtil.checkAccountSign(getActivity(), userData)) {
            displayText = stringBuilder.toString();

            // A digit is refused once the amount is full: at most 6 digits before the point and 2
            // after it. The point, back and submit keys skip this check.
            if (!displayText.equals("") && v.getId() != R.id.point_btn1
                    && v.getId() != R.id.num_back_btn1
                    && v.getId() != R.id.make_coll_btn1) {
                // For example, "￥12.3" splits into ["￥12", "3"], so one more decimal is allowed,
                // while "￥12.34" blocks any further digit. "￥12." splits into just ["￥12"] because
                // split drops the trailing empty part. It does contain ".", though, so neither
                // branch blocks it.
                String[] split = displayText.split("\\.");

                // The sign is counted in the length, so "￥123456" (7 characters) blocks a seventh
                // digit.
                if (split.length == 1 && !displayText.contains(".")) {
                    if (split[0].length() < 7) {
                    } else {

                        return;
                    }
                } else if (split.length == 2) {
                    if (split[1].length() < 2) {
                    } else {
                        return;
                    }
                }
            }

            switch (v.getId()) {
                case R.id.num_1_btn1:
                    // Once the amount starts with "0", more digits are accepted only after a
                    // point. This stops values like "￥05": "￥0" followed by 1 stays "￥0", but
                    // "￥0." followed by 1 becomes "￥0.1".
                    if (displayText.startsWith("￥0")) {//￥0
                        if (displayText.startsWith("￥0.")) {
                            stringBuilder.append("1");
                            mTV_DisplayScreen.setText(stringBuilder);
                        }
                    } else {
                        stringBuilder.append("1");
                        mTV_DisplayScreen.setText(stringBuilder);
                    }
                    break;
                case R.id.num_2_btn1:
                    if (displayText.startsWith("￥0")) {
                        if (displayText.startsWith("￥0.")) {
                            stringBuilder.append("2");
                            mTV_DisplayScreen.setText(stringBuilder);
                        }
                    } else {
                        stringBuilder.append("2");
                        mTV_DisplayScreen.setText(stringBuilder);
                    }
                    break;
                case R.id.num_3_btn1:
                    if (displayText.startsWith("￥0")) {
                        if (displayText.startsWith("￥0.")) {
                            stringBuilder.append("3");
                            mTV_DisplayScreen.setText(stringBuilder);
                        }
                    } else {
                        stringBuilder.append("3");
                        mTV_DisplayScreen.setText(stringBuilder);
                    }
                    break;
                case R.id.num_4_btn1:
                    if (displayText.startsWith("￥0")) {
                        if (displayText.startsWith("￥0.")) {
                            stringBuilder.append("4");
                            mTV_DisplayScreen.setText(stringBuilder);
                        }
                    } else {
                        stringBuilder.append("4");
                        mTV_DisplayScreen.setText(stringBuilder);
                    }
                    break;
                case R.id.num_5_btn1:
                    if (displayText.startsWith("￥0")) {
                        if (displayText.startsWith("￥0.")) {
                            stringBuilder.append("5");
                            mTV_DisplayScreen.setText(stringBuilder);
                        }
                    } else {
                        stringBuilder.append("5");
                        mTV_DisplayScreen.setText(stringBuilder);
                    }
                    break;
                case R.id.num_6_btn1:
                    if (displayText.startsWith("￥0")) {
                        if (displayText.startsWith("￥0.")) {
                            stringBuilder.append("6");
                            mTV_DisplayScreen.setText(stringBuilder);
                        }
                    } else {
                        stringBuilder.append("6");
                        mTV_DisplayScreen.setText(stringBuilder);
                    }
                    break;
                case R.id.num_7_btn1:
                    if (displayText.startsWith("￥0")) {
                        if (displayText.startsWith("￥0.")) {
                            stringBuilder.append("7");
                            mTV_DisplayScreen.setText(stringBuilder);
                        }
                    } else {
                        stringBuilder.append("7");
                        mTV_DisplayScreen.setText(stringBuilder);
                    }
                    break;
                case R.id.num_8_btn1:
                    if (displayText.startsWith("￥0")) {
                        if (displayText.startsWith("￥0.")) {
                            stringBuilder.append("8");
                            mTV_DisplayScreen.setText(stringBuilder);
                        }
                    } else {
                        stringBuilder.append("8");
                        mTV_DisplayScreen.setText(stringBuilder);
                    }
                    break;
                case R.id.num_9_btn1:
                    if (displayText.startsWith("￥0")) {
                        if (displayText.startsWith("￥0.")) {
                            stringBuilder.append("9");
                            mTV_DisplayScreen.setText(stringBuilder);

                        }
                    } else {
                        stringBuilder.append("9");
                        mTV_DisplayScreen.setText(stringBuilder);

                    }
                    break;
                case R.id.point_btn1:
                    // A point is refused when only "￥" is present, so a digit must come first, and
                    // also when the buffer already holds one.
                    if (stringBuilder.length() == 1 || stringBuilder.toString().contains(".")) {
                    } else {//￥0
                        stringBuilder.append(".");
                        mTV_DisplayScreen.setText(stringBuilder);
                    }
                    break;
                case R.id.num_0_btn1:
                    // On an empty amount, zero gives "￥0"; after that, only the point key can
                    // follow it.
                    if (displayText.startsWith("￥0")) {
                        if (displayText.startsWith("￥0.")) {
                            stringBuilder.append("0");
                            mTV_DisplayScreen.setText(stringBuilder);
                        }
                    } else {
                        stringBuilder.append("0");
                        mTV_DisplayScreen.setText(stringBuilder);

                    }
                    break;
                case R.id.num_back_btn1:
                    // The length check keeps the "￥" at index 0 from being deleted.
                    if (stringBuilder.length() > 1) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    mTV_DisplayScreen.setText(stringBuilder);
                    break;
                case R.id.make_coll_btn1:
                    // The amount is read from the display text rather than the buffer. Right after
                    // onStop this gives "0.00", which the minimum check below refuses.
                    String trim = mTV_DisplayScreen.getText().toString().replace(" ", "");
                    if (!TextUtils.isEmpty(trim)) {

                        // Drops the leading sign. For example, "￥12.5" gives "12.5" and "￥12."
                        // gives "12.", which Float.valueOf accepts as 12.0.
                        amountString = trim.substring(1, trim.length());

                        if (amountString.length() > 0) {
                            amount = Float.valueOf(amountString);
                        }
                        DebugFlag.logBugTracer(amountString);
                    }
                    //判断是否已经实名认证
                    if ("2".equals(userData.getRenMark())) {
                        toShiMing();
                        return;
                    } else if ("3".equals(userData.getRenMark())) {
                        UtilDialog.showNormalToast("正在审核中，请稍后...");
                        return;
                    } else {
                        if (TextUtils.isEmpty(amountString)) {
                            UtilDialog.showNormalToast("收款金额不可为空！");
                            return;
                        } else if (Double.parseDouble(amountString) < 3.00) {
                            UtilDialog.showBottomToast(getActivity(), "收款金额不可小于3元！");
                            return;
                        }

                        if (amount < 0.01f) {
                            UtilDialog.showNormalToast("收款金额不可小于一分！");
                            return;
                        }

                        // Only a renMark of "1" moves on. Any other value passes the checks above
                        // but opens nothing.
                        if ("1".equals(userData.getRenMark())) {
                            //进入到选择支付方式界面
                            Intent intent = new Intent(getActivity(), ChosePayWayActivity.class);
                            // The amount goes through as the typed string, not the parsed float.
                            intent.putExtra("amount", amountString);
                            intent.putExtra("userSaruNum", userData.getSaruNum());
                            intent.putExtra("userRenMark", userData.getRenMark());

                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    break;

            }

        }


    }

    private AlertDialog alertDialog;


    /**
     * 按钮触摸事件
     */
    private void touchButton(final Button button) {
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        button.setBackground(getResources().getDrawable(R.drawable.butto_touch_bg));
                        break;

                    case MotionEvent.ACTION_UP:
                        button.setBackground(getResources().getDrawable(R.drawable.grey_rectangular_box_bg));
                        break;
                }
                // Returning false lets the touch carry on to the button's own click handling.
                return false;
            }

        });
    }

    /**
     * Shows one message text in a dialog that cannot be cancelled. It is called once per list item
     * for an apiId 83 reply.
     */
    private void showUpVerDialog(String content) {


        TextView contentTV = new TextView(getActivity());
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.drawable.dingdan_zhifubao);
        contentTV.setTextSize(16);
        contentTV.setMaxHeight(300);
        contentTV.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentTV.setGravity(Gravity.CENTER);
        contentTV.setText(content);

        CustomAlertDialogCreater alertDialogCreater = CustomAlertDialogCreater.build(
                getActivity());

        alertDialogCreater.setView(imageView);
        alertDialogCreater.setTitle("系统提示").setView(contentTV);
        alertDialogCreater.setOnPositiveListener(new CustomAlertDialogCreater.DialogBtnListner() {

            @Override
            public void onClick(Dialog dialog) {
                UtilDialog.dismissLoadingDialog(getActivity());
                // Marks every message in messageDatas as read, not only the one this dialog shows.
                // With several dialogs open, each confirm sends a request for every message.
                for (int i = 0; i < messageDatas.getList().size(); i++) {

                    HandBrushHttpEngine.getInstance().readMainmessage(FragmentMain.this, messageDatas.getList().get(i).getId() + "");
                }
            }
        });

        alertDialogCreater.setPositiveText("我知道了");

        Dialog UpVerDialog = alertDialogCreater.create();
        // Touching outside the dialog does not close it; the only ways out are the positive button
        // and the back key handled below.
        UpVerDialog.setCancelable(false);

        UpVerDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {


            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key clears the loading dialog and finishes the whole host activity
                // instead of just closing the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    UtilDialog.dismissLoadingDialog(getActivity());
                    getActivity().finish();
                    return true;
                }
                return false;

            }

        });

        UpVerDialog.show();
    }
}
