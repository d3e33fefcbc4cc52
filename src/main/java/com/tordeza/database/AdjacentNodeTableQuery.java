package com.tordeza.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

// Queries the Adjacent_Node_Table for adjacent nodes within the map database
public class AdjacentNodeTableQuery {

    private static final String TAG_FOR_LOG = "Datbase Helper for IPS";
    private static final String DATABASE_NAME = "Indoor Positioning System";
    private static final String ADJACENT_NODE_TABLE = "Adjacent_Node_Table";
    private static final String ADJACENT_ID = "Adjacent_Id";
    private static final String NODE_ID = "Node_id";
    private static final String ADJACENT_NODE_ID = "Adjacent_Node_id";
    private static final String NODE_COST = "Node_Cost";
    private static final String FLOOR_NO = "Floor_No";
    private static final int DATABASE_VERSION = 1;
    private DataBaseHelper dbHelper;
    private boolean isFirst = true;

    /**
     * Queries open the database through this shared helper and leave it open. Only deleteTable
     * closes it.
     */
    public AdjacentNodeTableQuery(DataBaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    // returns all adjacent nodes from the database
    public List<AdjacentNode> getAllAdjacentNode() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<AdjacentNode> adjacentNodeList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + ADJACENT_NODE_TABLE;
        // Returns an empty list when the table has no rows.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                AdjacentNode adjacentNode = new AdjacentNode();
                // Columns are read by position: id, node, adjacent node, cost, floor. Changing the
                // table's column order breaks this. Each value is parsed from a string, so a NULL
                // column makes the parse throw.
                adjacentNode.set_adjacentId(Integer.parseInt(cursor.getString(0)));
                adjacentNode.set_nodeId(Integer.parseInt(cursor.getString(1)));
                adjacentNode.set_adjacentNodeId(Integer.parseInt(cursor.getString(2)));
                adjacentNode.set_nodeCost(Double.parseDouble(cursor.getString(3)));
                adjacentNode.set_floorNo(Integer.parseInt(cursor.getString(4)));

                // Adding adjacent node to list
                adjacentNodeList.add(adjacentNode);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return adjacent node list
        return adjacentNodeList;
    }

    // returns all adjacent nodes of a floor based on the floor number passed to this method
    public List<AdjacentNode> getAdjacentNodesOfaFloor(int floorNo) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<AdjacentNode> adjacentNodeList = new ArrayList<>();

        // Only rows whose floor matches are returned. A floor with no links gives an empty list.
        String selectQuery = "SELECT  * FROM " + ADJACENT_NODE_TABLE + " WHERE "+ FLOOR_NO + " = '" + floorNo + "'";
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                AdjacentNode adjacentNode = new AdjacentNode();
                // Same positional column mapping as getAllAdjacentNode; keep both in step.
                adjacentNode.set_adjacentId(Integer.parseInt(cursor.getString(0)));
                adjacentNode.set_nodeId(Integer.parseInt(cursor.getString(1)));
                adjacentNode.set_adjacentNodeId(Integer.parseInt(cursor.getString(2)));
                adjacentNode.set_nodeCost(Double.parseDouble(cursor.getString(3)));
                adjacentNode.set_floorNo(Integer.parseInt(cursor.getString(4)));

                // Adding adjacent node to list
                adjacentNodeList.add(adjacentNode);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return adjacent node list
        return adjacentNodeList;
    }

    // Returns the adjacent node entry for the given node ID and adjacent node ID
    public AdjacentNode getAdjacentNode(int nodeId, int adjacentNodeId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + ADJACENT_NODE_TABLE + " WHERE " + NODE_ID + "=" + nodeId+ " AND "+ ADJACENT_NODE_ID +" = " + adjacentNodeId;
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Only the first matching row is used. With no match every field stays -1, so callers must
        // check the ids rather than expect null.
        AdjacentNode adjacentNode = new AdjacentNode();
        if(cursor.moveToFirst()){
            adjacentNode.set_adjacentId(Integer.parseInt(cursor.getString(0)));
            adjacentNode.set_nodeId(Integer.parseInt(cursor.getString(1)));
            adjacentNode.set_adjacentNodeId(Integer.parseInt(cursor.getString(2)));
            adjacentNode.set_nodeCost(Double.parseDouble(cursor.getString(3)));
            adjacentNode.set_floorNo(Integer.parseInt(cursor.getString(4)));
        }
        cursor.close();
        return adjacentNode;
    }

    //helps to delete the table if needed
    public void deleteTable(String tableName)
    {
        // Drops whichever table is named, not only Adjacent_Node_Table. It then closes the
        // helper's database, which other queries sharing it will reopen.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String delteTableCommand = "DROP TABLE IF EXISTS " + tableName;
        db.execSQL(delteTableCommand);
        db.close();

    }

}
