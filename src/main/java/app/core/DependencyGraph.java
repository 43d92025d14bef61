/*
 * Orders nodes so that each comes after the nodes it depends on, using a depth-first visit over
 * the per-node dependency lists.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashSet;

/** A directed graph of objects whose traversal rejects cycles. */
public final class DependencyGraph<T> {
    public final ListPool<ArrayList<T>> listPool;
    public final CompactArrayMap<T, ArrayList<T>> dependencies;
    public final ArrayList<T> ordered;
    public final HashSet<T> pending;

    public DependencyGraph() {
        listPool = new BoundedPool<>(10);
        dependencies = new CompactArrayMap<>();
        ordered = new ArrayList<>();
        pending = new HashSet<>();
    }

    /** Depth-first visit that appends each node after its dependencies. */
    public final void visit(T node, ArrayList<T> resultArrayList, HashSet<T> pending) {
        // Already-ordered nodes are skipped, and meeting a node that is still pending means a
        // cycle: if A needs B and B needs A, visiting A, then B, then A again throws.
        if (resultArrayList.contains(node)) return;
        if (pending.contains(node)) throw new RuntimeException("This graph contains cyclic dependencies");

        pending.add(node);
        ArrayList<T> dependencies = this.dependencies.get(node);
        if (dependencies != null) {
            for (int i = 0, count = dependencies.size(); i < count; i++) {
                visit(dependencies.get(i), resultArrayList, pending);
            }
        }
        // Removed before adding, so pending only holds the current path.
        pending.remove(node);
        resultArrayList.add(node);
    }
}
