/*
 * Listens to map events on a routing screen. Map clicks and vector element clicks pass the clicked
 * point to the RouteActivity as the start marker, label clicks toast the label title, and the
 * start button runs a timed background loop. A clicked point is converted with EPSG3857.toWgs84
 * into longitude and latitude in degrees before convertSphericalToCartesian maps it onto a sphere.
 * The background loop calls setMarker with 1 through 7, one second apart.
 */
package com.renvinor.advancedmap.turn.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.renvinor.MapView;
import com.renvinor.components.MapPos;
import com.renvinor.geometry.VectorElement;
import com.renvinor.projections.EPSG3857;
import com.renvinor.services.routing.RouteActivity;
import com.renvinor.ui.DefaultLabel;
import com.renvinor.ui.MapListener;

public class MyMapEventListener1 extends MapListener {

    private RouteActivity activity;
    int earthRadius = 6367;
    double[] xyarr = new double[2];
    int i=2;

    private MapPos startPos;

    Button start;


    public MyMapEventListener1(RouteActivity activity, MapView mapView, Button start) {
        this.activity = activity;
        this.start = start;
        // Each press starts a new thread running setPoints, so the sleeps do not block the UI
        // thread. Pressing twice runs two loops at the same time.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Thread s = new Thread(new setPoints());
                s.start();
            }
        });
    }

    @Override
    public void onLabelClicked(VectorElement vectorElement, boolean longClick){
        if (vectorElement.getLabel() != null) {
            Toast.makeText((Context) activity, "onLabelClicked " + ((DefaultLabel) vectorElement.getLabel()).getTitle() + " longClick: " + longClick, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onVectorElementClicked(VectorElement vectorElement, double x, double y, boolean longClick){


        xyarr = convertSphericalToCartesian(x,y);
        Toast.makeText((Context) activity, "onMapClicked " + xyarr[0] +" "+xyarr[1] + " "+ x +" "+y + " "+ new EPSG3857().toWgs84(x,y).x + " "+new EPSG3857().toWgs84(x,y).y , Toast.LENGTH_SHORT).show();
        // startPos is reset to null right after the marker is set, so this branch runs on every
        // click and each click moves the start marker.
        if ( startPos == null){

            startPos = new EPSG3857().toWgs84(x, y);
            // The marker gets the raw projected x and y, not the WGS84 values stored in startPos.
            activity.setStartMarker(new MapPos(x,y));

            startPos=null;
        }
        if (vectorElement.getLabel() != null) {


        }

    }

    @Override
    public void onMapClicked(double x, double y, boolean longClick){


        xyarr = convertSphericalToCartesian(x,y);
        if ( startPos == null){

            startPos = new EPSG3857().toWgs84(x, y);
            activity.setStartMarker(new MapPos(x,y));

            startPos=null;
        }

    }


    @Override
    public void onMapMoved() {

    }

    /**
     * Treats the point as lying on a sphere of radius earthRadius and returns only x and y,
     * without z. For example, longitude 90 and latitude 0 give x about 0 and y 6367.
     */
    public double[] convertSphericalToCartesian(double x, double y) {
        double lon = Math.toRadians(new EPSG3857().toWgs84(x,y).x);
        double lat = Math.toRadians(new EPSG3857().toWgs84(x,y).y);
        double newx = earthRadius * Math.cos(lat) * Math.cos(lon);
        double newy = earthRadius * Math.cos(lat) * Math.sin(lon);
        double arr[] = {newx , newy};
        return arr;
    }

    public void setMarker(int i){

    }

    class setPoints implements Runnable {
        @Override
        public void run() {
            // i runs from 1 to 7 with a 1000 ms sleep after each call, so one press takes about
            // seven seconds. An interrupt is printed and the loop carries on.
            for(int i=1;i<8;i++) {
                setMarker(i);


                try{
                    Thread.sleep(1000);
                }
                catch (InterruptedException e ){
                    e.printStackTrace();
                }


            }
        }
    }

}
