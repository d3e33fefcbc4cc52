// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.layers;

import com.renvinor.projections.Projection;

/**
 * Base of the map's layers.
 */
public abstract class Layer {
    protected final Projection projection;

    protected Layer(Projection projection) {
        this.projection = projection;
    }

    public Projection getProjection() {
        return projection;
    }
}
