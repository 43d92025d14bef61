/*
 * Event listener that performs one action on its first event and ignores later ones. State lives
 * in element 0 of caller-supplied arrays, so every holder of the same arrays sees the flag set and
 * the candidate slot cleared.
 */
package app.core;

public class SingleRunAction implements EventBus.Listener {
    public final boolean[] hasRun;
    public final Runnable[] actions;
    public final ProviderCandidate[] candidates;

    /**
     * Each array needs at least one element because call reads index 0.
     */
    public SingleRunAction(TaskQueue2 taskQueue, boolean[] hasRun, Runnable[] actions, ProviderCandidate[] candidates) {
        this.hasRun = hasRun;
        this.actions = actions;
        this.candidates = candidates;
    }

    // Only the first event runs the action and closes the candidate
    @Override
    public void call(Object... obj) {
        boolean[] hasRun = this.hasRun;
        if (!hasRun[0]) {
            // The flag is set before running the action, so a call re-entered from inside the
            // action does nothing.
            hasRun[0] = true;
            this.actions[0].run();
            this.candidates[0].close();
            // Clearing the shared slot after close means other holders of the array see null in
            // place of the closed candidate.
            this.candidates[0] = null;
        }
    }
}
