/*
 * Holds one description row: an id plus five text fields for building type, address, postal code,
 * city and division. The no-argument constructor sets the id to -1 and every text field to an
 * empty string. DescriptionTableHandler.getDescription returns that object unchanged when no row
 * matches, so -1 marks a missing description.
 */
package com.tordeza.database;

public class Description {
    private int _descriptionId;
    private String _buildingType;
    private String _address;
    private String _postalCode;
    private String _city;
    private String _division;

    public int get_descriptionId() {
        return _descriptionId;
    }

    public void set_descriptionId(int _descriptionId) {
        this._descriptionId = _descriptionId;
    }

    public String get_buildingType() {
        return _buildingType;
    }

    public void set_buildingType(String _buildingType) {
        this._buildingType = _buildingType;
    }

    public String get_address() {
        return _address;
    }

    public void set_address(String _address) {
        this._address = _address;
    }

    public String get_postalCode() {
        return _postalCode;
    }

    public void set_postalCode(String _postalCode) {
        this._postalCode = _postalCode;
    }

    public String get_city() {
        return _city;
    }

    public void set_city(String _city) {
        this._city = _city;
    }

    public String get_division() {
        return _division;
    }

    public void set_division(String _division) {
        this._division = _division;
    }

    public Description(){
        this._descriptionId = -1;
        this._buildingType = "";
        this._address = "";
        this._postalCode = "";
        this._city = "";
        this._division = "";
    }

    /**
     * Stores the arguments as given. Null strings are kept, and the table handler's ContentValues
     * later write them as SQL NULL.
     */
    public Description(int descriptionId, String buildingType, String address, String postalCode, String city, String division ){
        this._descriptionId = descriptionId;
        this._buildingType = buildingType;
        this._address = address;
        this._postalCode = postalCode;
        this._city = city;
        this._division = division;
    }
}
