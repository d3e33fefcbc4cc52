/*
 * Stores file-path records (a path text, a floor number and a building id) in Filepath_Table of a
 * SQLite database opened through SQLiteOpenHelper. onCreate builds nothing, so createTable must
 * run before any insert, update, delete or query, or SQLite reports that the table does not exist.
 * Each record crosses the boundary as a FilePath object: writes copy its getters into
 * ContentValues, and reads rebuild one through its setters from cursor columns by position. Most
 * methods close the database when done, and the helper reopens it on the next getReadableDatabase
 * or getWritableDatabase call.
 */
package com.tordeza.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class FilePathTableHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "Indoor Positioning System";

    // Table name
    private static final String FILEPATH_TABLE = "Filepath_Table";

    // Table columns names
    private static final String FILEPATH_ID = "Filepath_Id";
    private static final String FILEPATH = "Filepath";
    private static final String FLOOR_NO = "Floor_No";
    private static final String BUILDING_ID = "Building_Id";

    private static final String TAG_FOR_LOG = "Datbase Helper for IPS" ;

    public FilePathTableHandler(Context context) {
        // The name and version are the same as in ShopTableHandler, so both helpers open one
        // database file; with onUpgrade empty, a stored table keeps whatever shape createTable
        // gave it.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Tables are created on demand through createTable()
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    // Creating Tables
    public void createTable() {

        SQLiteDatabase db = this.getWritableDatabase();

        // Creating filePath Table
        String CreatefilePathTable = "CREATE TABLE IF NOT EXISTS " + FILEPATH_TABLE + "(" + FILEPATH_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT," + FILEPATH + " TEXT," + FLOOR_NO + " INTEGER," + BUILDING_ID + " INTEGER)";
        // IF NOT EXISTS makes repeated calls harmless, since a second call leaves the table and
        // its rows as they are. AUTOINCREMENT keeps new ids above any id ever used, so ids of
        // deleted rows are not handed out again.
        db.execSQL(CreatefilePathTable);
    }

    //Inserting Data
    public void insertFilePath(FilePath filePath) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // An id of -1 marks a FilePath that carries none, and AUTOINCREMENT then picks one. An id
        // that is already stored makes insert return -1 without throwing, and the table stays
        // unchanged.
        if (filePath.get_filePathId() != -1)
            values.put(FILEPATH_ID, filePath.get_filePathId());
        // Path, floor and building are always written; the id is the only column left out when
        // unset.
        values.put(FILEPATH, filePath.get_filePath());
        values.put(FLOOR_NO, filePath.get_floorNo());
        values.put(BUILDING_ID, filePath.get_buildingId());

        // Inserting Row
        db.insert(FILEPATH_TABLE, null, values);

        db.close(); // Closing database connection
    }

    // Updating a filePath
    public int updatefilePath(FilePath filePath) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The id is written too, with the same value the WHERE clause matches, so the row keeps
        // its id.
        values.put(FILEPATH_ID, filePath.get_filePathId());
        values.put(FILEPATH, filePath.get_filePath());
        values.put(FLOOR_NO, filePath.get_floorNo());
        values.put(BUILDING_ID, filePath.get_buildingId());

        // Returns the number of rows changed: 1 when a row has this id, 0 when none does, and in
        // that case nothing is inserted.
        return db.update(FILEPATH_TABLE, values, FILEPATH_ID + " = ?",
                new String[]{String.valueOf(filePath.get_filePathId())});
    }

    // Deleting a filePath
    public void deleteFilePath(FilePath filePath) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the id of the passed FilePath is used; an id with no row deletes nothing and raises
        // no error.
        db.delete(FILEPATH_TABLE, FILEPATH_ID + " = ?",
                new String[]{String.valueOf(filePath.get_filePathId())});
        db.close();
    }

    // Retrieving All FilePath
    public List<FilePath> getAllFilePath() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<FilePath> filePathList;
        filePathList = new ArrayList<>();

        // querying
        String selectQuery = "SELECT  * FROM " + FILEPATH_TABLE;
        // The query has no ORDER BY, so rows come back in whatever order SQLite yields them; an
        // empty table gives an empty list.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                FilePath filePath = new FilePath();
                // Columns are read by position (0 id, 1 path, 2 floor, 3 building), matching the
                // order createTable declares them. Integer columns are read as text and parsed, so
                // a NULL floor or building hands parseInt a null and it throws
                // NumberFormatException.
                filePath.set_filePathId(Integer.parseInt(cursor.getString(0)));
                filePath.set_filePath(cursor.getString(1));
                filePath.set_floorNo(Integer.parseInt(cursor.getString(2)));
                filePath.set_buildingId(Integer.parseInt(cursor.getString(3)));
                // Adding filePath to list
                filePathList.add(filePath);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // return filePath list
        return filePathList;
    }

    // Retrieving individual FilePath
    public FilePath getFilePath(int id) {

        SQLiteDatabase db = this.getReadableDatabase();
        // id is an int, so the concatenated clause holds only a number; for example, id 7 gives
        // "SELECT * FROM Filepath_Table WHERE Filepath_Id=7".
        String selectQuery = "SELECT * FROM " + FILEPATH_TABLE + " WHERE "
                + FILEPATH_ID + "=" + id;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // When no row matches, this FilePath is returned exactly as its no-argument constructor
        // left it, not null, so callers must inspect its fields to tell a miss from a hit.
        FilePath filePath = new FilePath();
        if (cursor.moveToFirst()) {
            filePath.set_filePathId(Integer.parseInt(cursor.getString(0)));
            filePath.set_filePath(cursor.getString(1));
            filePath.set_floorNo(Integer.parseInt(cursor.getString(2)));
            filePath.set_buildingId(Integer.parseInt(cursor.getString(3)));
        }
        cursor.close();
        db.close();
        return filePath;

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //Delete Table
    public void deleteTable(String TABLE_NAME) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Drops whichever table name is passed in this database file, so it can remove Shop_Table
        // as well; IF EXISTS makes a missing table a no-op. After Filepath_Table is dropped,
        // createTable must run again before the other methods work.
        String deleteTableCommand = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(deleteTableCommand);
        db.close();
    }
}
