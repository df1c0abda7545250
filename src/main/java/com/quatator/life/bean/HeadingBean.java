/*
 * Holds a title string and a callFun string, each bound by fastjson's JSONField to the JSON key of
 * the same name, with plain getters and setters and no other logic.
 */
package com.quatator.life.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class HeadingBean {

    @JSONField(name = "title")
    public String title;
    @JSONField(name = "callFun")
    public String callFun;

    public String getCallFun() {
        return callFun;
    }

    public String getTitle() {
        return title;
    }

    public void setCallFun(String callFun) {
        this.callFun = callFun;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
