/*
 * Reads the venue data that a new DatabaseCRUD provides, through its dbQuery. It looks up nodes by
 * name and floor, and by beacon pair. It also counts a floor's nodes and links and tests
 * adjacency. A second test drops the tables and shows that a new DatabaseCRUD brings them back.
 */
package com.tordeza.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseQueryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void answersFromTheShippedVenue() {
        DatabaseQuery query = new DatabaseCRUD(app).dbQuery;
        // "lIFT" finds the node named "Lift", so the name lookup ignores case.
        Node lift = query.getNodeOfCurrentFloorFromName("lIFT", 2);
        assertEquals(2, lift.get_nodeId());
        assertEquals("Lift", lift.get_nodeName());
        assertEquals(60, lift.get_endPointX(), 0);
        // A miss returns a Node with id -1 rather than null, both for a wrong floor and for an
        // unknown name.
        assertEquals(-1, query.getNodeOfCurrentFloorFromName("Lift", 3).get_nodeId());
        assertEquals(-1, query.getNodeOfCurrentFloorFromName("Nowhere", 2).get_nodeId());

        Node foodCourt = query.getCoordinateFromBeacon(38, 51);
        assertEquals("Food Court", foodCourt.get_nodeName());
        assertEquals(50, foodCourt.get_nodeY(), 0);
        // The same two beacon numbers in reverse order miss, so the pair's order matters.
        assertEquals(-1, query.getCoordinateFromBeacon(51, 38).get_nodeId());

        assertEquals(7, query.getNodesOfaFloor(2).size());
        assertTrue(query.getNodesOfaFloor(3).isEmpty());
        // The shipped data has 7 nodes and 20 link rows on floor 2, and no nodes on floor 3.
        assertEquals(20, query.getAdjacentNodesOfaFloor(2).size());
        assertTrue(query.isAdjacent(2, 4));
        assertFalse(query.isAdjacent(2, 7));
    }

    @Test
    public void deletedTablesComeBackWithTheNextCrud() {
        DatabaseCRUD crud = new DatabaseCRUD(app);
        // After deleteTable, queries throw SQLiteException instead of returning empty results.
        crud.deleteTable();
        assertThrows(SQLiteException.class, () -> crud.dbQuery.getNodesOfaFloor(2));
        assertThrows(SQLiteException.class, () -> crud.dbQuery.getBeaconFromNodeId(1));
        assertThrows(SQLiteException.class, () -> crud.dbQuery.isAdjacent(1, 2));

        // A new DatabaseCRUD rebuilds the tables with the shipped rows.
        DatabaseQuery query = new DatabaseCRUD(app).dbQuery;
        assertEquals(7, query.getNodesOfaFloor(2).size());
        assertEquals("Main Entrance", query.getCoordinateFromBeacon(22, 58).get_nodeName());
        assertTrue(query.isAdjacent(1, 2));
    }
}
