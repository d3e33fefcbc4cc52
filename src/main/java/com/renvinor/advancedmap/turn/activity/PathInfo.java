/*
 * Holds fixed maps from beacon identifiers to path names and from path names to two-point line
 * segments in projected map coordinates. It also projects a point onto a line. The constructor
 * fills both maps, and getNewPoint can snap a position onto a segment taken from pathAndPoints.
 */
package com.renvinor.advancedmap.turn.activity;

import java.util.HashMap;

public class PathInfo {

	Double points[][];
	HashMap<String,String> beaconAndPath= new HashMap<>();
	HashMap<String,String []> crossbeaconAndPath= new HashMap<>();

	HashMap<String,Double[][]> pathAndPoints= new HashMap<String, Double[][]>();
	
	HashMap<String,String> previousBeacon= new HashMap<>();

	PathInfo(){
		//Relation between beacon and path and storing it as a hashmap
		beaconAndPath.put("2258","P1");
		// Several beacons share one path. P2, P4, P6 and P7 have points but no beacon mapped to
		// them here.
		beaconAndPath.put("5558","P1");
		beaconAndPath.put("3851","P5");
		beaconAndPath.put("8350","P3");
		beaconAndPath.put("6950","P3");
		beaconAndPath.put("5542","P5");
		beaconAndPath.put("2242","P1");

		putPoints();

	}

	//putting the points into arrays
	void putPoints(){

		// P1 to P4 are vertical segments with a constant x, and P5 to P7 are horizontal segments
		// with a constant y. Each entry is {start, end}, written as {x, y}.
		points = new Double[][] {{10065925.756308759,2731500.0},{10065925.756308759,2731695.5}}; //P1
		pathAndPoints.put("P1",points);
		points = new Double[][] {{10065984.03555801,2731500.0},{10065984.03555801,2731695.5}}; //P2
		pathAndPoints.put("P2",points);
		points = new Double[][] {{10066033.381261788,2731500.0},{10066033.381261788,2731695.5}}; //P3
		pathAndPoints.put("P3",points);
		points = new Double[][] {{10066082.725438084,2731500.0},{10066082.725438084,2731695.5}}; //P4
		pathAndPoints.put("P4",points);

		points = new Double[][] {{10065900.0,2731546.224460357},{10066107.0,2731546.224460357}}; //P5
		pathAndPoints.put("P5",points);
		points = new Double[][] {{10065900.0,2731605.421492562},{10066107.0,2731605.421492562}}; //P6
		pathAndPoints.put("P6",points);
		points = new Double[][] {{10065900.0,2731652.7423243066},{10066107.0,2731652.7423243066}}; //P7
		pathAndPoints.put("P7",points);


	}

	//function to get the projected point from the vector line
	public double[] getNewPoint(Double[][] linePoints, double[] point) {

		double x1 = linePoints[0][0];
		double y1 = linePoints[0][1];
		double x2 = linePoints[1][0];
		double y2 = linePoints[1][1];
		double x3 = point[0];
		double y3 = point[1];
		// dAB is the squared segment length. Equal endpoints make it zero, and the division below
		// then yields NaN or infinity.
		double px = x2-x1, py = y2-y1, dAB = px*px + py*py;
		// u is the fraction of the way along the segment from the first point. It is not clamped,
		// so points past either end project onto the extended line. For line (0,0)-(10,0) and
		// point (3,4), u is 30/100 = 0.3 and the result is (3,0).
		double u =  ((x3 - x1) * px + (y3 - y1) * py) / dAB;

		double x = x1 + u * px;
		double y=  y1 + u * py;
		return new double[]{x,y};

	}
}
