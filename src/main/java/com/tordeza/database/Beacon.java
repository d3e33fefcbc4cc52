/*
 * Holds one beacon row: an id, the major number, minor number and UUID string that identify a
 * beacon, and the id of the node it is tied to. Instances are plain data holders, with a getter
 * and a setter for each field and a readable text form.
 */
package com.tordeza.database;

// Beacon information from the database used in the system
public class Beacon {

    private int _beaconId;
    private int _beaconMajor;
    private int _beaconMinor;
    private String _beaconUUID;
    private int _nodeId;

    public int get_beaconId() {
        return _beaconId;
    }

    public int get_beaconMajor() {
        return _beaconMajor;
    }

    public int get_beaconMinor() {
        return _beaconMinor;
    }

    public String get_beaconUUID() {
        return _beaconUUID;
    }

    public int get_nodeId() {
        return _nodeId;
    }


    public void set_beaconId(int beaconId) {
        this._beaconId = beaconId;
    }

    public void set_beaconMajor(int _beaconMajor) {
        this._beaconMajor = _beaconMajor;
    }

    public void set_beaconMinor(int _beaconMinor) {
        this._beaconMinor = _beaconMinor;
    }

    public void set_beaconUUID(String _beaconUUID) {
        this._beaconUUID = _beaconUUID;
    }

    public void set_nodeId(int nodeId) {
        this._nodeId = nodeId;
    }


    /**
     * Sets every number to -1 and the UUID to an empty string, which marks a beacon that has not
     * yet been filled from a row.
     */
    public Beacon() {
        _beaconId = -1;
        _beaconMajor = -1;
        _beaconMinor = -1;
        _beaconUUID = "";
        _nodeId = -1;
    }

    public Beacon(int beaconId, int beaconMajor, int beaconMinor, String beaconUUID, int nodeId) {
        this._beaconId = beaconId;
        this._beaconMajor = beaconMajor;
        this._beaconMinor = beaconMinor;
        this._beaconUUID = beaconUUID;
        this._nodeId = nodeId;
    }

    @Override
    public String toString() {
        // Prints the fields in constructor order. For example, new Beacon(2, 100, 7, "abc", 5)
        // gives "Beacon: beaconId 2 Major 100 Minor 7 uuid abc nodeId 5".
        String string = "Beacon: beaconId " + _beaconId + " Major " + _beaconMajor +
                " Minor " + _beaconMinor + " uuid " + _beaconUUID + " nodeId " + _nodeId;
        return string;
    }
}
