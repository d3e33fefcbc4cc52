// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.rasterdatasources;

import com.renvinor.projections.Projection;

/**
 * A source of map tiles between two zoom levels.
 */
public abstract class RasterDataSource {
    protected final Projection projection;
    protected final int minZoom;
    protected final int maxZoom;

    protected RasterDataSource(Projection projection, int minZoom, int maxZoom) {
        this.projection = projection;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
    }

    public Projection getProjection() {
        return projection;
    }
}
