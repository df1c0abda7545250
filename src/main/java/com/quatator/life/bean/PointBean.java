package com.quatator.life.bean;

import java.io.Serializable;

/**
 * One point of a robot path (x, y and the point type z). Serializable: lists of points travel in Intents.
 */
public class PointBean implements Serializable {

    public int x;
    public int y;
    public int z;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
    }
}
