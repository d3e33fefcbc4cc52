/*
 * Holds one building row: its id, its name and the id of its description. The no-argument
 * constructor sets -1, an empty name and -1, and BuildingTableHandler.getBuilding returns that
 * object unchanged when no row matches, so an id of -1 means not found.
 */
package com.tordeza.database;

public class Building {
    private int _buildingId;
    private String _buildingName;
    private int _descriptionId;

    public int get_buildingId() {
        return _buildingId;
    }

    public String get_buildingName() {
        return _buildingName;
    }

    public int get_descriptionID() {
        return _descriptionId;
    }

    public void set_buildingId(int _buildingId) {
        this._buildingId = _buildingId;
    }

    public void set_buildingName(String _buildingName) {
        this._buildingName = _buildingName;
    }

    public void set_descriptionId(int _descriptionId) {
        this._descriptionId = _descriptionId;
    }

    public Building() {
        this._buildingId = -1;
        this._buildingName = "";
        this._descriptionId = -1;
    }

    public Building(int buildingId, String buildingName, int descriptionId) {
        this._buildingId = buildingId;
        this._buildingName = buildingName;
        this._descriptionId = descriptionId;
    }


}
