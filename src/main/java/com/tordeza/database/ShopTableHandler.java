/*
 * Keeps shop records in Shop_Table, in the same SQLite file that FilePathTableHandler uses,
 * converting each row to and from a ShopInfo. onCreate does nothing, so createTable must be called
 * before any insert, update, delete or read. Writes copy ShopInfo getters into ContentValues keyed
 * by column name, and reads rebuild a ShopInfo from cursor columns by position, turning NULL
 * coordinates into null. insertShop always supplies the id, so callers choose shop ids.
 */
package com.tordeza.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class ShopTableHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "Indoor Positioning System";

    // Table name
    private static final String SHOP_TABLE = "Shop_Table";

    // Table columns names
    private static final String SHOP_ID = "Shop_Id";
    private static final String SHOP_NAME = "Shop_Name";
    private static final String SHOP_CATEGORY = "Shop_Category";
    private static final String SHOP_STATUS = "Shop_Status";
    private static final String SHOP_lOCATION = "Shop_Location";
    private static final String SHOP_X = "Shop_X";
    private static final String SHOP_Y = "Shop_Y";


    private static final String TAG_FOR_LOG = "IPS" ;

    public ShopTableHandler(Context context) {
        // The name and version are the same as in FilePathTableHandler, so both open one database
        // file.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Tables are created on demand through createTable()
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    // Creating Tables
    public void createTable() {

        SQLiteDatabase db = this.getWritableDatabase();

        // Creating Shop Table
        String CreateShopTable = "CREATE TABLE IF NOT EXISTS " + SHOP_TABLE + "(" + SHOP_ID
                + " INTEGER PRIMARY KEY," + SHOP_NAME + " TEXT,"+ SHOP_CATEGORY + " TEXT," + SHOP_STATUS + " TEXT,"+ SHOP_lOCATION + " TEXT,"
                + SHOP_X + " REAL," +SHOP_Y + " REAL)";
        // Shop_Id INTEGER PRIMARY KEY is SQLite's rowid alias, so ids are unique; IF NOT EXISTS
        // leaves an existing table and its rows untouched.
        db.execSQL(CreateShopTable);
    }

    //Inserting Data
    public void insertShop(ShopInfo shop) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The id is always written. A second row with an id already present makes insert return -1
        // without throwing, and nothing is added.
        values.put(SHOP_ID,shop.get_shopId());
        values.put(SHOP_NAME, shop.get_shopName());
        values.put(SHOP_CATEGORY, shop.get_shopCategory());
        values.put(SHOP_STATUS, shop.get_shopStatus());
        values.put(SHOP_lOCATION, shop.get_shopLocation());
        // A null coordinate is written as SQL NULL, which the readers turn back into null.
        values.put(SHOP_X, shop.get_shopX());
        values.put(SHOP_Y, shop.get_shopY());

        // Inserting Row
        db.insert(SHOP_TABLE, null, values);

        db.close(); // Closing database connection
    }

    // Updating a shop
    public int updateShop(ShopInfo shop) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The id is left out of the values, so an update can change every field except the id,
        // which only selects the row.
        values.put(SHOP_NAME, shop.get_shopName());
        values.put(SHOP_CATEGORY, shop.get_shopCategory());
        values.put(SHOP_STATUS, shop.get_shopStatus());
        values.put(SHOP_lOCATION, shop.get_shopLocation());
        values.put(SHOP_X, shop.get_shopX());
        values.put(SHOP_Y, shop.get_shopY());

        // Returns how many rows changed: 1 if a shop with that id exists, otherwise 0, and no row
        // is added.
        return db.update(SHOP_TABLE, values, SHOP_ID + " = ?",
                new String[]{String.valueOf(shop.get_shopId())});
    }

    // Deleting a shop
    public void deleteShop(ShopInfo shop) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the id of the passed shop is used; an id with no row deletes nothing and raises no
        // error.
        db.delete(SHOP_TABLE, SHOP_ID + " = ?",
                new String[]{String.valueOf(shop.get_shopId())});
        db.close();
    }

    // Retrieving All shopInfo
    public List<ShopInfo> getAllShopInfo() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<ShopInfo> shopList;
        shopList = new ArrayList<>();

        // querying
        String selectQuery = "SELECT  * FROM " + SHOP_TABLE;
        // An empty table gives an empty list; rows follow SQLite's order, since there is no ORDER
        // BY.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ShopInfo shop = new ShopInfo();
                // Positions are 0 id, 1 name, 2 category, 3 status, 4 location, 5 x and 6 y, as
                // createTable declares them. The id is parsed from text, so every row must hold
                // one.
                shop.set_shopId(Integer.parseInt(cursor.getString(0)));
                shop.set_shopName(cursor.getString(1));
                shop.set_shopCategory(cursor.getString(2));
                shop.set_shopStatus(cursor.getString(3));
                shop.set_shopLocation(cursor.getString(4));
                // A NULL coordinate is read back as null.
                shop.set_shopX(cursor.isNull(5) ? null : Double.parseDouble(cursor.getString(5)));
                shop.set_shopY(cursor.isNull(6) ? null : Double.parseDouble(cursor.getString(6)));
                // Adding shopInfo to list
                shopList.add(shop);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // return shopInfo list
        return shopList;
    }

    // Retrieving individual shop
    public ShopInfo getShop(int id) {

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + SHOP_TABLE + " WHERE "
                + SHOP_ID + "=" + id;
        // id is an int, so the built clause holds just a number; for example, 42 gives "WHERE
        // Shop_Id=42".
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Returned unchanged when no row matches, so a miss yields id -1, empty texts and
        // coordinates 0.0, not null.
        ShopInfo shop = new ShopInfo();
        if (cursor.moveToFirst()) {
            shop.set_shopId(Integer.parseInt(cursor.getString(0)));
            shop.set_shopName(cursor.getString(1));
            shop.set_shopCategory(cursor.getString(2));
            shop.set_shopStatus(cursor.getString(3));
            shop.set_shopLocation(cursor.getString(4));
            shop.set_shopX(cursor.isNull(5) ? null : Double.parseDouble(cursor.getString(5)));
            shop.set_shopY(cursor.isNull(6) ? null : Double.parseDouble(cursor.getString(6)));
        }
        cursor.close();
        db.close();
        return shop;

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    //Delete Table
    public void deleteTable(String TABLE_NAME) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Drops any named table in this file, not only Shop_Table, and IF EXISTS makes an absent
        // one a no-op. After Shop_Table is dropped, createTable must run again.
        String deleteTableCommand = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(deleteTableCommand);
        db.close();
    }
}
