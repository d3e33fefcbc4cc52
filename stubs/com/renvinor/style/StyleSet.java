// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.style;

import java.util.Map;
import java.util.TreeMap;

/**
 * Styles by the lowest zoom each applies from.
 */
public class StyleSet<T extends Style> {
    private final TreeMap<Integer, T> zoomStyles = new TreeMap<Integer, T>();

    public StyleSet() {
    }

    /**
     * One style for every zoom from 0.
     */
    public StyleSet(T style) {
        setZoomStyle(0, style);
    }

    public void setZoomStyle(int minZoom, T style) {
        zoomStyles.put(minZoom, style);
    }

    /**
     * The style of the highest zoom not above the given one; null below the lowest.
     */
    public T getZoomStyle(int zoom) {
        Map.Entry<Integer, T> entry = zoomStyles.floorEntry(zoom);
        return entry == null ? null : entry.getValue();
    }
}
