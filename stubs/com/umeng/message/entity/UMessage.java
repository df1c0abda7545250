// Stand-in for Umeng push's UMessage (com.umeng.message.entity), which the registry does not serve.
// A pushed message: the raw JSON it came as, and the fields read from its body.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    public final String msg_id;
    public final String display_type;
    public final String title;
    public final String text;
    public final String custom;
    public final String after_open;
    public final String activity;
    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
        JSONObject body = raw.optJSONObject("body");
        if (body == null) {
            body = new JSONObject();
        }
        msg_id = raw.optString("msg_id");
        display_type = raw.optString("display_type", "notification");
        title = body.optString("title");
        text = body.optString("text");
        custom = body.optString("custom");
        after_open = body.optString("after_open", "go_app");
        activity = body.optString("activity");
    }

    public JSONObject getRaw() {
        return raw;
    }
}
