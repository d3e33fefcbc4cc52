package com.tordeza.database;

import android.content.Context;

import java.io.IOException;

public class DatabaseCRUD {
    private Context context;
    private DataBaseHelper mDbHelper;
    public DatabaseQuery dbQuery;

    //Constructor
    DatabaseCRUD() {}

    public DatabaseCRUD(Context con) {
        context = con;
        createTable();
    }

    // helper method to prepare the database
    void createTable() {
        mDbHelper = new DataBaseHelper(context);
        try {
            mDbHelper.createDataBase();
            mDbHelper.openDataBase();
            mDbHelper.close();
        } catch (IOException e) {
            throw new Error("UnableToCreateDatabase");
        }
        dbQuery = new DatabaseQuery(mDbHelper);
    }

    // drops the three position tables; the next DatabaseCRUD re-creates them from the data file
    public void deleteTable() {
        new NodeTableQuery(mDbHelper).deleteTable("Node_Table");
        new BeaconTableQuery(mDbHelper).deleteTable("Beacon_Table");
        new AdjacentNodeTableQuery(mDbHelper).deleteTable("Adjacent_Node_Table");
    }
}
