/*
 * Runs the Dijkstra router on a small graph of one-way links. It checks that the router picks the
 * cheaper two-hop route and follows links only in their given direction. It also checks that it
 * returns null when either end is unreachable or has no node. makeGraph is called once before any
 * route is asked for.
 */
package de.telnono.algorithms.dijkstra.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tordeza.database.AdjacentNode;
import com.tordeza.database.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoutingWithDijkstraAlgorithmTest {

    private static Node node(int id) {
        // Each node's x is ten times its id, so node 2 sits at x 20, as checked below.
        return new Node(id, id * 10, 5, 0, "P" + id, 0, 2, 0, 0, 0, 0);
    }

    private static List<Integer> ids(List<Node> route) {
        List<Integer> ids = new ArrayList<>();
        for (Node n : route) {
            ids.add(n.get_nodeId());
        }
        return ids;
    }

    @Test
    public void cheapestRouteOverOneWayLinks() {
        // 1 -> 2 -> 3 costs 20, the direct 1 -> 3 costs 30; 3 -> 1 is the only way back;
        // node 4 has no links and the link 1 -> 9 ends at no node.
        List<AdjacentNode> links = Arrays.asList(
                new AdjacentNode(1, 1, 2, 10, 2),
                new AdjacentNode(2, 2, 3, 10, 2),
                new AdjacentNode(3, 1, 3, 30, 2),
                new AdjacentNode(4, 3, 1, 5, 2),
                new AdjacentNode(5, 1, 9, 1, 2));
        RoutingWithDijkstraAlgorithm routing = new RoutingWithDijkstraAlgorithm(
                Arrays.asList(node(1), node(2), node(3), node(4)), links);
        routing.makeGraph();

        // Going by 2 costs 10 + 10 = 20, which beats the direct link's 30, so 1, 2, 3 is chosen.
        List<Node> route = routing.showRouteUsingDijkstra(1, 3);
        assertEquals(Arrays.asList(1, 2, 3), ids(route));
        // The route holds the full Node objects, so coordinates come through: node 2's x is 2 × 10
        // = 20.
        assertEquals(20, route.get(1).get_nodeX(), 0);
        // 2 -> 3 is not taken backwards: 3 to 2 goes round through 1
        assertEquals(Arrays.asList(3, 1, 2), ids(routing.showRouteUsingDijkstra(3, 2)));

        // Node 4 has no links, so routes to it and from it are null. The link to 9 leads to no
        // node, so that route is null too.
        assertNull(routing.showRouteUsingDijkstra(1, 4));
        assertNull(routing.showRouteUsingDijkstra(4, 1));
        assertNull(routing.showRouteUsingDijkstra(1, 9));
    }
}
