// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.geometry;

import com.renvinor.components.Envelope;
import com.renvinor.components.MapPos;
import com.renvinor.components.Point3D;
import com.renvinor.style.LineStyle;
import com.renvinor.style.StyleSet;
import com.renvinor.ui.Label;

import java.util.List;

/**
 * A polyline through the given positions.
 */
public class Line extends VectorElement {
    private final List<MapPos> mapPoses;

    public Line(List<MapPos> mapPoses, Label label, StyleSet<LineStyle> styles, Object userData) {
        super(label, styles, userData);
        this.mapPoses = mapPoses;
    }

    @Override
    public void calculateInternalState() {
        setInternalState(new InternalState());
    }

    @Override
    public Point3D calculateInternalClickPos(Point3D clickPos) {
        return clickPos;
    }

    @Override
    public Envelope getInternalEnvelope() {
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (MapPos pos : mapPoses) {
            minX = Math.min(minX, pos.x);
            maxX = Math.max(maxX, pos.x);
            minY = Math.min(minY, pos.y);
            maxY = Math.max(maxY, pos.y);
        }
        return new Envelope(minX, maxX, minY, maxY);
    }
}
