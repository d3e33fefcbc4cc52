/*
 * An immutable routing point. It does not override equals or hashCode, so the router's maps and
 * edge checks tell vertices apart by object identity.
 */
package de.telnono.algorithms.dijkstra.model;

/**
 * A place in the routing graph with its map coordinates.
 */
public class Vertex {
    private final int id;
    private final String name;
    private final double x;
    private final double y;

    public Vertex(int id, String name, double x, double y) {
        this.id = id;
        this.name = name;
        this.x = x;
        this.y = y;
    }

    public int getId() {
        return id;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
