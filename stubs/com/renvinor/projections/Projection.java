// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.projections;

import com.renvinor.components.MapPos;

public abstract class Projection {
    /**
     * Projects WGS84 degrees to map units.
     */
    public abstract MapPos fromWgs84(double lon, double lat);

    /**
     * Turns map units back into WGS84 degrees (x is longitude, y latitude).
     */
    public abstract MapPos toWgs84(double x, double y);
}
