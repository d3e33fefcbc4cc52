// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.components;

public class MapPos {
    public final double x;
    public final double y;

    public MapPos(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
