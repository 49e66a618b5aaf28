/*
 * Shows the signed-in user's saved bank cards in a swipe-menu list and lets them add, delete or
 * pay one. onActivityCreated wires the views, reads the user from the shared HttpEngine and, if
 * the account check passes, asks for the card list. Every network reply comes back through
 * onReceivedData, keyed by API id: 24 fills the list and 26 removes a deleted row. A delete can
 * start from the swipe menu or from the listener handed to the adapter; both record the row index
 * first, so the reply can remove the right row. onActivityCreated must run before any refresh or
 * delete, since it sets userData and the list view.
 */
package com.selronix.kingpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.Util;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.SavedBanksAdapter;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.SavedBanksData;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;
import com.selronix.kingpay.views.swipemenulistview.SwipeMenu;
import com.selronix.kingpay.views.swipemenulistview.SwipeMenuCreator;
import com.selronix.kingpay.views.swipemenulistview.SwipeMenuItem;
import com.selronix.kingpay.views.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;

/**
 * Acts as its own click handler for the add controls and as the data listener for every request it
 * sends.
 */
public class FragmentCreditList extends Fragment implements View.OnClickListener, HttpEngine.DataListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private LinearLayout mLL_CreditAdd;
    private Button mBtn_Add;
    private SwipeMenuListView mPRL_Banks;

    private SavedBanksAdapter mAdapter = null;
    /**
     * This one list instance is shared with the adapter, so refreshList refills it in place
     * instead of replacing it.
     */
    private ArrayList<SavedBanksData> datas = new ArrayList<SavedBanksData>();
    private UserData userData;
    /**
     * Row index of the delete request in flight, read when the API 26 reply arrives; only one
     * index is held at a time.
     */
    private int positonDel=0;

    /**
     * Given to the adapter for delete controls inside rows; it expects the view tag to hold the
     * row position as an Integer.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            FragmentCreditList.this.positonDel=position;
            HandBrushHttpEngine.getInstance().deleteCard(FragmentCreditList.this, userData.getSaruNum(), datas.get(position).getCardNum());
        }
    };

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentCreditList.
     */
    public static FragmentCreditList newInstance(String param1, String param2) {
        // Arguments go into a Bundle so the framework can restore them when it recreates the
        // fragment.
        FragmentCreditList fragment = new FragmentCreditList();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentCreditList() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fragment_credit_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is non-null here because onCreateView has already returned the inflated layout.
        mLL_CreditAdd = (LinearLayout) getView().findViewById(R.id.credit_add_ll);
        mLL_CreditAdd.setOnClickListener(this);
        mBtn_Add = (Button) getView().findViewById(R.id.add_btn);
        mBtn_Add.setOnClickListener(this);

        mPRL_Banks = (SwipeMenuListView) getView().findViewById(R.id.banks_ptrl);

        // Each row gets one red, 90 dp wide delete item, so the item index passed to the click
        // callback is not needed.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(216, 73,
                        72)));
                // set item width
                openItem.setWidth(Util.dip2px(getActivity(), 90));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        mPRL_Banks.setMenuCreator(creator);
        mPRL_Banks.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Store the row before sending the request so the API 26 reply removes this row.
                FragmentCreditList.this.positonDel=position;
                HandBrushHttpEngine.getInstance().deleteCard(FragmentCreditList.this,userData.getSaruNum(),datas.get(position).getCardNum());
            }
        });

        mPRL_Banks.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
        mPRL_Banks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is cast to int and used as the index into datas; the card is passed
                // to the payment screen under its class name.
                SavedBanksData data=datas.get((int) id);
                Intent intent = new Intent(getActivity(), CreditCardPaymentActivity.class);
                intent.putExtra(SavedBanksData.class.getName(), data);
                // Request code 2: onActivityResult finishes the host activity when payment returns
                // RESULT_OK.
                startActivityForResult(intent, 2);
            }
        });

        // userData must be set before any query or delete. If the account check fails, the host
        // activity is closed and no request is sent.
        userData = HandBrushHttpEngine.getInstance().getUserData();
        if (!HandBrushUtil.checkAccountSign(getActivity(), userData)) {
            getActivity().finish();
        } else {
            HandBrushHttpEngine.getInstance().queryCards(this, userData.getSaruNum());
        }
    }

    @Override
    public void onClick(View v) {
        // Both the add row and the add button open the add-card screen with request code 1; a
        // RESULT_OK from it reloads the list.
        switch (v.getId()) {
            case R.id.credit_add_ll:
            case R.id.add_btn:
                startActivityForResult(new Intent(getActivity(), CreditAddActivity.class), 1);
                break;
        }
    }


    /**
     * The adapter is built on the first result and only notified after that. It needs mPRL_Banks,
     * so this must follow onActivityCreated.
     */
    public void refreshList(ArrayList<SavedBanksData> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        if (mAdapter == null) {
            mAdapter = new SavedBanksAdapter(getActivity(), this.datas, listener);
            mPRL_Banks.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK counts; a cancelled add or payment leaves the list and activity
        // unchanged.
        if (requestCode == 1&&resultCode== Activity.RESULT_OK) {
            HandBrushHttpEngine.getInstance().queryCards(this, userData.getSaruNum());
        }
        if (requestCode==2&&resultCode==Activity.RESULT_OK){
            getActivity().finish();
        }
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // An errorId of 1 means no network. Any other value goes on to inspect the apiId, and a
        // null object is shown as a server failure.
        if (errorId == 1) {
            UtilDialog.showNormalToast(R.string.tip_net_is_not_available);
        } else {
            // 24: saved cards query
            if (apiId == 24) {
                if (object != null) {
                    ArrayList<SavedBanksData> savedBanksDatas = (ArrayList<SavedBanksData>) object;
                    // An empty list clears the rows on screen and shows a toast, for example after
                    // the last card is deleted elsewhere.
                    if (savedBanksDatas.size() > 0) {
                        // For a non-empty list the loading dialog is closed here as well as in
                        // onRequestEnd.
                        UtilDialog.dismissLoadingDialog(getActivity());
                        refreshList(savedBanksDatas);
                    } else {
                        refreshList(savedBanksDatas);
                        UtilDialog.showNormalToast("银行卡为空！");
                    }
                } else {
                    UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
                }
            }
            // 26: card deletion
            if (apiId == 26) {
                if (object != null) {
                    ResponseResult data = (ResponseResult) object;
                    // A result code of 0 means success. The row is removed locally with no reload;
                    // deleting row 1 of 3, for example, leaves rows 0 and 2 as the new 0 and 1.
                    if (data.getResultCode() == 0) {
                        UtilDialog.dismissLoadingDialog(getActivity());
                        if (mAdapter != null && datas != null) {
                            datas.remove(positonDel);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        UtilDialog.showNormalToast("删除失败！");
                    }
                } else {
                    UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
                }
            }
        }
    }

    @Override
    public void onRequestStart(int apiId) {
        // Deletion shows its own loading text; every other API shows the generic loading text.
        if (apiId == 26)
            UtilDialog.showDialogLoading(getActivity(), "正在删除...", null, false);
        else
            UtilDialog.showDialogLoading(getActivity(), "正在加载...", null, false);
    }

    @Override
    public void onRequestEnd(int apiId) {
        // Runs after every request whatever the outcome, so the dialog never stays open.
        UtilDialog.dismissLoadingDialog(getActivity());
    }
}
