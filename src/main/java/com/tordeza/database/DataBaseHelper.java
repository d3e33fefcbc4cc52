package com.tordeza.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Opens "Indoor Positioning System" at version 1 for the node, beacon and adjacent node queries.
 * Like the table handlers sharing the file, it makes its tables on demand in createDataBase, so
 * onCreate and onUpgrade do nothing.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Indoor Positioning System";
    private static final int DATABASE_VERSION = 1;

    // Venue data in src/main/assets: one SQL statement per line, "--" lines are comments
    private static final String DATA_FILE = "venue.sql";

    // Columns in the order the query classes read them by position
    private static final String[] CREATE_TABLES = {
            "CREATE TABLE Node_Table(Node_ID INTEGER PRIMARY KEY, Node_X REAL, Node_Y REAL,"
                    + " Node_Available INTEGER, Node_Name TEXT, No_Adjacent_Node INTEGER, Floor_No INTEGER,"
                    + " Start_Point_X REAL, Start_Point_Y REAL, End_Point_X REAL, End_Point_Y REAL)",
            "CREATE TABLE Beacon_Table(Beacon_Id INTEGER PRIMARY KEY, Beacon_Major INTEGER,"
                    + " Beacon_Minor INTEGER, Beacon_UUID TEXT, Node_Id INTEGER)",
            "CREATE TABLE Adjacent_Node_Table(Adjacent_Id INTEGER PRIMARY KEY, Node_id INTEGER,"
                    + " Adjacent_Node_id INTEGER, Node_Cost REAL, Floor_No INTEGER)"
    };

    private Context context;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * When Node_Table is absent, creates the three tables and fills them from the data file, all
     * in one transaction. Otherwise leaves the database as it is.
     */
    public void createDataBase() throws IOException {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{"Node_Table"});
        boolean exists = cursor.moveToFirst();
        cursor.close();
        if (exists) {
            return;
        }
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(DATA_FILE), "UTF-8"));
        db.beginTransaction();
        try {
            for (String createTable : CREATE_TABLES) {
                db.execSQL(createTable);
            }
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty() && !line.startsWith("--")) {
                    db.execSQL(line);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            reader.close();
        }
    }

    // opens the database; close() closes it
    public void openDataBase() {
        getWritableDatabase();
    }
}
