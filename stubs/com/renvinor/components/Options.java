// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.components;

import android.graphics.Bitmap;

import com.renvinor.ui.MapListener;

public class Options {
    private boolean preloading, seamlessHorizontalPan, tileFading, kineticPanning;
    private boolean doubleClickZoomIn, dualClickZoomOut;
    private int skyDrawMode, backgroundPlaneDrawMode, clearColor;
    private int textureMemoryCacheSize, compressedMemoryCacheSize;
    private float skyOffset;
    private Bitmap skyBitmap, backgroundPlaneBitmap;
    private MapListener mapListener;

    public void setPreloading(boolean preloading) {
        this.preloading = preloading;
    }

    public void setSeamlessHorizontalPan(boolean seamlessHorizontalPan) {
        this.seamlessHorizontalPan = seamlessHorizontalPan;
    }

    public void setTileFading(boolean tileFading) {
        this.tileFading = tileFading;
    }

    public void setKineticPanning(boolean kineticPanning) {
        this.kineticPanning = kineticPanning;
    }

    public void setDoubleClickZoomIn(boolean doubleClickZoomIn) {
        this.doubleClickZoomIn = doubleClickZoomIn;
    }

    public void setDualClickZoomOut(boolean dualClickZoomOut) {
        this.dualClickZoomOut = dualClickZoomOut;
    }

    public void setSkyDrawMode(int skyDrawMode) {
        this.skyDrawMode = skyDrawMode;
    }

    public void setSkyOffset(float skyOffset) {
        this.skyOffset = skyOffset;
    }

    public void setSkyBitmap(Bitmap skyBitmap) {
        this.skyBitmap = skyBitmap;
    }

    public void setBackgroundPlaneDrawMode(int backgroundPlaneDrawMode) {
        this.backgroundPlaneDrawMode = backgroundPlaneDrawMode;
    }

    public void setBackgroundPlaneBitmap(Bitmap backgroundPlaneBitmap) {
        this.backgroundPlaneBitmap = backgroundPlaneBitmap;
    }

    public void setClearColor(int clearColor) {
        this.clearColor = clearColor;
    }

    public void setTextureMemoryCacheSize(int size) {
        this.textureMemoryCacheSize = size;
    }

    public void setCompressedMemoryCacheSize(int size) {
        this.compressedMemoryCacheSize = size;
    }

    public MapListener getMapListener() {
        return mapListener;
    }

    public void setMapListener(MapListener mapListener) {
        this.mapListener = mapListener;
    }
}
