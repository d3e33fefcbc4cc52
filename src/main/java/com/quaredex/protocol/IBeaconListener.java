/*
 * Declares six callbacks that report a beacon search: a list of beacons, one beacon found, region
 * entry and exit, an error id and the search state.
 */
package com.quaredex.protocol;

import java.util.ArrayList;

public interface IBeaconListener {
    public void populateListView(ArrayList<IBeacon> beacons);
    public void beaconFound(IBeacon beacon);
    public void operationError(int error_id);
    public void enterRegion(IBeacon beacon);
    public void exitRegion(IBeacon beacon);
    public void searchState(int stateSearch);
}
