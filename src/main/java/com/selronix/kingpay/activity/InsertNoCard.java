/*
 * Adds a credit card for no-card payment: the user types the card number and CVV2 and picks the
 * expiry, while the phone number, holder name and already-saved cards come in through the
 * launching intent. A TextWatcher regroups the card number into blocks of four as it is typed. The
 * two spinners copy the chosen month and year into their text fields and into the month and year
 * fields used on submit. The submit listener checks the inputs and the saved-card list before
 * calling HandBrushHttpEngine. onRequestStart disables the submit button and onReceivedData
 * re-enables it, then closes the screen with RESULT_OK when the server returns code 0.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.NoCardInfo;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InsertNoCard extends BaseActionBarActivity implements HttpEngine.DataListener {

    private EditText nocardMonth, nocardYear;
    private TextView nocardPhoneNum;
    private EditText mET_CreditNum;
    private EditText nocardCvv;
    private Button nocardSubmit;
    /**
     * Defaults used for the expiry until a spinner reports a selection; submit sends them as year
     * followed by month.
     */
    private String month = "01";
    private String year = "10";
    private Spinner monthSp1, yearSp1;
    private LinearLayout remember_cardinfo;
    private String money;
    /**
     * Cards already saved, read from the intent extra cardInfo; when it is null or empty, the
     * duplicate check has nothing to match.
     */
    public ArrayList<NoCardInfo> cardInfo;
    private ArrayList<String> cardNum;
    private UserData userData;
    private ArrayAdapter adapter;
    private ArrayAdapter adapterYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_no_card);
        getSupportActionBar().show();
        setTitle("添加信用卡");
        init();
    }

    private void init() {
        // name is only forwarded as the last argument of insertcardinfo; phone is shown in a
        // TextView and read back from it on submit.
        String name = getIntent().getStringExtra("name");
        String phone = getIntent().getStringExtra("phone");
        cardInfo = (ArrayList<NoCardInfo>) getIntent().getSerializableExtra("cardInfo");
        userData = HandBrushHttpEngine.getInstance().getUserData();
        if (HandBrushUtil.checkAccountSign(this, userData)) {
            mET_CreditNum = (EditText) findViewById(R.id.credit_num_edit11);
            nocardMonth = (EditText) findViewById(R.id.nocard_month1);
            nocardYear = (EditText) findViewById(R.id.nocard_year1);
            nocardCvv = (EditText) findViewById(R.id.nocard_cvv1);
            monthSp1 = (Spinner) findViewById(R.id.month_sp11);
            yearSp1 = (Spinner) findViewById(R.id.year_sp11);
            nocardPhoneNum = (TextView) findViewById(R.id.nocard_phoneNum1);
            nocardSubmit = (Button) findViewById(R.id.nocard_insert);
            nocardPhoneNum.setText(phone);

            // 卡号每四位插入一个空格
            mET_CreditNum.addTextChangedListener(new TextWatcher() {
                // State shared by the three callbacks of one edit: the length and space count from
                // before the change, the text after it in buffer, and isChanged. isChanged marks
                // that afterTextChanged must reformat, and it also swallows the nested callbacks
                // caused by the watcher's own setText.
                private char[] tempChar;
                int beforeTextLength = 0;
                int onTextLength = 0;
                boolean isChanged = false;
                int location = 0;
                private StringBuffer buffer = new StringBuffer();
                int konggeNumberB = 0;

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                    // Snapshot taken before the edit: the length and the number of spaces already
                    // shown. The space count is later compared with the spaces the reformat
                    // inserts, to decide how far to move the cursor.
                    beforeTextLength = s.length();
                    if (buffer.length() > 0) {
                        buffer.delete(0, buffer.length());
                    }
                    konggeNumberB = 0;
                    for (int i = 0; i < s.length(); i++) {
                        if (s.charAt(i) == ' ')
                            konggeNumberB++;
                    }

                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    onTextLength = s.length();
                    buffer.append(s.toString());
                    // Skips reformatting when the length did not change, when at most three
                    // characters remain (the first space goes after four), or when this call comes
                    // from the watcher's own setText. In that last case it clears the flag, so the
                    // nested afterTextChanged does nothing.
                    if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                        isChanged = false;
                        return;
                    }
                    isChanged = true;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (isChanged) {
                        location = mET_CreditNum.getSelectionEnd();
                        int index = 0;
                        // Strips every space first, so the grouping is rebuilt from digits only,
                        // whichever spot was edited.
                        while (index < buffer.length()) {
                            if (buffer.charAt(index) == ' ') {
                                buffer.deleteCharAt(index);
                            } else {
                                index++;
                            }
                        }

                        index = 0;
                        int konggeNumberC = 0;
                        while (index < buffer.length()) {
                            // Positions are checked in the growing buffer, so 4, 9, 14 and 19 fall
                            // after every four digits once the earlier spaces are counted; for
                            // example, typing the fifth digit of 12345 gives 1234 5. Only four
                            // spaces are ever added, so everything from the 17th digit on stays in
                            // one group.
                            if (index == 4 || index == 9 || index == 14 || index == 19) {
                                buffer.insert(index, ' ');
                                konggeNumberC++;
                            }
                            index++;
                        }

                        // Moves the cursor right by the number of spaces newly added, for example
                        // from 5 to 6 in the 1234 5 example; a net loss of spaces leaves the
                        // cursor where it was.
                        if (konggeNumberC > konggeNumberB) {
                            location += (konggeNumberC - konggeNumberB);
                        }

                        tempChar = new char[buffer.length()];
                        buffer.getChars(0, buffer.length(), tempChar, 0);
                        String str = buffer.toString();
                        // Clamps the cursor so setSelection gets a position inside the new text.
                        if (location > str.length()) {
                            location = str.length();
                        } else if (location < 0) {
                            location = 0;
                        }

                        // setText re-enters this watcher while isChanged is still true; the check
                        // in onTextChanged catches that pass, and the flag is cleared again after
                        // the cursor is placed.
                        mET_CreditNum.setText(str);
                        Editable etable = mET_CreditNum.getText();
                        Selection.setSelection(etable, location);
                        isChanged = false;
                    }
                }

            });
            // Month and year options come from the month and year string arrays; each selection is
            // copied into the matching EditText and kept in month or year for submit.
            List<String> lunch = Arrays.asList(getResources().getStringArray(R.array.month));
            adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, lunch);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            monthSp1.setAdapter(adapter);
            monthSp1.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    DebugFlag.logBugTracer("您选择的是：" + adapter.getItem(position));
                    month = String.valueOf(adapter.getItem(position));
                    nocardMonth.setText(month);
                    arg0.setVisibility(View.VISIBLE);
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                    DebugFlag.logBugTracer("NONE");
                    arg0.setVisibility(View.VISIBLE);
                }
            });

            List<String> lunch1 = Arrays.asList(getResources().getStringArray(R.array.year));
            adapterYear = new ArrayAdapter(this, android.R.layout.simple_spinner_item, lunch1);
            adapterYear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            yearSp1.setAdapter(adapterYear);
            yearSp1.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    DebugFlag.logBugTracer("您选择的是：" + adapterYear.getItem(position));
                    year = String.valueOf(adapterYear.getItem(position));
                    nocardYear.setText(year);
                    arg0.setVisibility(View.VISIBLE);
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                    DebugFlag.logBugTracer("NONE");
                    arg0.setVisibility(View.VISIBLE);
                }
            });

            nocardSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Spaces added by the watcher are removed before validating and sending.
                    String creditNum = mET_CreditNum.getText().toString().replace(" ", "");
                    if (TextUtils.isEmpty(creditNum)) {
                        UtilDialog.showNormalToast("信用卡号不可为空！");
                        return;
                    }

                    String cvv2 = nocardCvv.getText().toString().replace(" ", "");
                    if (TextUtils.isEmpty(cvv2)) {
                        UtilDialog.showNormalToast("cvv2 不可为空！");
                        return;
                    }

                    // The phone number is the one passed in the intent and shown in
                    // nocardPhoneNum, so it is empty only when the caller sent none.
                    String phoneNum = nocardPhoneNum.getText().toString().replace(" ", "");
                    if (TextUtils.isEmpty(phoneNum)) {
                        UtilDialog.showNormalToast("手机号不可为空！");
                        return;
                    }
                    // Rebuilt on each tap from cardInfo, so the comparison below sees the saved
                    // card numbers; an exact, space-free match blocks the request.
                    cardNum = new ArrayList<>();
                    if (cardInfo != null && cardInfo.size() > 0) {
                        for (int i = 0; i < cardInfo.size(); i++) {
                            cardNum.add(cardInfo.get(i).getCardNum());
                        }
                    }
                    if (!cardNum.contains(mET_CreditNum.getText().toString().replace(" ", ""))) {
                        // Sends type "1", then phone, CVV2, card number, and the expiry as
                        // year+month (the defaults year 10 and month 01 give 1001), followed by an
                        // empty bank id and the holder name from the intent.
                        HandBrushHttpEngine.getInstance().insertcardinfo(InsertNoCard.this, userData.getSaruNum(), "1", phoneNum, cvv2, creditNum, year + month, "", name);
                    } else {
                        UtilDialog.showNormalToast("不可多次添加同一张卡！");
                    }

                }
            });
        } else {
            finish();
        }

    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // Re-enabled before any branch, so the button comes back after errors as well as results;
        // onRequestStart disabled it to stop repeat submits.
        nocardSubmit.setEnabled(true);
        if (errorId == 1) {
            UtilDialog.showNetDisconnectDialog();
            return;
        }
        if (apiId == 74) {
            if (object != null) {
                UserData result = (UserData) object;
                // Code 0 returns RESULT_OK with the launching intent and closes the screen; any
                // other code only shows the server message.
                if (result.getResultCode() == 0) {
                    UtilDialog.showNormalToast(result.getErrorMsg());
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    UtilDialog.showNormalToast(result.getErrorMsg());
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        }

    }

    @Override
    public void onRequestStart(int apiId) {
        nocardSubmit.setEnabled(false);
    }

    @Override
    public void onRequestEnd(int apiId) {

    }
}
