// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.vectorlayers;

import com.renvinor.geometry.Marker;
import com.renvinor.projections.Projection;

public class MarkerLayer extends VectorLayer<Marker> {
    public MarkerLayer(Projection projection) {
        super(projection);
    }

    /**
     * Attaches the marker; a marker already here is not added twice.
     */
    public void add(Marker marker) {
        marker.attachToLayer(this);
        if (!elements.contains(marker)) {
            elements.add(marker);
        }
    }

    /**
     * Detaches the marker if this layer holds it.
     */
    public void remove(Marker marker) {
        if (elements.remove(marker)) {
            marker.detachFromLayer();
        }
    }
}
