package com.tordeza.database;

import android.content.Context;

import java.util.List;

/**
 * Facade over the Node, Beacon and AdjacentNode queries, all sharing one DataBaseHelper. The
 * no-argument constructor leaves them null, so any query made through it throws
 * NullPointerException.
 */
public class DatabaseQuery {

    private Context context;
    private DataBaseHelper databaseHelper;

    private NodeTableQuery dbNode;
    private BeaconTableQuery dbBeacon;
    private AdjacentNodeTableQuery dbAdjacentNode;

    // default constructor
    public DatabaseQuery() {
    }

    // constructor with initializations
    public DatabaseQuery(DataBaseHelper myDbHelper) {
        databaseHelper = myDbHelper;
        instantiateTableQueries();
    }

    // gives a beacon object from its major & minor
    Beacon getBeacon(int beaconMajor, int beaconMinor) {
        return dbBeacon.getBeacon(beaconMajor, beaconMinor);
    }

    // gives a beacon object from node Id
    public Beacon getBeaconFromNodeId(int NodeId) {
        return dbBeacon.getBeaconFromNodeId(NodeId);
    }

    // gives coordinates of a node
    Node getNode(int nodeId) {
        return dbNode.getNode(nodeId);
    }

    // gives  list of all nodes in the table
    public List<Node> getAllNodes() {
        List<Node> allNodes = dbNode.getAllNode();
        return allNodes;
    }

    public List<Node> getNodesOfaFloor(int floorNo) {
        List<Node> nodesOfaFloor = dbNode.getNodesOfaFloor(floorNo);
        return nodesOfaFloor;
    }

    // gives  list of all adjacent nodes
    public List<AdjacentNode> getAllAdjacentNodes() {
        List<AdjacentNode> allAdjacentNodes = dbAdjacentNode.getAllAdjacentNode();
        return allAdjacentNodes;
    }

    public List<AdjacentNode> getAdjacentNodesOfaFloor(int floorNo){
        List<AdjacentNode> adjacentNodes = dbAdjacentNode.getAdjacentNodesOfaFloor(floorNo);
        return adjacentNodes;
    }

    // returns if two nodes are adjacent or not
    public boolean isAdjacent(int node1, int node2) {
        AdjacentNode adjacentNode = dbAdjacentNode.getAdjacentNode(node1, node2);
        // A node id of -1 is taken to mean the pair is not in the adjacency table. The lookup
        // result is never checked for null.
        return adjacentNode.get_nodeId() != -1;
    }

    public Node getNodeOfCurrentFloorFromName(String nodeName, int currentFloorNo){
        return dbNode.getNodeOfCurrentFloorFromName(nodeName, currentFloorNo);
    }

    public Node getNodeOfAllFloorsFromName(String nodeName){
        return dbNode.getNodeOfAllFloorsFromName(nodeName);
    }

    // gives the node at which the beacon with the given major & minor is placed
    public Node getCoordinateFromBeacon(int beaconMajor, int beaconMinor) {
        Beacon beacon = getBeacon(beaconMajor, beaconMinor);
        Node node = getNode(beacon.get_nodeId());
        return node;
    }

    //helper method to instantiate the table handlers
    void instantiateTableQueries() {
        dbBeacon = new BeaconTableQuery(databaseHelper);
        dbNode = new NodeTableQuery(databaseHelper);
        dbAdjacentNode = new AdjacentNodeTableQuery(databaseHelper);
    }

}
