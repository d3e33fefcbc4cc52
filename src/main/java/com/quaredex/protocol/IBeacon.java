package com.quaredex.protocol;

/**
 * A beacon heard in a scan: proximity UUID, major, minor and the size of its last RSSI reading.
 */
public class IBeacon {
    byte[] uuid;
    int major;
    int minor;
    int rssi;

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    /** Positive: -70 dBm gives 70, so a larger value is a weaker, farther beacon. */
    public int getRssi() {
        return rssi;
    }
}
