/*
 * Stand-in for the Tuya SDK (a cloud that commands devices, and the devices), which is not served.
 * One frame of the transfer channel.
 */
package com.tuya.smart.home.sdk.bean;

public class TransferDataBean {
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
