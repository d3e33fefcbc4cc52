// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.ui;

import com.renvinor.geometry.VectorElement;

/**
 * Receives the map's events.
 */
public abstract class MapListener {
    public abstract void onLabelClicked(VectorElement vectorElement, boolean longClick);

    public abstract void onVectorElementClicked(VectorElement vectorElement, double x, double y, boolean longClick);

    /**
     * x and y are in the base layer's projection.
     */
    public abstract void onMapClicked(double x, double y, boolean longClick);

    public abstract void onMapMoved();
}
