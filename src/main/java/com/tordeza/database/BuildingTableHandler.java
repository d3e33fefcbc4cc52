/*
 * Stores and reads Building objects in Building_Table inside the SQLite database named Indoor
 * Positioning System. Because onCreate does nothing, the table exists only after createTable has
 * run, so createTable must be called before any insert, update or query. Inserts, deletes and
 * reads each open a handle and close it afterwards, while createTable and updateBuilding leave
 * theirs open. Rows map to Building by column position: id, name, description id.
 */
package com.tordeza.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class BuildingTableHandler extends SQLiteOpenHelper {
    /**
     * DescriptionTableHandler uses the same name and version, so both handlers open the same
     * database file.
     */
    private static final String DATABASE_NAME = "Indoor Positioning System"; // database name
    private static final String TAG_FOR_LOG = "IPS Building";
    private static final int DATABASE_VERSION = 1;
    private static final String BUILDING_TABLE = "Building_Table";
    private static final String BUILDING_ID = "Building_Id";
    private static final String BUILDING_NAME = "Building_Name";
    private static final String BUILDING_DESCRIPTION_ID = "Building_Description_Id";

    public BuildingTableHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Left empty, so opening a new database creates no table; createTable does that instead.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    public void createTable()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // IF NOT EXISTS lets this run on every start without failing once the table exists. The
        // column order here fixes the positions that getAllBuilding and getBuilding read.
        String CreateBuildingTable = "CREATE TABLE IF NOT EXISTS " + BUILDING_TABLE + "(" + BUILDING_ID + " INTEGER PRIMARY KEY," +
                BUILDING_NAME + " TEXT," +
                BUILDING_DESCRIPTION_ID + " INTEGER)";
        db.execSQL(CreateBuildingTable);
    }

    // Code to add a new row to the Building Table
    public void insertBuilding(Building building) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(BUILDING_ID, building.get_buildingId()); // Building ID
        values.put(BUILDING_NAME, building.get_buildingName()); // Building Name
        values.put(BUILDING_DESCRIPTION_ID, building.get_descriptionID()); // Description ID
        // SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be stored, for
        // example when the building id already exists as the primary key; that result is dropped
        // here.
        db.insert(BUILDING_TABLE, null, values);
        db.close();
    }

    // code to update a single data from Building Table from Building Id
    public int updateBuilding(Building building) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(BUILDING_ID, building.get_buildingId()); // Building ID
        values.put(BUILDING_NAME, building.get_buildingName()); // Building Name
        values.put(BUILDING_DESCRIPTION_ID, building.get_descriptionID()); // Description ID
        // Returns the count of rows changed: 1 when a row with this building id exists, 0 when
        // none does. The id is also written back into the row, which leaves it unchanged.
        return db.update(BUILDING_TABLE, values, BUILDING_ID + " = ?",
                new String[]{String.valueOf(building.get_buildingId())});
    }

    // code to delete a single data from Building Table
    public void deleteBuilding(Building building) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the building id of the argument is matched; its name and description id are
        // ignored.
        db.delete(BUILDING_TABLE, BUILDING_ID + " = ?",
                new String[]{String.valueOf(building.get_buildingId())});
        db.close();
    }

    // code to get all the data from Building Table
    public List<Building> getAllBuilding() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<Building> buildingList = new ArrayList<Building>();
        String selectQuery = "SELECT  * FROM " + BUILDING_TABLE;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Building building = new Building();
                building.set_buildingId(Integer.parseInt(cursor.getString(0)));
                building.set_buildingName(cursor.getString(1));
                building.set_descriptionId(Integer.parseInt(cursor.getString(2)));
                buildingList.add(building);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return buildingList;
    }

    // code to get a single data from Building Table from Building Id
    public Building getBuilding(int BuildingId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + BUILDING_TABLE
                + " WHERE " + BUILDING_ID + "=" + BuildingId;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Stays at id -1, an empty name and description id -1 when no row has the requested id.
        Building building = new Building();
        if (cursor.moveToFirst()) {
            building.set_buildingId(Integer.parseInt(cursor.getString(0)));
            building.set_buildingName(cursor.getString(1));
            building.set_descriptionId(Integer.parseInt(cursor.getString(2)));
        }
        cursor.close();
        db.close();
        return building;
    }

    //code to delete a table
    public void deleteTable(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteTableCommand = "DROP TABLE IF EXISTS " + tableName;
        db.execSQL(deleteTableCommand);
        db.close();
    }

    /**
     * Empty, so raising DATABASE_VERSION would run no schema migration.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
