// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.vectorlayers;

import com.renvinor.geometry.Line;
import com.renvinor.projections.Projection;

public class GeometryLayer extends VectorLayer<Line> {
    public GeometryLayer(Projection projection) {
        super(projection);
    }

    public void add(Line line) {
        line.attachToLayer(this);
        if (!elements.contains(line)) {
            elements.add(line);
        }
    }

    public void clear() {
        for (Line line : elements) {
            line.detachFromLayer();
        }
        elements.clear();
    }
}
