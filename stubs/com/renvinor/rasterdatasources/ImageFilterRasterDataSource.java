// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.rasterdatasources;

import com.renvinor.imagefilters.GrayscaleImageFilter;

/**
 * Another source's tiles passed through an image filter.
 */
public class ImageFilterRasterDataSource extends RasterDataSource {
    private final RasterDataSource dataSource;
    private final GrayscaleImageFilter filter;

    public ImageFilterRasterDataSource(RasterDataSource dataSource, GrayscaleImageFilter filter) {
        super(dataSource.projection, dataSource.minZoom, dataSource.maxZoom);
        this.dataSource = dataSource;
        this.filter = filter;
    }
}
