package com.tordeza.geom;

public class GeomLine 
{
	public GeomPoint p1;
	public GeomPoint p2;

	/**
	 * Leaves both points null; set them before calling the coordinate getters or intersectsLine.
	 */
	public GeomLine()
	{
		
	}
	
	public GeomLine(GeomPoint p1, GeomPoint p2)
	{
		this.p1 = p1;
		this.p2 = p2;
	}

	public double getX1()
	{
		return this.p1.x;
	}

	public double getY1()
	{
		return this.p1.y;
	}

	public double getX2()
	{
		return this.p2.x;
	}

	public double getY2()
	{
		return this.p2.y;
	}

	public void setLocation(GeomPoint p1, GeomPoint p2)
	{
		this.p1 = p1;
		this.p2 = p2;
	}

	/**
     	* Returns true if the specified line segments intersect. 
     	* The algorithm checks whether the endpoints of segment 1 are on opposite 
     	* sides of segment 2 and vice versa.
     	* 
    	 * @param x1  the x-coordinate of the start point of one line segment
     	* @param y1  the y-coordinate of the start point of one line segment
     	* @param x2  the x-coordinate of the end point of one line segment
     	* @param y2  the y-coordinate of the end point of one line segment
     	* @param x3  the x-coordinate of the start point of the other line segment
     	* @param y3  the y-coordinate of the start point of the other line segment
     	* @param x4  the x-coordinate of the end point of the other line segment
     	* @param y4  the y-coordinate of the end point of the other line segment
     	* @return  true if the two line segments intersect 
     	*/
	public static boolean linesIntersect(double x1, double y1, double x2, double y2,
		double x3, double y3, double x4, double y4) 
	{
		double A = x2 - x1;
		double B = y2 - y1;
		double C = x3 - x1;
		double D = y3 - y1;
		double E = x4 - x1;
		double F = y4 - y1;

		// Cross products of segment 1's direction with the vectors from its start to points 3 and
		// 4. Their signs say which side of segment 1 each point lies on, and both zero means all
		// four points are collinear.
		double AvB = A * D - C * B;
		double AvC = A * F - E * B;

		if ((AvB == 0) && (AvC == 0)) 
		{
			// all points are colinear
			// handle degenerate horizontal or vertical cases
			if (A != 0) 
			{
				// When collinear, the segments miss only if points 3 and 4 lie together before the
				// start or together past the end of segment 1. A shared endpoint counts as
				// intersecting.
				if ((E * C > 0) && ((C * A < 0) || ((A > 0 ? (C > A && E > A) : (C < A && E < A)))))
					return false;
			} 
			else if (B != 0) 
			{
				if ((F * D > 0) && ((D * B < 0) || ((B > 0 ? (D > B && F > B) : (D < B && F < B)))))
					return false;
			}
			else
			{
				// the first segment is a single point
				return false;
			}
			return true;
		}
      
       		// handle the standard, more general case
		double BvC = C * F - E * D;
		// The second product is the orientation of point 2 against segment 2. A pair is rejected
		// only when it lies strictly on one side, so touching counts as intersecting.
		if ((AvB * AvC > 0) || ((AvB + BvC - AvC) * BvC > 0))
			return false;
      
		return true;
	}

   	/**
     	* Returns true if this line intersects the line segment defined by 
     	* the parameters. The algorithm checks whether the endpoints of 
     	* segment 1 are on opposite sides of segment 2 and vice versa.
     	* 
     	* @param l   the 2nd line segment
     	* @return  true if the two line segments intersect 
     	*/
	public boolean intersectsLine(GeomLine l)
	{
		// Argument order matters for zero-length segments. A point-like l always gives false,
		// while a point-like this gives true when it lies on l.
		return linesIntersect(l.getX1(), l.getY1(), l.getX2(), l.getY2(), 
			getX1(), getY1(), getX2(), getY2());
	}
   
	@Override
	public String toString()
	{
		return getClass().getName() + "[x=" + this.p1 + ",y=" + this.p2 + "]";
	}
    
} // end of class definition
