/*
 * Stand-in for the Tuya SDK (a cloud that commands devices, and the devices), which is not served.
 * A page of cleaning records.
 */
package com.tuya.smart.android.sweeper.bean;

import java.util.List;

public class SweeperHistory {
    private List<SweeperHistoryBean> datas;

    public List<SweeperHistoryBean> getDatas() {
        return datas;
    }

    public void setDatas(List<SweeperHistoryBean> datas) {
        this.datas = datas;
    }
}
