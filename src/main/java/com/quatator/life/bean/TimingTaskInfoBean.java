/*
 * Holds one timed task as an int status plus string fields for id, time, loops, dps and clearWay,
 * and implements Serializable so it can be written with Java serialization.
 */
package com.quatator.life.bean;

import java.io.Serializable;

public class TimingTaskInfoBean implements Serializable {

    public int status;
    public String clearWay;
    /**
     * loops, dps and time are raw strings; no format is checked here, and any decoding happens in
     * callers.
     */
    public String loops;
    public String dps;
    public String time;
    public String id;

    public String getClearWay() {
        return clearWay;
    }

    public String getDps() {
        return dps;
    }

    public String getId() {
        return id;
    }

    public String getLoops() {
        return loops;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public void setClearWay(String clearWay) {
        this.clearWay = clearWay;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
