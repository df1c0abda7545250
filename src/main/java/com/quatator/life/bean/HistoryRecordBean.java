/*
 * Holds one batch of record data for a device. It keeps an int status, a start and an end time as
 * longs, record, sub-record and map ids, a data type code, a start row string, a hasNext flag, and
 * the data itself as a list of strings. It has only public fields with matching getters and
 * setters.
 */
package com.quatator.life.bean;

import java.util.List;

public class HistoryRecordBean {

    public int status;
    /**
     * startTime and endTime are set independently; nothing here keeps startTime at or below
     * endTime.
     */
    public long endTime;
    public int subRecordId;
    public int mapId;
    public boolean hasNext;
    /**
     * A String, unlike the int ids around it, so it is passed on as given and never parsed here.
     */
    public String startRow;
    public int datatype;
    public String devId;
    public long startTime;
    /**
     * Entries stay raw strings, and the list is null until set; any parsing into typed values
     * happens outside this class.
     */
    public List<String> dataList;

    public List<String> getDataList() {
        return dataList;
    }

    public int getDatatype() {
        return datatype;
    }

    public String getDevId() {
        return devId;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getMapId() {
        return mapId;
    }

    public String getStartRow() {
        return startRow;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getSubRecordId() {
        return subRecordId;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setMapId(int mapId) {
        this.mapId = mapId;
    }

    public void setStartRow(String startRow) {
        this.startRow = startRow;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubRecordId(int subRecordId) {
        this.subRecordId = subRecordId;
    }
}
