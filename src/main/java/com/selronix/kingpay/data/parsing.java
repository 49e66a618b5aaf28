/*
 * Holds three lists of entries, currentMonth, otherMonth and t0, plus a double total.
 * CurrentMonthBean and T0Bean carry string fields whose names overlap those of common.
 * OtherMonthBean reuses CurrentMonthBean unchanged, so both month lists have the same six fields.
 */
package com.selronix.kingpay.data;

import java.util.List;

public class parsing {
    private List<CurrentMonthBean> currentMonth;
    private List<OtherMonthBean> otherMonth;
    private List<T0Bean> t0;
    /**
     * total is a double while every entry amount is a string, so summing amt values needs parsing
     * first.
     */
    private double total;

    public List<CurrentMonthBean> getCurrentMonth() {
        return currentMonth;
    }

    public List<OtherMonthBean> getOtherMonth() {
        return otherMonth;
    }

    public List<T0Bean> getT0() {
        return t0;
    }

    public double getTotal() {
        return total;
    }

    public static class CurrentMonthBean {
        private String amt;
        private String dayOfWeek;
        private String isCurrentMonth;
        private String tradeTime;
        private String type;
        private String order;

        public String getAmt() {
            return amt;
        }

        public String getDayOfWeek() {
            return dayOfWeek;
        }

        public String getIsCurrentMonth() {
            return isCurrentMonth;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public String getType() {
            return type;
        }

        public String getOrder() {
            return order;
        }
    }

    /**
     * Adds no fields, so an OtherMonthBean reads exactly like a CurrentMonthBean and can be passed
     * wherever one is expected.
     */
    public static class OtherMonthBean extends CurrentMonthBean {
    }

    public static class T0Bean {
        private String amt;
        private String typeName;
        private String order;
        private String cash_status;
        private String dayOfWeek;
        /**
         * tradeDate appears only in T0Bean, not in common, and matches the extra field
         * WaitTakeNowData adds.
         */
        private String tradeDate;

        public String getAmt() {
            return amt;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getOrder() {
            return order;
        }

        public String getCash_status() {
            return cash_status;
        }

        public String getDayOfWeek() {
            return dayOfWeek;
        }

        public String getTradeDate() {
            return tradeDate;
        }
    }
}
