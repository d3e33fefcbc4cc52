/*
 * Carries one shop's id, name, category, status, location text and x/y coordinates between
 * ShopTableHandler and its callers, with plain getters and setters that store values unchecked.
 * The coordinates are boxed Double and can be null, which is how ShopTableHandler represents a
 * NULL column.
 */
package com.tordeza.database;

/**
 * Blueprint for Shop Info.
 */
public class ShopInfo {
    private int _shopId;
    private String _shopName;
    private String _shopCategory;
    private String _shopStatus;
    private String _shopLocation;
    /**
     * Boxed so that null can mark a missing coordinate; unboxing a null coordinate into a double
     * throws NullPointerException.
     */
    private Double _shopX;
    private Double _shopY;

    /* Getters */
    // getId
    public int get_shopId() {
        return _shopId;
    }

    // setId
    public void set_shopId(int _id) {
        this._shopId = _id;
    }

    // getShopName
    public String get_shopName() {
        return _shopName;
    }

    // setShopName
    public void set_shopName(String _shopName) {
        this._shopName = _shopName;
    }

    // getShopCategory
    public String get_shopCategory() {
        return _shopCategory;
    }

    // setShopCategory
    public void set_shopCategory(String _shopCategory) {
        this._shopCategory = _shopCategory;
    }

    // getShopStatus
    public String get_shopStatus() {
        return _shopStatus;
    }

    // setShopStatus
    public void set_shopStatus(String _shopStatus) {
        this._shopStatus = _shopStatus;
    }

    // getShopLocation
    public String get_shopLocation() {
        return _shopLocation;
    }

    // setShopLocation
    public void set_shopLocation(String _shopLocation) {
        this._shopLocation = _shopLocation;
    }

    // getShopX
    public Double get_shopX() {
        return _shopX;
    }

    // setShopX
    public void set_shopX(Double _shopX) {
        this._shopX = _shopX;
    }

    public Double get_shopY() {
        return _shopY;
    }

    public void set_shopY(Double _shopY) {
        this._shopY = _shopY;
    }

    /* Constructors */

    // Default Constructor
    public ShopInfo() {
        // Defaults are id -1, every text field empty rather than null, and coordinates 0.0.
        // insertShop writes the id as it is, so a default shop is stored under id -1.
        this._shopId = -1;
        this._shopName = "";
        this._shopCategory = "";
        this._shopStatus = "";
        this._shopLocation = "";
        this._shopX = 0.0;
        this._shopY = 0.0;
    }

    // General Constructor for Shop Info
    public ShopInfo(int id, String name, String category, String status,
                    String location, Double x, Double y ) {
        this._shopId = id;
        this._shopName = name;
        this._shopCategory = category;
        this._shopStatus = status;
        this._shopLocation = location;
        // x and y are stored as passed, null included.
        this._shopX = x;
        this._shopY = y;

    }
}
