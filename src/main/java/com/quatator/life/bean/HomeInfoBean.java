/*
 * Holds a home's record as flat public fields with getters and setters. It keeps a record id and a
 * home id, a third-party home id and that side's user id, a name and head picture, a geo name with
 * latitude and longitude, the creator, role and status, member and device counts, and creation and
 * update stamps. It also keeps a last-work time with a display number and unit kept beside it.
 * Apart from last_work_time (long) and last_work_time_show_num (int), every value is a String,
 * counts and coordinates included, so any arithmetic or ordering needs parsing first.
 */
package com.quatator.life.bean;

/**
 * @describe     家庭信息
 */
public class HomeInfoBean {

    /**
     * Kept as strings rather than parsed dates; their format is whatever the source supplies.
     */
    public String created_at;
    public String created_by;
    /**
     * A count stored as text, like member_number; compare parsed values, since string order puts
     * "10" before "9".
     */
    public String device_number;
    public String geo_name;
    public String head_pic;
    public String home_id;
    public String id;
    public long last_work_time;
    /**
     * The display number and unit are stored values, not computed from last_work_time, so setting
     * only one side lets them disagree.
     */
    public int last_work_time_show_num;
    public String last_work_time_show_unit;
    /**
     * Latitude and longitude pass through as text; a blank or non-numeric value is kept, and
     * Double.parseDouble on it would throw NumberFormatException.
     */
    public String lat;
    public String lon;
    public String member_number;
    public String name;
    public String role;
    public String status;
    /**
     * Paired with third_home_user_id_tuya below; both are plain strings with no link checked
     * between them.
     */
    public String third_home_id_tuya;
    public String third_home_user_id_tuya;
    public String updated_at;

    public String getCreated_at() {
        return created_at;
    }

    public String getCreated_by() {
        return created_by;
    }

    public String getDevice_number() {
        return device_number;
    }

    public String getGeo_name() {
        return geo_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getHome_id() {
        return home_id;
    }

    public String getId() {
        return id;
    }

    public long getLast_work_time() {
        return last_work_time;
    }

    public int getLast_work_time_show_num() {
        return last_work_time_show_num;
    }

    public String getLast_work_time_show_unit() {
        return last_work_time_show_unit;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getMember_number() {
        return member_number;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getStatus() {
        return status;
    }

    public String getThird_home_id_tuya() {
        return third_home_id_tuya;
    }

    public String getThird_home_user_id_tuya() {
        return third_home_user_id_tuya;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setDevice_number(String device_number) {
        this.device_number = device_number;
    }

    public void setGeo_name(String geo_name) {
        this.geo_name = geo_name;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public void setHome_id(String home_id) {
        this.home_id = home_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLast_work_time(long last_work_time) {
        this.last_work_time = last_work_time;
    }

    public void setLast_work_time_show_num(int last_work_time_show_num) {
        this.last_work_time_show_num = last_work_time_show_num;
    }

    public void setLast_work_time_show_unit(String last_work_time_show_unit) {
        this.last_work_time_show_unit = last_work_time_show_unit;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setMember_number(String member_number) {
        this.member_number = member_number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThird_home_id_tuya(String third_home_id_tuya) {
        this.third_home_id_tuya = third_home_id_tuya;
    }

    public void setThird_home_user_id_tuya(String third_home_user_id_tuya) {
        this.third_home_user_id_tuya = third_home_user_id_tuya;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
