/*
 * Stand-in for the Tuya SDK (a cloud that commands devices, and the devices), which is not served.
 * The timers of one task of a device.
 */
package com.tuya.smart.sdk.bean;

import java.util.ArrayList;

public class TimerTask {
    private ArrayList<Timer> timerList;

    public ArrayList<Timer> getTimerList() {
        return timerList;
    }

    public void setTimerList(ArrayList<Timer> timerList) {
        this.timerList = timerList;
    }
}
