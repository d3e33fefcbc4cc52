package com.daldatix.core;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.quaredex.protocol.IBeacon;
import com.quaredex.protocol.IBeaconListener;
import com.quaredex.protocol.IBeaconProtocol;
import com.tordeza.database.Node;
import com.renvinor.advancedmap.turn.activity.MBTilesMapActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Tracks an integer map position by dead reckoning from accelerometer steps and rotation-vector
 * heading, and pulls it toward positions looked up for heard beacons.
 */
public class BeaconImuAlgorithm implements SensorEventListener,IBeaconListener
{
	 /** Bluetooth request code */
	 public static final int REQUEST_BLUETOOTH_ENABLE = 1;
	
	 private IBeaconProtocol ibp;
	
	 public PositionCalculation positionCalculation;
	
	 /** Application context required to retrieving sensor data */
	 Context context;
	 
	 MBTilesMapActivity  activity;
	 
	 TextView tvHeading;
	 
	 double[] previousPosition = new double[2];
	 boolean firstTimeFlag = true;
	 
	 private int currentX = 0;
	 private int currentY = 0;
	 /**
	  * Heading in degrees that points along the map's +x axis; each step moves along the angle dir
	  * - xAxisDir.
	  */
	 private float xAxisDir = 167.0f;
	 
	 private float currDir = 0.0f;
	 /**
	  * Both stay -1 until the first beacon fix is accepted.
	  */
	 private int lastBeaconX = -1;
     private int lastBeaconY = -1;
	 
	 String turnIndicator = "NO TURN";
	 
	 int previousDir = 0;
	 /** consecutive steps deviating enough for a turn */
	 int dirCount = 0;
	 /** consecutive steps deviating enough for a U turn */
	 int udirCount = 0;
	 /** MAJOR AND MINOR VALUES OF BEACON*/
	 int beaconMajor = 0;
	 int beaconMinor = 0;
	 
	 /** node to hold beacon node*/
	 Node node = new Node();
	 
	 /** scan restart and step sampling timers, cancelled by onDestroy */
	 private Timer searchTimer;
	 private Timer ibTimer;
     
     Float azimut;
     
     public BeaconImuAlgorithm(Context c, MBTilesMapActivity mactivity, SensorManager senManager)
     {
    	 context = c;
    	 activity = mactivity;
    	 senSensorManager = senManager;
    	 
    	 
    	 positionCalculation = new PositionCalculation(context);
     }
     
     
     public void beaconCode(){
     ibp = IBeaconProtocol.getInstance(context);
     ibp.setListener(this);
     
     // periodically restart the beacon scan
     TimerTask searchIbeaconTask = new TimerTask(){
    	@Override
    	public void run() {
    		activity.runOnUiThread(new Runnable()
    		{
    			@Override
    			public void run(){
    				scanBeacons();
    			}
    		});
    	}
     };
     searchTimer = new Timer();
     // Restarts the scan every 1100 ms, the first time after 100 ms; the work runs on the UI
     // thread.
     searchTimer.scheduleAtFixedRate(searchIbeaconTask, 100, 1100);
     
     //imu code
     aaZLast=0;
 	 aaYLast=0;
 	 aaXLast=0;
 	 aaZDif=0;
 	 aaYDif=0;
 	 aaXDif=0;
 	 motCnt=0;
 	 motDurCnt=0;
 	 motInt=false;
 	 motion_count=0;
 	 
    senAccelerometer = senSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    senRotationVector = senSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
   
 	TimerTask logData = new TimerTask(){
    	@Override
    	public void run() {
    		// Runs on the timer's own thread, so the 200 ms pause after a step never blocks the UI
    		// thread.
    		new Runnable()
    		{
    			
    			@Override
    			public void run(){
    		   
    		   float xC = getX();
    		   float yC = getY();
    		   float zC = getZ();
    		        		  
    		   // Deltas between samples taken every 40 ms, in thousandths of m/s². Only the z
    		   // delta is compared with accThr (800, i.e. 0.8 m/s²).
    		   aaXDif=(int) Math.abs(xC-aaXLast);
    		   aaYDif=(int) Math.abs(yC-aaYLast);
    		   aaZDif=(int) Math.abs(zC-aaZLast);
    		   aaXLast=(int) xC;
    		   aaYLast=(int) yC;
    		   aaZLast=(int) zC;
  			 
    		   // Works in windows of motDur ticks (10 × 40 ms = 400 ms). The first nine ticks
    		   // count z jumps up and down, never below zero. The tenth only checks for at least
    		   // motCntThr jumps and resets.
    		   motDurCnt++;
    		   if(motDurCnt<motDur)
    		   {
    			   if(aaZDif>=accThr){
    					motCnt++;}
    		   else if(motCnt>0)
    			   motCnt--;
    		   else
    			   motCnt=0;
    		   }
    		   else
    		   {
    			  if(motCnt>=motCntThr)
    			  {
    				  motInt=true;            				  

    			  }
    			  else
    				  motInt=false;

    			  motDurCnt=0;
    			  motCnt=0;   
    		   }
    		   if(motInt==true)
    		   {
    			   try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    			    motion_count++;
	    		    motInt=false;
	    		    
	    		    int xx,yy;
    		    	float dir = getCurrentDir();
    		    	
    		    	if(isFirstStep())
    		    	{
    		    		previousDir = (int)dir;
    		    	}
    				
    				
    		    	// Each detected step moves 2.5 units. The sum is truncated toward zero, so 5 +
    		    	// 0.43 stays 5 while 5 − 0.43 becomes 4.
    		    	setCurrentX((int)(getCurrentX() + 2.5*Math.cos(Math.toRadians((dir-xAxisDir)))));
    		   		setCurrentY((int)(getCurrentY() + 2.5*Math.sin(Math.toRadians((dir-xAxisDir)))));
    		   		
    		   		// Folds the heading change into 0..180, e.g. 170 and -170 give 340, then 20.
    		   		float deviationDegree = Math.abs(dir - previousDir);
    		   		if(deviationDegree>180)
    		   		{
    		   			deviationDegree = Math.abs(360 - deviationDegree);
    		   		}
    		   		// A U turn or turn is reported only after two consecutive steps past 120° or
    		   		// 50° from previousDir. previousDir moves only when a turn is reported, and
    		   		// any step under 50° clears both counts.
    		   		if(deviationDegree>=120)
    		   		{
    		   			udirCount++;
    		   			if(udirCount==2)
    		   			{
    		   				previousDir = (int)dir;
	    					dirCount=udirCount=0;
	    					setTurn("U TURN");
    		   			}
    		   		}
    		   		else if(deviationDegree >= 50)
    		   		{
    		   			dirCount ++;
    		   			if(dirCount==2)
    		   			{
    		   				previousDir = (int)dir;
    		   				dirCount=udirCount=0;
    		   				setTurn("TURN");
    		   			}
    		   		}
    		   		else
    		   		{
    		   			dirCount=udirCount=0;
    		   		}	
    		   		
    	    		xx = getCurrentX();
    	    		yy = getCurrentY();
    	    		// Drift of 25 units or more from the last beacon fix pulls the position
    	    		// halfway back, e.g. fix (10,10) and position (40,10) give (25,10). Before the
    	    		// first fix there is no fix to pull toward.
    	    		double distanceFromBeacon = Math.sqrt(((xx-lastBeaconX)*(xx-lastBeaconX)+(yy-lastBeaconY)*(yy-lastBeaconY)));
    	    		if(!firstTimeFlag && distanceFromBeacon>=25.0)
    	    		{
    	    			setCurrentX((lastBeaconX+xx)/2);
    	    			setCurrentY((lastBeaconY+yy)/2);
    	    		}
    		   }
    					
               } 
             }.run();
    		
    		
    	} 
    	 
     };
    ibTimer = new Timer();
    
    ibTimer.scheduleAtFixedRate(logData, 10, 40);
    	 
    	 
     
 }
     
      @Override
      public void enterRegion(IBeacon ibeacon) {
    	 
      }

      @Override
      public void exitRegion(IBeacon ibeacon) {
    	 
      }

      @Override
      public void beaconFound(IBeacon ibeacon) {
    	  
      }

      @Override
      public void searchState(int state) {
    	 
      }

      @Override
      public void operationError(int statusCode) {
    	 
      }

      /**
       * Coordinates below zero mean no usable fix and are ignored. A fix is applied the first
       * time, and afterwards only when it differs from the last applied one, so hearing the same
       * beacon again does not pull the position repeatedly.
       */
      @Override
      public void populateListView(ArrayList<IBeacon> ibeaconList)	 {

    	 	int size = ibeaconList.size();
    	 	double[] xy_avg;
	    	
			if(size>0)
			{
			    		double positionX=0.0,positionY=0.0;
			    		xy_avg = new double[]{positionX,positionY};
			    		Node test=positionCalculation.getPosition(ibeaconList);
				        positionX=test.get_nodeX();
				        positionY=test.get_nodeY();
			    		
			    		boolean setCordLogic=false;
			    		int x = (int) positionX;
			    		int y = (int) positionY;
			    		int xx = getCurrentX();
			    		int yy = getCurrentY();
			    		
			    		if(x>=0 && y>=0)
			    		{
				    		if(firstTimeFlag)
				    		{
				    			setCordLogic=true;
				    			firstTimeFlag=false;
				    			previousPosition = xy_avg;
				    		}
				    		else{
				    			if(!(x==lastBeaconX && y==lastBeaconY))
				    			{
				    				setCordLogic=true;
				    			}
				    		}
    		
			    		
			    		if(setCordLogic)
			    		{
			    			lastBeaconX = x;
			    			lastBeaconY = y;
			    			
			    			
			    				 // Averages the fix with the current position, e.g. fix (20,30)
			    				 // and position (10,10) give (15,20).
			    				 setCurrentX((x+xx)/2);
			    				 setCurrentY((y+yy)/2);
			    			 
			    				 // List element 0 is the beacon PositionCalculation used for the
			    				 // fix.
			    				 setBeaconMajorMinor(ibeaconList.get(0));
			    				 setNode(test);
			    		}
			    		
			   }
			} 
      }
      
      private void scanBeacons() {
    	  ibp = IBeaconProtocol.getInstance(context);
          
          /* Make sure something hasn't gone wrong... we cannot continue */
          if (!IBeaconProtocol.initializeBluetoothAdapter(context)) {
            final Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
          }
          else {
        	ibp.setListener(this);
        	if (ibp.isScanning()) {
                ibp.scanIBeacons(false);
              }
        	ibp.reset();
        	ibp.scanIBeacons(true);
          
          }
        }

      public void onPause() {
    	  senSensorManager.unregisterListener(this);
      }
      
      
      public void onResume() {
    	  // The accelerometer runs at the fastest rate to feed the 40 ms step sampler; the heading
    	  // uses only the normal rate.
    	  senSensorManager.registerListener(this, senAccelerometer, SensorManager.SENSOR_DELAY_FASTEST);
    	  senSensorManager.registerListener(this, senRotationVector, SensorManager.SENSOR_DELAY_NORMAL);
      }
      
      /** Stops the timers and the scan that beaconCode started. */
      public void onDestroy() {
    	  if (searchTimer != null) {
    		  searchTimer.cancel();
    		  ibTimer.cancel();
    		  ibp.scanIBeacons(false);
    	  }
      }
      
      /**
       * Position and heading are written from the step timer's thread and from sensor and scan
       * callbacks, so access goes through synchronized accessors.
       */
      public synchronized void setCurrentX(int xx)
      {
    	  currentX=xx;
      }
      
      public synchronized int getCurrentX()
      {
    	  return currentX;
      }
      
      public synchronized void setCurrentY(int yy)
      {
    	  currentY=yy;
      }
      
      public synchronized int getCurrentY()
      {
    	  return currentY;
      }
      
      public synchronized void setCurrentDir(float dir)
      {
    	  currDir = dir;
      }
      
      public synchronized float getCurrentDir()
      {
    	  return currDir;
      }
      
      private void setTurn(String turn)
      {
    	  turnIndicator = turn;
      }
      
      /**
       * Read-and-clear: each turn is returned once, and later calls give "NO TURN" until the next
       * turn.
       */
      public String getTurn()
      {
    	  String turn = turnIndicator;
    	  turnIndicator = "NO TURN";
    	  return turn;
      }
      
      boolean firstStepFalg=true;
 
         /**IMU STUFF*/
     /** Accelerometer sensor X axis value */
     int x = 0;
     /** Accelerometer sensor Y axis value */
     int y = 0;
     /** Accelerometer sensor Z axis value */
     int z = 0;
     int logCount = 0;
     /** Device sensor manager */
     private SensorManager senSensorManager;
     /** Accelerometer sensor  */
     private Sensor senAccelerometer;
     /** Rotation vector sensor  */
     private Sensor senRotationVector;
     /**stores last mesaurement to calculate delta*/
    
     volatile int aaXLast;
     volatile int aaYLast;
     volatile int aaZLast;
     /**stores delta value*/
     volatile int aaZDif;
     volatile int aaYDif;
     volatile int aaXDif;
     /**threshold value for acceleration delta*/
     int accThr=800;
     /**count of samples in a duration where delta condition satisfies*/
     volatile int motCnt;
     /**duration count in timer ticks*/
     volatile int motDurCnt;
     /**duration to capture accelerometer data in timer ticks*/
     int motDur=10;
     /**threshold to decide whether motoin detected or not*/
     int motCntThr=3;
     /**indicates if motion detected*/
     volatile boolean motInt;
     
     /**for checking imu step count*/
     int motion_count=0;
     
     /**
      * Checks if current step is the first step
      * @return boolean - true if first step
      */
     private boolean isFirstStep()
     {
    	 boolean firstStep = false;
    	 if(firstStepFalg)
    	 {
    		 firstStepFalg=false;
    		 firstStep = true;
    	 }
    	 return firstStep;
     }
     /** Get Accelerometer X Value */
     public synchronized int getX() { return x; }
     /** Get Accelerometer Y Value */
     public synchronized int getY() { return y; }
     /** Get Accelerometer Z Value */
     public synchronized int getZ() { return z; }
     /** Set Accelerometer X Value */
     public synchronized void setX(int xx) { this.x = xx; }
     /** Set Accelerometer Y Value */
     public synchronized void setY(int yy) { this.y = yy; }
     /** Set Accelerometer Z Value */
     public synchronized void setZ(int zz) { this.z = zz; }
     
     
     private float currentDegree = 0f;

     float[] mGravity;
     float[] mGeomagnetic;
     float[] rotMat = new float[9];
     float[] vals = new float[3];

         @Override
         public void onSensorChanged(SensorEvent sensorEvent) {

        	 /**Sensor instnace to differentiate accelerometer and comapss*/
         	Sensor mySensor = sensorEvent.sensor;
         	
         	/**Accelerometer Sensor*/
         	if (mySensor.getType() == Sensor.TYPE_ACCELEROMETER) 
         	{
                 // Movement
                setX((int)(sensorEvent.values[0] * 1000));
                // Like X, the axes are scaled to integer thousandths of m/s² to match accThr, e.g.
                // 9.81 becomes 9810.
                setY((int)(sensorEvent.values[1] * 1000));
                setZ((int)(sensorEvent.values[2] * 1000));
                
                mGravity=sensorEvent.values;
     		}
         	
         	/**Rotation vector Sensor*/
         	if (mySensor.getType() == Sensor.TYPE_ROTATION_VECTOR) 
         	{
          	   SensorManager.getRotationMatrixFromVector(
                         rotMat, sensorEvent.values);
           SensorManager.remapCoordinateSystem(rotMat,
                	SensorManager.AXIS_X, SensorManager.AXIS_Y,
                            rotMat);
           SensorManager.getOrientation(rotMat, vals);
           // getOrientation gives the azimuth in radians in [-π, π], so the heading lies in
           // -180..180 degrees.
           azimut = (float) Math
                         .toDegrees(vals[0]);
            setCurrentDir(azimut);
         	}
         }
        
         @Override
         public void onAccuracyChanged(Sensor sensor, int accuracy) {
        	 
         }
         /** variables for storing beacon major and minor values*/
         public void setBeaconMajorMinor(IBeacon b){
        	 beaconMajor = b.getMajor();
        	 beaconMinor = b.getMinor();
         }
         
         /**get beacon ID*/
         public String getBeaconID(){
        	// Major and minor are joined with no separator, so 12/3 and 1/23 both give "123".
        	return Integer.toString(beaconMajor)+Integer.toString(beaconMinor);
         }
         
         void setNode(Node n)
         {
        	 node = n;
         }
         
         public Node getNode()
         {
        	 return node;
         }
}
