// Stand-in for Taobao Agoo's TaobaoRegister (com.taobao.agoo), which the registry does not serve.
// Selects the ACCS config (by tag) that push registration uses; the tag must have been given to ACCSClient.init.
package com.taobao.agoo;

import android.content.Context;

import com.taobao.accs.ACCSClient;

public class TaobaoRegister {
    private static volatile String configTag;

    public static void setAccsConfigTag(Context context, String tag) {
        if (ACCSClient.getConfig(tag) == null) {
            throw new IllegalStateException("no ACCS config with tag " + tag);
        }
        configTag = tag;
    }

    public static String getAccsConfigTag() {
        return configTag;
    }
}
