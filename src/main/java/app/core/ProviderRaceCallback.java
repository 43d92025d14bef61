/*
 * Listener that fires the stored callback when a provider candidate other than the one in
 * candidates[0] reports back. The queue constructor argument is not kept.
 */
package app.core;

import java.util.logging.Level;

public class ProviderRaceCallback implements EventBus.Listener {
    public final ProviderCandidate[] candidates;
    public final EventBus.Listener callback;

    public ProviderRaceCallback(TaskQueue2 queue, ProviderCandidate[] candidates2, EventBus.Listener callback2) {
        this.candidates = candidates2;
        this.callback = callback2;
    }

    @Override
    public void call(Object... args) {
        ProviderCandidate id = (ProviderCandidate) args[0];
        ProviderCandidate[] providerCandidateArr = this.candidates;
        // args[0] must be a ProviderCandidate. Nothing happens when candidates[0] is null or has
        // the same id as the reporter, and the FINE check skips the format cost when that level is
        // off.
        if (providerCandidateArr[0] != null && !id.id.equals(providerCandidateArr[0].id)) {
            if (TaskQueue2.LOGGER.isLoggable(Level.FINE)) {
                TaskQueue2.LOGGER.fine(String.format("'%s' works - aborting '%s'", id.id, this.candidates[0].id));
            }
            this.callback.call();
        }
    }
}
