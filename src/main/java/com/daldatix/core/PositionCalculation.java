package com.daldatix.core;

import android.content.Context;

import com.quaredex.protocol.IBeacon;
import com.tordeza.database.DatabaseCRUD;
import com.tordeza.database.Node;

import java.util.List;

/** Determines a position from the coordinates stored in the database for the nearest beacon.
 *  Beacons with an RSSI value above the limit are treated as not close enough.
 */
public class PositionCalculation
{
	
	/** Application context */
	private Context _context;
	/** Coordinate node object */
	private Node _node;
	
	/** Database Crud class*/
	public DatabaseCRUD dbCrud;
	/**beacon close flag*/
	public boolean isClose = false;
	
	/**major and minor values of the beacon network code + ID*/
	private int _beaconMajor = 0;
	private int _beaconMinor = 0;
	
	/**
	 * Constructor for PositionCalculation
	 * @param context - Context for the application
	 */
	public PositionCalculation(Context context)
	{
		_context = context;
		dbCrud = new DatabaseCRUD(context);
	}
	
	/**
	 * Only list element 0 is used; an empty list gives (-1, -1), which callers treat as no fix.
	 */
	public Node getPosition(List<IBeacon> beaconList){
		
		Node node = new Node();
		int numberOfBeacons = beaconList.size();
		if(numberOfBeacons>0){
			IBeacon beacon1 = beaconList.get(0);
			
			setBeaconMajorMinor(beacon1);
			
			node = getPositionFromBeacon(beacon1);
		}
		else{
			node.set_nodeX(-1);
			node.set_nodeY(-1);
		}
		
		return node;
		
	}
	
	private Node getPositionFromBeacon(IBeacon beacon){
		Node node = idToCord(beacon.getMajor(), beacon.getMinor());
		int rssi = beacon.getRssi();
		// Readings above 85 count as too far and give a new node marked (-1, -1), so the looked-up
		// node, which idToCord may hand out again, keeps its coordinates.
		if(rssi>85)
		{
			node = new Node();
			node.set_nodeX(-1);
			node.set_nodeY(-1);
		}
		return node;
		
	}
	private Node idToCord(int beaconMajor, int beaconMinor){
		
		// While isClose is true, the node from the previous lookup is returned without a database
		// query.
		if(!isClose)
			_node = dbCrud.dbQuery.getCoordinateFromBeacon(beaconMajor, beaconMinor);
		
		return _node;
		
	}
	
	/** Set current beacon details */
    private void setBeaconMajorMinor(IBeacon b){
   	 _beaconMajor = b.getMajor();
   	 _beaconMinor = b.getMinor();
    }
    
    /** Returns current beacon id */
    public String getBeaconID(){
    // Same separator-free join: 12/3 and 1/23 both give "123".
    return Integer.toString(_beaconMajor)+Integer.toString(_beaconMinor);
    }

} // End of PositionCalculation class
