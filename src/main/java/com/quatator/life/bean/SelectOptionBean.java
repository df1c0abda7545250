package com.quatator.life.bean;

import java.io.Serializable;

/**
 * One choice of an option list: key (the data point id), value (the label shown) and param (the value sent),
 * plus a checked flag for multiple choice. Serializable: a choice is returned in an Intent.
 */
public class SelectOptionBean implements Serializable {

    public String key;
    public String value;
    public String param;
    public boolean checked;

    public SelectOptionBean() {
    }

    public SelectOptionBean(String key, String value, String param) {
        this.key = key;
        this.value = value;
        this.param = param;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
