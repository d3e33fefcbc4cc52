/*
 * Runs the my-location feature of MBTilesMapActivity end to end under Robolectric. The location
 * button starts a beacon scan, and the tests push hand-built iBeacon advertisements into the
 * shadow scanner's callbacks while idling the main looper and sleeping, since positions are worked
 * out off the main thread and posted back. They check the map and marker following a position,
 * loading another floor's map, and switching off when nothing is heard. They also check the
 * request to enable Bluetooth and the dropping and recreating of the position tables. Each test
 * ends with destroy so late posts cannot reach the next test.
 */
package com.renvinor.advancedmap.turn.activity;

import static com.quaredex.protocol.IBeaconProtocolTest.advertisement;
import static com.quaredex.protocol.IBeaconProtocolTest.scanCallbacks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvinor.MapView;
import com.renvinor.geometry.Marker;
import com.sinepulse.ips.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MyLocationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The main screen as the launcher starts it, storage permission granted. */
    private ActivityController<MBTilesMapActivity> start() {
        // Granting before setup means no permission request interrupts the launch.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MBTilesMapActivity.class, launch).setup();
    }

    /**
     * Destroys the activity and drops what its runOnUiThread still posts, so that a beacon-scan restart
     * or a toast from the position loop, queued before the end, can't reach later tests.
     */
    public static void destroy(ActivityController<? extends Activity> controller) {
        controller.pause().stop().destroy();
        // Activity's private mHandler is swapped for one whose sendMessageAtTime returns false, so
        // posts from other threads after destruction are dropped instead of queued.
        ReflectionHelpers.setField(Activity.class, controller.get(), "mHandler", new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message message, long uptimeMillis) {
                return false;
            }
        });
    }

    /** Delivers the advertisement to the scan callbacks, as the radio would, until done (5 s at most). */
    private static void hearUntil(ScanResult beacon, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Each round idles the main looper so posted work runs, then re-reads the callback set,
        // which can change as the scan restarts. After 5 s the loop just ends, and the caller's
        // asserts report the timeout.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ScanCallback callback : scanCallbacks()) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, beacon);
            }
            Thread.sleep(20);
        }
    }

    private static int icon(Activity activity) {
        // Reads the button's mIcon field as an int, which is compared below with drawable resource
        // ids.
        return ReflectionHelpers.getField(activity.findViewById(R.id.button_myLocation), "mIcon");
    }

    private static Marker locationMarker(MBTilesMapActivity activity) {
        return ReflectionHelpers.getField(activity, "startMarker");
    }

    /** Number of position tables in the venue database file. */
    private int positionTables() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("Indoor Positioning System").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        // Counts how many of the three position tables exist, from 0 to 3.
        Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE name IN (?, ?, ?)",
                new String[]{"Node_Table", "Beacon_Table", "Adjacent_Node_Table"});
        int count = tables.getCount();
        tables.close();
        db.close();
        return count;
    }

    @Test
    public void myLocationFollowsAHeardBeaconAndTurnsOff() throws Exception {
        // Bluetooth must be on before the click; otherwise the app asks to enable it instead.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<MBTilesMapActivity> controller = start();
        MBTilesMapActivity activity = controller.get();
        activity.findViewById(R.id.button_myLocation).performClick();
        assertEquals(R.drawable.icon_my_location_on, icon(activity));
        Marker marker = locationMarker(activity);
        assertTrue(marker.isVisible());

        // the Lift's beacon (55/58), heard once the beacon timer has started the scan: the fix averages
        // the Lift (35, 10) with the start (0, 0), snapped onto the Lift's corridor y = 10: floor (17, 10)
        double x = 10065930.4933, y = 2731662.9891;
        // Major 55, minor 58 at -60 is the Lift's beacon.
        ScanResult lift = advertisement(0x4C, 2, 55, 58, -60);
        MapView map = activity.getMapView();
        // The first position takes a while because the scan starts on a timer; the wait ends once
        // the focus reaches the expected point to within 0.001.
        hearUntil(lift, () -> Math.abs(map.getFocusPoint().x - x) < 1e-3 && Math.abs(map.getFocusPoint().y - y) < 1e-3);
        assertEquals(x, map.getFocusPoint().x, 1e-3);
        assertEquals(y, map.getFocusPoint().y, 1e-3);
        // The first position zooms the map to 20 and puts the marker on the same point.
        assertEquals(20, map.getZoom(), 0);
        assertEquals(x, marker.getMapPos().x, 1e-3);
        assertEquals(y, marker.getMapPos().y, 1e-3);

        // a later fix, the Food Court's beacon (38/51): (60, 50) averages with (17, 5) to (38, 27), snapped onto
        // the Food Court's corridor x = 60; the marker moves there in damped steps, and the map stays put
        ScanResult foodCourt = advertisement(0x4C, 2, 38, 51, -60);
        // Floor (60, 27) mapped with the full-precision factors.
        double x2 = 10065900 + 60 * 1.7937219730941705, y2 = 2731680.9 - 27 * 1.7910891089108911;
        // The wait is on the marker, which moves in steps, not on the map.
        hearUntil(foodCourt, () -> Math.abs(marker.getMapPos().y - y2) < 1e-3);
        assertEquals(x2, marker.getMapPos().x, 1e-3);
        assertEquals(y2, marker.getMapPos().y, 1e-3);
        // The map focus stays at the first position.
        assertEquals(x, map.getFocusPoint().x, 1e-3);

        activity.findViewById(R.id.button_myLocation).performClick();
        assertEquals(R.drawable.icon_my_location_off, icon(activity));
        // Turning off hides the marker.
        assertFalse(marker.isVisible());
        destroy(controller);
    }

    @Test
    public void aPlaceOnAnotherFloorLoadsThatFloorsMap() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<MBTilesMapActivity> controller = start();
        MBTilesMapActivity activity = controller.get();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("Indoor Positioning System").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        // Adds a floor-3 node named Gallery and a beacon row whose major and minor, 77 and 77,
        // match the advertisement below.
        db.execSQL("INSERT INTO Node_Table VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{8, 20, 30, 1, "Gallery", 0, 3, 10, 30, 60, 30});
        db.execSQL("INSERT INTO Beacon_Table VALUES (?, ?, ?, ?, ?)", new Object[]{7777, 77, 77, "U", 8});
        db.close();
        File floor2 = new File(activity.mbTilesFolderPath + "samplevenue2ndfloor_2.mbtiles");
        // A copy of the floor-2 tiles serves as floor 3's map file, so the activity has a map to
        // switch to.
        Files.copy(floor2.toPath(), new File(activity.mbTilesFolderPath + "samplevenue2ndfloor_3.mbtiles").toPath());

        activity.findViewById(R.id.button_myLocation).performClick();
        ScanResult gallery = advertisement(0x4C, 2, 77, 77, -60);
        // The toast shows the node's name and floor.
        hearUntil(gallery, () -> "Gallery 3".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Gallery 3", ShadowToast.getTextOfLatestToast());
        // The search list now holds only floor 3's one place.
        activity.textViewOnClick(null);
        assertEquals(Arrays.asList("Gallery"),
                shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("searchItemList"));
        destroy(controller);
    }

    @Test
    public void noFixForAWhileTurnsLocationOff() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<MBTilesMapActivity> controller = start();
        MBTilesMapActivity activity = controller.get();
        activity.findViewById(R.id.button_myLocation).performClick();
        // No beacon is heard; the loop waits up to 15 s for the activity to give up and toast.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && ShadowToast.getTextOfLatestToast() == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("May be you are not in the building :/", ShadowToast.getTextOfLatestToast());
        // Giving up switches location off and hides the marker.
        assertEquals(R.drawable.icon_my_location_off, icon(activity));
        assertFalse(locationMarker(activity).isVisible());
        destroy(controller);
    }

    @Test
    public void withBluetoothOffTheAppAsksToTurnItOn() throws Exception {
        ActivityController<MBTilesMapActivity> controller = start();
        MBTilesMapActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.button_myLocation).performClick();
        // With Bluetooth off, the click asks the system to enable it and leaves location off.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        assertEquals(R.drawable.icon_my_location_off, icon(activity));

        // Cancelling keeps location off and asks nothing further.
        shadow.receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(R.drawable.icon_my_location_off, icon(activity));
        assertNull(shadow.getNextStartedActivityForResult());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Once the adapter is on, an OK result turns location on and shows the marker.
        shadow.receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(R.drawable.icon_my_location_on, icon(activity));
        assertTrue(locationMarker(activity).isVisible());
        destroy(controller);
    }

    @Test
    public void closingDropsThePositionTablesAndTheNextStartHasThem() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<MBTilesMapActivity> controller = start();
        controller.get().findViewById(R.id.button_myLocation).performClick();
        // Turning location on has created all three tables.
        assertEquals(3, positionTables());
        destroy(controller);
        // The tables are dropped after destroy returns, so the count is polled for up to 4 s.
        long end = System.currentTimeMillis() + 4000;
        while (positionTables() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(0, positionTables());
        Object imu = controller.get().beaconImualgorithm; // its step sampling has stopped too
        // If motDurCnt is unchanged over 200 ms, the sampling has stopped.
        int sample = ReflectionHelpers.getField(imu, "motDurCnt");
        Thread.sleep(200);
        assertEquals(sample, (int) ReflectionHelpers.getField(imu, "motDurCnt"));

        // A fresh launch, torn down at once, finds all three tables again.
        destroy(start());
        assertEquals(3, positionTables());
    }
}
