/*
 * Holds one tab's display state: a selected flag, two int image ids for the selected and
 * unselected looks, and a title. The constructor sets all four at once, and setters change each
 * afterwards.
 */
package com.quatator.life.bean;

public class MainTabBean {
    /**
     * Read through isSelected() and written through setSelected(boolean).
     */
    public boolean isSelected;
    public int imgSelected;
    public int imgNoSelected;
    public String title;

    /**
     * This is the only constructor, so every instance must be built with all four values given.
     */
    public MainTabBean(boolean isSelected, int imgSelected, int imgNoSelected, String title) {
        this.isSelected = isSelected;
        this.imgSelected = imgSelected;
        this.imgNoSelected = imgNoSelected;
        this.title = title;
    }

    public int getImgNoSelected() {
        return imgNoSelected;
    }

    public int getImgSelected() {
        return imgSelected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setImgNoSelected(int imgNoSelected) {
        this.imgNoSelected = imgNoSelected;
    }

    public void setImgSelected(int imgSelected) {
        this.imgSelected = imgSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
