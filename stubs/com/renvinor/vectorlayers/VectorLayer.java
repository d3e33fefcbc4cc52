// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.vectorlayers;

import com.renvinor.geometry.VectorElement;
import com.renvinor.layers.Layer;
import com.renvinor.projections.Projection;
import com.renvinor.renderprojections.RenderProjection;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of vector elements, each attached to it while it holds them.
 */
public abstract class VectorLayer<T extends VectorElement> extends Layer {
    protected final List<T> elements = new ArrayList<T>();
    private final RenderProjection renderProjection = new RenderProjection();

    protected VectorLayer(Projection projection) {
        super(projection);
    }

    public RenderProjection getRenderProjection() {
        return renderProjection;
    }

    public List<T> getElements() {
        return elements;
    }

    /**
     * Picks the changed element's style again at its zoom, so a hidden element gets none.
     */
    public void onElementChanged(VectorElement element) {
        VectorElement.InternalState state = element.getInternalState();
        if (state != null) {
            element.setActiveStyle(state.zoom);
        }
    }
}
