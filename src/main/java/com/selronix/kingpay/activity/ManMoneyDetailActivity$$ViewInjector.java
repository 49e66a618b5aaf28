/*
 * Binds the twelve view fields of ManMoneyDetailActivity to the views in its layout, and later
 * clears them. inject looks up each id in source through the Finder and casts the view to the
 * field's type. reset sets the same fields back to null. ButterKnife.inject(this) in the
 * activity's onCreate leads to inject, so the fields can be used only after that call.
 */
package com.selronix.kingpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.velvovik.library.views.ClearEditText;
import com.selronix.kingpay.R;

public class ManMoneyDetailActivity$$ViewInjector
{
    /**
     * findRequiredView fails, naming the given field, when an id is missing from source, so every
     * id here must exist in the layout. The cast fails if a view there has a different type.
     */
    public static void inject(ButterKnife.Finder finder, final ManMoneyDetailActivity target, Object source) {
        target.profitOfYearAp = (ArcProgress)finder.findRequiredView(source, R.id.profit_of_year_ap, "field 'profitOfYearAp'");
        target.projectBonusTv = (TextView)finder.findRequiredView(source, R.id.project_bonus_tv, "field 'projectBonusTv'");
        target.minInvestAmountTv = (TextView)finder.findRequiredView(source, R.id.min_invest_amount_tv, "field 'minInvestAmountTv'");
        target.canInvestAmountTv = (TextView)finder.findRequiredView(source, R.id.can_invest_amount_tv, "field 'canInvestAmountTv'");
        target.banlanceDayTv = (TextView)finder.findRequiredView(source, R.id.banlance_day_tv, "field 'banlanceDayTv'");
        target.rateBuiedTv = (TextView)finder.findRequiredView(source, R.id.rate_buied_tv, "field 'rateBuiedTv'");
        target.amountWillBuyCet = (ClearEditText)finder.findRequiredView(source, R.id.amount_will_buy_cet, "field 'amountWillBuyCet'");
        target.expectProfitTv = (TextView)finder.findRequiredView(source, R.id.expect_profit_tv, "field 'expectProfitTv'");
        target.buyBtn = (Button)finder.findRequiredView(source, R.id.buy_btn, "field 'buyBtn'");
        target.buyProtolTv = (TextView)finder.findRequiredView(source, R.id.buy_protol_tv, "field 'buyProtolTv'");
        target.projectDescTv = (TextView)finder.findRequiredView(source, R.id.project_desc_tv, "field 'projectDescTv'");
        target.projectNameTv = (TextView)finder.findRequiredView(source, R.id.project_name_tv, "field 'projectNameTv'");
    }

    /**
     * Must cover the same fields as inject. It drops only the activity's references and does not
     * change the views themselves.
     */
    public static void reset(ManMoneyDetailActivity target) {
        target.profitOfYearAp = null;
        target.projectBonusTv = null;
        target.minInvestAmountTv = null;
        target.canInvestAmountTv = null;
        target.banlanceDayTv = null;
        target.rateBuiedTv = null;
        target.amountWillBuyCet = null;
        target.expectProfitTv = null;
        target.buyBtn = null;
        target.buyProtolTv = null;
        target.projectDescTv = null;
        target.projectNameTv = null;
    }
}
