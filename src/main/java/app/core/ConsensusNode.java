/*
 * Makes a one-time atomic decision and then relinks a node according to it. transform reads
 * _consensus and, while it is still UNDECIDED, works out a result: null when the SelectOp state
 * equals the expected one, REJECTED_SINGLE otherwise. It publishes that result by compare-and-set,
 * so every caller ends up with the first value published. It then moves the affected node's next
 * link from this node to onDecided on success or onUndecided otherwise, resuming onDecided when
 * that move succeeds.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Decides once, atomically, whether the operation succeeds, then links the matching
 * next node into the affected node.
 */
public abstract class ConsensusNode<T> extends AbstractTransformer {

    /**
     * The name string must match _consensus exactly, and the field must stay a volatile Object, or
     * newUpdater fails.
     */
    public static final AtomicReferenceFieldUpdater UPDATER = AtomicReferenceFieldUpdater.newUpdater(ConsensusNode.class,
            Object.class, "_consensus");

    // Undecided, null on success, or the rejection marker.
    @NotNull
    public volatile Object _consensus = Sentinels.UNDECIDED;

    @Override
    @Nullable
    public final Object transform(@Nullable Object affected) {

        Object decision = _consensus;
        Object undecided = Sentinels.UNDECIDED;
        int success = 1;
        if (decision == undecided) {
            // Concrete subclasses must be both a SelectOp and a Node.Linked, because this is cast
            // to each.
            SelectOp op = (SelectOp) this;
            Node affectedNode = (Node) affected;
            if (op.val$select.getState() == op.val$expected) {
                decision = null;
            } else {
                decision = OpResults.REJECTED_SINGLE;
            }

            // If another thread published first or the CAS loses, the stored value replaces the
            // one computed here.
            Object current = _consensus;
            Object pending = Sentinels.UNDECIDED;
            if (current != pending) {
                decision = current;
            } else if (!UPDATER.compareAndSet(this, pending, decision)) {
                decision = _consensus;
            }
        }

        Node.Linked linked = (Node.Linked) this;
        Node node = (Node) affected;
        // Any non-null decision counts as failure and picks onUndecided, including one set by
        // another thread.
        if (decision != null) {
            success = 0;
        }
        Node next;
        if (success != 0) {
            next = linked.onDecided;
        } else {
            next = linked.onUndecided;
        }

        // The CAS expects the node's next to still be this node. If it has already moved, nothing
        // is relinked and resume is skipped.
        if (next != null && Node.NEXT_UPDATER.compareAndSet(node, linked, next) && success != 0) {
            linked.onDecided.resume(linked.onUndecided);
        }
        return decision;
    }

}
