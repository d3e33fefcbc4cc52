// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.rasterdatasources;

import com.renvinor.projections.Projection;

/**
 * Tiles from a URL pattern; the stand-in keeps the pattern and never fetches.
 */
public class HTTPRasterDataSource extends RasterDataSource {
    private final String url;

    public HTTPRasterDataSource(Projection projection, int minZoom, int maxZoom, String url) {
        super(projection, minZoom, maxZoom);
        this.url = url;
    }
}
