// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.components;

/**
 * Holds the map's options and layers.
 */
public class Components {
    private final Options options = new Options();
    private final Layers layers = new Layers();

    public Options getOptions() {
        return options;
    }

    public Layers getLayers() {
        return layers;
    }
}
