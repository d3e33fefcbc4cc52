/*
 * Holds one node: an id, x/y coordinates, a beacon flag kept as an int, a name, an adjacent-node
 * count, a floor number, and a start and an end point pair. It only carries values: getters return
 * fields and setters store them with no checks, and NodeTableQuery fills one through the setters
 * from each table row. The no-argument constructor sets every number to -1 and the name to empty,
 * and NodeTableQuery returns that state when no row matches.
 */
package com.tordeza.database;

/**
 * Node class. Defines the blueprint of Node.
 */
public class Node {
    /**
     * No field is final, so any holder of a Node can change it after it has been read.
     */
    private int _nodeId;
    private double _nodeX;
    private double _nodeY;
    /**
     * An int rather than a boolean; -1 is the value the default constructor leaves here.
     */
    private int _beaconAvailable;
    private String _nodeName;
    private int _noOfAdjacentNode;
    private int _floorNo;
    /**
     * The start and end pairs are kept apart from the node's own x/y and are stored and returned
     * unchanged; nothing here computes them.
     */
    private double _startPointX;
    private double _startPointY;
    private double _endPointX;
    private double _endPointY;

    /* Getters */
    // getId
    public int get_nodeId() {
        return _nodeId;
    }

    // getNodeXCoordinate
    public double get_nodeX() {
        return _nodeX;
    }

    // getNodeYCoordinate
    public double get_nodeY() {
        return _nodeY;
    }

    // getNodeBeaconAvailable
    public int get_beaconAvailable() {
        return _beaconAvailable;
    }

    // getNodeName
    public String get_nodeName() {
        return _nodeName;
    }

    // getNoOfAdjacentNode
    public int get_noOfAdjacentNode() {
        return _noOfAdjacentNode;
    }

    // getFloorNo
    public int get_floorNo() {
        return _floorNo;
    }

    // getStartPointX for Rotating Map
    public double get_startPointX() {
        return _startPointX;
    }

    // getStartPointY For Rotating Map
    public double get_startPointY() {
        return _startPointY;
    }

    // getEndPointX for Rotating Map
    public double get_endPointX() {
        return _endPointX;
    }

    // getEndPointY For Rotating Map
    public double get_endPointY() {
        return _endPointY;
    }

    /* Setters */
    // setId
    public void set_nodeId(int _nodeId) {
        this._nodeId = _nodeId;
    }

    // setNodeXCoordinate
    public void set_nodeX(double _nodeX) {
        this._nodeX = _nodeX;
    }

    // setNodeYCoordinate
    public void set_nodeY(double _nodeY) {
        this._nodeY = _nodeY;
    }

    // setNodeBeaconAvailable
    public void set_beaconAvailable(int _beaconAvailable) {
        this._beaconAvailable = _beaconAvailable;
    }

    // setNodeName
    public void set_nodeName(String _nodeName) {
        this._nodeName = _nodeName;
    }

    // setNoOfAdjacentNode
    public void set_noOfAdjacentNode(int _noOfAdjacentNode) {
        this._noOfAdjacentNode = _noOfAdjacentNode;
    }

    // setFloorNo
    public void set_floorNo(int _floorNo) {
        this._floorNo = _floorNo;
    }

    // setStartPointX for Rotating Map
    public void set_startPointX(double startPointX) {
        this._startPointX = startPointX;
    }

    // setStartPointY for Rotating Map
    public void set_startPointY(double startPointY) {
        this._startPointY = startPointY;
    }

    // setEndPointX for Rotating Map
    public void set_endPointX(double nodePointX) {
        // The parameter is named nodePointX but sets the end point's x.
        this._endPointX = nodePointX;
    }

    // setEndPointY for Rotating Map
    public void set_endPointY(double nodePointY) {
        this._endPointY = nodePointY;
    }

    // Default Constructor
    public Node() {
        // The name starts as an empty string, not null, so callers and toString get "" for an
        // unset node. Because -1 is also a legal double, a coordinate of -1 cannot be told from an
        // unset one by its value alone.
        this._nodeId = -1;
        this._nodeX = -1;
        this._nodeY = -1;
        this._beaconAvailable = -1;
        this._nodeName = "";
        this._noOfAdjacentNode = -1;
        this._floorNo = -1;
        this._startPointX = -1;
        this._startPointY = -1;
        this._endPointX = -1;
        this._endPointY = -1;
    }

    // nodeId, nodeXCoordinate, nodeYCoordinate, beaconAvailable, nodeName, noOfAdjacentNode, floorNo, start and end points
    public Node(int nodeId, double nodeX, double nodeY, int beaconAvailable,
                String nodeName, int noOfAdjacentNode, int floorNo,
                double startPointX, double startPointY, double nodePointX, double nodePointY) {
        // Arguments are stored as given with no range checks; the last two parameters fill the end
        // point.
        this._nodeId = nodeId;
        this._nodeX = nodeX;
        this._nodeY = nodeY;
        this._beaconAvailable = beaconAvailable;
        this._nodeName = nodeName;
        this._noOfAdjacentNode = noOfAdjacentNode;
        this._floorNo = floorNo;
        this._startPointX = startPointX;
        this._startPointY = startPointY;
        this._endPointX = nodePointX;
        this._endPointY = nodePointY;
    }

    @Override
    public String toString() {
        // Lists every field. The adjacent-node count is printed after floorNo, not in constructor
        // order.
        String string = "Node: Id: " + this._nodeId + " x " + this._nodeX +
                " y " + this._nodeY + " beaconAvailable " + this._beaconAvailable +
                " nodeName " + this._nodeName + " floorNo " + this._floorNo + " adj " + this._noOfAdjacentNode +
                " startX " + this._startPointX + " startY" + this._startPointY + " endX " + this._endPointX + " endY " + this._endPointY;
        // A default Node prints "Node: Id: -1 x -1.0 y -1.0 beaconAvailable -1 nodeName  floorNo
        // -1 adj -1 ...", since doubles print with a decimal point and the empty name leaves two
        // spaces.
        return string;
    }
}
