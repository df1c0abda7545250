/*
 * Holds two lists of ConfigEntity, ap and ez, whose entries each carry a title, a confirm string,
 * a help URL, and lists of tip and picture strings. Both classes implement Serializable so a
 * filled instance can go through Java serialization.
 */
package com.quatator.life.bean;

import java.io.Serializable;
import java.util.List;

public class ProductConfigBean implements Serializable {

    /**
     * ap and ez share one element type; either stays null unless set.
     */
    public List<ConfigEntity> ap;
    public List<ConfigEntity> ez;

    public List<ConfigEntity> getAp() {
        return ap;
    }

    public List<ConfigEntity> getEz() {
        return ez;
    }

    public void setAp(List<ConfigEntity> ap) {
        this.ap = ap;
    }

    public void setEz(List<ConfigEntity> ez) {
        this.ez = ez;
    }

    /**
     * Serializable too; otherwise serializing the outer bean throws NotSerializableException as
     * soon as a list holds an entry.
     */
    public static class ConfigEntity implements Serializable{

        public String title;
        public String confirm;
        public String help_url;
        /**
         * tips and pics are separate lists; nothing here ties an index in one to an index in the
         * other.
         */
        public List<String> tips;
        public List<String> pics;

        public String getConfirm() {
            return confirm;
        }

        public String getHelp_url() {
            return help_url;
        }

        public List<String> getPics() {
            return pics;
        }

        public List<String> getTips() {
            return tips;
        }

        public String getTitle() {
            return title;
        }

        public void setConfirm(String confirm) {
            this.confirm = confirm;
        }

        public void setHelp_url(String help_url) {
            this.help_url = help_url;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }

        public void setTips(List<String> tips) {
            this.tips = tips;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
