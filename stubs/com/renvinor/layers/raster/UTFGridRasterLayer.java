// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.layers.raster;

import com.renvinor.datasources.raster.MBTilesRasterDataSource;
import com.renvinor.rasterdatasources.RasterDataSource;
import com.renvinor.rasterlayers.RasterLayer;

/**
 * A tile layer with UTF grid data for taps, read from an MBTiles file.
 */
public class UTFGridRasterLayer extends RasterLayer {
    private final MBTilesRasterDataSource gridDataSource;

    public UTFGridRasterLayer(RasterDataSource dataSource, MBTilesRasterDataSource gridDataSource, int id) {
        super(dataSource, id);
        this.gridDataSource = gridDataSource;
    }
}
