package com.quaredex.protocol;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * Scans for iBeacon advertisements over Bluetooth LE and hands the beacons heard to its listener,
 * nearest first.
 */
public class IBeaconProtocol {
    /** Apple's company id, under which iBeacon frames are sent */
    private static final int APPLE_COMPANY_ID = 0x004C;

    private static IBeaconProtocol instance;

    private final Context context;
    private IBeaconListener listener;
    private boolean scanning = false;
    private final ArrayList<IBeacon> beacons = new ArrayList<IBeacon>();

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            handleResult(result);
        }
    };

    private IBeaconProtocol(Context context) {
        this.context = context;
    }

    /** One instance per application. */
    public static synchronized IBeaconProtocol getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new IBeaconProtocol(app);
        }
        return instance;
    }

    private static BluetoothAdapter getAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /** True when the device has Bluetooth and it is on. */
    public static boolean initializeBluetoothAdapter(Context context) {
        BluetoothAdapter adapter = getAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    public void setListener(IBeaconListener listener) {
        this.listener = listener;
    }

    public boolean isScanning() {
        return scanning;
    }

    /** Starts or stops the LE scan; without a scanner (Bluetooth off) nothing is scanned. */
    public void scanIBeacons(boolean enable) {
        BluetoothAdapter adapter = getAdapter(context);
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner != null) {
            if (enable) {
                scanner.startScan(scanCallback);
            } else {
                scanner.stopScan(scanCallback);
            }
        }
        scanning = enable && scanner != null;
    }

    /** Forgets the beacons found so far. */
    public void reset() {
        beacons.clear();
    }

    /** The beacons found since the last reset, nearest (smallest getRssi) first. */
    public ArrayList<IBeacon> getIBeaconsByProximity() {
        ArrayList<IBeacon> list = new ArrayList<IBeacon>(beacons);
        Collections.sort(list, new Comparator<IBeacon>() {
            @Override
            public int compare(IBeacon a, IBeacon b) {
                return Integer.compare(a.rssi, b.rssi);
            }
        });
        return list;
    }

    /**
     * Reads an iBeacon frame from the manufacturer data: 0x02, 0x15, 16-byte UUID, major and minor
     * (big-endian), measured power. Other advertisements are ignored.
     */
    private void handleResult(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        byte[] data = record == null ? null : record.getManufacturerSpecificData(APPLE_COMPANY_ID);
        if (data == null || data.length < 23 || data[0] != 0x02 || data[1] != 0x15) {
            return;
        }
        byte[] uuid = Arrays.copyOfRange(data, 2, 18);
        int major = ((data[18] & 0xff) << 8) | (data[19] & 0xff);
        int minor = ((data[20] & 0xff) << 8) | (data[21] & 0xff);

        IBeacon beacon = null;
        for (IBeacon b : beacons) {
            if (b.major == major && b.minor == minor && Arrays.equals(b.uuid, uuid)) {
                beacon = b;
            }
        }
        boolean isNew = beacon == null;
        if (isNew) {
            beacon = new IBeacon();
            beacon.uuid = uuid;
            beacon.major = major;
            beacon.minor = minor;
            beacons.add(beacon);
        }
        beacon.rssi = Math.abs(result.getRssi());

        if (listener != null) {
            if (isNew) {
                listener.beaconFound(beacon);
            }
            listener.populateListView(getIBeaconsByProximity());
        }
    }
}
