/*
 * Stand-in for the Tuya SDK (a cloud that commands devices, and the devices), which is not served.
 * What a timer call carries: task name, device, actions ({"dps":{...},"time":"HH:mm"}), repeat days,
 * id (for updates), on/off and app push.
 */
package com.tuya.smart.android.device.builder;

import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;

public class TuyaTimerBuilder {
    private final Builder b;

    private TuyaTimerBuilder(Builder b) {
        this.b = b;
    }

    public String getTaskName() {
        return b.taskName;
    }

    public String getDevId() {
        return b.devId;
    }

    public TimerDeviceTypeEnum getDeviceType() {
        return b.deviceType;
    }

    public String getActions() {
        return b.actions;
    }

    public String getLoops() {
        return b.loops;
    }

    public long getTimerId() {
        return b.timerId;
    }

    public int getStatus() {
        return b.status;
    }

    public boolean isAppPush() {
        return b.appPush;
    }

    public static class Builder {
        private String taskName;
        private String devId;
        private TimerDeviceTypeEnum deviceType;
        private String actions;
        private String loops;
        private long timerId;
        private int status;
        private boolean appPush;

        public Builder taskName(String taskName) {
            this.taskName = taskName;
            return this;
        }

        public Builder devId(String devId) {
            this.devId = devId;
            return this;
        }

        public Builder deviceType(TimerDeviceTypeEnum deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder actions(String actions) {
            this.actions = actions;
            return this;
        }

        public Builder loops(String loops) {
            this.loops = loops;
            return this;
        }

        public Builder timerId(long timerId) {
            this.timerId = timerId;
            return this;
        }

        public Builder status(int status) {
            this.status = status;
            return this;
        }

        public Builder appPush(boolean appPush) {
            this.appPush = appPush;
            return this;
        }

        public TuyaTimerBuilder build() {
            return new TuyaTimerBuilder(this);
        }
    }
}
