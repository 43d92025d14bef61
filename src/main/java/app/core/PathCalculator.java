/*
 * Computes extreme depths over a graph of edges and vertices by depth-first recursion, walking
 * from an edge toward a StartVertex. Each edge's target vertex links child edges through its
 * elements list, and also joins a start edge to an end edge. The shortest and longest walks mirror
 * each other: one subtracts lengths and weights, the other adds them. A static counter is shared
 * by every instance and goes up once per construction.
 */
package app.core;

import java.util.ArrayList;

public class PathCalculator {

    public static int instanceCount = 0;
    public ComponentBuilder componentBuilder = null;
    public ArrayList<ComponentBuilder> children = new ArrayList<>();

    public PathCalculator(ComponentBuilder componentBuilder, int verticalOrientationType) {
        instanceCount += 1;
        this.componentBuilder = componentBuilder;
    }

    /**
     * Returns the accumulated depth unchanged once a StartVertex is reached; otherwise it takes
     * the minimum over every child edge, adding that edge's length.
     */
    public final long shortestPath(Edge edge, long accumlatedDepth) {
        ComponentBuilder parentProduct = edge.target;
        if (parentProduct instanceof StartVertex) {
            return accumlatedDepth;
        }

        long best = accumlatedDepth;
        int n = edge.elements.size();
        for (int i = 0; i < n; i++) {
            Element edge2 = edge.elements.get(i);
            if (!(edge2 instanceof Edge)) {
                continue;
            }

            Edge current = (Edge) edge2;
            // Skipping edges that lead back to the same vertex keeps the recursion from
            // re-entering it straight away.
            if (current.target == parentProduct) {
                continue;
            }

            best = Math.min(best, shortestPath(current, current.length + accumlatedDepth));
        }

        if (edge == parentProduct.endEdge) {
            // Walking from the end edge back across the vertex removes its weight; for example,
            // depth 10 with weight 3 gives 7, and a start edge of length 2 gives the candidate 5.
            long depth = accumlatedDepth - parentProduct.getWeight();
            best = Math.min(best, shortestPath(parentProduct.startEdge, depth));
            best = Math.min(best, depth - parentProduct.startEdge.length);
        }

        return best;
    }

    /**
     * Takes the maximum instead of the minimum, adding lengths and weights as it goes.
     */
    public final long longestPath(Edge edge, long accumlatedDepth) {
        ComponentBuilder parentProduct = edge.target;
        if (parentProduct instanceof StartVertex) {
            return accumlatedDepth;
        }

        long max = accumlatedDepth;
        int n = edge.elements.size();
        for (int i = 0; i < n; i++) {
            Element e = edge.elements.get(i);
            if (!(e instanceof Edge)) {
                continue;
            }

            Edge next = (Edge) e;
            if (next.target == parentProduct) {
                continue;
            }

            max = Math.max(max, longestPath(next, accumlatedDepth + next.length));
        }
        if (edge == parentProduct.startEdge) {
            // Crossing from the start edge adds the weight, so depth 10 with weight 3 gives 13,
            // and an end edge of length 2 gives 11.
            long depth = accumlatedDepth + parentProduct.getWeight();
            max = Math.max(max, longestPath(parentProduct.endEdge, depth));
            max = Math.max(max, depth - parentProduct.endEdge.length);
        }

        return max;
    }
}
