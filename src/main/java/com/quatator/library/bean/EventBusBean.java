/*
 * Plain mutable holder pairing a message string with a tag string; both are public, also reachable
 * through getters and setters, and stay null unless a constructor or setter fills them.
 */
package com.quatator.library.bean;

public class EventBusBean {
    public String msg;
    public String tag;

    public EventBusBean() {
    }

    public EventBusBean(String tag) {
        this.tag = tag;
    }

    public EventBusBean(String msg, String tag) {
        this.msg = msg;
        this.tag = tag;
    }

    public String getMsg() {
        return msg;
    }

    public String getTag() {
        return tag;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
