/*
 * Computes least-cost routes over a Graph's edge list. execute runs Dijkstra from a single source
 * and fills distance and predecessors, and getPath then walks back from a target through those
 * maps. execute must run before getPath, and each run replaces the results of the one before.
 */
package de.telnono.algorithms.dijkstra.engine;

import de.telnono.algorithms.dijkstra.model.Edge;
import de.telnono.algorithms.dijkstra.model.Graph;
import de.telnono.algorithms.dijkstra.model.Vertex;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Least-cost paths from one source over the graph's one-way edges. Edges with a null end are
 * skipped.
 */
public class DijkstraAlgorithm {
    private final List<Edge> edges;
    private Map<Vertex, Integer> distance = new HashMap<Vertex, Integer>();
    private Map<Vertex, Vertex> predecessors = new HashMap<Vertex, Vertex>();

    public DijkstraAlgorithm(Graph graph) {
        this.edges = graph.getEdges();
    }

    /**
     * Finds the least total weight from source to every reachable vertex; a null source reaches
     * nothing.
     */
    public void execute(Vertex source) {
        // Fresh maps on every run, so results from an earlier source never mix with the new ones.
        distance = new HashMap<Vertex, Integer>();
        predecessors = new HashMap<Vertex, Vertex>();
        Set<Vertex> settled = new HashSet<Vertex>();
        Set<Vertex> unsettled = new HashSet<Vertex>();
        if (source != null) {
            distance.put(source, 0);
            unsettled.add(source);
        }
        while (!unsettled.isEmpty()) {
            Vertex node = null;
            // Finds the unsettled vertex with the least known distance by a linear scan; each pass
            // settles one vertex for good.
            for (Vertex v : unsettled) {
                if (node == null || distance.get(v) < distance.get(node)) {
                    node = v;
                }
            }
            unsettled.remove(node);
            settled.add(node);
            for (Edge edge : edges) {
                Vertex target = edge.getDestination();
                // The source check compares references, so edges must hold the same Vertex objects
                // that were passed to execute.
                if (edge.getSource() != node || target == null || settled.contains(target)) {
                    continue;
                }
                int d = distance.get(node) + edge.getWeight();
                Integer known = distance.get(target);
                // Example: node at distance 3 and an edge of weight 4 give 7; a target known at 9
                // drops to 7 with node as its predecessor, while a target known at 5 stays as it
                // is.
                if (known == null || d < known) {
                    distance.put(target, d);
                    predecessors.put(target, node);
                    unsettled.add(target);
                }
            }
        }
    }

    /**
     * Vertices from the source to target in order; empty when target is not reachable.
     */
    public LinkedList<Vertex> getPath(Vertex target) {
        LinkedList<Vertex> path = new LinkedList<Vertex>();
        if (target == null || !distance.containsKey(target)) {
            return path;
        }
        // The source has no predecessor, so the walk stops there; a target equal to the source
        // gives a one-vertex path.
        for (Vertex step = target; step != null; step = predecessors.get(step)) {
            path.addFirst(step);
        }
        return path;
    }
}
