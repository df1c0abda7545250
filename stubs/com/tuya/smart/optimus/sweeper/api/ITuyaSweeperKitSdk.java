/*
 * Stand-in for the Tuya SDK (a cloud that commands devices, and the devices), which is not served.
 * The sweeper kit.
 */
package com.tuya.smart.optimus.sweeper.api;

public interface ITuyaSweeperKitSdk {
    ITuyaSweeperKit getSweeperInstance();
}
