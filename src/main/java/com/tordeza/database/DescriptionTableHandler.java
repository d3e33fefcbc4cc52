/*
 * Stores and reads Description objects in Description_Table, in the same Indoor Positioning System
 * database that BuildingTableHandler opens. onCreate is empty, so createTable must run before the
 * table is used; it creates six columns whose order decides how rows are read back. Inserts,
 * deletes and reads each get a handle and close it, while createTable and updateDescription do not
 * close theirs. Lookups by id that find nothing return the default Description with id -1.
 */
package com.tordeza.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DescriptionTableHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "Indoor Positioning System"; // database name
    private static final String TAG_FOR_LOG = "IPS Description";
    private static final int DATABASE_VERSION = 1;
    private static final String DESCRIPTION_TABLE = "Description_Table";
    private static final String DESCRIPTION_ID = "Description_Id";
    /**
     * The building type field is saved under the column Description_Type, so raw SQL against this
     * table must use that name.
     */
    private static final String BUILDING_TYPE = "Description_Type";
    private static final String ADDRESS = "Address";
    private static final String POSTALCODE = "Postal_Code";
    private static final String CITY = "City";
    private static final String DIVISION = "Division";

    public DescriptionTableHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Does nothing, so a freshly opened database has no Description_Table until createTable runs.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    public void createTable()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // The column order id, type, address, postal code, city, division sets the indexes 0 to 5
        // that getAllDescription and getDescription read. IF NOT EXISTS lets repeated calls pass
        // without error.
        String CreateDescriptionTable = "CREATE TABLE IF NOT EXISTS " + DESCRIPTION_TABLE + "(" + DESCRIPTION_ID + " INTEGER PRIMARY KEY," +
                BUILDING_TYPE + " TEXT," +
                ADDRESS + " TEXT," +
                POSTALCODE + " TEXT," +
                CITY + " TEXT," +
                DIVISION + " TEXT)";
        db.execSQL(CreateDescriptionTable);
    }

    // Code to add a new row to the Description Table
    public void insertDescription(Description description) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DESCRIPTION_ID, description.get_descriptionId()); // Description ID
        values.put(BUILDING_TYPE, description.get_buildingType()); // Building Type
        values.put(ADDRESS, description.get_address()); // Address
        values.put(POSTALCODE, description.get_postalCode()); // Postal Code
        values.put(CITY, description.get_city()); // City
        values.put(DIVISION, description.get_division()); // Division
        // Returns -1 rather than throwing if the insert fails, such as for a duplicate
        // Description_Id; the result is not checked.
        db.insert(DESCRIPTION_TABLE, null, values);
        db.close();
    }

    // code to update a single data from Description Table from Description Id
    public int updateDescription(Description description) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DESCRIPTION_ID, description.get_descriptionId()); // Description ID
        values.put(BUILDING_TYPE, description.get_buildingType()); // Building Type
        values.put(ADDRESS, description.get_address()); // Address
        values.put(POSTALCODE, description.get_postalCode()); // Postal Code
        values.put(CITY, description.get_city()); // City
        values.put(DIVISION, description.get_division()); // Division
        // Every column is rewritten from the object. The return value is the number of rows
        // changed, which is 0 when no row has this id.
        return db.update(DESCRIPTION_TABLE, values, DESCRIPTION_ID + " = ?",
                new String[]{String.valueOf(description.get_descriptionId())});
    }

    // code to delete a single data from Description Table
    public void deleteDescription(Description description) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes by id only; an id that is absent changes nothing.
        db.delete(DESCRIPTION_TABLE, DESCRIPTION_ID + " = ?",
                new String[]{String.valueOf(description.get_descriptionId())});
        db.close();
    }

    // code to get all the data from Description Table
    public List<Description> getAllDescription() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<Description> descriptionList = new ArrayList<Description>();
        String selectQuery = "SELECT  * FROM " + DESCRIPTION_TABLE;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Description description = new Description();

                // Only the id is parsed. A NULL or non-numeric id throws NumberFormatException,
                // while NULL text columns come back as null strings.
                description.set_descriptionId(Integer.parseInt(cursor.getString(0)));
                description.set_buildingType(cursor.getString(1));
                description.set_address(cursor.getString(2));
                description.set_postalCode(cursor.getString(3));
                description.set_city(cursor.getString(4));
                description.set_division(cursor.getString(5));
                descriptionList.add(description);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return descriptionList;
    }

    // code to get a single data from Description Table from Description Id
    public Description getDescription(int DescriptionId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + DESCRIPTION_TABLE
                + " WHERE " + DESCRIPTION_ID + "=" + DescriptionId ;
        Cursor cursor = db.rawQuery(selectQuery, null);
        Description description = new Description();
        if (cursor.moveToFirst()) {
            description.set_descriptionId(Integer.parseInt(cursor.getString(0)));
            description.set_buildingType(cursor.getString(1));
            description.set_address(cursor.getString(2));
            description.set_postalCode(cursor.getString(3));
            description.set_city(cursor.getString(4));
            description.set_division(cursor.getString(5));
        }
        cursor.close();
        db.close();
        return description;
    }

    //code to delete a table
    public void deleteTable(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Drops whatever table name is passed, not only Description_Table. IF EXISTS turns a
        // missing table into a no-op.
        String deleteTableCommand = "DROP TABLE IF EXISTS " + tableName;
        db.execSQL(deleteTableCommand);
        db.close();
    }

    /**
     * Empty, so raising DATABASE_VERSION would migrate nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
