/*
 * Shows an indoor floor map from a per-floor MBTiles file, tracks the user's position from a
 * beacon and sensor algorithm, and draws search results and shortest routes between named places.
 * onCreate builds the views, drawer, floor list, map layers and the position algorithm. Only once
 * storage permission is held does setMap load the current floor's tiles, place names and routing
 * graph through setMbTiles. Switching my-location on starts a setPoints thread that calls
 * setMarker in a loop. setMarker snaps each fix onto the current node's segment, damps jumps,
 * moves the start marker and reloads the map when the node's floor differs. Search and routing
 * screens return their choices through onActivityResult, which feeds searchAPlace or findRoute,
 * and isRouteShowing switches the search bar between search mode and route mode.
 */
package com.renvinor.advancedmap.turn.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aplombtech.ips.AboutActivity;
import com.aplombtech.ips.DownloadsActivity;
import com.aplombtech.ips.FloorAdapter;
import com.aplombtech.ips.FloorInfo;
import com.aplombtech.ips.NavigationDrawerFragment;
import com.aplombtech.ips.RoutingActivity;
import com.aplombtech.ips.SearchActivity;
import com.aplombtech.ips.SettingsActivity;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.tordeza.database.AdjacentNode;
import com.tordeza.database.Node;
import com.tordeza.geom.GeomLine;
import com.tordeza.geom.GeomPoint;
import com.daldatix.core.BeaconImuAlgorithm;
import com.renvinor.MapView;
import com.renvinor.advancedmap.turn.maplisteners.UtfGridLayerEventListener;
import com.renvinor.components.Bounds;
import com.renvinor.components.Components;
import com.renvinor.components.MapPos;
import com.renvinor.datasources.raster.MBTilesRasterDataSource;
import com.renvinor.filepicker.FilePickerActivity;
import com.renvinor.geometry.Line;
import com.renvinor.geometry.Marker;
import com.renvinor.imagefilters.GrayscaleImageFilter;
import com.renvinor.layers.raster.UTFGridRasterLayer;
import com.renvinor.projections.EPSG3857;
import com.renvinor.rasterdatasources.HTTPRasterDataSource;
import com.renvinor.rasterdatasources.ImageFilterRasterDataSource;
import com.renvinor.rasterdatasources.RasterDataSource;
import com.renvinor.rasterlayers.RasterLayer;
import com.renvinor.services.routing.MapQuestDirections;
import com.renvinor.services.routing.Route;
import com.renvinor.services.routing.RouteActivity;
import com.renvinor.style.LabelStyle;
import com.renvinor.style.LineStyle;
import com.renvinor.style.MarkerStyle;
import com.renvinor.style.PointStyle;
import com.renvinor.style.StyleSet;
import com.renvinor.ui.DefaultLabel;
import com.renvinor.ui.Label;
import com.renvinor.ui.ViewLabel;
import com.renvinor.utils.UiUtils;
import com.renvinor.utils.UnscaledBitmapLoader;
import com.renvinor.vectorlayers.GeometryLayer;
import com.renvinor.vectorlayers.MarkerLayer;
import com.sinepulse.ips.R;

import de.telnono.algorithms.dijkstra.test.RoutingWithDijkstraAlgorithm;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the map's file picker and route callback host. Of the route callbacks, routeResult,
 * setStopMarker and showRoute have empty bodies, while setStartMarker moves the start marker and
 * records its position.
 */
public class MBTilesMapActivity extends AppCompatActivity implements FilePickerActivity , RouteActivity {
    /**
     * Every marker style in initMap multiplies this by screen density, so density 2 gives a marker
     * size of 0.4.
     */
    private static final float MARKER_SIZE = 0.2f;
    ArrayAdapter<String> adapter;
    List<AdjacentNode> adjacentNodesOfaFloor;
    BeaconImuAlgorithm beaconImualgorithm;
    private CardView cardView;
    private Button clearButton;
    private CopyMbTiles copyMbTiles;
    int[] correctedPoints;
    private GeomLine currentLine;
    int currentNodeId;
    UTFGridRasterLayer dbLayer;

    private int destNode;
    private String destination;
    private Node destinationNode;
    ArrayAdapter<String> destinationPointAdapter;
    private Marker destinationPointMarker;
    String destinationString;

    private ImageView directionsButton;

    private MapQuestDirections directionsService;

    private float dpi;
    DrawerLayout drawerLayout;
    private Node endNode;
    private GeomPoint endingPoint1;
    private GeomPoint endingPoint2;

    private FloorAdapter floorAdapter;
    private GeometryLayer geomLayer;

    private GeomPoint intersectionPoint;

    private LabelStyle labelStyle;
    StyleSet<LineStyle> lineStyleSet;
    private Marker locationMarker;
    private ImageView logo;
    private MapView mapView;
    private MarkerLayer markerLayer;
    private MapPos markerPostion;

    private FloatingActionButton myLocationButton;
    List<Node> nodesOfAFloor;
    private GeomLine previousLine;
    int previousNodeID;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewFloor;

    RelativeLayout relativeLayout;
    private FloatingActionButton routeButton;
    RoutingWithDijkstraAlgorithm routingwithDijkstraAlgorithm;
    private String searchItem;

    private Marker searchMarker;
    private Node searchNode;
    private String searchString;
    private TextView searchView;
    private SensorManager senSensorManager;

    private String source;
    private int srcNode;
    private int srchNode;
    private Marker startMarker;
    private Node startNode;
    private Node startingNode;
    private GeomPoint startingPoint1;
    private GeomPoint startingPoint2;
    ArrayAdapter<String> startingPointAdapter;

    private Marker startingPointMarker;
    String startingString;

    private Marker stopMarker;
    private Toolbar toolbar;
    public PathInfo path = new PathInfo();
    String beaconID = "2258";
    String pathID = "P1";
    /**
     * Set in onDestroy. It ends the setPoints loop, which then closes position calculation and
     * deletes its table.
     */
    public boolean isExit = false;

    /**
     * Only the first switch-on of my-location starts the tracking thread. Later switch-ons only
     * refocus on the last known point.
     */
    public boolean firstTimeForLocation = true;
    /**
     * The two flags are always flipped together, in doLocationButtonJobs and in the
     * not-in-building toast in setMarker, so one is the negation of the other.
     */
    public boolean isMyLocationOff = true, isMyLocationOn = false;

    public boolean characterInStartingPoint = false,characterInDestinationPoint = false;

    /**
     * True while a route is drawn. While it is set, tapping the search bar does nothing, back
     * clears the route, and the routing screen is sent the last route's strings again.
     */
    public boolean isRouteShowing = false;

    String previousBeaconID = "2258";
    String storeBeaconID = "0000";
    String[] testBeaconID = {"2258", "5558", "3851", "5542"};
    /**
     * The node the marker is snapped to. setMarker replaces it when the algorithm reports a
     * different node id, and findRoute uses it for "your location".
     */
    Node currentNode = new Node();
    /**
     * Latest and previous snapped positions in map coordinates. setMarker animates the start
     * marker between them.
     */
    double currentPoints[] = {0.0,0.0};
    double previousPoints[] = {0.0,0.0};
    /**
     * When true, the next fix places the marker directly and focuses the map instead of animating.
     * It is set again after a floor change.
     */
    boolean firstTime = true;
    double x = 0.0;
    double y = 0.0;
    /**
     * Distance in map units above which a new fix is pulled two-thirds of the way back toward the
     * previous one.
     */
    public double threshold = 10.0d;
    private List<Node> routingNodes = null;
    /**
     * Floor whose tiles, place names and graph are loaded. It starts at 2, the only floor
     * getFloorData lists, and setMarker changes it when the current node's floor differs.
     */
    private int floorNo=2;
    /**
     * Request code for the Bluetooth enable prompt. onActivityResult treats any RESULT_OK as this
     * case, whatever the request code.
     */
    private int REQUEST_ENABLE_BT = 1;
    private boolean numberFormatExceptionOccured = false;
    /**
     * Node names of the loaded floor, refilled by setSearchPlacesAdapter and sent to the search
     * and routing screens. searchAPlace only accepts names found here, with exact case.
     */
    private List<String> namesOfPlaces = new ArrayList<String>();
    private List<String> startingPointList = new ArrayList<String>();
    private List<String> destinationPointList = new ArrayList<String>();
    /**
     * Folder that makeDirectory creates and setMbTiles reads floor files from. It ends in a slash,
     * so file names are appended directly.
     */
    String mbTilesFolderPath= Environment.getExternalStorageDirectory()+"/Example Vendor/IPS/";
    /**
     * Records which state mapOnClick last applied to the overlay controls.
     */
    private boolean visible = true;
    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Counts fixes that had no node. It is not reset by a good fix, so failures add up across good
     * ones. When the count ends in 9 while location is on, the user is warned, location is
     * switched off and the count goes back to 0.
     */
    private int locationFinderCounter=0;
    /**
     * True when the last fix had a node. showCurrentLocation only refocuses on currentPoints when
     * it is set.
     */
    private boolean userInTheLocation=false;

    /**
     * Builds the entries for the horizontal floor list. The loop runs only for i=2, so one entry,
     * floor 2, is returned, and the icons array is not read.
     */
    public static List<FloorInfo> getFloorData() {
        List<FloorInfo> data = new ArrayList<FloorInfo>();
        int[] icons = {
                R.drawable.ic_action_location_city,
                R.drawable.ic_action_location_city,
                R.drawable.ic_action_location_city,
                R.drawable.ic_action_location_city
        };
        for (int i = 2; i < 3; i++) {
            FloorInfo current = new FloorInfo();
            current.setFloor(i);
            data.add(current);
        }
        return data;
    }
    /**
     * Opens the search screen with all place names and the current text under request code 5. The
     * chosen name comes back in onActivityResult with result code 5. Nothing happens while a route
     * is shown.
     */
    public void textViewOnClick(View view){
        if(!isRouteShowing){
            Intent intent = new Intent(getApplicationContext(),SearchActivity.class);
            intent.putStringArrayListExtra("searchItemList",(ArrayList<String>)namesOfPlaces);
            intent.putExtra("textOnSearchView",searchView.getText().toString());
            startActivityForResult(intent,5);
        }

    }

    /**
     * A press of the location button toggles tracking; see doLocationButtonJobs.
     */
    public void locationOnClick(View view){
        doLocationButtonJobs();
    }

    /**
     * Opens the routing screen under request code 10. Outside route mode the start is blank and
     * the destination is the current search text. In route mode the last route's strings are sent
     * again. The location status tells that screen whether the user's position is available.
     */
    public void routingOnClick(View view){
        Intent intent = new Intent(getApplicationContext(),RoutingActivity.class);
        intent.putStringArrayListExtra("searchItemList",(ArrayList<String>)namesOfPlaces);
        if(!isRouteShowing){
            startingString = "";
            destinationString = searchView.getText().toString();
        }
        intent.putExtra("startingString",startingString);
        intent.putExtra("destinationString",destinationString);
        intent.putExtra("myLocationStatus",isMyLocationOn);
        startActivityForResult(intent,10);
    }

    /**
     * Each drawer entry closes the drawer and then opens its screen.
     */
    public void settingsOnClick(View view){
        drawerLayout.closeDrawers();
        startActivity(new Intent(this,SettingsActivity.class));
    }

    public void aboutOnClick(View view){
        drawerLayout.closeDrawers();
        startActivity(new Intent(this,AboutActivity.class));
    }

    public void downloadsOnClick(View view){
        drawerLayout.closeDrawers();
        startActivity(new Intent(this,DownloadsActivity.class));
    }

    /**
     * Toggles every overlay control between invisible and visible together. When shown again, the
     * clear and directions buttons become visible as well, whatever state they were in before they
     * were hidden.
     */
    public void mapOnClick(){
        if(visible){
            clearButton.setVisibility(View.INVISIBLE);
            searchView.setVisibility(View.INVISIBLE);
            toolbar.setVisibility(View.INVISIBLE);
            cardView.setVisibility(View.INVISIBLE);
            routeButton.setVisibility(View.INVISIBLE);
            myLocationButton.setVisibility(View.INVISIBLE);
            directionsButton.setVisibility(View.INVISIBLE);
            visible = false;
        }else{
            clearButton.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.VISIBLE);
            routeButton.setVisibility(View.VISIBLE);
            myLocationButton.setVisibility(View.VISIBLE);
            directionsButton.setVisibility(View.VISIBLE);
            visible = true;
        }
    }

    /**
     * Order matters. Views must be found before the drawer and floor list use the toolbar and list
     * views, and initMap must create the layers and the position algorithm before CheckPermission
     * may call setMap, which uses the buttons, the marker layer and beaconImualgorithm.
     */
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
        initViews();
        initNavDrawer();
        initRecyclerView();

        initMap();
        CheckPermission();

    }
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    final static int REQUEST_CODE_PERMISSION_STORAGE = 2;
    /**
     * Loads the map at once if storage write access is already held. Otherwise it asks for access,
     * and onRequestPermissionsResult calls setMap if access is granted.
     */
    private void CheckPermission(){
        if ( ActivityCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_GRANTED) {
            setMap();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION_STORAGE);
        }
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[],final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_STORAGE:

                // The grant results are not read; the permission state is checked again. If a
                // rationale should be shown, it is shown, and its button repeats the request.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    showMessage(MBTilesMapActivity.this, "Storage permission is needed to show the floor map.", "Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(MBTilesMapActivity.this, new String[]{permissions[0]}, REQUEST_CODE_PERMISSION_STORAGE);
                        }
                    });
                } else if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                    // Only the storage permission leads to loading the map.
                    if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        setMap();
                } else {
                    // Denied for good: the closing dialog is shown for the storage permission.
                    if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showAlerDialog();
                    }
                }
                break;
        }
    }
    /**
     * The dialog's only button opens this app's system settings page and then ends the app, so the
     * user can grant the permission and start it again.
     */
    private void showAlerDialog(){
         DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                openPermissionSettings(MBTilesMapActivity.this);
                setAppClosingFlagAndFinishApp();
            }
        };

        showMessage(MBTilesMapActivity.this, "Storage permission is mandatory to operate this app. Please grant the storage permission. App is Closing", "Ok", onClickListener);
    }

    /**
     * Runs the pause, stop and destroy callbacks directly, so the beacon algorithm's hooks run and
     * isExit is set before the process is ended.
     */
    private void setAppClosingFlagAndFinishApp() {
        onPause();
        onStop();
        onDestroy();
        finishApplication();
    }

    /**
     * finishAffinity closes this task's activities, and System.exit then ends the process.
     */
    public void finishApplication() {
        finishAffinity();
        System.exit(0);
    }

    /**
     * Opens the system details page for this package. The new-task flag lets the page start in its
     * own task.
     */
    public static void openPermissionSettings(AppCompatActivity activity) {
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }


    /**
     * Shows a dialog that back and outside touches can't dismiss, so its single negative button is
     * the only way out. With a null listener that button just closes the dialog.
     */
    private void showMessage(Context context, String message, String okButtonText, DialogInterface.OnClickListener onClickListener) {


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (onClickListener == null) {
            onClickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();

                }
            };
        }
        builder.setTitle("").setMessage(message).setCancelable(false)
                .setNegativeButton(okButtonText, onClickListener);
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Hands the drawer fragment the drawer layout and toolbar, so it must run after initViews has
     * set toolbar.
     */
    private void initNavDrawer(){
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment)getFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer,(DrawerLayout)findViewById(R.id.drawer_layout),toolbar,this);

    }

    /**
     * Fills the horizontal floor list from getFloorData, so it currently shows a single floor.
     */
    private void initRecyclerView(){
        floorAdapter = new FloorAdapter(MBTilesMapActivity.this, getFloorData(), getResources());
        recyclerViewFloor.setAdapter(floorAdapter);
        recyclerViewFloor.setLayoutManager(new LinearLayoutManager(MBTilesMapActivity.this,LinearLayoutManager.HORIZONTAL,false));
    }

    /**
     * On a configuration change, the retained map components are reused, and only the UTF grid
     * listener is rebuilt around this new activity, keeping the old listener's layer and click
     * marker. Markers, styles, layers, map options and the position algorithm are created only on
     * the fresh path.
     */
    private void initMap() {

        Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_direction);
        this.mapView = (MapView)findViewById(R.id.mapView);
        Components retainObject = (Components)getLastNonConfigurationInstance();
        if (retainObject != null) {
            mapView.setComponents(retainObject);
            UtfGridLayerEventListener oldListener = (UtfGridLayerEventListener)mapView.getOptions().getMapListener();
            UtfGridLayerEventListener mapListener = new UtfGridLayerEventListener(this, mapView, oldListener.getLayer(), oldListener.getClickMarker());
            mapView.getOptions().setMapListener(mapListener);
        } else {
            Components components = new Components();
            mapView.setComponents(components);
            Bitmap olMarker=UnscaledBitmapLoader.decodeResource(getResources(), R.drawable.olmarker);
            Bitmap iconMyLocation = UnscaledBitmapLoader.decodeResource(getResources(),
                    R.drawable.icon_my_location);
            Bitmap iconPlaces= UnscaledBitmapLoader.decodeResource(getResources(),
                    R.drawable.icon_places);
            Bitmap startingPointIcon= UnscaledBitmapLoader.decodeResource(getResources(),R.drawable.icon_starting_point);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            dpi = metrics.density;
            // Paddings and font sizes are given in dp and multiplied by density to get pixels. For
            // example, density 2 gives a 24 px edge padding and a 32 px title font.
            this.labelStyle = LabelStyle.builder().setEdgePadding((int) (12 * dpi)).setLinePadding((int) (6 * dpi)).setTitleFont(Typeface.create("Arial", Typeface.BOLD), (int)(16 * dpi)).setDescriptionFont(Typeface.create("Arial", Typeface.NORMAL), (int)(13 * dpi)).build();
            // Each marker gets its own bitmap and a size of MARKER_SIZE times density. All markers
            // start at the origin until they are positioned.
            StyleSet<MarkerStyle> startMarkerStyleSet=new StyleSet(MarkerStyle.builder().setBitmap(iconMyLocation).setSize(MARKER_SIZE*dpi).build());
            this.startMarker=new Marker(new MapPos(0.0, 0.0),
                    new DefaultLabel("Start", null, this.labelStyle),
                    startMarkerStyleSet,
                    null);
            StyleSet<MarkerStyle> stopMarkerStyleSet=new StyleSet(MarkerStyle.builder().setBitmap(iconPlaces).setColor(getResources().getColor(R.color.green)).setSize(MARKER_SIZE*dpi).build());
            this.stopMarker = new Marker(new MapPos(0.0, 0.0),
                    new DefaultLabel("Stop", null, this.labelStyle),
                    stopMarkerStyleSet,
                    null);
            StyleSet<MarkerStyle> searchMarkerStyleSet=new StyleSet(MarkerStyle.builder().setBitmap(iconPlaces).setSize(MARKER_SIZE*dpi).build());
            this.searchMarker=new Marker(new MapPos(0.0, 0.0),
                    new DefaultLabel("Search", null, this.labelStyle),
                    searchMarkerStyleSet,
                    null);
            StyleSet<MarkerStyle> startingPointMarkerStyleSet=new StyleSet(MarkerStyle.builder().setBitmap(startingPointIcon).setSize(MARKER_SIZE*dpi).build());
            this.startingPointMarker=new Marker(new MapPos(0.0, 0.0),
                    new DefaultLabel("Search", null, this.labelStyle),
                    startingPointMarkerStyleSet,
                    null);
            StyleSet<MarkerStyle> destinationMarkerStyleSet=new StyleSet(MarkerStyle.builder().setBitmap(iconPlaces).setSize(MARKER_SIZE*dpi).build());
            this.destinationPointMarker=new Marker(new MapPos(0.0, 0.0),
                    new DefaultLabel("Search", null, this.labelStyle),
                    destinationMarkerStyleSet,
                    null);
            StyleSet<MarkerStyle> locationMarkerStyleSet=new StyleSet(MarkerStyle.builder().setBitmap(olMarker).setColor(0xff00ff00).setSize(MARKER_SIZE*dpi).build());
            this.locationMarker=new Marker(new MapPos(0.0, 0.0),
                    new DefaultLabel("Start", null, this.labelStyle),
                    locationMarkerStyleSet,
                    null);
            // Point and line styles take effect from zoom 10 up. lineStyleSet is kept in a field
            // because findRoute draws every route segment with it.
            int minZoom=10;
            Bitmap pointMarker = UnscaledBitmapLoader.decodeResource(getResources(), R.drawable.point1);
            Bitmap lineMarker = UnscaledBitmapLoader.decodeResource(getResources(), R.drawable.line1);
            StyleSet<PointStyle> pointStyleSet = new StyleSet();
            PointStyle pointStyle = PointStyle.builder().setBitmap(pointMarker).setSize(0.1f).build();
            pointStyleSet.setZoomStyle(minZoom, pointStyle);
            lineStyleSet = new StyleSet();
            lineStyleSet.setZoomStyle(minZoom, LineStyle.builder().setBitmap(lineMarker).setWidth(0.1f).setPointStyle(pointStyle).build());
            // Only the start and search markers are added now. The route start and destination
            // markers are added and removed by findRoute and enablesearch.
            this.markerLayer = new MarkerLayer(new EPSG3857());
            mapView.getLayers().addLayer(this.markerLayer);

            markerLayer.add(this.startMarker);
            markerLayer.add(this.searchMarker);

            // Layer holding the route lines. findRoute, enablesearch and floor changes clear it.
            this.geomLayer = new GeometryLayer(new EPSG3857());
            mapView.getLayers().addLayer(this.geomLayer);

            // Starts with rotation 0, tilt 90 and zoom 22. setMbTiles later changes the focus and
            // zoom from the floor file's metadata.
            mapView.setMapRotation(0.0f);
            mapView.setTilt(90.0f);
            mapView.setZoom(22.0f);
            this.mapView.getOptions().setPreloading(false);
            this.mapView.getOptions().setSeamlessHorizontalPan(true);
            this.mapView.getOptions().setTileFading(false);
            this.mapView.getOptions().setKineticPanning(true);
            this.mapView.getOptions().setDoubleClickZoomIn(true);
            this.mapView.getOptions().setDualClickZoomOut(true);
            this.mapView.getOptions().setSkyDrawMode(2);
            this.mapView.getOptions().setSkyOffset(4.86f);
            this.mapView.getOptions().setSkyBitmap(UnscaledBitmapLoader.decodeResource(getResources(), R.drawable.sky_small));
            this.mapView.getOptions().setBackgroundPlaneDrawMode(2);
            this.mapView.getOptions().setBackgroundPlaneBitmap(UnscaledBitmapLoader.decodeResource(getResources(), R.drawable.background_plane1));
            this.mapView.getOptions().setClearColor(Color.WHITE);
            // Cache sizes are in bytes: 20 * 1024 * 1024 is 20971520, and the compressed cache is
            // 8388608.
            this.mapView.getOptions().setTextureMemoryCacheSize(20 * 1024 * 1024);
            this.mapView.getOptions().setCompressedMemoryCacheSize(8 * 1024 * 1024);
            // The listener receives the overlay controls and the direction bitmap, so map events
            // can change them.
            MyMapEventListener mapListener =new MyMapEventListener(MBTilesMapActivity.this,mapView,directionsButton,bMap,clearButton,searchView,toolbar,cardView,routeButton,myLocationButton);
            this.mapView.getOptions().setMapListener(mapListener);

            // The position algorithm is created only on this fresh path, and onPause, onResume and
            // onDestroy forward to it.
            senSensorManager=(SensorManager) getSystemService(SENSOR_SERVICE);
            beaconImualgorithm = new BeaconImuAlgorithm(this,this,senSensorManager);

        }
    }

    /**
     * Runs only after storage permission is held. It creates the tile folders, builds CopyMbTiles
     * from the app assets, loads the current floor and then wires the directions and clear
     * buttons.
     */
    private void setMap(){

        makeDirectory();
        copyMbTiles = new CopyMbTiles(getAssets());
        setMbTiles(floorNo);

        // The directions button sets the rotation back to 0 and hides itself.
        this.directionsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mapView.setRotation(0.0f);
                directionsButton.setVisibility(View.INVISIBLE);
            }
        });
        // Clearing empties the search text, hides the clear button and takes the search marker off
        // the map.
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                searchView.setText("");
                clearButton.setVisibility(View.INVISIBLE);
                markerLayer.remove(searchMarker);
            }
        });

    }

    /**
     * The directions and clear buttons start hidden. The clear button is shown only after a search
     * or in enablesearch when text is present.
     */
    private void initViews() {
        toolbar=(Toolbar)findViewById(R.id.tool_bar);
        drawerLayout=(DrawerLayout)findViewById(R.id.drawer_layout);
        recyclerView=(RecyclerView)findViewById(R.id.drawer_list);
        recyclerViewFloor=(RecyclerView)findViewById(R.id.drawer_list_floor);
        setSupportActionBar(toolbar);
        searchView = (TextView) findViewById(R.id.searchview);
        routeButton = (FloatingActionButton) findViewById(R.id.button_routing);
        myLocationButton = (FloatingActionButton) findViewById(R.id.button_myLocation);
        clearButton = (Button) findViewById(R.id.clear);
        relativeLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        cardView = (CardView) findViewById(R.id.app_bar);

        directionsButton = (ImageView) findViewById(R.id.button_directions);
        directionsButton.setVisibility(View.INVISIBLE);
        clearButton.setVisibility(View.INVISIBLE);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    /**
     * In route mode, back clears the route and returns to search mode instead of leaving the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if(isRouteShowing)
            enablesearch();
        else super.onBackPressed();
    }

    /**
     * Toggles location tracking. Switching on needs Bluetooth. If Bluetooth is off, the user is
     * asked to enable it, and a RESULT_OK in onActivityResult calls this method again to finish
     * switching on. Without a Bluetooth adapter a press does nothing. Switching off only hides the
     * start marker; the tracking thread keeps running and sleeps while location is off.
     */
    private void doLocationButtonJobs(){
        if(isMyLocationOff){
            if (mBluetoothAdapter != null) {
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }else{
                    myLocationButton.setIcon(R.drawable.icon_my_location_on);
                    isMyLocationOff = false;
                    isMyLocationOn = true;
                    showCurrentLocation();
                }
            }
        }else{
            myLocationButton.setIcon(R.drawable.icon_my_location_off);
            removeCurrentLocation();
            isMyLocationOff = true;
            isMyLocationOn = false;
        }


    }

    /**
     * The route button is visible only when both the start and the destination fields have text.
     */
    private void visibleRouteButton(boolean characterInStartingPoint,boolean characterInDestinationPoint){
        if(characterInStartingPoint && characterInDestinationPoint){
            routeButton.setVisibility(View.VISIBLE);
        }else{
            routeButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Removing the start marker before adding it keeps it from being added twice to the layer.
     * Only the first switch-on starts the tracking thread. Later switch-ons refocus at zoom 20
     * only if the last fix found the user.
     */
    private void showCurrentLocation(){
        markerLayer.remove(startMarker);
        markerLayer.add(startMarker);
        startMarker.setVisible(true);
        if(firstTimeForLocation){
            initiateThread();
            firstTimeForLocation=false;
        }else{
            if(userInTheLocation){
                setFocusAndZoom(20.0f, currentPoints[0], currentPoints[1]);
            }
        }

    }

    private void removeCurrentLocation(){
        startMarker.setVisible(false);
    }

    /**
     * Sets the zoom and a north-up rotation first, then moves the focus point.
     */
    private void setFocusAndZoom(float zoomLevel, double x, double y) {
        setZoomAndRotation(zoomLevel);
        mapView.setFocusPoint(x, y);
    }

    private void setZoomAndRotation(float zoomLevel) {
        mapView.setZoom(zoomLevel);
        mapView.setMapRotation(0.0f);
    }

    /**
     * Starts the beacon scan, then a thread running setPoints. showCurrentLocation calls this only
     * once per activity.
     */
    private void initiateThread(){
        beaconImualgorithm.beaconCode();
        new Thread(new MBTilesMapActivity.setPoints()).start();
    }

    /**
     * Any RESULT_OK is taken to mean Bluetooth was enabled and finishes switching location on.
     * Search uses request and result code 5 with the extra "searchItem". Routing uses 10 with the
     * start and destination strings.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK)
            doLocationButtonJobs();
        else if(requestCode==5 && resultCode==5){
            searchItem=data.getStringExtra("searchItem");
            searchView.setText(searchItem);
            clearButton.setVisibility(View.VISIBLE);
            searchAPlace(searchItem);
        }else if(requestCode==10 && resultCode==10){
            startingString=data.getStringExtra("startingString");
            destinationString=data.getStringExtra("destinationString");
            findRoute(startingString,destinationString);
        }


    }
    /**
     * Map rendering starts and stops with the activity's visibility.
     */
    @Override
    protected void onStart() {
        mapView.startMapping();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.stopMapping();
    }

    /**
     * The position algorithm's work is paused and resumed along with the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        beaconImualgorithm.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        beaconImualgorithm.onResume();
    }

    /**
     * Setting isExit lets the tracking thread leave its loop and shut the position calculation
     * down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        beaconImualgorithm.onDestroy();
        isExit=true;
    }


    public MapView getMapView() {
        return mapView;
    }


    public String getFileSelectMessage() {
        return "Select a MBTiles (.db, .sqlite or .mbtiles) file";
    }


    /**
     * Readable directories are kept so the user can browse. Readable files are kept only if they
     * end in .db, .sqlite or .mbtiles. The test is case-sensitive, so "floor.mbtiles" passes and
     * "floor.MBTILES" does not.
     */
    public FileFilter getFileFilter() {
        return new FileFilter()
        {
            @Override
            public boolean accept(File file) {
                return file.canRead() && (file.isDirectory() ||
                        (file.isFile() && (file.getName().endsWith(".db") || file.getName().endsWith(".sqlite") || file.getName().endsWith(".mbtiles"))));
            }
        };
    }

    @Override
    public void routeResult(Route route) {

    }

    /**
     * Also records the position for getStartMarker. setMarker calls this from the tracking thread.
     */
    @Override
    public void setStartMarker(MapPos startPos) {
        this.startMarker.setMapPos(startPos);
        markerPostion=startPos;
    }

    /**
     * Adds the search marker to the layer on each call. searchAPlace removes it first, so a
     * repeated search does not add it twice.
     */
    public void setSearchMarker(MapPos startPos) {

        markerLayer.add(this.searchMarker);
        this.searchMarker.setMapPos(startPos);
        this.searchMarker.setVisible(true);
    }

    public MapPos getStartMarker() {
        return markerPostion;

    }

    @Override
    public void setStopMarker(MapPos stopPos) {

    }


    @Override
    public void showRoute(double startX,double startY,double endX, double endY) {

    }

    /**
     * Creates the parent folder before the child because mkdir makes only one level. A failed
     * mkdir is not reported.
     */
    public void makeDirectory() {
        File cDir2 = new File(Environment.getExternalStorageDirectory() + "/Example Vendor");
        if (!cDir2.exists()) {
            cDir2.mkdir();
        }
        File cDir3 = new File(Environment.getExternalStorageDirectory() + "/Example Vendor/IPS");
        if (!cDir3.exists()) {
            cDir3.mkdir();
        }
    }

    /**
     * Replaces the floor map. It removes the previous UTF grid layer, sets a grayscale HTTP base
     * layer and then opens the floor file named from the folder and the floor number; floor 2
     * gives samplevenue2ndfloor_2.mbtiles. A file with a grids table becomes a UTF grid base layer
     * with a click marker layer, and any other file becomes a plain raster base. The view then
     * follows the file's center, its bounds or a fixed fallback. The floor's names and routing
     * graph are rebuilt last, so an IOException leaves the old ones in place.
     */
    public void setMbTiles(int floorNo){
        mapView.getLayers().removeLayer(dbLayer);

        // The HTTP source covers zooms 17 to 24 and stays the base layer only if opening the floor
        // file fails.
        RasterDataSource dataSourceBase = new HTTPRasterDataSource(new EPSG3857(), 17, 24, "a");
        ImageFilterRasterDataSource imageFilterDS = new ImageFilterRasterDataSource(dataSourceBase, new GrayscaleImageFilter());
        RasterLayer mapQuestLayer = new RasterLayer(imageFilterDS, 11);
        mapView.getLayers().setBaseLayer(mapQuestLayer);

        try {
            String fileName=mbTilesFolderPath+"samplevenue2ndfloor_"+floorNo+".mbtiles";

            // The floor file supplies tiles for zooms 18 to 22.
            MBTilesRasterDataSource dataSource = new MBTilesRasterDataSource(new EPSG3857(), 18, 22, fileName, false, this);
            // check if we have UTF grid in data file, then we need special handling for tap events
            Cursor tables = dataSource.getDatabase().getTables();
            ArrayList<String> tableList = new ArrayList<>();
            // Collects table names from the first column of the table cursor, so the grids check
            // below is an exact name match.
            for (tables.moveToFirst();!tables.isAfterLast();tables.moveToNext())
                tableList.add(tables.getString(0));
            tables.close();
            if(tableList.contains("grids")){
                // The layer id comes from the file name's hash, so each floor file gets its own
                // id.
                this.dbLayer = new UTFGridRasterLayer(dataSource, dataSource, fileName.hashCode());

                mapView.getLayers().setBaseLayer(dbLayer);

                // marker layer with a single marker for tapped points
                Bitmap pointMarker=UnscaledBitmapLoader.decodeResource(getResources(),R.drawable.point);
                // The marker is tiny and transparent, so only its label shows for a tapped point.
                MarkerStyle markerStyle= MarkerStyle.builder().setBitmap(pointMarker).setSize(0.01f).setColor(Color.TRANSPARENT).build();

                // The label is a web view. Invalidating it after a page finishes loading makes the
                // new content get drawn.
                WebView labelView = new WebView(this);
                labelView.setWebViewClient(new WebViewClient(){

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        view.invalidate();
                    }
                });
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                float density = metrics.density;
                // The label view is given a fixed size of 150 by 120 dp, which is 300 by 240 px at
                // density 2.
                labelView.layout(0, 0, (int)(150*density), (int)(120*density));

                Label label = new ViewLabel("", labelView, new Handler());
                Marker clickMarker=new Marker(new MapPos(0, 0),label, markerStyle,null);
                MarkerLayer clickMarkerLayer=new MarkerLayer(new EPSG3857());
                clickMarkerLayer.add(clickMarker);
                mapView.getLayers().addLayer(clickMarkerLayer);
            } else {
                // Without a UTF grid, the floor file becomes a plain raster base layer with id
                // 123.
                mapView.getLayers().setBaseLayer(new RasterLayer(dataSource, 123));
            }

            // use metadata to set legend and initial visual extent, if available
            HashMap<String, String> dbMetaData = dataSource.getDatabase().getMetadata();

            // A non-empty legend value is shown in a 320 by 300 web view over the main view.
            String legend = dbMetaData.get("legend");
            if (legend != null && ! legend.equals("")) {
                UiUtils.addWebView(((RelativeLayout) findViewById(R.id.mainView)), this, legend, 320, 300);
            }

            String center = dbMetaData.get("center");
            String bounds = dbMetaData.get("bounds");
            if (center != null) {
                // use center point and zoom level
                String[] centerParams = center.split(",");
                // The first two comma-separated values are passed as longitude then latitude. Any
                // zoom value after them is ignored, and zoom 18 is used.
                mapView.setFocusPoint(mapView.getLayers().getBaseLayer().getProjection().fromWgs84(Double.parseDouble(centerParams[0]), Double.parseDouble(centerParams[1])));
                mapView.setZoom(18.0f);
            } else if (bounds != null) {
                // bounding box - use extent to zoom to data

                String[] boundsParams = bounds.split(",");
                // The four values are read as left, bottom, right, top. Bounds is then built as
                // left, top, right, bottom from the two projected corners.
                MapPos bottomLeft = mapView.getLayers().getBaseProjection().fromWgs84(Double.parseDouble(boundsParams[0]), Double.parseDouble(boundsParams[1]));
                MapPos topRight = mapView.getLayers().getBaseProjection().fromWgs84(Double.parseDouble(boundsParams[2]), Double.parseDouble(boundsParams[3]));
                mapView.setBoundingBox(new Bounds(bottomLeft.x, topRight.y, topRight.x, bottomLeft.y), false);

                // Keeps the zoom one level inside the file's range. With a range of 18 to 22, zoom
                // 16 becomes 19 and zoom 23 becomes 21.
                int[] zoomRange = dataSource.getDatabase().getZoomRange();
                if (mapView.getZoom() < zoomRange[0]) {
                    mapView.setZoom(zoomRange[0] + 1);
                }
                if (mapView.getZoom() > zoomRange[1]) {
                    mapView.setZoom(zoomRange[1] - 1);
                }
            } else {
                // if there is no center or bounds hints, zoom to some default, probably outside of data set
                mapView.setFocusPoint(mapView.getLayers().getBaseLayer().getProjection().fromWgs84(26.483230800000037, 42.550218000000044));
                mapView.setZoom(5.0f);
            }
            // geomLayer is added to the layers again each time a floor loads, after the floor
            // layers have been set.
            mapView.getLayers().addLayer(geomLayer);
            // Both steps query the same floor's nodes. setSearchPlacesAdapter refills
            // namesOfPlaces, and makeGraphForRoutingOfAFloor builds the graph findRoute uses.
            setSearchPlacesAdapter(floorNo);
            makeGraphForRoutingOfAFloor(floorNo);


        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void loadMbTiles(int floorNo){

    }

    /**
     * Reads the floor's nodes and adjacency from the position algorithm's database and builds the
     * Dijkstra graph once per floor load. findRoute then queries that graph.
     */
    private void makeGraphForRoutingOfAFloor(int floorNo){
        nodesOfAFloor = getNodesOfAFloor(floorNo);
        adjacentNodesOfaFloor = beaconImualgorithm.positionCalculation.dbCrud.dbQuery.getAdjacentNodesOfaFloor(floorNo);
        routingwithDijkstraAlgorithm = new RoutingWithDijkstraAlgorithm(nodesOfAFloor,adjacentNodesOfaFloor);
        routingwithDijkstraAlgorithm.makeGraph();
    }


    /**
     * Clears the names first, so a floor change does not mix floors. Duplicate node names are kept
     * as the database returns them.
     */
    private void setSearchPlacesAdapter(int floorNo){
        namesOfPlaces.clear();
        nodesOfAFloor = getNodesOfAFloor(floorNo);
        for (Node node : nodesOfAFloor){
            namesOfPlaces.add(node.get_nodeName());
        }


    }

    /**
     * Also stores the result in nodesOfAFloor as a side effect.
     */
    private List<Node> getNodesOfAFloor(int floorNo){
        return nodesOfAFloor = beaconImualgorithm.positionCalculation.dbCrud.dbQuery.getNodesOfaFloor(floorNo);

    }

    /**
     * Runs on the tracking thread. A node id of -1 means no position: the counter and the
     * not-in-building warning apply, and the thread waits 1 s. Otherwise the fix is snapped onto
     * the node's segment and the start marker is moved.
     */
    public void setMarker() {
        if(beaconImualgorithm.getNode().get_nodeId()!=-1) {
            userInTheLocation = true;

            double x = beaconImualgorithm.getCurrentX();
            double y = beaconImualgorithm.getCurrentY();
            Node tempNode = beaconImualgorithm.getNode();
            // On a node change, if the old and new segments intersect, their crossing becomes the
            // animation start, so the marker passes through the corner instead of cutting across.
            if (tempNode.get_nodeId() != currentNode.get_nodeId()) {
                startingPoint1 = new GeomPoint(currentNode.get_startPointX(),currentNode.get_startPointY());
                startingPoint2 = new GeomPoint(currentNode.get_endPointX(),currentNode.get_endPointY());
                endingPoint1 = new GeomPoint(tempNode.get_startPointX(),tempNode.get_startPointY());
                endingPoint2 = new GeomPoint(tempNode.get_endPointX(),tempNode.get_endPointY());

                previousLine = new GeomLine(convertPointCoordinate(startingPoint1),convertPointCoordinate(startingPoint2));
                currentLine = new GeomLine(convertPointCoordinate(endingPoint1),convertPointCoordinate(endingPoint2));

                if (previousLine.intersectsLine(currentLine)) {
                    GeomPoint intersectionPoint = getIntersectionPoint(previousLine,currentLine);
                    if (intersectionPoint != null) {
                        previousPoints = new double[]{intersectionPoint.x, intersectionPoint.y};
                    }
                }
                currentNode = tempNode;
                // The floor number changes here on the tracking thread, while the tiles reload on
                // the UI thread. Setting firstTime makes the next fix jump straight to the new
                // position.
                if(floorNo!=currentNode.get_floorNo()){
                    floorNo=currentNode.get_floorNo();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), currentNode.get_nodeName() + " " + beaconImualgorithm.getNode().get_floorNo(), Toast.LENGTH_SHORT).show();
                            geomLayer.clear();
                            setMbTiles(floorNo);
                        }
                    });

                    firstTime=true;
                }
            }

            // Snaps the raw fix onto the current node's segment in map coordinates.
            currentPoints = getNewPoint(currentNode, new double[]{x, y});

            convertCoordinate(x, y);
            // On the first fix, the marker is placed and the map focused at zoom 20, with no
            // animation.
            if (firstTime) {
                setStartMarker(new MapPos(currentPoints[0], (currentPoints[1])));
                setFocusAndZoom(20.0F, currentPoints[0], currentPoints[1]);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                previousPoints = currentPoints;

                firstTime = false;
            } else {

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


                // Example: previous (0,0) and current (30,0) are 30 apart, which is more than 10,
                // so x becomes 30 + 2/3 * (0 - 30) = 10.
                if (exceedThreshold(currentPoints, previousPoints)) {
                    currentPoints[0] = currentPoints[0] + (2.0 / 3.0) * (previousPoints[0] - currentPoints[0]);
                    currentPoints[1] = currentPoints[1] + (2.0 / 3.0) * (previousPoints[1] - currentPoints[1]);
                }

                // move the marker in steps from the previous towards the current point
                for (int divide = 11;divide >= 0;divide--) {


                    // divide/11 runs from 1 down to 0. The first step sits on previousPoints
                    // and the last on currentPoints. There is no pause between steps.
                    double x1 = currentPoints[0] + (divide / 11.0) * (previousPoints[0] - currentPoints[0]);
                    double y1 = currentPoints[1] + (divide / 11.0) * (previousPoints[1] - currentPoints[1]);

                    // Example: previous (0,0) and current (11,0) give twelve steps at x = 0, 1, …,
                    // 11.
                    setStartMarker(new MapPos(x1, y1));
                }
                // The next fix animates from the snapped and damped point, where the last step
                // left the marker.
                previousPoints = currentPoints;
            }
        } else{
            // No node in this fix: the user is marked as outside the known locations.
            userInTheLocation = false;
            locationFinderCounter ++;
            // When the count ends in 9 while location is on, location is switched off on the UI
            // thread and the count restarts from 0.
            if(locationFinderCounter %10 ==9 && isMyLocationOn){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "May be you are not in the building :/", Toast.LENGTH_SHORT).show();
                        myLocationButton.setIcon(R.drawable.icon_my_location_off);
                        removeCurrentLocation();
                        isMyLocationOff = true;
                        isMyLocationOn = false;
                    }
                });
                locationFinderCounter = 0;
            }
            // A failed fix waits 1 s before the next try, against 100 ms after a found one.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    // maps local floor coordinates onto the map projection
    private double[] convertCoordinate(double x,double y){
        // Scales x and y separately and flips y, so a larger floor y gives a smaller map y. Floor
        // point (0,0) maps to (10065900, 2731680.9).
        double[] convertedCord = new double[2];
        double k1=1.7937219730941705;
        double k2=1.7910891089108911;
        convertedCord[0]=k1*x+10065900;
        convertedCord[1]=2731680.9-k2*y;

        return convertedCord;
    }

    /**
     * The same transform for a GeomPoint. It must stay identical to convertCoordinate, or segment
     * intersections and snapped points would not line up.
     */
    private GeomPoint convertPointCoordinate(GeomPoint p){
        GeomPoint pp = new GeomPoint();
        double k1=1.7937219730941705;
        double k2=1.7910891089108911;
        pp.x=k1*p.x+10065900;
        pp.y=2731680.9-k2*p.y;

        return pp;
    }

    // projects the point onto the node's segment, clamped to the segment ends
    private double[] getNewPoint(Node currentNode, double[] point) {
        double[] currentNodeStartingCoord;
        double[] currentNodeEndingCoord;
        double[] pointCoord;

        currentNodeStartingCoord=convertCoordinate(currentNode.get_startPointX(),currentNode.get_startPointY());
        currentNodeEndingCoord=convertCoordinate(currentNode.get_endPointX(),currentNode.get_endPointY());
        pointCoord = convertCoordinate(point[0],point[1]);

        double x1=currentNodeStartingCoord[0],y1=currentNodeStartingCoord[1],x2=currentNodeEndingCoord[0],y2=currentNodeEndingCoord[1],x3=pointCoord[0],y3=pointCoord[1];
        double px = x2 - x1;
        double py = y2 - y1;

        // u is 0 at the start end and 1 at the far end. For segment (0,0)-(10,0) and point (4,3),
        // u=0.4 gives (4,0). For point (14,3), u=1.4 gives x=14, which is past both ends, so it
        // snaps to the nearer end (10,0).
        double dAB = px*px + py*py;
        double u = ((x3 - x1) * px + (y3 - y1) * py) / dAB;
        double x = x1 + u * px, y = y1 + u * py;
        // A vertical segment has the same x at both ends, so the projected point is range-checked
        // by y instead of by x.
        if((x1==x2&& y<y1&& y<y2)||(x1==x2&& y>y1&&y>y2)){

            if(Math.abs(y1-y)<Math.abs(y2-y)){
                x=x1;
                y=y1;
            }else{
                x=x2;
                y=y2;
            }

        }else if((x<x1&& x<x2)||(x>x1&&x>x2)){

            if(Math.abs(x1-x)<Math.abs(x2-x)){
                x=x1;
                y=y1;
            }else{
                x=x2;
                y=y2;
            }
        }

        return new double[]{x,y};
    }

    /**
     * Get a Point at which Two lines intersect.
     * @param line1 - first line.
     * @param line2 - second line.
     * @return a Point at which two lines intersect, or null for parallel lines.
     */
    public GeomPoint getIntersectionPoint(GeomLine line1, GeomLine line2) {
        double px = line1.getX1(),
                py = line1.getY1(),
                rx = line1.getX2()-px,
                ry = line1.getY2()-py;
        double qx = line2.getX1(),
                qy = line2.getY1(),
                sx = line2.getX2()-qx,
                sy = line2.getY2()-qy;

        // Solves p + z·r = q + t·s for z with 2D cross products. det is 0 for parallel or
        // collinear lines. Example: (0,0)-(2,2) and (0,2)-(2,0) give det 8 and z 0.5, so the
        // result is (1,1). The point lies on the infinite lines, which is why setMarker checks
        // intersectsLine first.
        double det = sx*ry - sy*rx;
        GeomPoint point;
        if (det == 0) {
            point = null;
        } else {
            double z = (sx*(qy-py)+sy*(px-qx))/det;
            point = new GeomPoint(px+z*rx, py+z*ry);
        }
        return point;
    }

    /**
     * Clears old route lines and checks that both strings are filled and differ. Each string is
     * resolved to a node: "your location", in any case, means currentNode, and any other name is
     * looked up on the loaded floor. Dijkstra runs only for two different nodes on this floor. The
     * route is drawn as one line per node pair with start and end markers, and the view then
     * switches to route mode.
     */
    private void findRoute(String startingString, String destinationString){
        geomLayer.clear();
        if(!destinationString.equals("") && !startingString.equals("")){

            if(destinationString.equals(startingString)) {
                Toast.makeText(getApplicationContext(), "You have put the same place in starting point and destination!", Toast.LENGTH_SHORT).show();
            }else{
                if(startingString.equalsIgnoreCase("your location")){
                    startingNode=currentNode;
                }else{
                    startingNode=beaconImualgorithm.positionCalculation.dbCrud.dbQuery.getNodeOfCurrentFloorFromName(startingString,floorNo);
                }
                if(destinationString.equalsIgnoreCase("your location")){
                    destinationNode=currentNode;
                }else{
                    destinationNode=beaconImualgorithm.positionCalculation.dbCrud.dbQuery.getNodeOfCurrentFloorFromName(destinationString,floorNo);
                }

                // An id of -1 means the name was not found on this floor.
                if (startingNode.get_nodeId()!=-1 && destinationNode.get_nodeId()!=-1){
                    destNode = destinationNode.get_nodeId();
                    srcNode = startingNode.get_nodeId();
                    if(destNode!=-1&&srcNode!=-1 && srcNode!=destNode && startingNode.get_floorNo()==floorNo && destinationNode.get_floorNo()==floorNo)
                        routingNodes = routingwithDijkstraAlgorithm.showRouteUsingDijkstra(srcNode,destNode);
                    else
                        routingNodes=null;
                    if(routingNodes!=null) {
                        geomLayer.clear();
                        markerLayer.remove(startingPointMarker);
                        markerLayer.remove(destinationPointMarker);
                        // The map centres on the middle node of the route; with 5 nodes that is
                        // index 2.
                        double[] startNodecoord = convertCoordinate(routingNodes.get(routingNodes.size()/2).get_nodeX(), routingNodes.get(routingNodes.size()/2).get_nodeY());
                        setFocusAndZoom(19.0f, startNodecoord[0], startNodecoord[1]);

                        // n route nodes give n-1 segments, each drawn as its own two-point line.
                        for (int i = 0; i < routingNodes.size()-1; i++) {
                            ArrayList<MapPos> lPoses = new ArrayList<MapPos>();
                            startNode = routingNodes.get(i);
                            endNode = routingNodes.get(i + 1);
                            startNodecoord = convertCoordinate(startNode.get_nodeX(), startNode.get_nodeY());
                            double[] endNodecoord = convertCoordinate(endNode.get_nodeX(), endNode.get_nodeY());
                            lPoses.add(new MapPos(startNodecoord[0], startNodecoord[1]));
                            lPoses.add(new MapPos(endNodecoord[0], endNodecoord[1]));

                            geomLayer.add(new Line(lPoses, new DefaultLabel("Line"), lineStyleSet, null));

                            // The start marker goes at the first segment's start and the
                            // destination marker at the last segment's end. With a two-node route
                            // both tests match at i=0, and both markers are placed.
                            if (i == 0) {
                                markerLayer.add(startingPointMarker);
                                startingPointMarker.setMapPos(new MapPos(startNodecoord[0], startNodecoord[1]));
                            }
                            if (i == routingNodes.size() - 2) {
                                markerLayer.add(destinationPointMarker);
                                destinationPointMarker.setMapPos(new MapPos(endNodecoord[0], endNodecoord[1]));
                            }
                        }
                        // After drawing, the final view is the middle node at zoom 18.
                        startNodecoord = convertCoordinate(routingNodes.get(routingNodes.size()/2).get_nodeX(), routingNodes.get(routingNodes.size()/2).get_nodeY());
                        setFocusAndZoom(18.0f, startNodecoord[0], startNodecoord[1]);
                        disablesearch();

                    }else{
                        Toast.makeText(getApplicationContext(), "Sorry! Something went wrong!",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // The old route was already cleared at the top. In route mode, enablesearch
                    // also restores search mode.
                    Toast.makeText(getApplicationContext(), "Places you mentioned are in different floor or not valid!",Toast.LENGTH_SHORT).show();
                    if(isRouteShowing){
                        enablesearch();
                    }
                }

            }

        }else{
            Toast.makeText(getApplicationContext(), "Enter starting point and destination Please!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Enters route mode. The search marker is hidden and the field emptied, while searchItem keeps
     * the last search for enablesearch.
     */
    private void disablesearch(){
        searchMarker.setVisible(false);
        clearButton.setVisibility(View.INVISIBLE);
        searchView.setFocusable(false);
        searchView.setText("");
        isRouteShowing = true;

    }
    /**
     * Leaves route mode. It removes the route lines and markers, restores the last searched text
     * and marker, and shows the clear button only if the text is not empty.
     */
    private void enablesearch(){
        geomLayer.clear();
        markerLayer.remove(startingPointMarker);
        markerLayer.remove(destinationPointMarker);
        searchView.setText(searchItem);
        searchMarker.setVisible(true);
        if(!searchView.getText().toString().equals(""))
            clearButton.setVisibility(View.VISIBLE);
        searchView.setFocusable(true);
        searchView.setText(searchItem);
        isRouteShowing = false;
    }

    /**
     * Uses straight-line distance, and only a value strictly above threshold counts. Points (0,0)
     * and (6,8) are exactly 10 apart, so the result is false.
     */
    public boolean exceedThreshold(double[] currentPoints, double[] previousPoints) {
        double dx = currentPoints[0]-previousPoints[0];
        double dy = currentPoints[1]-previousPoints[1];
        double value=Math.sqrt(dx*dx+dy*dy);
        if(value>threshold){
            return true;
        }
        return false;
    }

    /**
     * Removes the old search marker first, so a failed search leaves none. The name must match a
     * listed name exactly. The marker is then placed on that node and the map focused at zoom 20.
     */
    private void searchAPlace(String searchString) {
        markerLayer.remove(searchMarker);
        if(!searchString.equals("")){
            if(namesOfPlaces.contains(searchString)){
                searchNode=beaconImualgorithm.positionCalculation.dbCrud.dbQuery.getNodeOfCurrentFloorFromName(searchString,floorNo);
                srchNode = searchNode.get_nodeId();
                if(srchNode!=-1){
                    double[] searchNodecoord = convertCoordinate(searchNode.get_nodeX(), searchNode.get_nodeY());
                    setSearchMarker(new MapPos(searchNodecoord[0], searchNodecoord[1]));
                    setFocusAndZoom(20.0f, searchNodecoord[0], searchNodecoord[1]);
                }else{
                    Toast.makeText(getApplicationContext(), "No results for " + searchString, Toast.LENGTH_SHORT).show();
                }

            }else{
                Toast.makeText(getApplicationContext(), "No results for " + searchString, Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(getApplicationContext(), "Enter a place please!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Tracking loop. While location is on, it calls setMarker back to back, and setMarker itself
     * sleeps 100 ms or 1 s. While location is off, it checks every 5 s. isExit is only read
     * between iterations, so the loop may finish one sleep after onDestroy.
     */
    class setPoints implements Runnable {
        public void run() {

            while(!isExit) {
                if(isMyLocationOn)
                    setMarker();
                else{
                    try {
                        Thread.sleep(5000);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            if(isExit){
                // Tells position calculation to stop, waits 1 s and then deletes its table.
                beaconImualgorithm.positionCalculation.isClose=true;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                beaconImualgorithm.positionCalculation.dbCrud.deleteTable();
            }
        }
    }
}
