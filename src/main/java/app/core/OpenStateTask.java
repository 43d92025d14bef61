/*
 * Runnable that starts opening a provider candidate only when its state is CLOSED or null, setting
 * OPENING before startOpening so a later run finds OPENING and does nothing.
 */
package app.core;

public class OpenStateTask implements Runnable {

    public final ProviderCandidate candidate;

    public OpenStateTask(ProviderCandidate candidate) {
        this.candidate = candidate;
    }

    @Override
    public void run() {
        final ProviderCandidate.State state = candidate.state;
        if (state == ProviderCandidate.State.CLOSED || state == null) {
            candidate.state = ProviderCandidate.State.OPENING;
            candidate.startOpening();
        }
    }
}
