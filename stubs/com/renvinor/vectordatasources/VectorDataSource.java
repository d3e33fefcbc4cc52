// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.vectordatasources;

import com.renvinor.geometry.VectorElement;
import com.renvinor.projections.Projection;

/**
 * A source of vector elements; told when one of them changes.
 */
public interface VectorDataSource<T extends VectorElement> {
    Projection getProjection();

    void onElementChanged(VectorElement element);
}
