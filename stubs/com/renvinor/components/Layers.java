// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.components;

import com.renvinor.layers.Layer;
import com.renvinor.projections.Projection;
import com.renvinor.rasterlayers.RasterLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The base layer and the layers over it, each layer kept once.
 */
public class Layers {
    private final List<Layer> layers = new ArrayList<Layer>();
    private RasterLayer baseLayer;

    public void addLayer(Layer layer) {
        if (!layers.contains(layer)) {
            layers.add(layer);
        }
    }

    public void removeLayer(Layer layer) {
        layers.remove(layer);
    }

    public RasterLayer getBaseLayer() {
        return baseLayer;
    }

    public void setBaseLayer(RasterLayer baseLayer) {
        this.baseLayer = baseLayer;
    }

    public Projection getBaseProjection() {
        return baseLayer.getProjection();
    }
}
