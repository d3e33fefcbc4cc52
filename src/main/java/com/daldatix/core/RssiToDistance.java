/*
 * Turns an RSSI reading into a rounded whole-number distance estimate using a quadratic in the
 * reading's magnitude.
 */
package com.daldatix.core;

/** Estimates the distance to a beacon from its RSSI value
 */

public class RssiToDistance {
	
	private int unitDistance;
	private int[] logTable;
	
	RssiToDistance	(){
		unitDistance=1;
		logTable=new int[100];
		
		for(int i=0;i<=62;i++)
			logTable[i]=0;
		for(int i=63;i<=65;i++)
			logTable[i]=2;
		for(int i=66;i<=69;i++)
			logTable[i]=4;
		for(int i=70;i<=72;i++)
			logTable[i]=6;
		for(int i=73;i<=77;i++)
			logTable[i]=8;
		for(int i=78;i<=81;i++)
			logTable[i]=10;
		for(int i=82;i<=84;i++)
			logTable[i]=12;
		for(int i=85;i<=86;i++)
			logTable[i]=14;
		for(int i=87;i<=87;i++)
			logTable[i]=16;
		for(int i=88;i<=89;i++)
			logTable[i]=18;
		for(int i=90;i<=92;i++)
			logTable[i]=20;
		for(int i=93;i<=99;i++)
			logTable[i]=22;
					
	}

	/**
	 * Negative readings are flipped to their magnitude, so both signs give the same result; for
	 * example, -80 becomes 80 and gives 64.64 - 73.208 + 18.5959 = 10.03, rounded to 10.
	 */
	public int getDistance(int rssi){
		if(rssi<0)
			rssi = -1*rssi;
		double distance = 0.0101*rssi*rssi - 0.9151*rssi + 18.5959;
		return (int)Math.round(distance);
	}
	
}
