/*
 * Wraps a list of entries, each an int id and a string content; the list stays null until it is
 * set from outside this class.
 */
package com.selronix.kingpay.data;

import java.util.List;

public class MainMessageData {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String content;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
