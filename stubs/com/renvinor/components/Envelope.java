// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.components;

public class Envelope {
    public final double minX, maxX, minY, maxY;

    public Envelope(double minX, double maxX, double minY, double maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }
}
