/*
 * Holds three int values, image, imageNor and title, set together by the constructor and
 * changeable through setters; title is an int here, not text.
 */
package com.quatator.life.bean;

public class RobotHandleBean {
    public int image;
    public int imageNor;
    public int title;

    /**
     * The only constructor, so all three values must be given at creation.
     */
    public RobotHandleBean(int image, int imageNor, int title) {
        this.image = image;
        this.imageNor = imageNor;
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public int getImageNor() {
        return imageNor;
    }

    public int getTitle() {
        return title;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setImageNor(int imageNor) {
        this.imageNor = imageNor;
    }

    public void setTitle(int title) {
        this.title = title;
    }
}
