/*
 * Stand-in for the Tuya SDK (a cloud that commands devices, and the devices), which is not served.
 * What a timer belongs to.
 */
package com.tuya.smart.android.device.enums;

public enum TimerDeviceTypeEnum {
    DEVICE
}
