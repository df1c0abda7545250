/*
 * Mutable record of one local image: its file path, MIME type and pixel width and height.
 * LocalPiturecLoader builds one per media row it keeps.
 */
package com.quatator.library.selectPic;

public class LocalPictureBean {
    public String path;
    public String pictureType;
    public int width;
    public int height;

    /**
     * Width and height arrive as 0 from the loader when the MIME type does not start with "image".
     */
    public LocalPictureBean(String path, String pictureType, int width, int height) {
        this.path = path;
        this.pictureType = pictureType;
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public String getPath() {
        return path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
