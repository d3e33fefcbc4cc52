// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvinor.components.Bounds;
import com.renvinor.components.Components;
import com.renvinor.components.Layers;
import com.renvinor.components.MapPos;
import com.renvinor.components.Options;
import com.renvinor.ui.MapListener;

/**
 * The map view. Rotation, zoom and focus changes report onMapMoved and a tap reports onMapClicked
 * at the focus point, as the user's gestures would.
 */
public class MapView extends View {
    // No initialisers: View's constructor may call setRotation before they would run.
    private Components components;
    private float rotation;
    private float tilt;
    private float zoom;
    private double focusX;
    private double focusY;
    private boolean mapping;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setComponents(Components components) {
        this.components = components;
    }

    public Options getOptions() {
        return components.getOptions();
    }

    public Layers getLayers() {
        return components.getLayers();
    }

    private MapListener getMapListener() {
        return components == null ? null : components.getOptions().getMapListener();
    }

    private void notifyMapMoved() {
        MapListener listener = getMapListener();
        if (listener != null) {
            listener.onMapMoved();
        }
    }

    /**
     * The map's rotation in degrees; the view itself is not turned.
     */
    @Override
    public float getRotation() {
        return rotation;
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
        notifyMapMoved();
    }

    public void setMapRotation(float rotation) {
        setRotation(rotation);
    }

    public void setTilt(float tilt) {
        this.tilt = tilt;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
        notifyMapMoved();
    }

    public MapPos getFocusPoint() {
        return new MapPos(focusX, focusY);
    }

    public void setFocusPoint(double x, double y) {
        focusX = x;
        focusY = y;
        notifyMapMoved();
    }

    public void setFocusPoint(MapPos pos) {
        setFocusPoint(pos.x, pos.y);
    }

    /**
     * Centres the map on the bounds; the zoom stays.
     */
    public void setBoundingBox(Bounds bounds, boolean fitToScreen) {
        setFocusPoint((bounds.left + bounds.right) / 2, (bounds.top + bounds.bottom) / 2);
    }

    public void startMapping() {
        mapping = true;
    }

    public void stopMapping() {
        mapping = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        MapListener listener = getMapListener();
        if (listener != null) {
            listener.onMapClicked(focusX, focusY, false);
        }
        return handled;
    }
}
