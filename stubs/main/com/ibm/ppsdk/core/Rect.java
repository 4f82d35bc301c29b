// Stand-in for the image library's Rect (Java side of the native image library behind
// com.ibm.ppsdk.ish, which no registry serves): an int rectangle.
package com.ibm.ppsdk.core;

public class Rect {
    public int x;
    public int y;
    public int width;
    public int height;

    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** From {x, y, width, height}, as native code hands a rectangle back; missing values are 0. */
    public Rect(double[] vals) {
        this(vals != null && vals.length > 0 ? (int) vals[0] : 0,
                vals != null && vals.length > 1 ? (int) vals[1] : 0,
                vals != null && vals.length > 2 ? (int) vals[2] : 0,
                vals != null && vals.length > 3 ? (int) vals[3] : 0);
    }

    @Override
    public String toString() {
        return "{" + x + ", " + y + ", " + width + "x" + height + "}";
    }
}
