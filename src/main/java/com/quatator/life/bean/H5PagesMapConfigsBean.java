/*
 * Serializable holder of eleven named String settings, one per page key, each with a plain getter
 * and setter and no logic. Field names are used as the JSON keys as they stand, so renaming any
 * field or accessor changes which key fills it.
 */
package com.quatator.life.bean;

import java.io.Serializable;

/**
 * Serializable with only String fields, so the whole object serializes without further types.
 */
public class H5PagesMapConfigsBean  implements Serializable {

    /**
     * Every field starts null and stays null for any key absent from the parsed data; callers must
     * handle a missing page.
     */
    public String center_about_about;
    /**
     * The center_questions_ fields form one group of six entries, each a separate String with
     * nothing linking them.
     */
    public String center_questions_startingUp;
    public String center_agreement_agreement;
    public String center_introduce_introduce;
    /**
     * Distinct from center_questions_matchingFailure; the two keys are filled independently.
     */
    public String center_questions_matchingFailureQuick;
    public String center_questions_robotHotspot;
    /**
     * The only field without the center_ prefix; despite the plural name it is a single String, so
     * any structure inside must be parsed by the caller.
     */
    public String device_model_manual_configs;
    public String center_feedback_feedback;
    public String center_questions_connectWifi;
    public String center_questions_matchingFailure;
    /**
     * The capital W is part of the key; the spelling netWork is needed for the JSON name to match.
     */
    public String center_questions_netWork;

    /**
     * Getters return the stored String itself, so null passes through unchanged.
     */
    public String getCenter_about_about() {
        return center_about_about;
    }

    public void setCenter_about_about(String center_about_about) {
        this.center_about_about = center_about_about;
    }

    public String getCenter_questions_startingUp() {
        return center_questions_startingUp;
    }

    public void setCenter_questions_startingUp(String center_questions_startingUp) {
        this.center_questions_startingUp = center_questions_startingUp;
    }

    public String getCenter_agreement_agreement() {
        return center_agreement_agreement;
    }

    public void setCenter_agreement_agreement(String center_agreement_agreement) {
        this.center_agreement_agreement = center_agreement_agreement;
    }

    public String getCenter_introduce_introduce() {
        return center_introduce_introduce;
    }

    public void setCenter_introduce_introduce(String center_introduce_introduce) {
        this.center_introduce_introduce = center_introduce_introduce;
    }

    public String getCenter_questions_matchingFailureQuick() {
        return center_questions_matchingFailureQuick;
    }

    public void setCenter_questions_matchingFailureQuick(String center_questions_matchingFailureQuick) {
        this.center_questions_matchingFailureQuick = center_questions_matchingFailureQuick;
    }

    public String getCenter_questions_robotHotspot() {
        return center_questions_robotHotspot;
    }

    public void setCenter_questions_robotHotspot(String center_questions_robotHotspot) {
        this.center_questions_robotHotspot = center_questions_robotHotspot;
    }

    public String getDevice_model_manual_configs() {
        return device_model_manual_configs;
    }

    public void setDevice_model_manual_configs(String device_model_manual_configs) {
        this.device_model_manual_configs = device_model_manual_configs;
    }

    public String getCenter_feedback_feedback() {
        return center_feedback_feedback;
    }

    public void setCenter_feedback_feedback(String center_feedback_feedback) {
        this.center_feedback_feedback = center_feedback_feedback;
    }

    public String getCenter_questions_connectWifi() {
        return center_questions_connectWifi;
    }

    public void setCenter_questions_connectWifi(String center_questions_connectWifi) {
        this.center_questions_connectWifi = center_questions_connectWifi;
    }

    public String getCenter_questions_matchingFailure() {
        return center_questions_matchingFailure;
    }

    public void setCenter_questions_matchingFailure(String center_questions_matchingFailure) {
        this.center_questions_matchingFailure = center_questions_matchingFailure;
    }

    public String getCenter_questions_netWork() {
        return center_questions_netWork;
    }

    public void setCenter_questions_netWork(String center_questions_netWork) {
        this.center_questions_netWork = center_questions_netWork;
    }
}
