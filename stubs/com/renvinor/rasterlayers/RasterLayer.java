// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.rasterlayers;

import com.renvinor.layers.Layer;
import com.renvinor.rasterdatasources.RasterDataSource;

/**
 * A tile layer in its data source's projection.
 */
public class RasterLayer extends Layer {
    private final RasterDataSource dataSource;
    private final int id;

    public RasterLayer(RasterDataSource dataSource, int id) {
        super(dataSource.getProjection());
        this.dataSource = dataSource;
        this.id = id;
    }
}
