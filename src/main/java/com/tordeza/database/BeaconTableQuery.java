/*
 * Reads beacon rows from Beacon_Table through the shared DataBaseHelper, turns each row into a
 * Beacon, and can drop a table by name. Every method gets its own database handle from the helper
 * and closes it before returning. When no row matches, the lookups by major and minor or by node
 * id return a default Beacon rather than null. DatabaseQuery.getCoordinateFromBeacon passes that
 * Beacon's node id straight on to the node lookup.
 */
package com.tordeza.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class BeaconTableQuery {

    /**
     * Supplies the database for every query and is set only once, in the constructor.
     */
    private DataBaseHelper dbHelper;

    public BeaconTableQuery(DataBaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    private static final String TAG_FOR_LOG = "Datbase Helper for IPS";
    private static final String BEACON_TABLE = "Beacon_Table";

    private static final String BEACON_ID = "Beacon_Id";
    private static final String BEACON_MAJOR = "Beacon_Major";
    private static final String BEACON_MINOR = "Beacon_Minor";
    private static final String BEACON_UUID = "Beacon_UUID";
    private static final String NODE_ID = "Node_Id";

    // code to get all the data from Beacon Table
    public List<Beacon> getAllBeacon() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        List<Beacon> beaconList = new ArrayList<Beacon>();
        String selectQuery = "SELECT  * FROM " + BEACON_TABLE;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Columns are read by position, so the table must keep the order id, major, minor, UUID,
        // node id. A null or non-numeric value in an integer column makes Integer.parseInt throw
        // NumberFormatException. An empty table skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                Beacon beacon = new Beacon();
                beacon.set_beaconId(Integer.parseInt(cursor.getString(0)));
                beacon.set_beaconMajor(Integer.parseInt(cursor.getString(1)));
                beacon.set_beaconMinor(Integer.parseInt(cursor.getString(2)));
                beacon.set_beaconUUID(cursor.getString(3));
                beacon.set_nodeId(Integer.parseInt(cursor.getString(4)));
                beaconList.add(beacon);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return beaconList;
    }

    // code to get a single data from Beacon Table from Major & Minor
    public Beacon getBeacon(int major, int minor) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        // Major and minor are ints, so the concatenated WHERE clause holds only numbers. If
        // several rows share the pair, only the first returned row is used. If none match, the
        // Beacon stays as its no-argument constructor left it.
        String selectQuery = "SELECT * FROM " + BEACON_TABLE
                + " WHERE " + BEACON_MAJOR + "=" + major
                + " AND " + BEACON_MINOR + " = " + minor;
        Cursor cursor = db.rawQuery(selectQuery, null);
        Beacon beacon = new Beacon();
        if (cursor.moveToFirst()) {
            beacon.set_beaconId(Integer.parseInt(cursor.getString(0)));
            beacon.set_beaconMajor(Integer.parseInt(cursor.getString(1)));
            beacon.set_beaconMinor(Integer.parseInt(cursor.getString(2)));
            beacon.set_beaconUUID(cursor.getString(3));
            beacon.set_nodeId(Integer.parseInt(cursor.getString(4)));
        }
        cursor.close();
        db.close();
        return beacon;
    }

    // code to get a single data from Beacon Table from Node Id
    public Beacon getBeaconFromNodeId(int nodeId) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + BEACON_TABLE
                + " WHERE " + NODE_ID + "=" + nodeId;
        Cursor cursor = db.rawQuery(selectQuery, null);
        Beacon beacon = new Beacon();
        if (cursor.moveToFirst()) {
            beacon.set_beaconId(Integer.parseInt(cursor.getString(0)));
            beacon.set_beaconMajor(Integer.parseInt(cursor.getString(1)));
            beacon.set_beaconMinor(Integer.parseInt(cursor.getString(2)));
            beacon.set_beaconUUID(cursor.getString(3));
            beacon.set_nodeId(Integer.parseInt(cursor.getString(4)));
        }
        cursor.close();
        db.close();
        return beacon;
    }

    //code to delete a table
    public void deleteTable(String tableName) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // The name is inserted without quoting. IF EXISTS makes dropping a missing table a no-op,
        // and DatabaseCRUD passes Beacon_Table here.
        String deleteTableCommand = "DROP TABLE IF EXISTS " + tableName;
        db.execSQL(deleteTableCommand);
        db.close();
    }
}
