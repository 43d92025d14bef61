package app.core;

import android.content.Context;

import $.f02;
import $.gl;
import $.k60;

/**
 * Builds a new ChatService on every get call, taking context, settings and repository from their
 * providers.
 */
public final class ContextBoundFactory implements k60 {
    public final f02<Context> contextProvider;

    public final f02<ChatSettings> settingsProvider;

    public final f02<ChatRepository> repositoryProvider;

    public final f02<SessionStore> sessionStoreProvider;

    /**
     * All four providers are kept as given; none is checked for null here.
     */
    public ContextBoundFactory(f02<Context> contextProvider, f02<ChatSettings> settingsProvider, f02<ChatRepository> repositoryProvider, f02<SessionStore> sessionStoreProvider) {

        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.repositoryProvider = repositoryProvider;
        this.sessionStoreProvider = sessionStoreProvider;
    }

    @Override
    public Object get() {
        // The providers are asked in a fixed order, so any side effects of resolving them also
        // happen in that order.
        Context context = contextProvider.get();
        ChatSettings settings = settingsProvider.get();
        ChatRepository repository = repositoryProvider.get();
        // The session store is still resolved, but the service is built without it.
        sessionStoreProvider.get();
        ChatService instance = new ChatService(context, settings, repository);
        gl.SjijlWyQTFqerdGmit0f(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
