// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.projections;

import com.renvinor.components.MapPos;

/**
 * Spherical Mercator in metres, on a sphere of radius 6378137 m.
 */
public class EPSG3857 extends Projection {
    private static final double RADIUS = 6378137.0;

    @Override
    public MapPos fromWgs84(double lon, double lat) {
        return new MapPos(RADIUS * Math.toRadians(lon),
                RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)));
    }

    @Override
    public MapPos toWgs84(double x, double y) {
        return new MapPos(Math.toDegrees(x / RADIUS),
                Math.toDegrees(2 * Math.atan(Math.exp(y / RADIUS)) - Math.PI / 2));
    }
}
