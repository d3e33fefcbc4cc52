/*
 * An immutable directed link. DijkstraAlgorithm follows it only from source to destination, adding
 * weight to the distance, and never reads id.
 */
package de.telnono.algorithms.dijkstra.model;

/**
 * A one-way link from source to destination with its cost.
 */
public class Edge {
    private final int id;
    private final Vertex source;
    private final Vertex destination;
    private final int weight;

    public Edge(int id, Vertex source, Vertex destination, int weight) {
        this.id = id;
        this.source = source;
        this.destination = destination;
        this.weight = weight;
    }

    public Vertex getSource() {
        return source;
    }

    public Vertex getDestination() {
        return destination;
    }

    public int getWeight() {
        return weight;
    }
}
