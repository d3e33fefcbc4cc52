package de.telnono.algorithms.dijkstra.model;

import java.util.List;

/**
 * The vertices and one-way edges to route over.
 */
public class Graph {
    private final List<Vertex> vertexes;
    private final List<Edge> edges;

    public Graph(List<Vertex> vertexes, List<Edge> edges) {
        this.vertexes = vertexes;
        this.edges = edges;
    }

    public List<Edge> getEdges() {
        return edges;
    }
}
