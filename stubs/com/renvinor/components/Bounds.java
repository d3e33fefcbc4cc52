// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.components;

public class Bounds {
    public final double left, top, right, bottom;

    public Bounds(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
