/*
 * Handles events for a map with a UTF grid raster layer. Only a map tap does anything: it moves
 * the shared click marker to the tapped point and shows it. Label, element and move events are
 * ignored, and the layer and marker can be read back through getters.
 */
package com.renvinor.advancedmap.turn.maplisteners;

import android.app.Activity;

import com.renvinor.MapView;
import com.renvinor.components.MapPos;
import com.renvinor.geometry.Marker;
import com.renvinor.geometry.VectorElement;
import com.renvinor.layers.raster.UTFGridRasterLayer;
import com.renvinor.ui.MapListener;

/**
 * Listener for a map with a UTF grid layer. A tap moves the click marker to the tapped point and
 * shows it.
 */
public class UtfGridLayerEventListener extends MapListener {

    private Activity activity;
    private MapView mapView;
    private UTFGridRasterLayer layer;
    /**
     * The marker object comes from the caller and is changed in place, so the caller sees each
     * move without any further call.
     */
    private Marker clickMarker;

    public UtfGridLayerEventListener(Activity activity, MapView mapView, UTFGridRasterLayer layer, Marker clickMarker) {
        this.activity = activity;
        this.mapView = mapView;
        this.layer = layer;
        this.clickMarker = clickMarker;
    }

    public UTFGridRasterLayer getLayer() {
        return layer;
    }

    public Marker getClickMarker() {
        return clickMarker;
    }

    @Override
    public void onLabelClicked(VectorElement vectorElement, boolean longClick) {
    }

    @Override
    public void onVectorElementClicked(VectorElement vectorElement, double x, double y, boolean longClick) {
    }

    @Override
    public void onMapClicked(double x, double y, boolean longClick) {
        // The tap's x and y are used directly as the map position, and a long click is treated the
        // same as a short one.
        clickMarker.setMapPos(new MapPos(x, y));
        clickMarker.setVisible(true);
    }

    @Override
    public void onMapMoved() {
    }
}
