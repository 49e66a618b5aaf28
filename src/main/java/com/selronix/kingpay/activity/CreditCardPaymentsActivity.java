/*
 * Hosts two fragments, a saved-card list and an add-card form, and shows one of them at a time.
 * After the account check it asks the server for the user's cards; a non-empty reply shows the
 * list, and an empty one shows the form. The "添加" button in the action bar opens
 * InsertCardActivity. A RESULT_OK return switches to the list and reloads the cards.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.SavedBanksData;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.util.ArrayList;

/**
 * 信用卡还款
 */

public class CreditCardPaymentsActivity extends BaseActionBarActivity implements FragmentCreditAdd.OnFragmentInteractionListener,
        HttpEngine.DataListener{

    private FragmentCreditList mFG_List;
    private Fragment mFG_Add;

    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;

    private ArrayList<SavedBanksData> datas;

    private Boolean flag;
    private UserData userData;

    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_payments);
        init();
    }

    /**
     * initViews runs only if the account check did not call finish(), because it sends queryCards
     * with userData's getSaruNum value.
     */
    private void init() {
        initData();
        if (!isFinishing())
            initViews();
    }

    private void initData() {
        userData = HandBrushHttpEngine.getInstance().getUserData();
        if(!HandBrushUtil.checkAccountSign(this, userData))
            finish();
    }

    private void initViews() {
        setTitle("信用卡还款");
        getSupportActionBar().show();

        fragmentManager = getSupportFragmentManager();
        // Both fragments are looked up by their ids in the fragment manager, not created here.
        mFG_Add = fragmentManager.findFragmentById(R.id.credit_add_fragment);
        mFG_List = (FragmentCreditList) fragmentManager.findFragmentById(R.id.credit_list_fragment);

        // The reply comes back to onReceivedData, which decides which fragment to show.
        HandBrushHttpEngine.getInstance().queryCards(this, userData.getSaruNum());
        Button add = (Button) LayoutInflater.from(this).inflate(R.layout.function_layout_func_btn, null);
        add.setText("添加");
        setRightFunctionView(add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(CreditCardPaymentsActivity.this, InsertCardActivity.class), 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {//添加信用卡后显示列表并重新加载
            onFragmentInteraction(true);
            // This reload passes mFG_List as the listener, so the fresh card data goes to the list
            // fragment rather than to this activity's onReceivedData.
            HandBrushHttpEngine.getInstance().queryCards(mFG_List, userData.getSaruNum());
        }
    }

    @Override
    public <T> void onFragmentInteraction(T t) {
        // Only a Boolean true switches the view to the list; false or any other payload type is
        // ignored.
        if(t instanceof Boolean){
            boolean flag = (Boolean)t;
            if(flag){
                // A new transaction is begun for each switch, since a committed transaction cannot
                // be reused.
                transaction = fragmentManager.beginTransaction();
                transaction.show(mFG_List);
                transaction.hide(mFG_Add);
                transaction.commit();
            }
        }
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        if (errorId == 1) {
            // Error id 1 opens the disconnect dialog and leaves the fragments as they are.
            UtilDialog.showNetDisconnectDialog();
        } else if (apiId == 24) {
            if (object != null) {
                ArrayList<SavedBanksData> datas = (ArrayList<SavedBanksData>)object;
                transaction = fragmentManager.beginTransaction();
                // At least one card shows the list; zero cards show the add form instead.
                if(datas.size()>0){ transaction.show(mFG_List); transaction.hide(mFG_Add);}
                else{transaction.show(mFG_Add); transaction.hide(mFG_List);}
                transaction.commit();
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        }
    }

    @Override
    public void onRequestStart(int apiId) {

    }

    @Override
    public void onRequestEnd(int apiId) {

    }
}
