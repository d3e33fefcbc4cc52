/*
 * Builds a routing graph from node and adjacency lists and finds shortest paths with Dijkstra.
 * makeGraph must run before showRouteUsingDijkstra. It maps each node id to a Vertex, turns each
 * adjacency row into an Edge from its node to its adjacent node weighted by the row's cost, and
 * then builds the Graph. A route comes back as new Node objects that carry only an id and
 * coordinates.
 */
package de.telnono.algorithms.dijkstra.test;

import android.util.SparseArray;

import com.tordeza.database.AdjacentNode;
import com.tordeza.database.Node;

import de.telnono.algorithms.dijkstra.engine.DijkstraAlgorithm;
import de.telnono.algorithms.dijkstra.model.Edge;
import de.telnono.algorithms.dijkstra.model.Graph;
import de.telnono.algorithms.dijkstra.model.Vertex;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RoutingWithDijkstraAlgorithm {
	private List<Edge> edges;
	private Graph graph;
	private SparseArray<Vertex> nodes;
	
	private List<Node> allNodes;
	private List<AdjacentNode> allAdjacentNodes;
	
	public RoutingWithDijkstraAlgorithm(List<Node> allNodes, List<AdjacentNode>allAdjacentNodes){
		this.allNodes = allNodes;
		this.allAdjacentNodes = allAdjacentNodes;
		
	}

	public void makeGraph(){
		
		nodes = new SparseArray<Vertex>();
		edges = new ArrayList<Edge>(); 
		
		
		for(Node node : allNodes){
			Vertex location = new Vertex(node.get_nodeId(), String.valueOf(node.get_nodeId()), node.get_nodeX(), node.get_nodeY());
			// If two nodes share an id, only the last one's vertex is kept.
			nodes.put(node.get_nodeId(), location);
		}
		
		
		for(AdjacentNode adjacentNode : allAdjacentNodes){
			
			// The cost is truncated to an int, so a cost of 2.9 becomes a weight of 2.
			addLane(adjacentNode.get_adjacentId(), adjacentNode.get_nodeId(), adjacentNode.get_adjacentNodeId(), (int)adjacentNode.get_nodeCost());
		
		}
		
		List<Vertex> n = new ArrayList<Vertex>();
		// SparseArray walks its keys in ascending order, so the vertex list is sorted by node id.
		for (int i = 0; i < nodes.size(); i++) {
			int key = nodes.keyAt(i);
			n.add(nodes.get(key));
		}
		graph = new Graph(n, edges);
	}
	
	private void addLane(int laneId, int sourceLocNo, int destLocNo, int duration) {
		// An id that is absent from allNodes gives the edge a null endpoint.
		Edge lane = new Edge(laneId, nodes.get(sourceLocNo), nodes.get(destLocNo), duration);
		edges.add(lane);
		
	}
	
	public List<Node> showRouteUsingDijkstra(int source, int destination){
		List<Node> list = null;
		DijkstraAlgorithm dijkstra = new DijkstraAlgorithm(graph);
		
		dijkstra.execute(nodes.get(source));
		
		// The result stays null when the destination id is unknown or the path is empty.
		if(nodes.get(destination) != null){
			LinkedList<Vertex> path = dijkstra.getPath(nodes.get(destination));
			list = new ArrayList<Node>();
			if(path.size() > 0){
				for (Vertex vertex1 : path) {
					// Only id and coordinates are copied; the other fields are set to zero or
					// empty.
					list.add(new Node(vertex1.getId(), vertex1.getX(), vertex1.getY(), 0, "", 0, 0, 0.0, 0.0, 0.0, 0.0));
				}
			} else {
				list = null;
			}
		}
		return list;
	}
}
