// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.geometry;

import com.renvinor.components.Envelope;
import com.renvinor.components.MapPos;
import com.renvinor.components.Point3D;
import com.renvinor.style.MarkerStyle;
import com.renvinor.style.StyleSet;
import com.renvinor.ui.Label;

/**
 * A point marker at a position in its layer's projection.
 */
public class Marker extends VectorElement {
    private MapPos mapPos;

    public Marker(MapPos mapPos, Label label, StyleSet<MarkerStyle> styles, Object userData) {
        super(label, styles, userData);
        this.mapPos = mapPos;
    }

    public Marker(MapPos mapPos, Label label, MarkerStyle style, Object userData) {
        this(mapPos, label, new StyleSet<MarkerStyle>(style), userData);
    }

    public MapPos getMapPos() {
        return mapPos;
    }

    public void setMapPos(MapPos mapPos) {
        this.mapPos = mapPos;
        notifyElementChanged();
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
        return new Envelope(mapPos.x, mapPos.x, mapPos.y, mapPos.y);
    }
}
