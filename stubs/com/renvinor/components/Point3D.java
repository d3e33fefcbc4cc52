// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.components;

public class Point3D {
    public final double x, y, z;

    public Point3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
