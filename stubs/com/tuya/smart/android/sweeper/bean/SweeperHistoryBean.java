/*
 * Stand-in for the Tuya SDK (a cloud that commands devices, and the devices), which is not served.
 * One cleaning record of a sweeper and its cloud file (map bytes then path bytes).
 */
package com.tuya.smart.android.sweeper.bean;

public class SweeperHistoryBean {
    private String id;
    private long time;
    private String bucket;
    private String file;
    private String extend;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
