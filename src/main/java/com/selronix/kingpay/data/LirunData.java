/*
 * Holds a current balance, an overall balance and a list of entries. Each entry's eight fields are
 * all strings, so its amounts and dates arrive as text and must be parsed by the caller.
 */
package com.selronix.kingpay.data;

import java.util.List;

public class LirunData {
    private double current_balance;
    private double balanceAll;
    /**
     * Nothing in this class assigns the list, so it stays null unless it is set from outside.
     */
    private List<ListBean> list;

    public double getCurrent_balance() {
        return current_balance;
    }

    public double getBalanceAll() {
        return balanceAll;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Static nested, so entries can be created without a LirunData instance; its fields match
     * LirunItem, which adds setters.
     */
    public static class ListBean {
        private String amount;
        private String dayOfWeek;
        private String account_forward;
        private String biz_type;
        private String transDate;
        private String order_external_id;
        private String saruLruid;
        private String type;

        public String getAmount() {
            return amount;
        }

        public String getDayOfWeek() {
            return dayOfWeek;
        }

        public String getAccount_forward() {
            return account_forward;
        }

        public String getBiz_type() {
            return biz_type;
        }

        public String getTransDate() {
            return transDate;
        }

        public String getOrder_external_id() {
            return order_external_id;
        }

        public String getSaruLruid() {
            return saruLruid;
        }

        public String getType() {
            return type;
        }
    }
}
