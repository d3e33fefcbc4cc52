/*
 * Reads navigation nodes from Node_Table through a DataBaseHelper passed in, turning each row into
 * a Node. It can list all nodes, list the nodes of one floor, fetch one by id, or fetch one by
 * name on one floor or on any floor, and it can drop a table by name. Every read maps cursor
 * columns 0 to 10 by position onto the Node setters, so the table's column order must match that
 * mapping. Single-node lookups return a default Node, with id -1, when nothing matches. Nothing
 * here creates or writes Node_Table, so it must already exist in the helper's database.
 */
package com.tordeza.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class NodeTableQuery {
    /**
     * Set once by the constructor; every method gets its database from this helper, so the helper
     * owns the database file and its creation.
     */
    private DataBaseHelper dbHelper;

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "Indoor Positioning System";

    // Table name
    private static final String NODE_TABLE = "Node_Table";

    // Table columns names
    private static final String NODE_ID = "Node_ID";
    private static final String NODE_X = "Node_X";
    private static final String NODE_Y = "Node_Y";
    private static final String BEACON_AVAILABLE = "Node_Available";
    private static final String NODE_NAME = "Node_Name";
    private static final String NO_ADJACENT_NODE = "No_Adjacent_Node";
    private static final String AD_ID = "Ad_id";
    private static final String FLOOR_NO = "Floor_No";
    private static final String START_POINT_X = "Start_Point_X";
    private static final String START_POINT_Y = "Start_Point_Y";
    private static final String END_POINT_X = "End_Point_X";
    private static final String END_POINT_Y = "End_Point_Y";

    private static final String TAG_FOR_LOG = "Datbase Helper for IPS" ;

    /* Public Constructor */
    public NodeTableQuery(DataBaseHelper dbHelper) {
        // The helper is stored as given, so a null helper makes the first query throw
        // NullPointerException.
        this.dbHelper = dbHelper;
    }

    public List<Node> getAllNode() {
        SQLiteDatabase db=dbHelper.getReadableDatabase();
        List<Node> myNode = new ArrayList<>();

        // querying Query
        String selectQuery = "SELECT  * FROM " + NODE_TABLE;
        // With no ORDER BY, rows arrive in the order SQLite yields them; an empty table gives an
        // empty list.
        Cursor nodeCursor= db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (nodeCursor.moveToFirst()) {
            do {
                Node node = new Node();
                // Positions: 0 id, 1 x, 2 y, 3 beacon flag, 4 name, 5 adjacent count, 6 floor, 7
                // and 8 start point, 9 and 10 end point. Integer columns are read as text and
                // parsed, so a NULL in one of them makes parseInt throw NumberFormatException;
                // real columns use getDouble.
                node.set_nodeId(Integer.parseInt(nodeCursor.getString(0)));
                node.set_nodeX(nodeCursor.getDouble(1));
                node.set_nodeY(nodeCursor.getDouble(2));
                node.set_beaconAvailable(Integer.parseInt(nodeCursor.getString(3)));
                node.set_nodeName(nodeCursor.getString(4));
                node.set_noOfAdjacentNode(Integer.parseInt(nodeCursor.getString(5)));
                node.set_floorNo(Integer.parseInt(nodeCursor.getString(6)));
                node.set_startPointX(nodeCursor.getDouble(7));
                node.set_startPointY(nodeCursor.getDouble(8));
                node.set_endPointX(nodeCursor.getDouble(9));
                node.set_endPointY(nodeCursor.getDouble(10));

                // Adding node to list
                myNode.add(node);
            } while (nodeCursor.moveToNext());
        }
        nodeCursor.close();
        // Closing the database here means the next call through the helper opens it again.
        db.close();

        // return node list
        return myNode;
    }

    public List<Node> getNodesOfaFloor(int floorNo) {
        SQLiteDatabase db=dbHelper.getReadableDatabase();
        List<Node> myNode = new ArrayList<>();

        // querying Query
        String selectQuery = "SELECT  * FROM " + NODE_TABLE +" WHERE " + FLOOR_NO + " = " + floorNo;
        // floorNo is an int, so the clause holds only a number; for example, floor 2 gives "WHERE
        // Floor_No = 2". A floor with no nodes yields an empty list.
        Cursor nodeCursor= db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (nodeCursor.moveToFirst()) {
            do {
                Node node = new Node();
                node.set_nodeId(Integer.parseInt(nodeCursor.getString(0)));
                node.set_nodeX(nodeCursor.getDouble(1));
                node.set_nodeY(nodeCursor.getDouble(2));
                node.set_beaconAvailable(Integer.parseInt(nodeCursor.getString(3)));
                node.set_nodeName(nodeCursor.getString(4));
                node.set_noOfAdjacentNode(Integer.parseInt(nodeCursor.getString(5)));
                node.set_floorNo(Integer.parseInt(nodeCursor.getString(6)));
                node.set_startPointX(nodeCursor.getDouble(7));
                node.set_startPointY(nodeCursor.getDouble(8));
                node.set_endPointX(nodeCursor.getDouble(9));
                node.set_endPointY(nodeCursor.getDouble(10));

                // Adding node to list
                myNode.add(node);
            } while (nodeCursor.moveToNext());
        }
        nodeCursor.close();
        db.close();

        // return node list
        return myNode;
    }

    public Node getNode(int id) {

        Cursor nodeCursor;
        Node node;

        SQLiteDatabase db=dbHelper.getReadableDatabase();
        // For example, id 15 builds "SELECT * FROM Node_Table WHERE Node_ID=15"; only the first
        // matching row is used.
        String selectQuery= "SELECT * FROM " + NODE_TABLE + " WHERE " + NODE_ID + "=" + id;
        nodeCursor = db.rawQuery(selectQuery, null);
        // Created before the result is checked, so a missing id returns this default Node, with id
        // -1, rather than null.
        node = new Node();
        if (nodeCursor.moveToFirst()) {
                                node.set_nodeId(Integer.parseInt(nodeCursor.getString(0)));
            node.set_nodeX(nodeCursor.getDouble(1));
                     node.set_nodeY(nodeCursor.getDouble(2));
              node.set_beaconAvailable(Integer.parseInt(nodeCursor.getString(3)));
                      node.set_nodeName(nodeCursor.getString(4));
             node.set_noOfAdjacentNode(Integer.parseInt(nodeCursor.getString(5)));
               node.set_floorNo(Integer.parseInt(nodeCursor.getString(6)));
            node.set_startPointX(nodeCursor.getDouble(7));
              node.set_startPointY(nodeCursor.getDouble(8));
            node.set_endPointX(nodeCursor.getDouble(9));
              node.set_endPointY(nodeCursor.getDouble(10));
        }
        nodeCursor.close();
        return node;
    }

    public Node getNodeOfCurrentFloorFromName(String name, int floorNo) {
        Cursor nodeCursor;
        Node node;

        SQLiteDatabase db=dbHelper.getReadableDatabase();
        // Name is bound as an argument so quotes in it cannot break the query
        String selectQuery= "SELECT * FROM " + NODE_TABLE + " WHERE " + NODE_NAME + "=?"
                + " COLLATE NOCASE " + " AND " + FLOOR_NO + " = " + floorNo ;
        // COLLATE NOCASE makes the name match ignore ASCII letter case, so "Gate a" finds "GATE
        // A"; floorNo is concatenated as a number. String.valueOf on a null name binds the text
        // "null".
        nodeCursor = db.rawQuery(selectQuery, new String[]{String.valueOf(name)});
        // If several rows share the name on that floor, only the first one SQLite yields is
        // copied; no match leaves the default Node with id -1.
        node = new Node();
        if (nodeCursor.moveToFirst()) {
                       node.set_nodeId(Integer.parseInt(nodeCursor.getString(0)));
        node.set_nodeX(nodeCursor.getDouble(1));
               node.set_nodeY(nodeCursor.getDouble(2));
                      node.set_beaconAvailable(Integer.parseInt(nodeCursor.getString(3)));
               node.set_nodeName(nodeCursor.getString(4));
                     node.set_noOfAdjacentNode(Integer.parseInt(nodeCursor.getString(5)));
                    node.set_floorNo(Integer.parseInt(nodeCursor.getString(6)));
                    node.set_startPointX(nodeCursor.getDouble(7));
                      node.set_startPointY(nodeCursor.getDouble(8));
                   node.set_endPointX(nodeCursor.getDouble(9));
                 node.set_endPointY(nodeCursor.getDouble(10));

        }

        nodeCursor.close();
        return node;
    }

    public Node getNodeOfAllFloorsFromName(String name) {
        Cursor nodeCursor;
        Node node;

        SQLiteDatabase db=dbHelper.getReadableDatabase();
        // Name is bound as an argument so quotes in it cannot break the query
        String selectQuery= "SELECT * FROM " + NODE_TABLE + " WHERE " + NODE_NAME + "=?";
        // Without COLLATE NOCASE this uses SQLite's default binary comparison, so letter case must
        // agree exactly, unlike getNodeOfCurrentFloorFromName. A name used on several floors
        // returns whichever matching row comes first, since there is no ORDER BY.
        nodeCursor = db.rawQuery(selectQuery, new String[]{String.valueOf(name)});
        node = new Node();
        if (nodeCursor.moveToFirst()) {
                                node.set_nodeId(Integer.parseInt(nodeCursor.getString(0)));
            node.set_nodeX(nodeCursor.getDouble(1));
                                node.set_nodeY(nodeCursor.getDouble(2));
                node.set_beaconAvailable(Integer.parseInt(nodeCursor.getString(3)));
                                node.set_nodeName(nodeCursor.getString(4));
                                node.set_noOfAdjacentNode(Integer.parseInt(nodeCursor.getString(5)));
                                   node.set_floorNo(Integer.parseInt(nodeCursor.getString(6)));
                   node.set_startPointX(nodeCursor.getDouble(7));
                              node.set_startPointY(nodeCursor.getDouble(8));
                          node.set_endPointX(nodeCursor.getDouble(9));
                          node.set_endPointY(nodeCursor.getDouble(10));
        }
        nodeCursor.close();
        return node;
    }

    //Delete Table
    public void deleteTable(String TABLE_NAME) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Drops any table of the given name in the helper's database, and IF EXISTS makes a
        // missing name a no-op. Once Node_Table is dropped, every read here fails until the table
        // is created again.
        String deleteTableCommand = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(deleteTableCommand);
        db.close();
    }

}
