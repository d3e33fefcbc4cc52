/*
 * Handles map events for a map screen. Label and vector element clicks show a short toast with the
 * label title, plain map clicks toggle the overlay controls, and map moves enforce a minimum zoom
 * and rotate a direction icon. The ten-argument constructor must be the one used before any move
 * or click arrives, because onMapMoved and mapOnClick use the icon, bitmap and control views that
 * only it stores. The angle field remembers the last rotation drawn, so the icon is rebuilt only
 * when the rotation changes. The visible field records whether the controls are currently shown.
 */
package com.renvinor.advancedmap.turn.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.renvinor.MapView;
import com.renvinor.geometry.VectorElement;
import com.renvinor.ui.DefaultLabel;
import com.renvinor.ui.MapListener;

/**
 * Listener that keeps the map at zoom 17 or more, turns a direction icon to follow the map's
 * rotation, and shows or hides the overlay controls.
 */
public class MyMapEventListener extends MapListener {

    Matrix mat;
    private Activity activity;
    MapView mapView;
    int earthRadius = 6367;
    double[] xyarr = new double[2];
    int i=1;
    Matrix matrix = new Matrix();

    Button clearButton;
    TextView searchView;
    Toolbar toolbar;
    FloatingActionButton myLocationButton;
    FloatingActionButton routeButton;
    CardView cardView;



    /**
     * Rotation, as read from mapView.getRotation(), that the direction icon was last drawn for.
     * Because it starts at 0, an unrotated map draws nothing on the first move.
     */
    float angle = 0;
    /**
     * Whether the overlay controls are shown; mapOnClick flips it on every plain map click.
     */
    boolean visible = true;

    private Bitmap bMap;
    ImageView directionsButton;

    public MyMapEventListener(Activity activity, MapView mapView) {
        this.activity = activity;
        this.mapView = mapView;
    }

    /**
     * Only this constructor fills in the views and the source bitmap that onMapMoved and
     * mapOnClick use. The two-argument constructor leaves them null.
     */
    public MyMapEventListener(Activity activity, MapView mapView, ImageView directionsButton, Bitmap bMap,
                              Button clearButton, TextView searchView, Toolbar toolbarTop,
                              CardView cardView, FloatingActionButton routebutton, FloatingActionButton myLocationButton) {
        this.activity = activity;
        this.mapView = mapView;
        this.directionsButton = directionsButton;
        this.bMap = bMap;
        this.clearButton = clearButton;
        this.searchView = searchView;
        this.toolbar = toolbarTop;
        this.cardView = cardView;
        this.routeButton = routebutton;
        this.myLocationButton = myLocationButton;


    }

    @Override
    public void onLabelClicked(VectorElement vectorElement, boolean longClick){
        if (vectorElement.getLabel() != null) {
            // The label is cast to DefaultLabel to read its title, so a label of any other type
            // throws ClassCastException here.
            Toast.makeText(activity, "onLabelClicked " + ((DefaultLabel) vectorElement.getLabel()).getTitle() + " longClick: " + longClick, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onVectorElementClicked(VectorElement vectorElement, double x, double y, boolean longClick){
        if (vectorElement.getLabel() != null) {
            Toast.makeText(activity, "onVectorElementClicked " + ((DefaultLabel) vectorElement.getLabel()).getTitle() + " longClick: " + longClick, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onMapClicked(double x, double y, boolean longClick){
        mapOnClick();
        }


    @Override
    public void onMapMoved() {
        // Any zoom below 17 jumps to 18, not to 17. For example, a pinch out to 16.5 lands back at
        // 18.
        if (mapView.getZoom() < 17) {
            mapView.setZoom(18);

        }


        if (angle != mapView.getRotation()) {
            directionsButton.setVisibility(View.VISIBLE);
            // The icon is rotated from the unrotated source bMap every time, so rotations never
            // add up. A rotation of 90 turns the source a quarter turn, and createBitmap with
            // filter true smooths the result.
            mat = new Matrix();
            mat.postRotate(mapView.getRotation());
            Bitmap bMapRotate = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap.getHeight(), mat, true);

            directionsButton.setImageBitmap(bMapRotate);


            i++;
            angle = mapView.getRotation();
            // A map turned back to 0 hides the icon right after it was drawn, so the icon shows
            // only while the map is rotated.
            if (angle == 0) {
                directionsButton.setVisibility(View.INVISIBLE);
            }

        }


    }

    public void mapOnClick() {
        if (visible) {
            clearButton.setVisibility(View.INVISIBLE);
            searchView.setVisibility(View.INVISIBLE);
            toolbar.setVisibility(View.INVISIBLE);
            cardView.setVisibility(View.INVISIBLE);
            routeButton.setVisibility(View.INVISIBLE);
            myLocationButton.setVisibility(View.INVISIBLE);
            visible = false;
        } else {
            // The clear button comes back only if the search box holds text, while the other
            // controls always come back.
            if (!searchView.getText().toString().isEmpty()) {
                clearButton.setVisibility(View.VISIBLE);
            }


            searchView.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.VISIBLE);
            routeButton.setVisibility(View.VISIBLE);
            myLocationButton.setVisibility(View.VISIBLE);
            visible = true;

        }

    }


}
