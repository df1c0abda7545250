/*
 * Mutable holder of five public string fields plus a clickable flag, each also exposed through a
 * getter and setter, with no logic of its own.
 */
package com.quatator.library.bean;

/**
 * h5 JSbridge回调
 */

public class H5CallBackBean {
    public String callback;
    public String title;
    public String key;
    public String value;
    public String needAlear;
    /**
     * Starts true, so an instance that never calls setClickable reports clickable, while every
     * string field starts null.
     */
    public boolean clickable =true;

    public String getCallback() {
        return callback;
    }

    public String getNeedAlear() {
        return needAlear;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setNeedAlear(String needAlear) {
        this.needAlear = needAlear;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
