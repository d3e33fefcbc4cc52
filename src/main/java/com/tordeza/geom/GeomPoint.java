/*
 * A mutable two-dimensional point with public x and y; the no-argument constructor leaves it at
 * (0, 0).
 */
package com.tordeza.geom;

public class GeomPoint
{
	public double x;
	public double y;

	public GeomPoint()
	{
	}

	public GeomPoint(double x, double y)
	{
		this.x = x;
		this.y = y;
	}
}
