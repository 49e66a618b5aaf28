/*
 * Wraps a list of ListBean entries, each with a phone, name, date and level string. getList
 * returns the field itself, which is null when no list was set.
 */
package com.selronix.kingpay.data;

import java.util.List;

public class KehuData {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Static nested class, so entries can be created without an outer KehuData instance.
     */
    public static class ListBean {
        private String phone;
        private String name;
        private String date;
        private String level;

        public String getPhone() {
            return phone;
        }

        public String getName() {
            return name;
        }

        public String getDate() {
            return date;
        }

        public String getLevel() {
            return level;
        }
    }
}
