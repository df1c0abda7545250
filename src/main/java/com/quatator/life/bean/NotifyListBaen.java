/*
 * Holds one parsed page of the user's message list: status and message plus a DataEntity with that
 * page's NotifyInfoBean entries, the total page count and the number of invitations still waiting.
 * Every field is public with a plain getter and setter.
 */
package com.quatator.life.bean;

import java.util.List;

/**
 * Reply of /v1/user/get-message-list: {status, message, data:{total_page, wait_to_deal_num, list:[NotifyInfoBean]}}.
 */
public class NotifyListBaen {

    public int status;
    public String message;
    public DataEntity data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * One page of messages, the page count and the number of invitations still pending.
     */
    public static class DataEntity {

        /**
         * Tells how many pages exist; list holds only the one page that was fetched.
         */
        public int total_page;
        /**
         * Both counts are ints and read 0 on a new instance until set.
         */
        public int wait_to_deal_num;
        /**
         * Null on a new instance until set.
         */
        public List<NotifyInfoBean> list;

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public int getWait_to_deal_num() {
            return wait_to_deal_num;
        }

        public void setWait_to_deal_num(int wait_to_deal_num) {
            this.wait_to_deal_num = wait_to_deal_num;
        }

        public List<NotifyInfoBean> getList() {
            return list;
        }

        public void setList(List<NotifyInfoBean> list) {
            this.list = list;
        }
    }
}
