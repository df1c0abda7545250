/*
 * Stand-in for the Tuya SDK (a cloud that commands devices, and the devices), which is not served.
 * Text of a failed firmware upgrade.
 */
package com.tuya.smart.sdk.bean;

public class OTAErrorMessageBean {
    public String text;
}
