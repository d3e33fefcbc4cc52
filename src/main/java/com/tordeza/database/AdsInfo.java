/*
 * Carries one advertisement row between AdsTableHandler and its callers: an id, the owning shop
 * id, a duration, location, text and offer type, and a rectangle given by max and min X and Y.
 * AdsTableHandler reads every field except the id when it inserts or updates a row; the id only
 * selects which row to update or delete. For each cursor row, AdsTableHandler fills a fresh
 * instance through the setters.
 */
package com.tordeza.database;

// Advertising information used in the system
public class AdsInfo {

    /**
     * Mirrors Ads_Id. Inserting never reads it; updates and deletes use it to find their row.
     */
    private int _adsId;
    private int _shopIdofAds;
    private int _adsDuration;
    private String _adsLocation;
    private String _adsText;
    private String _adsOfferType;
    /**
     * Bounds are boxed Doubles and may be null. AdsTableHandler writes them as REAL columns, and
     * a null is stored as NULL and read back as null.
     */
    private Double _adsMaxX;
    private Double _adsMaxY;
    private Double _adsMinX;
    private Double _adsMinY;

    public Double get_adsMaxX() {
        return _adsMaxX;
    }

    public void set_adsMaxX(Double _adsMaxX) {
        this._adsMaxX = _adsMaxX;
    }

    public Double get_adsMaxY() {
        return _adsMaxY;
    }

    public void set_adsMaxY(Double _adsMaxY) {
        this._adsMaxY = _adsMaxY;
    }

    public Double get_adsMinX() {
        return _adsMinX;
    }

    public void set_adsMinX(Double _adsMinX) {
        this._adsMinX = _adsMinX;
    }

    public Double get_adsMinY() {
        return _adsMinY;
    }

    public void set_adsMinY(Double _adsMinY) {
        this._adsMinY = _adsMinY;
    }

    public int get_adsId() {
        return _adsId;
    }

    public void set_adsId(int _adsId) {
        this._adsId = _adsId;
    }

    public int get_shopIdofAds() {
        return _shopIdofAds;
    }

    public void set_shopIdofAds(int _shopIdofAds) {
        this._shopIdofAds = _shopIdofAds;
    }

    public int get_adsDuration() {
        return _adsDuration;
    }

    public void set_adsDuration(int _adsDuration) {
        this._adsDuration = _adsDuration;
    }

    public String get_adsLocation() {
        return _adsLocation;
    }

    public void set_adsLocation(String _adsLocation) {
        this._adsLocation = _adsLocation;
    }

    public String get_adsText() {
        return _adsText;
    }

    public void set_adsText(String _adsText) {
        this._adsText = _adsText;
    }

    public String get_adsOfferType() {
        return _adsOfferType;
    }

    public void set_adsOfferType(String _adsOfferType) {
        this._adsOfferType = _adsOfferType;
    }

    /**
     * Takes every field, bounds included. A bound may be passed as null because the bounds are
     * boxed.
     */
    public AdsInfo(int adsId, int shopIdofAds, int adsDuration, String adsLocation, String adsText,
                   String adsOfferType, Double adsMaxX, Double adsMaxY, Double adsMinX, Double adsMinY) {
        this._adsId = adsId;
        this._shopIdofAds = shopIdofAds;
        this._adsDuration = adsDuration;
        this._adsLocation = adsLocation;
        this._adsText = adsText;
        this._adsOfferType = adsOfferType;
        this._adsMaxX = adsMaxX;
        this._adsMaxY = adsMaxY;
        this._adsMinX = adsMinX;
        this._adsMinY = adsMinY;
    }

    /**
     * Sets the ids to -1, the duration to 0, the strings to empty and the bounds to -0.0. getAd
     * returns an object in this state when no ad matches the shop id, so an _adsId of -1 means
     * nothing was found. Note that -0.0 == 0.0 is true, but Double.equals tells the two apart.
     */
    public AdsInfo() {
        _adsId = -1;
        _shopIdofAds = -1;
        _adsDuration = 0;
        _adsLocation = "";
        _adsText = "";
        _adsOfferType = "";
        _adsMaxX = -0.0;
        _adsMaxY = -0.0;
        _adsMinX = -0.0;
        _adsMinY = -0.0;
    }
}
