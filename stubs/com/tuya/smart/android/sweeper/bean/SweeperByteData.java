/*
 * Stand-in for the Tuya SDK (a cloud that commands devices, and the devices), which is not served.
 * One live frame of a sweeper: type 0 map, 1 path.
 */
package com.tuya.smart.android.sweeper.bean;

public class SweeperByteData {
    private String devId;
    private int type;
    private byte[] data;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
