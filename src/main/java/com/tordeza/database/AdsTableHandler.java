/*
 * Stores advertisements in the Ads_Table of the SQLite database named Indoor Positioning System
 * and maps its rows to and from AdsInfo objects. The open-helper callback does not create the
 * table, so createTable must run before any insert, update, delete or query touches Ads_Table.
 * Updates and deletes find their row by the AdsInfo id. Reads depend on the column order fixed in
 * createTable. Most methods close the database when they finish, so the next call reopens it
 * through the helper.
 */
package com.tordeza.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

// Handles the advertisement table of the database
public class AdsTableHandler extends SQLiteOpenHelper {

    private static final String TAG_FOR_LOG = "IPS Ads";
    private static final String DATABASE_NAME = "Indoor Positioning System";
    private static final String ADS_TABLE = "Ads_Table";
    private static final String ADS_ID = "Ads_Id";
    private static final String SHOP_ID_OF_ADS = "Shop_Id";
    private static final String ADS_DURATION = "Ads_Duration";
    private static final String ADS_LOCATION = "Ads_Location";
    private static final String ADS_TEXT = "Ads_Text";
    private static final String ADS_OFFER_TYPE = "Ads_Offer_Type";
    private static final String ADS_MAX_X = "Ads_Max_X";
    private static final String ADS_MAX_Y = "Ads_Max_Y";
    private static final String ADS_MIN_X = "Ads_Min_X";
    private static final String ADS_MIN_Y = "Ads_Min_Y";
    private static final int DATABASE_VERSION = 1;

    /**
     * Only names the database and its version. SQLiteOpenHelper opens the file later, on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public AdsTableHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    /**
     * Left empty, so a freshly created database file has no Ads_Table. Any query run before
     * createTable fails with a SQLiteException for the missing table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Do not create table here manually, but make call to createTable()

    }

    /**
     * Because of IF NOT EXISTS, calling this again on an existing table changes nothing and keeps
     * its rows. The columns here, Ads_Id at position 0 through Ads_Min_Y at 9, fix the indices
     * that getAllAdsInfo and getAd read.
     */
    public void createTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        String CreateAdsTable = "CREATE TABLE IF NOT EXISTS " + ADS_TABLE + "("
                + ADS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + SHOP_ID_OF_ADS +" INTEGER,"
                + ADS_DURATION + " INTEGER," + ADS_LOCATION + " TEXT,"
                + ADS_TEXT + " TEXT," + ADS_OFFER_TYPE + " TEXT,"
                + ADS_MAX_X + " REAL,"+ ADS_MAX_Y + " REAL,"
                + ADS_MIN_X + " REAL,"+ ADS_MIN_Y + " REAL" + ")";

        db.execSQL(CreateAdsTable);
    }

    /**
     * Empty, so raising DATABASE_VERSION does not change Ads_Table's columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void insertAds(AdsInfo adsObject) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // Ads_Id is not put, so AUTOINCREMENT gives the new row a fresh id. The object's _adsId is
        // ignored and is not set to the new id.
        values.put(SHOP_ID_OF_ADS, adsObject.get_shopIdofAds());
        values.put(ADS_DURATION, adsObject.get_adsDuration());
        values.put(ADS_LOCATION, adsObject.get_adsLocation());
        values.put(ADS_TEXT, adsObject.get_adsText());
        values.put(ADS_OFFER_TYPE, adsObject.get_adsOfferType());
        values.put(ADS_MAX_X, adsObject.get_adsMaxX());
        values.put(ADS_MAX_Y, adsObject.get_adsMaxY());
        values.put(ADS_MIN_X, adsObject.get_adsMinX());
        values.put(ADS_MIN_Y, adsObject.get_adsMinY());

        // The row id that insert returns is not passed back to the caller.
        db.insert(ADS_TABLE, null, values);
        db.close();
    }

    public int updateAds(AdsInfo adsObject) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(SHOP_ID_OF_ADS, adsObject.get_shopIdofAds());
        values.put(ADS_DURATION, adsObject.get_adsDuration());
        values.put(ADS_LOCATION, adsObject.get_adsLocation());
        values.put(ADS_TEXT, adsObject.get_adsText());
        values.put(ADS_OFFER_TYPE, adsObject.get_adsOfferType());
        values.put(ADS_MAX_X, adsObject.get_adsMaxX());
        values.put(ADS_MAX_Y, adsObject.get_adsMaxY());
        values.put(ADS_MIN_X, adsObject.get_adsMinX());
        values.put(ADS_MIN_Y, adsObject.get_adsMinY());

        // Rewrites every column except Ads_Id in the row whose Ads_Id equals the object's id, and
        // returns how many rows changed. Since Ads_Id is the primary key, that is 1 for an
        // existing id and 0 for an unmatched one, such as the default -1.
        return db.update(ADS_TABLE, values, ADS_ID + " = ?",new String[] { String.valueOf(adsObject.get_adsId()) });
    }

    public void deleteAd(AdsInfo adsObject) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the object's id is used; its other fields need not match the stored row.
        db.delete(ADS_TABLE, ADS_ID + " = ?",new String[] { String.valueOf(adsObject.get_adsId()) });
        db.close();
    }

    /**
     * Reads columns by position in createTable's order. Numbers are parsed from strings, so a
     * NULL in any of those columns throws; a NULL bound is read back as null. An empty table
     * gives an empty list.
     */
    public List<AdsInfo> getAllAdsInfo() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<AdsInfo> adsList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + ADS_TABLE;
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                AdsInfo adsObject = new AdsInfo();
                adsObject.set_adsId(Integer.parseInt(cursor.getString(0)));
                adsObject.set_shopIdofAds(Integer.parseInt(cursor.getString(1)));
                adsObject.set_adsDuration(Integer.parseInt(cursor.getString(2)));
                adsObject.set_adsLocation(cursor.getString(3));
                adsObject.set_adsText(cursor.getString(4));
                adsObject.set_adsOfferType(cursor.getString(5));
                // isNull is checked first because getString returns null for a NULL column, and
                // Double.parseDouble(null) would throw.
                adsObject.set_adsMaxX(cursor.isNull(6) ? null : Double.parseDouble(cursor.getString(6)));
                adsObject.set_adsMaxY(cursor.isNull(7) ? null : Double.parseDouble(cursor.getString(7)));
                adsObject.set_adsMinX(cursor.isNull(8) ? null : Double.parseDouble(cursor.getString(8)));
                adsObject.set_adsMinY(cursor.isNull(9) ? null : Double.parseDouble(cursor.getString(9)));

                // Adding advertisement to list
                adsList.add(adsObject);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // return Advertisement list
        return adsList;
    }

    public AdsInfo getAd(int ShopId) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Shop_Id is not unique, so when a shop has several ads only the first row the cursor
        // yields is returned. If no row matches, the result keeps the AdsInfo defaults, including
        // id -1.
        String selectQuery = "SELECT * FROM " + ADS_TABLE + " WHERE " + SHOP_ID_OF_ADS + "=" + ShopId;

        Cursor cursor = db.rawQuery(selectQuery, null);
        AdsInfo adsObject = new AdsInfo();

        if(cursor.moveToFirst()){

            adsObject.set_adsId(Integer.parseInt(cursor.getString(0)));
            adsObject.set_shopIdofAds(Integer.parseInt(cursor.getString(1)));
            adsObject.set_adsDuration(Integer.parseInt(cursor.getString(2)));
            adsObject.set_adsLocation(cursor.getString(3));
            adsObject.set_adsText(cursor.getString(4));
            adsObject.set_adsOfferType(cursor.getString(5));
            adsObject.set_adsMaxX(cursor.isNull(6) ? null : Double.parseDouble(cursor.getString(6)));
            adsObject.set_adsMaxY(cursor.isNull(7) ? null : Double.parseDouble(cursor.getString(7)));
            adsObject.set_adsMinX(cursor.isNull(8) ? null : Double.parseDouble(cursor.getString(8)));
            adsObject.set_adsMinY(cursor.isNull(9) ? null : Double.parseDouble(cursor.getString(9)));
        }
        cursor.close();
        db.close();
        return adsObject;
    }

    /**
     * Drops whichever table is named, not only Ads_Table, and because of IF EXISTS an unknown name
     * does nothing. After Ads_Table is dropped, createTable must run again before the other
     * methods are used.
     */
    public void deleteTable(String tableName)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String delteTableCommand = "DROP TABLE IF EXISTS " + tableName;
        db.execSQL(delteTableCommand);
        db.close();
    }

}
