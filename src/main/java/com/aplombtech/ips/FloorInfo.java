package com.aplombtech.ips;

/**
 * A floor listed in the drawer's floor list.
 */
public class FloorInfo {
    private int floor;

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }
}
