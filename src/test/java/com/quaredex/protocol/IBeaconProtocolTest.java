/*
 * Checks IBeaconProtocol against Robolectric's Bluetooth shadows by pushing hand-built LE
 * advertisements into the callback the protocol registers with the LE scanner. The listener must
 * see each new beacon once through beaconFound, and on every accepted frame the full list, nearest
 * first, through populateListView. Adapter setup reports false until the shadow adapter is
 * enabled, RSSI is stored without its sign, and frames with another company id or another type are
 * dropped. After reset and a stopped scan there are no beacons and no registered callback. The two
 * static helpers are reused by the location tests.
 */
package com.quaredex.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class IBeaconProtocolTest {
    /** An advertisement with flags and manufacturer data: company, type, length 0x15, UUID, major, minor, power. */
    public static ScanResult advertisement(int company, int type, int major, int minor, int rssi) throws Exception {
        // Two AD structures: flags (length 2, type 1, value 6), then 26 bytes of manufacturer
        // data. These hold the 0xFF type byte, the company id low byte first and the type byte.
        // Then comes the 0x15 = 21 bytes of 16-byte UUID, major and minor high byte first, and one
        // power byte; major 300 goes out as 0x01, 0x2C.
        byte[] b = {2, 1, 6, 26, (byte) 0xFF, (byte) company, (byte) (company >> 8), (byte) type, 0x15,
                0x63, (byte) 0xA9, 7, (byte) 0xA4, (byte) 0xAC, 0x23, 0x4D, (byte) 0xBF,
                (byte) 0xBF, (byte) 0x85, 0x54, 0x51, (byte) 0x9C, (byte) 0xBF, (byte) 0xEC, (byte) 0xC2,
                (byte) (major >> 8), (byte) major, (byte) (minor >> 8), (byte) minor, (byte) 0xC5};
        // parseFromBytes is looked up and invoked by reflection, with a null receiver because it
        // is static.
        ScanRecord record = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, b);
        // Every result comes from the same device address; the final 0 is the timestamp in
        // nanoseconds.
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"), record, rssi, 0);
    }

    /** The callbacks registered with the default adapter's LE scanner. */
    public static Set<ScanCallback> scanCallbacks() {
        // The shadow of the default adapter's LE scanner keeps the set of callbacks that startScan
        // registered.
        ShadowBluetoothLeScanner scanner = Shadow.extract(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        return scanner.getScanCallbacks();
    }

    @Test
    public void iBeaconFramesReachTheListenerNearestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IBeaconProtocol protocol = IBeaconProtocol.getInstance(app);
        // The shadow adapter starts disabled, so setup reports false until it is enabled.
        assertFalse(IBeaconProtocol.initializeBluetoothAdapter(app));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        assertTrue(IBeaconProtocol.initializeBluetoothAdapter(app));
        final List<IBeacon> found = new ArrayList<>();
        final List<List<IBeacon>> lists = new ArrayList<>();
        protocol.setListener(new IBeaconListener() {
            public void populateListView(ArrayList<IBeacon> beacons) { lists.add(beacons); }
            public void beaconFound(IBeacon beacon) { found.add(beacon); }
            public void operationError(int error) { }
            public void enterRegion(IBeacon beacon) { }
            public void exitRegion(IBeacon beacon) { }
            public void searchState(int state) { }
        });
        protocol.scanIBeacons(true);
        assertTrue(protocol.isScanning());
        // Takes the first callback, relying on scanIBeacons having registered exactly one.
        ScanCallback callback = scanCallbacks().iterator().next();

        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement(0x4C, 2, 300, 58, -80));
        assertEquals(1, found.size());
        assertEquals(300, found.get(0).getMajor());
        assertEquals(58, found.get(0).getMinor());
        // RSSI -80 is kept as 80.
        assertEquals(80, found.get(0).getRssi());

        // a second beacon, nearer, comes first; then the first is heard nearer and moves ahead
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement(0x4C, 2, 55, 42, -60));
        assertEquals(2, found.size());
        // lists.get(1) is the list sent for the second frame: major 55 at 60 ranks ahead of major
        // 300 at 80.
        assertEquals(55, lists.get(1).get(0).getMajor());
        assertEquals(300, lists.get(1).get(1).getMajor());
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement(0x4C, 2, 300, 58, -50));
        // Hearing a known beacon again does not call beaconFound, but its RSSI becomes 50 and it
        // moves to the front.
        assertEquals(2, found.size());
        assertEquals(300, lists.get(2).get(0).getMajor());
        assertEquals(50, lists.get(2).get(0).getRssi());

        // another company's frame and an Apple frame of another type are ignored
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement(0x59, 2, 1, 1, -40));
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement(0x4C, 0x10, 1, 1, -40));
        // Ignored frames send no list, so the count stays at three.
        assertEquals(3, lists.size());
        assertEquals(2, protocol.getIBeaconsByProximity().size());

        protocol.reset();
        assertTrue(protocol.getIBeaconsByProximity().isEmpty());
        protocol.scanIBeacons(false);
        assertFalse(protocol.isScanning());
        // Stopping the scan unregisters the callback from the shadow scanner.
        assertTrue(scanCallbacks().isEmpty());
    }
}
