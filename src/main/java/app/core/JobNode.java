/*
 * A completion node registered with a JobSupport that can take itself back out of that job.
 * dispose reads the job's state in a loop. If the state is this node alone, it is swapped for
 * JobStates.EMPTY_ACTIVE by compare-and-set; an incomplete state with a list has this node
 * unlinked from that list; any other state needs no work. The node reports itself active and has
 * no list of its own.
 */
package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class JobNode extends CompletionHandlerBase implements DisposableHandle, Incomplete {

    /**
     * dispose reads this job's state, so it must be set before dispose is called.
     */
    public JobSupport job;

    @NotNull
    public final JobSupport getJob() {
        JobSupport job = this.job;
        if (job != null) {
            return job;
        }

        return null;
    }

    @Override
    public void dispose() {
        JobSupport owner = this.getJob();

        Object state;
        // A failed compare-and-set on the job state means another thread changed it, so the state
        // is read again.
        do {
            state = owner.getState();
            if (!(state instanceof JobNode)) {
                if (state instanceof Incomplete && ((Incomplete) state).getList() != null) {
                    // Unlinks this node from the job's list
                    Object next;
                    LockFreeLinkedListNode nodeNext;
                    Removed removed;
                    // Marks removal by swapping this node's next pointer for a Removed wrapper,
                    // reusing the wrapper cached in the next node's _removedRef. The loop retries
                    // whenever another thread changes next first.
                    do {
                        next = this.getNextNode();

                        // already removed
                        if (next instanceof Removed) {
                            LockFreeLinkedListNode removedRef = ((Removed) next).ref;
                            return;
                        }

                        if (next == this) {
                            LockFreeLinkedListNode self = (LockFreeLinkedListNode) next;
                            return;
                        }

                        nodeNext = (LockFreeLinkedListNode) next;
                        removed = (Removed) (nodeNext._removedRef);

                        if (removed == null) {
                            removed = new Removed((LockFreeLinkedListNode) next);
                            LockFreeLinkedListNode.removedRefUpdater.lazySet(nodeNext, removed);
                        }

                    } while (!LockFreeLinkedListNode.nextUpdater.compareAndSet(this, next, removed));

                    ((LockFreeLinkedListNode) next).remove((AbstractTransformer) null);
                }

                return;
            }
        } while (state == this && !JobSupport.stateUpdater.compareAndSet(owner, state, JobStates.EMPTY_ACTIVE));
    }

    @Override
    @NotNull
    public String toString() {
        return this.getClass().getSimpleName() + '@' + ObjectUtils.hexAddress(this) + "[job@" + ObjectUtils.hexAddress(getJob()) + ']';
    }

    @Override
    @Nullable
    public NodeList getList() {
        return null;
    }

    @Override
    public boolean isActive() {
        return true;
    }
}
