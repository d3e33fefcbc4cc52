/*
 * Drives MBTilesMapActivity under Robolectric from the app's launch intent, using the floor-2
 * venue data and tiles it ships. Each test calls start, which can grant storage permission before
 * setup; close then tears the activity down. Private layers and markers are read by reflection.
 * Floor coordinates are compared with map positions through a fixed linear mapping. The tests
 * cover the permission flow, loading a hand-made MBTiles file, search, routing and its error
 * toasts, the drawer, and map taps, rotation, zoom and listener toasts.
 */
package com.renvinor.advancedmap.turn.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aplombtech.ips.AboutActivity;
import com.aplombtech.ips.DownloadsActivity;
import com.aplombtech.ips.SearchActivity;
import com.aplombtech.ips.SettingsActivity;
import com.renvinor.MapView;
import com.renvinor.components.MapPos;
import com.renvinor.datasources.raster.MBTilesRasterDataSource;
import com.renvinor.geometry.Marker;
import com.renvinor.layers.raster.UTFGridRasterLayer;
import com.renvinor.projections.EPSG3857;
import com.renvinor.rasterlayers.RasterLayer;
import com.renvinor.style.MarkerStyle;
import com.renvinor.ui.DefaultLabel;
import com.renvinor.vectorlayers.GeometryLayer;
import com.renvinor.vectorlayers.MarkerLayer;
import com.sinepulse.ips.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** The main screen as the launcher starts it, with the shipped floor-2 data. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The search list must hold exactly these seven names in this order.
     */
    static final List<String> PLACES = Arrays.asList("Main Entrance", "Lift", "Food Court", "Book Store",
            "Toy Shop", "Cafe", "Restroom");
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MBTilesMapActivity> controller;
    private MBTilesMapActivity a;

    /**
     * Permission has to be granted before setup, because the activity decides during setup whether
     * to ask. setup runs create, start and resume, and idling the main looper then runs whatever
     * they posted.
     */
    private void start(boolean granted) {
        if (granted) shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(MBTilesMapActivity.class, launch).setup();
        a = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        // Every test calls start first; without it controller would be null here.
        controller.pause().stop().destroy();
    }

    static Object field(Object o, Class<?> c, String name) throws Exception {
        // getDeclaredField sees only fields declared by c itself, so c must be the declaring
        // class, as RasterLayer is for dataSource below.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private List<Marker> markers() throws Exception {
        return ((MarkerLayer) field(a, MBTilesMapActivity.class, "markerLayer")).getElements();
    }

    private int lines() throws Exception {
        return ((GeometryLayer) field(a, MBTilesMapActivity.class, "geomLayer")).getElements().size();
    }

    /** Where a point of the floor (venue.sql units) lies on the map. */
    private static void assertAt(double fx, double fy, MapPos p) {
        // Floor x grows east and floor y grows down the map. Book Store at (85, 10) lands at x
        // 10065900 + 152.47 = 10066052.47 and y 2731680.9 - 17.91 = 2731662.99, within half a map
        // unit.
        assertEquals(10065900 + fx * 1.79372, p.x, 0.5);
        assertEquals(2731680.9 - fy * 1.79109, p.y, 0.5);
    }

    private boolean markerAt(double fx, double fy) throws Exception {
        // Uses the same mapping as assertAt; true if any marker on the layer lies within half a
        // unit on both axes.
        for (Marker m : markers()) {
            if (Math.abs(10065900 + fx * 1.79372 - m.getMapPos().x) < 0.5
                    && Math.abs(2731680.9 - fy * 1.79109 - m.getMapPos().y) < 0.5) return true;
        }
        return false;
    }

    private IntentForResult openSearch() {
        a.findViewById(R.id.searchview).performClick();
        // Null when the click started no activity for a result.
        return shadowOf(a).getNextStartedActivityForResult();
    }

    private void route(String from, String to) {
        a.findViewById(R.id.button_routing).performClick();
        IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // The routing screen must have been opened with request code 10.
        assertEquals(10, request.requestCode);
        // ShadowActivity finds the stored request by its intent. 10 is passed as the result code,
        // and the two extras carry the chosen start and destination names.
        shadowOf(a).receiveResult(request.intent, 10,
                new Intent().putExtra("startingString", from).putExtra("destinationString", to));
    }

    private void assertFloorMapShown() throws Exception {
        MapView map = a.getMapView();
        RasterLayer base = map.getLayers().getBaseLayer();
        assertTrue(field(base, RasterLayer.class, "dataSource") instanceof MBTilesRasterDataSource);
        // The floor map is centred on this fixed longitude and latitude, projected to EPSG3857
        // metres, at zoom 18.
        MapPos centre = new EPSG3857().fromWgs84(90.4244479, 23.8208866);
        assertEquals(centre.x, map.getFocusPoint().x, 0.01);
        assertEquals(centre.y, map.getFocusPoint().y, 0.01);
        assertEquals(18f, map.getZoom(), 0);
    }

    @Test
    public void startOpensFloorTwoMapAndPlaces() throws Exception {
        start(true);
        // With permission already held, nothing is requested.
        assertNull(shadowOf(a).getLastRequestedPermission());
        File copied = new File(Environment.getExternalStorageDirectory(),
                "Example Vendor/IPS/samplevenue2ndfloor_2.mbtiles");
        // The copied tiles file must exist and be non-empty; a missing file has length 0.
        assertTrue(copied.length() > 0);
        assertFloorMapShown();
        assertEquals(PLACES, openSearch().intent.getStringArrayListExtra("searchItemList"));
    }

    @Test
    public void startWithoutPermissionAsksThenOpensMap() throws Exception {
        start(false);
        PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // Until permission arrives no base layer is loaded.
        assertNull(a.getMapView().getLayers().getBaseLayer());
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // The granted result alone triggers the map load that start skipped.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertFloorMapShown();
    }

    /** The user denies the storage request; the system ends the request, then tells the activity. */
    private void deny(PermissionsRequest asked, boolean mayAskAgain) {
        // mayAskAgain decides whether the activity is told it may show a rationale.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, mayAskAgain);
        // Activity keeps this flag set while a request is open; clearing it lets the activity's
        // next requestPermissions go through.
        ReflectionHelpers.setField(a, "mHasCurrentPermissionsRequest", false);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void startWithPermissionDeniedExplainsAndAsksAgainOrCloses() throws Exception {
        start(false);
        PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        deny(asked, true);
        AlertDialog why = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(why.isShowing());
        // The rationale dialog shows first, and no new request is made until it is answered.
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
        // Its negative button asks again, seen as a new request object.
        why.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(asked, shadowOf(a).getLastRequestedPermission());

        // denied for good: the closing message, whose button would open the app's settings
        deny(asked, false);
        AlertDialog closing = (AlertDialog) ShadowDialog.getLatestDialog();
        // A second, separate dialog replaces the rationale.
        assertNotSame(why, closing);
        assertTrue(((TextView) closing.findViewById(android.R.id.message)).getText().toString()
                .startsWith("Storage permission is mandatory"));
        // Without permission the map is never loaded.
        assertNull(a.getMapView().getLayers().getBaseLayer());
    }

    @Test
    public void mapFileWithBoundsLegendAndGrids() throws Exception {
        start(true);
        // A hand-built MBTiles database in the shared folder, whose trailing number 3 is what
        // setMbTiles(3) picks.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory(),
                "Example Vendor/IPS/samplevenue2ndfloor_3.mbtiles"), null);
        db.execSQL("CREATE TABLE metadata (name TEXT, value TEXT)");
        // Bounds are west, south, east, north in degrees, and the legend is HTML.
        db.execSQL("INSERT INTO metadata VALUES (?, ?), (?, ?)",
                new Object[]{"bounds", "90,23,91,24", "legend", "<b>Shops</b>"});
        db.execSQL("CREATE TABLE tiles (zoom_level INT, tile_column INT, tile_row INT, tile_data BLOB)");
        // Tiles exist only at zoom 19 and 20, the range the map zoom must end up in.
        db.execSQL("INSERT INTO tiles VALUES (?, 0, 0, ?), (?, 0, 0, ?)", new Object[]{19, new byte[1], 20, new byte[1]});
        // With a grids table present, the base layer must be a UTFGridRasterLayer.
        db.execSQL("CREATE TABLE grids (zoom_level INT)");
        db.close();
        MapView map = a.getMapView();
        // Zoom 23 starts outside the file's range, so the move into 19..20 shows.
        map.setZoom(23);
        RelativeLayout mainView = a.findViewById(R.id.mainView);
        // The legend view must be added right after the current children.
        int views = mainView.getChildCount();
        a.setMbTiles(3);
        assertTrue(map.getLayers().getBaseLayer() instanceof UTFGridRasterLayer);
        MapPos sw = new EPSG3857().fromWgs84(90, 23), ne = new EPSG3857().fromWgs84(91, 24);
        // The focus is the midpoint of the projected bounds corners.
        assertEquals((sw.x + ne.x) / 2, map.getFocusPoint().x, 0.01);
        assertEquals((sw.y + ne.y) / 2, map.getFocusPoint().y, 0.01);
        assertTrue(map.getZoom() >= 19 && map.getZoom() <= 20);
        assertTrue(mainView.getChildAt(views) instanceof WebView);
        // Going back to file 2 replaces the grid layer with a plain one.
        a.setMbTiles(2);
        assertFalse(map.getLayers().getBaseLayer() instanceof UTFGridRasterLayer);
    }

    @Test
    public void searchMarksPlaceAndClearRemovesIt() throws Exception {
        start(true);
        IntentForResult search = openSearch();
        // The search screen uses request code 5.
        assertEquals(5, search.requestCode);
        assertEquals(SearchActivity.class.getName(), search.intent.getComponent().getClassName());
        // Result code 5 here, with the chosen name in searchItem.
        shadowOf(a).receiveResult(search.intent, 5, new Intent().putExtra("searchItem", "Book Store"));
        TextView bar = a.findViewById(R.id.searchview);
        Marker marker = (Marker) field(a, MBTilesMapActivity.class, "searchMarker");
        assertEquals("Book Store", bar.getText().toString());
        assertTrue(markers().contains(marker));
        // Book Store sits at floor (85, 10); both the marker and the map focus go there, at zoom
        // 20.
        assertAt(85, 10, marker.getMapPos());
        assertAt(85, 10, a.getMapView().getFocusPoint());
        assertEquals(20f, a.getMapView().getZoom(), 0);
        View clear = a.findViewById(R.id.clear);
        clear.performClick();
        assertEquals("", bar.getText().toString());
        // Clear empties the bar, hides itself and removes the search marker.
        assertEquals(View.INVISIBLE, clear.getVisibility());
        assertFalse(markers().contains(marker));
        // An empty name and an unknown name each only toast; no marker comes back.
        shadowOf(a).receiveResult(search.intent, 5, new Intent().putExtra("searchItem", ""));
        assertEquals("Enter a place please!", ShadowToast.getTextOfLatestToast());
        shadowOf(a).receiveResult(search.intent, 5, new Intent().putExtra("searchItem", "Gym"));
        assertEquals("No results for Gym", ShadowToast.getTextOfLatestToast());
        assertFalse(markers().contains(marker));
    }

    @Test
    public void routeDrawsCheapestLinksAndBackLeavesRouteView() throws Exception {
        start(true);
        route("Lift", "Restroom");
        // Lift to Restroom draws three links, with a marker at each end: Lift (35, 10) and
        // Restroom (85, 90).
        assertEquals(3, lines());
        assertTrue(markerAt(35, 10) && markerAt(85, 90));
        // While a route is shown, tapping the search bar starts nothing.
        assertNull(openSearch());
        // Back removes the route's lines and end markers and makes search usable again.
        a.onBackPressed();
        assertEquals(0, lines());
        assertFalse(markerAt(35, 10) || markerAt(85, 90));
        assertNotNull(openSearch());
    }

    @Test
    public void routeOfOneLinkAndFromYourLocation() throws Exception {
        start(true);
        route("Lift", "Book Store");
        assertEquals(1, lines());
        assertTrue(markerAt(35, 10) && markerAt(85, 10));
        a.onBackPressed();
        // Your Location routes from currentNode, set here straight from the database as the Lift
        // on floor 2, so it draws the same three links as Lift to Restroom.
        a.currentNode = a.beaconImualgorithm.positionCalculation.dbCrud.dbQuery.getNodeOfCurrentFloorFromName("Lift", 2);
        route("Your Location", "Restroom");
        assertEquals(3, lines());
        assertTrue(markerAt(35, 10) && markerAt(85, 90));
    }

    @Test
    public void routeErrorsToast() throws Exception {
        start(true);
        // Each error only toasts; no route is drawn.
        route("", "Cafe");
        assertEquals("Enter starting point and destination Please!", ShadowToast.getTextOfLatestToast());
        route("Cafe", "Cafe");
        assertEquals("You have put the same place in starting point and destination!", ShadowToast.getTextOfLatestToast());
        route("Cafe", "Gym");
        assertEquals("Places you mentioned are in different floor or not valid!", ShadowToast.getTextOfLatestToast());
        // The next attempt expects the same text as the last toast, so the record is reset to
        // prove that a new toast appears.
        ShadowToast.reset();
        route("Your Location", "Cafe"); // no position fix yet
        assertEquals("Places you mentioned are in different floor or not valid!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, lines());
        assertNotNull(openSearch());
    }

    @Test
    public void drawerShowsFloorTwoAndOpensScreens() {
        start(true);
        RecyclerView floors = a.findViewById(R.id.drawer_list_floor);
        // The list is measured and laid out by hand so the adapter binds its rows; a RecyclerView
        // has no children before layout.
        floors.measure(0, 0);
        floors.layout(0, 0, 1000, 200);
        assertEquals(1, floors.getChildCount());
        TextView row = (TextView) floors.getChildAt(0);
        assertEquals("Floor 2", row.getText().toString());
        MapView map = a.getMapView();
        RasterLayer before = map.getLayers().getBaseLayer();
        // Moving the focus away first shows that the row click re-centres the map.
        map.setFocusPoint(0, 0);
        row.performClick();
        // Clicking the row reloads the floor, installing a new base layer instance.
        assertNotSame(before, map.getLayers().getBaseLayer());
        assertEquals(new EPSG3857().fromWgs84(90.4244479, 23.8208866).x, map.getFocusPoint().x, 0.01);
        int[] entries = {R.id.drawer_settings, R.id.drawer_about, R.id.drawer_downloads};
        Class<?>[] screens = {SettingsActivity.class, AboutActivity.class, DownloadsActivity.class};
        String[] titles = {"Settings", "About", "Downloads"};
        // Each drawer entry starts its screen. The started intent is then launched for real to
        // check that screen's title, and the screen is torn down before the next.
        for (int i = 0; i < 3; i++) {
            a.findViewById(entries[i]).performClick();
            Intent opened = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> screen =
                    Robolectric.buildActivity((Class<? extends Activity>) screens[i], opened).setup();
            assertEquals(titles[i], screen.get().getTitle().toString());
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void mapEventsToggleControlsTurnIconKeepZoomAndToastTitles() {
        start(true);
        MapView map = a.getMapView();
        int[] controls = {R.id.searchview, R.id.tool_bar, R.id.app_bar, R.id.button_routing, R.id.button_myLocation};
        // A tap on the map hides the five controls; a second tap shows them again.
        map.performClick();
        for (int id : controls) assertEquals(View.INVISIBLE, a.findViewById(id).getVisibility());
        map.performClick();
        for (int id : controls) assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.clear).getVisibility()); // nothing to clear

        ImageView direction = a.findViewById(R.id.button_directions);
        // Rotating by 45 degrees shows the turn icon, whose bitmap is made with a rotating matrix.
        // Mapping the unit vector (1, 0) through it gives atan2 of 45 degrees.
        map.setRotation(45);
        assertEquals(View.VISIBLE, direction.getVisibility());
        Matrix turn = shadowOf(((BitmapDrawable) direction.getDrawable()).getBitmap()).getCreatedFromMatrix();
        float[] v = {1, 0};
        turn.mapVectors(v);
        assertEquals(45, Math.toDegrees(Math.atan2(v[1], v[0])), 0.01);
        // Clicking the icon turns the map back to 0 and hides it.
        direction.performClick();
        assertEquals(0f, map.getRotation(), 0);
        assertEquals(View.INVISIBLE, direction.getVisibility());

        // Zoom 16.9, below 17, is reset to 18, while 17 itself is kept.
        map.setZoom(16.9f);
        assertEquals(18f, map.getZoom(), 0);
        map.setZoom(17);
        assertEquals(17f, map.getZoom(), 0);

        // The listener toasts the marker label's text together with the long-click flag.
        MyMapEventListener listener = (MyMapEventListener) map.getOptions().getMapListener();
        Marker cafe = new Marker(new MapPos(0, 0), new DefaultLabel("Cafe"), (MarkerStyle) null, null);
        listener.onVectorElementClicked(cafe, 0, 0, false);
        assertEquals("onVectorElementClicked Cafe longClick: false", ShadowToast.getTextOfLatestToast());
        listener.onLabelClicked(cafe, true);
        assertEquals("onLabelClicked Cafe longClick: true", ShadowToast.getTextOfLatestToast());
    }
}
