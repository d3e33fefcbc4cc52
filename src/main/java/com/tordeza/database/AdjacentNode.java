/*
 * Holds one row of Adjacent_Node_Table: a link from node _nodeId to node _adjacentNodeId, with a
 * double cost and a floor number. AdjacentNodeTableQuery builds each instance with the no-argument
 * constructor and then fills the fields through the setters from cursor columns 0 to 4.
 */
package com.tordeza.database;

public class AdjacentNode {

    private int _adjacentId;
    private int _nodeId;
    private int _adjacentNodeId;
    private double _nodeCost;
    private int _floorNo;

    public int get_adjacentId() {
        return _adjacentId;
    }

    public int get_nodeId() {
        return _nodeId;
    }

    public int get_adjacentNodeId() {
        return _adjacentNodeId;
    }

    public double get_nodeCost() {
        return _nodeCost;
    }

    public int get_floorNo() {
        return _floorNo;
    }

    public void set_adjacentId(int _adjacentId) {
        this._adjacentId = _adjacentId;
    }

    public void set_nodeId(int _nodeId) {
        this._nodeId = _nodeId;
    }

    public void set_adjacentNodeId(int _adjacentNodeId) {
        this._adjacentNodeId = _adjacentNodeId;
    }

    public void set_nodeCost(double _nodeCost) {
        this._nodeCost = _nodeCost;
    }

    public void set_floorNo(int _floorNo) {
        this._floorNo = _floorNo;
    }

    /**
     * Every field starts at -1. AdjacentNodeTableQuery.getAdjacentNode returns an object in this
     * state when no row matches, so callers can test an id against -1.
     */
    public AdjacentNode() {
        _adjacentId = -1;
        _nodeId = -1;
        _adjacentNodeId = -1;
        _nodeCost = -1;
        _floorNo = -1;
    }

    public AdjacentNode(int adjacentId, int nodeId, int adjacentNodeId, double nodeCost, int floorNo) {
        this._adjacentId = adjacentId;
        this._nodeId = nodeId;
        this._adjacentNodeId = adjacentNodeId;
        this._nodeCost = nodeCost;
        this._floorNo = floorNo;
    }

    @Override
    public String toString() {
        // Prints the fields in constructor order. For example, new AdjacentNode(3, 1, 2, 4.5, 0)
        // gives "Adjacent Node: id 3 nodeId 1 adjacentNodeId 2 cost 4.5 floorNo 0".
        String string = "Adjacent Node: id " + _adjacentId + " nodeId " + _nodeId + " adjacentNodeId " + _adjacentNodeId +
                " cost " + _nodeCost + " floorNo " + _floorNo;
        return string;
    }

}
